/*
 * Collects a student's name, phone and ID-card number for one class package, shows the package's
 * price breakdown, and passes a validated sign-up to the presenter. onCreate reads carSort,
 * classInfoBean and money from the launching intent before calling super, so those fields are set
 * before the base class runs. Both buttons run the same validation. The pay button also rejects an
 * empty or non-positive money value. The presenter calls back navigateToPay, which opens the
 * payment screen with every input and closes this one.
 */
package com.ralrarix.educational.ui.activity.student

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.goxueche.lib_core.widgets.TextWatcherExt
import com.ralrarix.educational.R
import com.ralrarix.educational.entity.SignUpClassTypeBean
import com.ralrarix.educational.entity.StudentSignSuccessResultBean
import com.ralrarix.educational.ui.base.MVPBaseActivity
import presenter.SignUpPresenterImpl
import util.PriceCalculator
import util.ContextNavigator
import util.ValidationUtils
import ext.throttleClick
import contract.SignUpContract
import dialog.DialogHelper

class EditStudentSignUpInfoActivity : MVPBaseActivity<SignUpContract.SignUpPresenter>(), SignUpContract.SignUpView, View.OnClickListener {
    private lateinit var mStudentNameET: EditText
    private lateinit var mStudentPhoneET: EditText
    private lateinit var mStudentIdCardNumET: EditText

    private lateinit var mDrivingCardTypeTV: TextView
    private lateinit var mClassTypeNameTV: TextView
    private lateinit var mBasePriceTV: TextView
    private lateinit var mExtraPriceTV: TextView
    private lateinit var mCouponPriceTV: TextView
    private lateinit var mTotalPriceTV: TextView

    private var classInfoBean: SignUpClassTypeBean? = null
    private var carSort = ""
    private var money = ""

    /**
     * Checks run in order, and only the first failure shows a toast. For example, an empty phone
     * gives the "complete the information" toast even when the ID number is also invalid. A null
     * classInfoBean fails without any message.
     */
    private fun validateSignUpInfo(name: String, phone: String, idCard: String): Boolean = when {
        TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(idCard) -> {
            showToast("请完善学员信息"); false
        }
        !ValidationUtils.isMobileNumber(phone) -> {
            showToast("请填写正确手机号"); false
        }
        !ValidationUtils.isIdCardNumber(idCard) -> {
            showToast("请填写正确身份证号"); false
        }
        classInfoBean == null -> false
        else -> true
    }

    override fun getLayoutId(): Int = R.layout.activity_student_edit_sign_up_info

    override fun initViews() {
        super.initViews()
        getTitleBar().setCommonTitle("学员报名")

        mStudentNameET = findViewById(R.id.student_name_et)
        mStudentPhoneET = findViewById(R.id.student_phone_et)
        mStudentIdCardNumET = findViewById(R.id.student_idcard_num_et)

        mDrivingCardTypeTV = findViewById(R.id.driving_card_type_tv)
        mClassTypeNameTV = findViewById(R.id.class_type_name_tv)
        mBasePriceTV = findViewById(R.id.base_price_tv)
        mExtraPriceTV = findViewById(R.id.extra_price_tv)
        mCouponPriceTV = findViewById(R.id.coupon_price_tv)
        mTotalPriceTV = findViewById(R.id.total_price_tv)

        findViewById<View>(R.id.confirm_submit_bt).setOnClickListener(this)
        findViewById<View>(R.id.goto_pay_bt).setOnClickListener(this)

        mStudentPhoneET.addTextChangedListener(TextWatcherExt(1))
    }

    override fun bindData() {
        mDrivingCardTypeTV.text = carSort
        classInfoBean?.let { bean ->
            mClassTypeNameTV.text = bean.combo_name
            mBasePriceTV.text = "¥${bean.combo_amount}"
            mExtraPriceTV.text = "¥0"

            // Integer part of the package amount
            val costPrice = if (bean.combo_amount.indexOf(".") != -1) {
                bean.combo_amount.substring(0, bean.combo_amount.indexOf(".")).toInt()
            } else {
                bean.combo_amount.toInt()
            }
            // Empty money counts as 0; a decimal keeps its whole part.
            val couponPrice = PriceCalculator.calculate(costPrice, money.toDoubleOrNull()?.toInt() ?: 0)
            mCouponPriceTV.text = "¥$couponPrice"
            // The total shows the raw money string from the intent, not a value computed from the
            // prices above.
            mTotalPriceTV.text = money
        }
        mStudentIdCardNumET.addTextChangedListener(object : TextWatcherExt() {
            override fun afterTextChanged(s: Editable?) {
                // Fires each time the text length reaches exactly 18 characters. Deleting a
                // character and typing it again fires it again.
                if (s != null && s.length == 18) {
                    ContextNavigator.onIdCardComplete(context)
                }
            }
        })
    }

    override fun onClose() = finish()

    override fun onDataEmpty() {}

    override fun createPresenter(): SignUpContract.SignUpPresenter = SignUpPresenterImpl(this)

    override fun navigateToPay(
        studentName: String,
        studentPhone: String,
        studentIdCardNum: String,
        carSort: String,
        money: String,
        resultBean: StudentSignSuccessResultBean
    ) {
        // Without the package bean there is nothing to pass on, so the screen stays open.
        classInfoBean ?: return

        val intent = Intent(this, StudentPayMoneyActivity::class.java)
        intent.putExtra("studentName", studentName)
        intent.putExtra("studentPhone", studentPhone)
        intent.putExtra("studentIdCardNum", studentIdCardNum)
        intent.putExtra("carSort", carSort)
        intent.putExtra("classInfoBean", classInfoBean)
        intent.putExtra("money", money)
        intent.putExtra("signSuccessResultBean", resultBean)
        startActivity(intent)
        // Finishing removes this form from the back stack, so pressing back on the payment screen
        // does not return to it.
        finish()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.confirm_submit_bt -> {
                v.throttleClick {
                    val name = mStudentNameET.text.toString()
                    // The phone is normalized before validation, and the same normalized value is
                    // the one submitted.
                    val phone = ValidationUtils.normalizePhone(mStudentPhoneET.text.toString())
                    val idCard = mStudentIdCardNumET.text.toString()
                    if (!validateSignUpInfo(name, phone, idCard)) return@throttleClick
                    // This null check narrows classInfoBean to a non-null value, so info.id can be
                    // read.
                    val info = classInfoBean ?: return@throttleClick
                    presenter?.signUp(name, phone, idCard, carSort, info.id, money)
                }

            }
            R.id.goto_pay_bt -> {
                v.throttleClick {
                    try {
                        val name = mStudentNameET.text.toString()
                        val phone = ValidationUtils.normalizePhone(mStudentPhoneET.text.toString())
                        val idCard = mStudentIdCardNumET.text.toString()
                        if (!validateSignUpInfo(name, phone, idCard)) return@throttleClick
                        val info = classInfoBean ?: return@throttleClick
                        // A decimal string such as "12.5" makes toInt throw. The catch below only
                        // prints the exception, so neither the dialog nor the submission happens.
                        if (TextUtils.isEmpty(money) || money.toInt() <= 0) {
                            DialogHelper.getInstance()?.show(this, "在线支付金额不能为0，如需0元报班请先“提交线索”在PC端完成报名。")
                            return@throttleClick
                        }
                        presenter?.signUpAndPay(name, phone, idCard, carSort, info.id, money)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

            }
            else -> {}
        }
    }

    /**
     * Intent extras are copied into fields before super.onCreate, so the base class's setup
     * already sees them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        carSort = intent.getStringExtra("carSort")
        // The cast is unchecked against null, so launching without this extra throws here.
        classInfoBean = intent.getSerializableExtra("classInfoBean") as SignUpClassTypeBean
        money = intent.getStringExtra("money")
        super.onCreate(savedInstanceState)
    }
}
