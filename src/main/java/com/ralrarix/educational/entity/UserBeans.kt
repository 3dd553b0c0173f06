/*
 * User, identity and driving-school holders stored in UserSession.
 */
package com.ralrarix.educational.entity

data class UserInfoBean(val avatar: String?, val nickname: String?, val phone: String?)

data class IdentityBean(val position: String?)

data class DrivingSchoolBean(val merchant_name: String?, val identity: IdentityBean?)
