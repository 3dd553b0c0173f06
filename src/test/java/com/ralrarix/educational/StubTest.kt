package com.ralrarix.educational

import android.os.Looper
import android.view.View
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

/** Starts the backend's stand-in, points the app at it and logs in its first staff member. */
@RunWith(RobolectricTestRunner::class)
abstract class StubTest {
    lateinit var stub: BackendStub

    @Before
    fun startStub() {
        stub = BackendStub(0)
        ApiClient.baseUrl = "http://127.0.0.1:${stub.port()}/"
        UserSession.userInfo = UserInfoBean(null, "王教练", "13812345678")
        UserSession.drivingSchool = DrivingSchoolBean("顺风驾校", IdentityBean("教练"))
    }

    @After
    fun stopStub() = stub.stop()

    /** Runs the main looper until done holds, while the app's request goes to the stand-in. */
    fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Taps the view after the click throttle's interval has passed. */
    fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
    }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()
}
