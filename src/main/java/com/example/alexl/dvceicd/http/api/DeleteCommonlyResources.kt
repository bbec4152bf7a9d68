package com.example.alexl.dvceicd.http.api

import com.hjq.http.config.IRequestApi

/**
 * 删除常用寄存器 by its entry id.
 */
class DeleteCommonlyResources : IRequestApi {
    override fun getApi(): String = "device/reg/commonly"

    var id: Int? = null
}
