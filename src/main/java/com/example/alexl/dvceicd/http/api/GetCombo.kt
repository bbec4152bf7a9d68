package com.example.alexl.dvceicd.http.api

import com.hjq.http.config.IRequestApi

/**
 * 套餐 on sale (a list of model.Combo).
 */
class GetCombo : IRequestApi {
    override fun getApi(): String = "pay/combo"
}
