/*
 * Sends the phone, the SMS code and the new password together; each has a setter that returns the
 * request, so the three calls chain.
 */
package com.example.alexl.dvceicd.http.api

import com.hjq.http.config.IRequestApi

/**
 * 重置密码 with the SMS code.
 */
class PatchPassword : IRequestApi {
    override fun getApi(): String = "user/password"

    private var phone: String? = null
    private var code: String? = null
    private var password: String? = null

    fun setPhone(phone: String?): PatchPassword = apply { this.phone = phone }
    fun setCode(code: String?): PatchPassword = apply { this.code = code }
    fun setPassword(password: String?): PatchPassword = apply { this.password = password }
}
