package com.example.alexl.dvceicd.http.api

import com.hjq.http.config.IRequestApi

/**
 * 支付宝下单: the reply is the order string handed to PayTask.
 */
class GetAliPay : IRequestApi {
    override fun getApi(): String = "pay/alipay"

    private var comboId: Int? = null

    fun setComboId(comboId: Int?): GetAliPay = apply { this.comboId = comboId }

    data class Model(val response: String = "")
}
