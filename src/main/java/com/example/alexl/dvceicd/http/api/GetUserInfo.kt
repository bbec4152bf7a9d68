/*
 * Takes no parameters; the reply bean's username, mobile and icon all default to null.
 */
package com.example.alexl.dvceicd.http.api

import com.hjq.http.config.IRequestApi

/**
 * 当前用户信息
 */
class GetUserInfo : IRequestApi {
    override fun getApi(): String = "user/info"

    data class UserInfoBean(val username: String? = null, val mobile: String? = null, val icon: String? = null)
}
