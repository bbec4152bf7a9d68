package com.example.alexl.dvceicd.http.api

import com.hjq.http.config.IRequestApi

/**
 * 所有分组及其设备 (a list of http.model.Group, each with listDeviceDTO).
 */
class GetAllGroupDevice : IRequestApi {
    override fun getApi(): String = "device/group/device"
}
