/*
 * Reads one user's permissions on one device. deviceId and userId select them through chaining
 * setters, and the reply Model holds six flags, each defaulting to null.
 */
package com.example.alexl.dvceicd.http.api

import com.hjq.http.config.IRequestApi

/**
 * 分享用户权限 on one device.
 */
class GetShareUserPermission : IRequestApi {
    override fun getApi(): String = "device/share/permission"

    private var deviceId: String? = null
    private var userId: Int? = null

    fun setDeviceId(deviceId: String?): GetShareUserPermission = apply { this.deviceId = deviceId }
    fun setUserId(userId: Int?): GetShareUserPermission = apply { this.userId = userId }

    data class Model(
        val run: Boolean? = null,
        val conf: Boolean? = null,
        val dev: Boolean? = null,
        val sms: Boolean? = null,
        val tel: Boolean? = null,
        val warn: Boolean? = null
    )
}
