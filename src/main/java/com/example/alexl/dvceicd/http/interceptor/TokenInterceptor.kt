/*
 * An OkHttp interceptor that reads each response body into a string and parses it as HttpData.
 * When the parsed code is 401, it makes a separate synchronous call to the auth URL using the
 * stored refresh token. It saves the returned token pair to the "tokenPrefs" shared preferences
 * and sets the new token as a global EasyConfig header. It then re-sends the original request with
 * the new token. Any other response is passed on with a rebuilt body.
 */
package com.example.alexl.dvceicd.http.interceptor

import android.content.Context
import android.util.Log
import com.example.alexl.dvceicd.app.AppApplication
import com.example.alexl.dvceicd.http.api.LoginApi
import com.example.alexl.dvceicd.http.model.HttpData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hjq.http.EasyConfig
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * 用于token验证
 */
class TokenInterceptor : Interceptor{
    val TAG = "TokenInterceptor----------"
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        // A response body can only be read once, so it is copied into a string here; the string
        // feeds the JSON parse, and bufferedBody replaces the consumed body downstream.
        val originalString = response.body!!.string()
        val bufferedBody = originalString.toResponseBody(response.body!!.contentType())
        try {
        val data = Gson().fromJson(originalString,HttpData::class.java)
            if (data.code==401){
                //刷新token
                val client = OkHttpClient.Builder().connectTimeout(20, java.util.concurrent.TimeUnit.SECONDS).callTimeout(20, java.util.concurrent.TimeUnit.SECONDS).writeTimeout(20, java.util.concurrent.TimeUnit.SECONDS).retryOnConnectionFailure(true).build()
                val emptyBody = FormBody.Builder().build()
                    val sharedPreferences = AppApplication.get_context()?.getSharedPreferences("tokenPrefs", Context.MODE_PRIVATE)
                val storedRefreshToken = sharedPreferences?.getString("refreshToken", "") ?: ""
                // The refresh is a PUT with an empty form body, authenticated by the refresh token
                // in the "token" header; if none is stored, an empty string is sent.
                val request = okhttp3.Request.Builder().url(com.example.alexl.dvceicd.app.AppConfig.getAuthUrl()).put(emptyBody).header("token",storedRefreshToken).build()
                val response = client.newCall(request).execute()
                response.use {
                    val type = object : TypeToken<HttpData<LoginApi.Bean>>()
                    {}.type
                    val  data =Gson().fromJson<HttpData<LoginApi.Bean>>(response.body!!.string(),type)
                    val newToken = data.data?.token
                    //每次请求添加 token
                    EasyConfig.getInstance().addHeader("token",newToken)
                    val editor = sharedPreferences?.edit()
                    editor?.putString("token", newToken)
                    editor?.putString("refreshToken", data.data?.refreshToken)
                    editor?.apply()//刷新token
                    if (newToken != null) {
                        Log.e("刷新接口获取的token", "token refreshed")
                    }
                    // The old header is removed first so the retried request carries only the new
                    // token value.
                    val newRequest = chain.request().newBuilder().removeHeader("token")
                    return chain.proceed(newRequest.addHeader("token",newToken!!).build())

                }

            }else{
               return response.newBuilder()
                    .body(bufferedBody)
                    .build()
            }
        }catch (e:Exception){
            println(e)
        }
        // Reached only after an exception in the parse or refresh path, so the caller still gets
        // the original response.
        return response.newBuilder()
            .body(bufferedBody)
            .build()
    }
}
