/*
 * Its only field is phone, set directly rather than through a setter.
 */
package com.example.alexl.dvceicd.http.api

import com.hjq.http.config.IRequestApi

/**
 * 发送短信验证码
 */
class GetCodeApi : IRequestApi {
    override fun getApi(): String = "user/code"

    var phone: String? = null
}
