package com.ralrarix.educational

import android.widget.TextView
import com.ralrarix.educational.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

class MineHomeFragmentTest : StubTest() {
    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun appStartsOnTheMinePageWithHeaderAndServerCounts() {
        val activity = start()
        awaitMain { activity.text(R.id.mine_income_count_tv).isNotEmpty() }
        assertEquals("王教练", activity.text(R.id.user_name_tv))
        assertEquals("138-1234-5678", activity.text(R.id.user_phone_tv))
        assertEquals("138****5678", activity.text(R.id.update_user_phone_tv))
        assertEquals("顺风驾校", activity.text(R.id.driving_school_name_tv))
        assertEquals("教练", activity.text(R.id.staff_role_tv))
        assertEquals("2", activity.text(R.id.mine_team_count_tv))
        assertEquals("5000", activity.text(R.id.mine_income_count_tv))
        assertEquals(0xFF0077FF.toInt(), activity.window.statusBarColor)
    }
}
