/*
 * Base class for Robolectric tests that run the app against a local in-memory BackendStub. Before
 * each test it starts a fresh stub, points ApiClient at it and puts a coach into UserSession whose
 * phone number is a staff member the stub creates; after each test it stops the server. Network
 * answers arrive on other threads, so the helpers run queued main-looper work: awaitMain polls a
 * condition, while tap and settle wait first.
 */
package com.ralrarix.educational

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.ralrarix.educational.api.ApiClient
import com.ralrarix.educational.entity.DrivingSchoolBean
import com.ralrarix.educational.entity.IdentityBean
import com.ralrarix.educational.entity.UserInfoBean
import java.time.Duration
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import session.UserSession
import stub.BackendStub

@RunWith(RobolectricTestRunner::class)
abstract class StubTest {
    lateinit var stub: BackendStub

    @Before
    fun startStub() {
        // Port 0 lets the system pick a free port, and port() reads the one actually bound.
        stub = BackendStub(0)
        ApiClient.baseUrl = "http://127.0.0.1:${stub.port()}/"
        UserSession.userInfo = UserInfoBean(null, "王教练", "13812345678")
        UserSession.drivingSchool = DrivingSchoolBean("顺风驾校", IdentityBean("教练"))
    }

    @After
    fun stopStub() = stub.stop()

    /**
     * Checks every 10 ms and runs what responses posted to the main thread, failing with "timed
     * out" after 5 seconds.
     */
    fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    fun tap(view: View) {
        // Advances the main looper's clock by one second first, so delayed work posted earlier
        // runs before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
    }

    fun settle() {
        // Waits 300 ms of real time for a request that might be in flight, then runs what it
        // posted; it never fails.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    fun Activity.fill(vararg fields: Pair<Int, String>) = fields.forEach { (id, text) -> findViewById<TextView>(id).text = text }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()
}
