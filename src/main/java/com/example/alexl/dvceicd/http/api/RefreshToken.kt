package com.example.alexl.dvceicd.http.api

import com.hjq.http.config.IRequestApi

/**
 * 刷新令牌 (PUT, with the refresh token in the "token" header).
 */
class RefreshToken : IRequestApi {
    override fun getApi(): String = "auth"

    data class Bean(val token: String? = null, val refreshToken: String? = null)
}
