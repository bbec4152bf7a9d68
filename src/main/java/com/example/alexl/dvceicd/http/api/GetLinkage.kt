package com.example.alexl.dvceicd.http.api

import androidx.databinding.BaseObservable
import com.drake.brv.item.ItemExpand
import com.hjq.http.config.IRequestApi

/**
 * 联动: in bind, registers of this device whose value is sent on to remote registers; in receive,
 * registers of this device driven by remote registers.
 */
class GetLinkage : IRequestApi {
    override fun getApi(): String = "device/linkage"

    private var deviceId: String? = null

    fun setDeviceId(deviceId: String?): GetLinkage = apply { this.deviceId = deviceId }

    data class Model(val bind: List<Bind>? = null, val receive: List<Bind>? = null)

    data class Bind(
        val regAddr: Int = 0,
        val regName: String = "",
        val remotes: List<Remote>? = null,
        override var itemSublist: List<Any?>? = null,
        override var itemExpand: Boolean = false,
        override var itemGroupPosition: Int = 0
    ) : BaseObservable(), ItemExpand

    data class Remote(val remoteDeviceid: Int = 0, val remoteRegAddr: Int = 0, val remoteRegName: String = "") : BaseObservable()
}
