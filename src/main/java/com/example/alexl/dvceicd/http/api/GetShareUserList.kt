/*
 * Request keyed by deviceId alone; each returned ShareUserListItem is observable, so ModelBinding
 * registers it for changes when a row binds it.
 */
package com.example.alexl.dvceicd.http.api

import androidx.databinding.BaseObservable
import com.hjq.http.config.IRequestApi

/**
 * 分享用户: the users a device is shared with.
 */
class GetShareUserList : IRequestApi {
    override fun getApi(): String = "device/share/user"

    private var deviceId: String? = null

    fun setDeviceId(deviceId: String?): GetShareUserList = apply { this.deviceId = deviceId }

    data class ShareUserListItem(val userId: Int = 0, val username: String = "") : BaseObservable()
}
