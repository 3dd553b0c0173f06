/*
 * Robolectric tests of the mine page inside MainActivity. They cover the header and server counts,
 * and each entry opening one screen per tap, with a reload only after RESULT_OK. They also cover
 * logout, where cancel changes nothing and confirm clears the session, posts a push-token event
 * and opens login.
 */
package com.ralrarix.educational

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.ralrarix.educational.entity.PushDeviceTokenMessage
import com.ralrarix.educational.ui.activity.MainActivity
import com.ralrarix.educational.ui.activity.login.LoginActivity
import com.ralrarix.educational.ui.activity.mine.*
import com.ralrarix.educational.ui.activity.mine.order.AllOrderHomeActivity
import com.ralrarix.educational.ui.activity.mine.team.TeamManagerActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import session.UserSession

class MineHomeFragmentTest : StubTest() {
    private val activity by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }

    /**
     * EventBus subscriber that collects each PushDeviceTokenMessage posted while it is registered.
     */
    class Events {
        val got = mutableListOf<Any>()

        @Subscribe
        fun on(message: PushDeviceTokenMessage) {
            got += message
        }
    }

    @Test
    fun appStartsOnTheMinePageWithHeaderAndServerCounts() {
        awaitMain { activity.text(R.id.mine_income_count_tv).isNotEmpty() }
        val ids = listOf(R.id.user_name_tv, R.id.user_phone_tv, R.id.update_user_phone_tv, R.id.driving_school_name_tv, R.id.staff_role_tv)
        // The phone appears dash-formatted and also masked.
        assertEquals(listOf("王教练", "138-1234-5678", "138****5678", "顺风驾校", "教练"), ids.map { activity.text(it) })
        assertEquals(listOf("2", "5000"), listOf(activity.text(R.id.mine_team_count_tv), activity.text(R.id.mine_income_count_tv)))
        // The page also sets the window's status bar colour.
        assertEquals(0xFF0077FF.toInt(), activity.window.statusBarColor)
    }

    @Test
    fun entriesOpenTheirScreensOnceAndOnlyOkResultsRefresh() {
        awaitMain { activity.text(R.id.mine_team_count_tv) == "2" }
        // The third argument is the logged-in phone; after this call, a reload should show a team
        // count of 3.
        stub.addStaff("13900000009", "123456", "13812345678")
        val ids = listOf(
            R.id.enter_user_detail_tv, R.id.update_password_fl, R.id.update_phone_fl, R.id.driving_school_select_ll,
            R.id.staff_info_fl, R.id.mine_team_ll, R.id.mine_order_ll, R.id.update_phone_fl
        )
        val screens = listOf(
            PersonalInfoActivity::class, UpdateUserPwdActivity::class, UpdateUserPhoneActivity::class, DrivingSchoolSelectActivity::class,
            StaffInfoActivity::class, TeamManagerActivity::class, AllOrderHomeActivity::class, UpdateUserPhoneActivity::class
        )
        for ((i, id) in ids.withIndex()) {
            // A tap followed at once by a second click must still start only one screen, which the
            // null check after the start confirms.
            tap(activity.findViewById(id))
            activity.findViewById<View>(id).performClick()
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(screens[i].java.name, intent.component!!.className)
            assertNull(shadowOf(activity).nextStartedActivity)
            // Only indices 0, 2, 3 and 7 (personal info, school select and both phone-change taps)
            // go through a result round trip.
            if (i !in listOf(0, 2, 3, 7)) continue
            // School select is opened with from set to 1, and the others read 0.
            assertEquals(if (i == 3) 1 else 0, intent.getIntExtra("from", 0))
            // Blanking the count shows whether a result triggers a reload.
            activity.fill(R.id.mine_team_count_tv to "")
            // The second phone-change tap gets RESULT_CANCELED, which must not reload.
            shadowOf(activity).receiveResult(intent, if (i < 7) Activity.RESULT_OK else Activity.RESULT_CANCELED, null)
            if (i < 7) awaitMain { activity.text(R.id.mine_team_count_tv) == "3" }
        }
        settle()
        // After settling, the count is still blank from the cancelled round.
        assertEquals("", activity.text(R.id.mine_team_count_tv))
    }

    @Test
    fun logoutConfirmEndsTheSessionAndCancelChangesNothing() {
        val events = Events()
        EventBus.getDefault().register(events)
        // Cancel comes first, then confirm; the session must survive the cancel.
        for (button in listOf(DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE)) {
            assertNotNull(UserSession.userInfo)
            tap(activity.findViewById(R.id.logout_abt))
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
            settle()
            // Either button dismisses the dialog.
            assertFalse(ShadowDialog.getLatestDialog().isShowing)
        }
        awaitMain { activity.isFinishing }
        EventBus.getDefault().unregister(events)
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // Logout posts exactly one token message, with an empty token and type 2.
        assertEquals(listOf(PushDeviceTokenMessage("", 2)), events.got)
        // Passes only if both userInfo and drivingSchool are null.
        assertNull(UserSession.userInfo ?: UserSession.drivingSchool)
        // The stub marks the logged-in phone's staff entry as logged out.
        assertTrue(stub.staff["13812345678"]!!.loggedOut)
    }
}
