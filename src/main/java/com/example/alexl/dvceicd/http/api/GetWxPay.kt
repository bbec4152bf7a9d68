/*
 * Places an order for the combo chosen through setComboId, which returns the request for chaining;
 * each field of the reply Model defaults to an empty string.
 */
package com.example.alexl.dvceicd.http.api

import com.hjq.http.config.IRequestApi

/**
 * 微信下单: the reply holds what a WeChat PayReq needs.
 */
class GetWxPay : IRequestApi {
    override fun getApi(): String = "pay/wxpay"

    private var comboId: Int? = null

    fun setComboId(comboId: Int?): GetWxPay = apply { this.comboId = comboId }

    data class Model(
        val appId: String = "",
        val partnerId: String = "",
        val prepayId: String = "",
        val packageValue: String = "",
        val nonceStr: String = "",
        val timeStamp: String = "",
        val sign: String = ""
    )
}
