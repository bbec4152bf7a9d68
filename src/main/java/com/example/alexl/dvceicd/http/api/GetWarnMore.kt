/*
 * Builds a request for the device/reg/getWarnMore path, with an address and device id set through
 * chained setters, and nests the Model, Item and SubItem data classes, where a Model lists Items
 * and each Item may carry SubItems.
 */
package com.example.alexl.dvceicd.http.api

import com.hjq.http.config.IRequestApi

class GetWarnMore : IRequestApi {
    /**
     * Both fields stay null until their setters are called.
     */
    private var addr: Int? = null
    private var deviceId: Int? = null

    /**
     * Returns this so calls chain, as in GetWarnMore().setAddr(1).setDeviceId(2).
     */
    fun setAddr(addr: Int): GetWarnMore {
        this.addr = addr
        return this
    }

    fun setDeviceId(deviceId: Int): GetWarnMore {
        this.deviceId = deviceId
        return this
    }

    override fun getApi(): String {
        return "device/reg/getWarnMore"
    }

    data class Model(val deviceId: Int,
                     val addr: Int,
                     val items: List<Item>)


    /**
     * subItems defaults to an empty list when left out at construction.
     */
    data class Item(
        val key: String,
        val lable: String,
        val type: String,
        val value: String,
        val subItems: List<SubItem> = emptyList()
    )

    data class SubItem(
        val k: String,
        val v: String
    )
}
