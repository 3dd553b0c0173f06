/*
 * Student data holders filled by field name from replies; the two Serializable ones travel to the
 * pay screen as Intent extras.
 */
package com.ralrarix.educational.entity

import java.io.Serializable

data class StudentListInfoBean(val student_id: String?, val student_name: String?, val phone: String?, val owe_money: String?)

data class StudentOrderListInfoBackBean(val list: MutableList<StudentListInfoBean>)

data class SignUpClassTypeBean(val id: String, val combo_name: String, val combo_amount: String) : Serializable

data class StudentSignSuccessResultBean(val order_no: String, val student_id: String, val money: String) : Serializable
