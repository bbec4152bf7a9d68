package com.example.alexl.dvceicd.http.api

import com.hjq.http.config.IRequestApi

/**
 * 分享设备: a fresh share token for the device.
 */
class GetShareDevice : IRequestApi {
    override fun getApi(): String = "device/share/device"

    var deviceId: String? = null

    data class RefreshToken(val deviceId: String? = null, val token: String? = null)
}
