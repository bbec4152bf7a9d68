/*
 * Carries the device id and deviceStatus, both set through setters that return the request, so
 * they can chain before it is sent.
 */
package com.example.alexl.dvceicd.http.api

import com.hjq.http.config.IRequestApi

/**
 * 全开/全关: sets every writable Bool register of the device.
 */
class GetCtrlAll : IRequestApi {
    override fun getApi(): String = "device/control/all"

    private var deviceId: String? = null
    private var deviceStatus: Boolean? = null

    fun setDeviceId(deviceId: String?): GetCtrlAll = apply { this.deviceId = deviceId }
    fun setDeviceStatus(deviceStatus: Boolean?): GetCtrlAll = apply { this.deviceStatus = deviceStatus }
}
