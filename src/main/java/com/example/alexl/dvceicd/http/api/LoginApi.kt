package com.example.alexl.dvceicd.http.api

import com.hjq.http.config.IRequestApi

/**
 * 登录: account and password give an access token and a refresh token.
 */
class LoginApi : IRequestApi {
    override fun getApi(): String = "auth"

    private var username: String? = null
    private var password: String? = null

    fun setUsername(username: String?): LoginApi = apply { this.username = username }
    fun setPassword(password: String?): LoginApi = apply { this.password = password }

    data class Bean(val token: String? = null, val refreshToken: String? = null)
}
