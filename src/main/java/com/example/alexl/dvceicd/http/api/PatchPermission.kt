/*
 * Writes one user's permissions on one device. deviceId and userId pick the pair, and run, conf,
 * dev, sms, tel and warn mirror the six flags that GetShareUserPermission.Model reads. Every
 * setter returns the request, so the calls chain.
 */
package com.example.alexl.dvceicd.http.api

import com.hjq.http.config.IRequestApi

/**
 * 设置分享用户权限 on one device.
 */
class PatchPermission : IRequestApi {
    override fun getApi(): String = "device/share/permission"

    private var deviceId: String? = null
    private var userId: Int? = null
    /**
     * The six flags start as null, and any flag not set through its setter is still null when the
     * request is sent.
     */
    private var run: Boolean? = null
    private var conf: Boolean? = null
    private var dev: Boolean? = null
    private var sms: Boolean? = null
    private var tel: Boolean? = null
    private var warn: Boolean? = null

    fun setDeviceId(deviceId: String?): PatchPermission = apply { this.deviceId = deviceId }
    fun setUserId(userId: Int?): PatchPermission = apply { this.userId = userId }
    fun setRun(run: Boolean?): PatchPermission = apply { this.run = run }
    fun setConf(conf: Boolean?): PatchPermission = apply { this.conf = conf }
    fun setDev(dev: Boolean?): PatchPermission = apply { this.dev = dev }
    fun setSms(sms: Boolean?): PatchPermission = apply { this.sms = sms }
    fun setTel(tel: Boolean?): PatchPermission = apply { this.tel = tel }
    fun setWarn(warn: Boolean?): PatchPermission = apply { this.warn = warn }
}
