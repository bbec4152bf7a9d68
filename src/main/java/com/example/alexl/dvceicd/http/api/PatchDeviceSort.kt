package com.example.alexl.dvceicd.http.api

import com.hjq.http.config.IRequestApi

/**
 * 设置设备排序; the body is a JSON array of DeviceSortList.
 */
class PatchDeviceSort : IRequestApi {
    override fun getApi(): String = "device/sort"
}
