/*
 * Tests the change-password screen against the stub: its texts, the confirm button's enabled
 * state, three local checks that must never reach the server, the server refusing a wrong old
 * password, and a correct request storing the new one and closing the screen. A last test checks
 * that the layout moves up when the display gets short. The activity is built in the constructor,
 * which JUnit runs before the @Before methods.
 */
package com.ralrarix.educational

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.ralrarix.educational.ui.activity.mine.UpdateUserPwdActivity
import java.time.Duration
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDisplay

class UpdateUserPwdActivityTest : StubTest() {
    private val activity = Robolectric.buildActivity(UpdateUserPwdActivity::class.java).setup().get()
    private val button = activity.findViewById<View>(R.id.update_pwd_confirm_abt)

    private fun fill(old: String, new: String, confirm: String) =
        activity.fill(R.id.old_pwd_et to old, R.id.new_pwd_et to new, R.id.confirm_new_pwd_et to confirm)

    /**
     * Reads the password the stub holds for the session's phone number; the stub seeds it as
     * 123456.
     */
    private fun password() = stub.staff["13812345678"]!!.password

    @Test
    fun buttonFollowsTheFieldsAndLocalChecksStopBeforeTheServer() {
        assertEquals("修改密码", activity.text(R.id.title_tv))
        assertEquals("完成", activity.text(R.id.title_right_tv))
        assertEquals("请输入旧密码", activity.findViewById<EditText>(R.id.old_pwd_et).hint.toString())
        assertFalse(button.isEnabled)
        // The button stays disabled while the confirm field is empty and enables once all three
        // hold text.
        fill("12345", "abc", "")
        assertFalse(button.isEnabled)
        fill("12345", "abc", "abd")
        assertTrue(button.isEnabled)
        // Each tap fails one local check in turn: the five-character old password, then the
        // three-character new one, then a confirmation that differs by its last letter.
        tap(button)
        assertEquals("请输入正确旧密码", toast())
        fill("123456", "abc", "abd")
        tap(button)
        assertEquals("请输入正确新密码", toast())
        fill("123456", "abcdef", "abcdeg")
        tap(button)
        assertEquals("新密码和确认密码不一致", toast())
        // The stored password is unchanged after waiting, so none of the three taps sent a
        // request.
        settle()
        assertEquals("123456", password())
    }

    @Test
    fun serverRefusesAWrongOldPasswordAndStoresTheNewOne() {
        fill("654321", "abcdef", "abcdef")
        // The title's right-hand action submits too; the stub compares old_pwd with 123456 and
        // answers 旧密码错误, which the screen shows as a toast while staying open.
        tap(activity.findViewById(R.id.title_right_switcher))
        awaitMain { toast() != null }
        assertEquals("旧密码错误", toast())
        assertFalse(activity.isFinishing)
        fill("123456", "abcdef", "abcdef")
        tap(button)
        awaitMain { activity.isFinishing }
        assertEquals("abcdef", password())
    }

    @Test
    fun layoutMovesUpWhileTheKeyboardShows() {
        val root = activity.findViewById<View>(R.id.layout_root_ll)
        // Each pair is a display height and the translationY the root must reach after relayout,
        // with 400 ms of looper time for delayed work.
        for ((height, shift) in listOf(200 to -100f, 470 to 0f)) {
            shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(height)
            activity.window.decorView.requestLayout()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
            assertEquals(shift, root.translationY)
        }
    }
}
