package com.example.alexl.dvceicd.http.api

import com.hjq.http.config.IRequestApi

/**
 * 设备分组 (a list of http.model.Group with their counts).
 */
class DeviceGroup : IRequestApi {
    override fun getApi(): String = "device/group"
}
