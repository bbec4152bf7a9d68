/*
 * Describes the request on path device/task/time, naming a device, one of its tasks and whether it
 * should run; each setter returns this object, so calls chain.
 */
package com.example.alexl.dvceicd.http.api

import com.hjq.http.config.IRequestApi

/**
 * 启用/停用定时任务
 */
class PatchTimeTask : IRequestApi {
    override fun getApi(): String = "device/task/time"

    private var deviceId: String? = null
    /**
     * Nullable types, so an unset id or flag stays null instead of becoming 0 or false.
     */
    private var taskId: Int? = null
    private var enable: Boolean? = null

    fun setDeviceId(deviceId: String?): PatchTimeTask = apply { this.deviceId = deviceId }
    fun setTaskId(taskId: Int?): PatchTimeTask = apply { this.taskId = taskId }
    fun setEnable(enable: Boolean?): PatchTimeTask = apply { this.enable = enable }
}
