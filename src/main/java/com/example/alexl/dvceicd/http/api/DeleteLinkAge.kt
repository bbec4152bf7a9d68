/*
 * Request that removes one linkage, named by four values: this device and its register address,
 * plus the remote device id and remote register address. Each setter returns the request itself,
 * so the calls chain before sending.
 */
package com.example.alexl.dvceicd.http.api

import com.hjq.http.config.IRequestApi

/**
 * 删除联动 between a register of this device and a remote register.
 */
class DeleteLinkAge : IRequestApi {
    override fun getApi(): String = "device/linkage"

    private var deviceId: String? = null
    private var regAddr: Int? = null
    private var remoteDeviceid: Int? = null
    private var remoteRegAddr: Int? = null

    fun setDeviceId(deviceId: String?): DeleteLinkAge = apply { this.deviceId = deviceId }
    fun setRegAddr(regAddr: Int?): DeleteLinkAge = apply { this.regAddr = regAddr }
    fun setRemoteDeviceid(remoteDeviceid: Int?): DeleteLinkAge = apply { this.remoteDeviceid = remoteDeviceid }
    fun setRemoteRegAddr(remoteRegAddr: Int?): DeleteLinkAge = apply { this.remoteRegAddr = remoteRegAddr }
}
