/*
 * Lets the user change their password using three fields: old password, new password and a
 * confirmation of the new one. Each edit re-checks the fields and enables the confirm button only
 * once all three hold text. A click on the confirm button or on the title_right_switcher view runs
 * the same checks. If they pass, the old and new values go to the presenter, and the presenter's
 * success callback closes the screen. While the soft keyboard is open, the root layout slides up
 * so the fields stay visible.
 */
package com.ralrarix.educational.ui.activity.mine

import android.animation.ObjectAnimator
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import com.goxueche.lib_core.widgets.TextWatcherExt
import com.goxueche.lib_core.widgets.title.TitleRes
import com.ralrarix.educational.R
import com.ralrarix.educational.ui.base.MVPBaseActivity
import com.ralrarix.educational.widgets.ClearEditText
import contract.UpdateUserPwdContract
import ext.clickWithTrigger
import presenter.UpdateUserPwdPresenter
import util.SoftKeyBoardListener

class UpdateUserPwdActivity :
    MVPBaseActivity<UpdateUserPwdContract.Presenter>(),
    UpdateUserPwdContract.View,
    View.OnClickListener {

    /**
     * These views are assigned in initView, and initData dereferences them with !!, so initView
     * must run before initData.
     */
    var mRootUpdatePwdLayout: ViewGroup? = null
    var mOldPwdET: ClearEditText? = null
    var mNewPwdET: ClearEditText? = null
    var mConfirmNewPwdET: ClearEditText? = null
    private var mUpdatePwdConfirmBTN: AppCompatButton? = null

    private var softKeyBoardListener: SoftKeyBoardListener? = null

    override fun getLayoutId(): Int = R.layout.activity_update_user_pwd

    override fun initListener() {}

    override fun initView() {
        titleBar.setCommonTitle("修改密码", TitleRes("完成"))

        mRootUpdatePwdLayout = findViewById(R.id.layout_root_ll)
        mOldPwdET = findViewById(R.id.old_pwd_et)
        mNewPwdET = findViewById(R.id.new_pwd_et)
        mConfirmNewPwdET = findViewById(R.id.confirm_new_pwd_et)
        mUpdatePwdConfirmBTN = findViewById(R.id.update_pwd_confirm_abt)

        mUpdatePwdConfirmBTN?.setOnClickListener(this)
        // Both this view and the confirm button lead to the same branch in onClick, so either one
        // submits the form.
        findViewById<ViewGroup>(R.id.title_right_switcher).setOnClickListener(this)
    }

    override fun initData() {
        val oldPwdHint = SpannableString("请输入旧密码").apply {
            // The span covers the whole hint, so the hint is drawn at 16 (the true flag makes it
            // dp) no matter what text size the field uses for typed text.
            setSpan(AbsoluteSizeSpan(16, true), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // SpannedString makes an immutable copy of the spanned hint before it is assigned.
        mOldPwdET!!.hint = SpannedString(oldPwdHint)

        val newPwdHint = SpannableString("请输入新密码(6至20位数字或字母)").apply {
            setSpan(AbsoluteSizeSpan(16, true), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        mNewPwdET!!.hint = SpannedString(newPwdHint)

        val confirmPwdHint = SpannableString("请再次输入新密码").apply {
            setSpan(AbsoluteSizeSpan(16, true), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        mConfirmNewPwdET!!.hint = SpannedString(confirmPwdHint)

        // All three watchers call the same check, so editing any field re-evaluates all three at
        // once.
        mOldPwdET?.addTextChangedListener(object : TextWatcherExt() {
            override fun afterTextChanged(s: Editable?) {
                updateConfirmButtonState()
            }
        })

        mNewPwdET?.addTextChangedListener(object : TextWatcherExt() {
            override fun afterTextChanged(s: Editable?) {
                updateConfirmButtonState()
            }
        })

        mConfirmNewPwdET?.addTextChangedListener(object : TextWatcherExt() {
            override fun afterTextChanged(s: Editable?) {
                updateConfirmButtonState()
            }
        })

        // Shift the layout up while the soft keyboard is shown
        softKeyBoardListener = SoftKeyBoardListener.setListener(this, object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            override fun keyBoardHide(height: Int) {
                // Animates the layout back to its normal position over 300 ms once the keyboard
                // closes.
                ObjectAnimator.ofFloat(mRootUpdatePwdLayout, "translationY", 0F).apply {
                    duration = 300
                }.start()
            }

            override fun keyBoardShow(height: Int) {
                // Moves the layout up by 100 pixels over 300 ms, whatever the reported keyboard
                // height.
                ObjectAnimator.ofFloat(mRootUpdatePwdLayout, "translationY", -100F).apply {
                    duration = 300
                }.start()
            }
        })

        // The button starts disabled; only updateConfirmButtonState, triggered by text changes,
        // can enable it.
        mUpdatePwdConfirmBTN?.isEnabled = false
    }

    fun updateConfirmButtonState() {
        // A field counts as empty when its text is null or has zero length; one empty field is
        // enough to disable the button and show the dimmer background.
        if (mOldPwdET?.text.isNullOrEmpty() ||
            mNewPwdET?.text.isNullOrEmpty() ||
            mConfirmNewPwdET?.text.isNullOrEmpty()
        ) {
            mUpdatePwdConfirmBTN?.setBackgroundResource(R.drawable.login_60_btn_bg)
            mUpdatePwdConfirmBTN?.isEnabled = false
        } else {
            mUpdatePwdConfirmBTN?.setBackgroundResource(R.drawable.login_100_btn_bg)
            mUpdatePwdConfirmBTN?.isEnabled = true
        }
    }

    /**
     * The presenter gets this activity as its view, so it can call updatePwdSuccess.
     */
    override fun createPresenter(): UpdateUserPwdContract.Presenter = UpdateUserPwdPresenter(this)

    override fun updatePwdSuccess() {
        // Called once the change succeeds; closing the screen is the only response here.
        finish()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_right_switcher,
            R.id.update_pwd_confirm_abt -> {
                v.clickWithTrigger(1000L) {
                    // The checks run in order and stop at the first failure. For example, an old
                    // password of "abc12" (5 characters) shows this toast, and the new-password
                    // checks never run.
                    if (mOldPwdET?.text.isNullOrEmpty() || mOldPwdET!!.text.length < 6) {
                        showToast("请输入正确旧密码")
                        return@clickWithTrigger
                    }
                    if (mNewPwdET?.text.isNullOrEmpty() || mNewPwdET!!.text.length < 6) {
                        showToast("请输入正确新密码")
                        return@clickWithTrigger
                    }
                    // The match is an exact string comparison, so "abc123" against "abc124" fails
                    // even though both pass the length check.
                    if (mConfirmNewPwdET?.text.isNullOrEmpty()
                        || mConfirmNewPwdET!!.text.length < 6
                        || mConfirmNewPwdET!!.text.toString() != mNewPwdET!!.text.toString()
                    ) {
                        showToast("新密码和确认密码不一致")
                        return@clickWithTrigger
                    }
                    // Only the old and new passwords are sent; the confirmation is used solely for
                    // the local check above.
                    presenter?.updatePwd(
                        mOldPwdET?.text.toString(),
                        mNewPwdET?.text.toString()
                    )
                }
            }
        }
    }
}
