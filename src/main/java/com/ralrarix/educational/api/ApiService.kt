/*
 * Declares the server endpoints as Retrofit calls, each answered in the ApiResponse envelope that
 * send unpacks. The user argument is the session phone, and Retrofit leaves a null field or query
 * value out of the request.
 */
package com.ralrarix.educational.api

import com.ralrarix.educational.entity.MineHomeInfoBean
import com.ralrarix.educational.entity.StudentOrderListInfoBackBean
import com.ralrarix.educational.entity.StudentSignSuccessResultBean
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Reply envelope: code 0 means success to send, msg is the error text it toasts, and data is the
 * payload handed to the success callback.
 */
class ApiResponse<T>(val code: Int, val msg: String?, val data: T?)

interface ApiService {
    @FormUrlEncoded
    @POST("user/update_pwd")
    fun updatePwd(@Field("user") user: String?, @Field("old_pwd") oldPwd: String, @Field("new_pwd") newPwd: String): Call<ApiResponse<Any>>

    /**
     * Returns one page of students with their owed amounts; the presenter's defaults are page 1
     * and 20 per page.
     */
    @GET("student/arrears")
    fun arrears(
        @Query("user") user: String?, @Query("action_id") actionId: String,
        @Query("page") page: Int, @Query("page_size") pageSize: Int
    ): Call<ApiResponse<StudentOrderListInfoBackBean>>

    /** pay = 1 also opens an unpaid order for the sign-up. */
    @FormUrlEncoded
    @POST("student/sign_up")
    fun signUp(
        @Field("user") user: String?, @Field("name") name: String, @Field("phone") phone: String,
        @Field("id_card") idCard: String, @Field("car_sort") carSort: String, @Field("class_id") classId: String,
        @Field("money") money: String, @Field("pay") pay: Int
    ): Call<ApiResponse<StudentSignSuccessResultBean>>

    /**
     * Returns the team_count and income_count strings for the mine page.
     */
    @GET("mine/home")
    fun mineHome(@Query("user") user: String?): Call<ApiResponse<MineHomeInfoBean>>

    @FormUrlEncoded
    @POST("user/logout")
    fun logout(@Field("user") user: String?): Call<ApiResponse<Any>>
}
