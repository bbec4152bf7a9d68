/*
 * Runs once at process start: the context is stored first, then EasyConfig gets the host URL, an
 * OkHttp client carrying TokenInterceptor and the RequestHandler, and only afterwards a header
 * from any token saved earlier; get_context returns null until this has run.
 */
package com.example.alexl.dvceicd.app

import android.app.Application
import android.content.Context
import com.example.alexl.dvceicd.http.interceptor.TokenInterceptor
import com.example.alexl.dvceicd.http.model.RequestHandler
import com.hjq.http.EasyConfig
import okhttp3.OkHttpClient

/**
 * Sets up the HTTP client (server from [AppConfig], TokenInterceptor, RequestHandler, stored token).
 */
class AppApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        context = this
        EasyConfig.getInstance()
            .setServer(AppConfig.getHostUrl())
            .setClient(OkHttpClient.Builder().addInterceptor(TokenInterceptor()).build())
            .setHandler(RequestHandler())
        // Skipped when tokenPrefs holds no token.
        getSharedPreferences("tokenPrefs", MODE_PRIVATE).getString("token", null)?.let {
            EasyConfig.getInstance().addHeader("token", it)
        }
    }

    companion object {
        private var context: Context? = null

        @JvmStatic
        fun get_context(): Context? = context
    }
}
