/*
 * Builds the Retrofit ApiService and adds send, which runs a call asynchronously and splits the
 * reply into success and failure for a view. One service is cached for its base URL and rebuilt
 * only when the URL changes. Callbacks are posted to the main looper, so they can touch views
 * directly.
 */
package com.ralrarix.educational.api

import android.os.Handler
import android.os.Looper
import com.ralrarix.educational.R
import com.ralrarix.educational.ui.base.IBaseView
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {
    var baseUrl: String? = null
    private var service: Pair<String, ApiService>? = null

    fun service(view: IBaseView): ApiService {
        // A set baseUrl overrides the base_url string resource; Retrofit rejects a base URL that
        // does not end with a slash.
        val url = baseUrl ?: view.context.getString(R.string.base_url)
        service?.takeIf { it.first == url }?.let { return it.second }
        return Retrofit.Builder().baseUrl(url)
            .addConverterFactory(GsonConverterFactory.create())
            .callbackExecutor(Handler(Looper.getMainLooper())::post)
            .build().create(ApiService::class.java).also { service = url to it }
    }
}

fun <T> Call<ApiResponse<T>>.send(view: IBaseView, onFailure: () -> Unit = {}, onSuccess: (T?) -> Unit) {
    enqueue(object : Callback<ApiResponse<T>> {
        override fun onResponse(call: Call<ApiResponse<T>>, response: Response<ApiResponse<T>>) {
            val body = response.body()
            // Success needs a parsed body with code 0, though data may still be null; an HTTP
            // error gives no body, so a 500 toasts 请求失败(500).
            if (body?.code == 0) return onSuccess(body.data)
            view.showToast(body?.msg ?: "请求失败(${response.code()})")
            onFailure()
        }

        override fun onFailure(call: Call<ApiResponse<T>>, t: Throwable) {
            // Transport errors and bodies the Gson converter cannot parse both arrive here.
            view.showToast(t.message ?: "网络异常")
            onFailure()
        }
    })
}
