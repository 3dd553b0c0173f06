/*
 * Shows the signed-in user's profile, driving school, role and team and income counts, and opens
 * the related account screens when they are tapped. initViews binds the views and click listeners.
 * onDataLoad then calls refreshUserInfo, which fills the views from UserSession and asks the
 * presenter for the counts; the counts come back through showMineHomeInfo. Screens started for a
 * result with codes 4096, 4097 or 4098 cause another refresh when they return RESULT_OK. Logout is
 * confirmed in a dialog that calls presenter.logout, and the view's own logout override clears the
 * session and opens the login screen.
 */
package com.ralrarix.educational.ui.fragment.mine

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.ralrarix.educational.R
import com.ralrarix.educational.entity.MineHomeInfoBean
import com.ralrarix.educational.entity.PushDeviceTokenMessage
import com.ralrarix.educational.ui.activity.login.LoginActivity
import com.ralrarix.educational.ui.activity.mine.DrivingSchoolSelectActivity
import com.ralrarix.educational.ui.activity.mine.PersonalInfoActivity
import com.ralrarix.educational.ui.activity.mine.StaffInfoActivity
import com.ralrarix.educational.ui.activity.mine.UpdateUserPhoneActivity
import com.ralrarix.educational.ui.activity.mine.UpdateUserPwdActivity
import com.ralrarix.educational.ui.activity.mine.order.AllOrderHomeActivity
import com.ralrarix.educational.ui.activity.mine.team.TeamManagerActivity
import com.ralrarix.educational.ui.base.MVPBaseFragment

import util.ImageLoader
import util.ValidationUtils

import contract.MineHomeContract

import click.ClickUtils

import dialog.DialogHelper

import org.greenrobot.eventbus.EventBus

import session.UserSession

import presentation.MineHomePresenter

import app.AppManager

class MineHomeFragment : MVPBaseFragment<MineHomeContract.Presenter>(), MineHomeContract.IView, View.OnClickListener {
    /**
     * These lateinit view fields are assigned only in initViews, so reading any of them before
     * initViews has run throws UninitializedPropertyAccessException.
     */
    lateinit var mUserHeaderAIV: AppCompatImageView
    lateinit var mUserNameTV: TextView
    lateinit var mUserPhoneTV: TextView
    lateinit var mUpdateUserPhoneTV: TextView

    lateinit var mDrivingSchoolNameTV: TextView

    lateinit var mUserRoleTV:TextView

    lateinit var mMineTeamCountTV: TextView
    lateinit var mMineIncomeCountTV: TextView

    /**
     * Presenter callback that writes team_count and income_count straight into the two count
     * views, with no formatting, so it needs initViews to have run first.
     */
    override fun showMineHomeInfo(mineHomeInfoBean: MineHomeInfoBean) {
        mMineTeamCountTV.text = mineHomeInfoBean.team_count
        mMineIncomeCountTV.text = mineHomeInfoBean.income_count
    }

    /**
     * This only calls super, so returning to the fragment does not refresh anything. New data
     * comes from onDataLoad or from a matching onActivityResult.
     */
    override fun onResume() {
        super.onResume()
    }

    /**
     * Shared refresh path for the first load and for returning screens, so it can run many times
     * and overwrites the views each time.
     */
    fun refreshUserInfo() {
        val loginUserInfo = UserSession.userInfo

        // If UserSession.userInfo is null, the avatar, name and phone views keep whatever they
        // showed before.
        loginUserInfo?.let {
            ImageLoader.load(context, it.avatar, R.mipmap.user_empty_head_icon, mUserHeaderAIV)
            mUserNameTV.text = it.nickname
            // The same phone value is shown twice, once through formatPhone and once through
            // maskPhone, using the arguments given here.
            mUserPhoneTV.text = ValidationUtils.formatPhone(it.phone, "-", 3, 7)
            mUpdateUserPhoneTV.text = ValidationUtils.maskPhone(it.phone, 3, 4, "*")
        }

        val loginDrivingSchool = UserSession.drivingSchool
        // With no driving school in the session, the school name and role views are left
        // unchanged. With a school but a null identity, the role text is set to null, which clears
        // it.
        if (loginDrivingSchool != null) {
            mDrivingSchoolNameTV.text = loginDrivingSchool.merchant_name
            //用户角色
            mUserRoleTV.text = loginDrivingSchool.identity?.position
        }
        // 获取首页用户信息
        presenter?.getMineHomeInfo()
    }

    override fun onDataLoad() {
        super.onDataLoad()
        // The first fill of the screen happens here, after the views are bound.
        refreshUserInfo()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initData() {

    }

    /**
     * Sets the status bar to dark icons, a fixed color and fits-system-windows, and keeps the bars
     * shown. The title bar view passed in is a new inflation of this fragment's layout.
     */
    override fun initImmersionBar() {
        //设置共同沉浸式样式
        ImmersionBar.with(this).titleBar(ViewGroup.inflate(mContext, layoutId, null))
            .statusBarDarkFont(true).statusBarColor(R.color.blue_ff_77ff)
            .fitsSystemWindows(true)
            .hideBar(BarHide.FLAG_SHOW_BAR).init()
    }

    /**
     * Must run before refreshUserInfo or showMineHomeInfo, because both write to the fields
     * assigned here.
     */
    override fun initViews() {
        mUserHeaderAIV = findViewById(R.id.user_header_aiv) as AppCompatImageView
        mUserNameTV = findViewById(R.id.user_name_tv) as TextView
        mUserPhoneTV = findViewById(R.id.user_phone_tv) as TextView
        // Rows that only navigate get click listeners without being stored in fields. They are all
        // handled in onClick.
        findViewById(R.id.enter_user_detail_tv).setOnClickListener(this)
        mDrivingSchoolNameTV = findViewById(R.id.driving_school_name_tv) as TextView

        findViewById(R.id.update_password_fl).setOnClickListener(this)
        findViewById(R.id.update_phone_fl).setOnClickListener(this)
        mUpdateUserPhoneTV = findViewById(R.id.update_user_phone_tv) as TextView

        mUserRoleTV = findViewById(R.id.staff_role_tv) as TextView
        findViewById(R.id.driving_school_select_ll).setOnClickListener(this)
        findViewById(R.id.staff_info_fl).setOnClickListener(this)
        findViewById(R.id.logout_abt).setOnClickListener(this)
        findViewById(R.id.mine_team_ll).setOnClickListener(this)
        findViewById(R.id.mine_order_ll).setOnClickListener(this)

        mMineTeamCountTV=findViewById(R.id.mine_team_count_tv) as TextView
        mMineIncomeCountTV=findViewById(R.id.mine_income_count_tv) as TextView

    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_mine_home
    }


    override fun createPresenter(): MineHomeContract.Presenter {
        return MineHomePresenter(this)
    }

    /**
     * The steps run in order: post a PushDeviceTokenMessage on the default EventBus, clear all
     * three UserSession fields, start LoginActivity, then call AppManager.clear.
     */
    override fun logout() {
        EventBus.getDefault().post(PushDeviceTokenMessage("", 2))
        UserSession.userInfo = null
        UserSession.drivingSchool = null
        UserSession.identity = null
        startActivity(Intent(context, LoginActivity::class.java))
        AppManager.clear()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Only the codes used in onClick trigger a refresh: 4096 for phone update, 4097 for
        // personal info and 4098 for school selection. Any other code, or a result other than
        // RESULT_OK, skips the refresh.
        if (resultCode == Activity.RESULT_OK && (4096 == requestCode || 4097 == requestCode || 4098 == requestCode)) {
            refreshUserInfo()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Each action is wrapped in ClickUtils.throttleClick. Most branches pass 1000L, while the team
     * and order branches use the helper's default interval.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.enter_user_detail_tv -> ClickUtils.throttleClick(view, 1000L) {
                startActivityForResult(
                    Intent(
                        context, PersonalInfoActivity::class.java
                    ), 4097
                )
            }
            R.id.update_password_fl -> ClickUtils.throttleClick(view, 1000L) {
                startActivity(
                    Intent(
                        context, UpdateUserPwdActivity::class.java
                    )
                )
            }
            R.id.update_phone_fl -> ClickUtils.throttleClick(view, 1000L) {
                startActivityForResult(
                    Intent(
                        context, UpdateUserPhoneActivity::class.java
                    ), 4096
                )
            }
            // The selection screen is started with the extra "from" set to 1, and its code 4098 is
            // one that onActivityResult listens for.
            R.id.driving_school_select_ll -> ClickUtils.throttleClick(view, 1000L) {
                val intent =
                    Intent(
                        context, DrivingSchoolSelectActivity::class.java
                    )
                intent.putExtra("from", 1)
                startActivityForResult(intent, 4098)
            }
            R.id.staff_info_fl -> ClickUtils.throttleClick(view, 1000L) {
                startActivity(
                    Intent(
                        context, StaffInfoActivity::class.java
                    )
                )
            }
            R.id.logout_abt -> ClickUtils.throttleClick(view, 1000L) {
                // If getInstance returns null, no dialog appears and tapping logout does nothing.
                val dialogHelper = DialogHelper.getInstance()
                // Only the confirm button has a listener, which hands off to presenter.logout. The
                // cancel listener is null, so cancelling just closes the dialog.
                dialogHelper?.showConfirmDialog(
                    activity, null, "您是否要退出当前账号", "确定", "取消",

                    object : View.OnClickListener {
                        override fun onClick(v: View) {
                             presenter?.logout()
                        }
                    }, null

                )
            }
            R.id.mine_team_ll -> ClickUtils.throttleClick(view) {
                startActivity(
                    Intent(
                        context, TeamManagerActivity::class.java
                    )
                )
            }
            R.id.mine_order_ll -> ClickUtils.throttleClick(view) {
                startActivity(
                    Intent(
                        context, AllOrderHomeActivity::class.java
                    )
                )
            }
        }
    }


}
