package com.example.alexl.dvceicd.http.api

import com.hjq.http.config.IRequestApi

/**
 * 取消分享: removes one user from a device's share users.
 */
class DeleteShareUser : IRequestApi {
    override fun getApi(): String = "device/share/user"

    private var deviceId: String? = null
    private var userId: Int? = null

    fun setDeviceId(deviceId: String?): DeleteShareUser = apply { this.deviceId = deviceId }
    fun setUserId(userId: Int?): DeleteShareUser = apply { this.userId = userId }
}
