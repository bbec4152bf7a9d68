/*
 * Describes one request: getApi gives the relative path user/phone, and each chained setter
 * returns this same object after filling phone or code.
 */
package com.example.alexl.dvceicd.http.api

import com.hjq.http.config.IRequestApi

/**
 * 绑定或更换手机号 with the SMS code.
 */
class PatchPhone : IRequestApi {
    override fun getApi(): String = "user/phone"

    /**
     * Both fields start null and stay null until their setter is called.
     */
    private var phone: String? = null
    private var code: String? = null

    fun setPhone(phone: String?): PatchPhone = apply { this.phone = phone }
    fun setCode(code: String?): PatchPhone = apply { this.code = code }
}
