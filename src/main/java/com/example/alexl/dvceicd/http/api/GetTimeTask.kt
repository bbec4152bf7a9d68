package com.example.alexl.dvceicd.http.api

import com.example.alexl.dvceicd.model.Task
import com.hjq.http.config.IRequestApi

/**
 * 定时任务 of a device, with how many are used of the allowed total.
 */
class GetTimeTask : IRequestApi {
    override fun getApi(): String = "device/task/time"

    private var deviceId: String? = null

    fun setDeviceId(deviceId: String?): GetTimeTask = apply { this.deviceId = deviceId }

    data class TimeTaskModel(val tasks: List<Task>? = null, val used: Int? = null, val total: Int? = null)
}
