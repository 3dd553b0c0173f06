/*
 * Robolectric tests of the sign-up form. They check that it shows the class prices, formats the
 * phone and hides the keyboard once the ID is complete. They also check that bad input is rejected
 * with toasts, that submit records a sign-up, and that a paid sign-up starts the pay screen with
 * the server's order. Each test launches the form with carSort C1, a class priced 3980.50 and a
 * money extra.
 */
package com.ralrarix.educational

import android.content.Intent
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.ralrarix.educational.entity.SignUpClassTypeBean
import com.ralrarix.educational.entity.StudentSignSuccessResultBean
import com.ralrarix.educational.ui.activity.student.EditStudentSignUpInfoActivity
import com.ralrarix.educational.ui.activity.student.StudentPayMoneyActivity
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

private const val ID = "11010519491231002X"

class EditStudentSignUpInfoActivityTest : StubTest() {
    private val bean = SignUpClassTypeBean("7", "C1全包班", "3980.50")

    private fun start(money: String) = Robolectric.buildActivity(
        EditStudentSignUpInfoActivity::class.java,
        Intent().putExtra("carSort", "C1").putExtra("classInfoBean", bean).putExtra("money", money)
    ).setup().get()

    private fun EditStudentSignUpInfoActivity.fill(name: String, phone: String, idCard: String) =
        fill(R.id.student_name_et to name, R.id.student_phone_et to phone, R.id.student_idcard_num_et to idCard)

    @Test
    fun showsThePricesFormatsThePhoneAndHidesTheKeyboard() {
        val a = start("2999.5")
        val ids = listOf(R.id.driving_card_type_tv, R.id.class_type_name_tv, R.id.base_price_tv, R.id.extra_price_tv, R.id.coupon_price_tv, R.id.total_price_tv)
        // The coupon of ¥981 is 3980.50 less 2999.5; the extra is ¥0, and the total shows the
        // money extra without a ¥.
        assertEquals(listOf("C1", "C1全包班", "¥3980.50", "¥0", "¥981", "2999.5"), ids.map { a.text(it) })
        val idCard = a.findViewById<EditText>(R.id.student_idcard_num_et)
        val imm = a.getSystemService(InputMethodManager::class.java)
        // The keyboard is shown first, so the test can see it stay up after 17 ID characters and
        // go away on the 18th.
        imm.showSoftInput(idCard, 0)
        a.fill("赵六", "13812345678", ID.dropLast(1))
        // The 11 typed digits come back spaced in groups of 3, 4 and 4.
        assertEquals("138 1234 5678", a.text(R.id.student_phone_et))
        assertTrue(shadowOf(imm).isSoftInputVisible)
        idCard.append("X")
        assertFalse(shadowOf(imm).isSoftInputVisible)
    }

    @Test
    fun checksStopBadInputAndSubmitRecordsTheSignUp() {
        val a = start("3000")
        val submit = a.findViewById<TextView>(R.id.confirm_submit_bt)
        // Each case breaks one field in turn (name, phone, then the ID check digit) and expects
        // its own toast.
        for ((input, message) in listOf(
            listOf("", "13812345678", ID) to "请完善学员信息",
            listOf("赵六", "12812345678", ID) to "请填写正确手机号",
            listOf("赵六", "13812345678", "110105194912310021") to "请填写正确身份证号"
        )) {
            a.fill(input[0], input[1], input[2])
            tap(submit)
            assertEquals(message, toast())
        }
        // Expects three students on record before the valid submit.
        assertEquals(3, stub.students.size)
        // A phone typed with spaces is stored as 13812345678, and the amount owed equals the money
        // extra.
        a.fill("赵六", "138 1234 5678", ID)
        tap(submit)
        awaitMain { a.isFinishing }
        val s = stub.students.last()
        assertEquals(listOf("赵六", "13812345678", "3000"), listOf(s.name, s.phone, s.owe.toPlainString()))
        // A plain submit opens no unpaid order.
        assertTrue(stub.unpaidOrders.isEmpty())
    }

    @Test
    fun payNeedsAnAmountAndOpensThePayScreenWithTheServersOrder() {
        // With money 0, the pay button only raises a dialog.
        val zero = start("0")
        zero.fill("赵六", "13812345678", ID)
        tap(zero.findViewById(R.id.goto_pay_bt))
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        val a = start("3000")
        a.fill("赵六", "13812345678", ID)
        tap(a.findViewById(R.id.goto_pay_bt))
        awaitMain { a.isFinishing }
        // One more student than the three on record before.
        assertEquals(4, stub.students.size)
        val intent = shadowOf(a).nextStartedActivity
        assertEquals(StudentPayMoneyActivity::class.java.name, intent.component!!.className)
        val keys = listOf("studentName", "studentPhone", "studentIdCardNum", "carSort", "money")
        assertEquals(listOf("赵六", "13812345678", ID, "C1", "3000"), keys.map { intent.getStringExtra(it) })
        assertEquals(bean, intent.getSerializableExtra("classInfoBean"))
        val result = intent.getSerializableExtra("signSuccessResultBean") as StudentSignSuccessResultBean
        // The pay screen receives the order number of the single unpaid order the server opened.
        assertEquals(stub.unpaidOrders.keys.single(), result.order_no)
    }
}
