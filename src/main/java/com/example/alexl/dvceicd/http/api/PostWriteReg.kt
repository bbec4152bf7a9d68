/*
 * Builds the request for device/control/writeReg from a device id and a list of WriteRegs, set
 * through chained setters that return this.
 */
package com.example.alexl.dvceicd.http.api

import com.example.alexl.dvceicd.model.WriteRegs
import com.hjq.http.config.IRequestApi

/**
 * 寫
 */
class PostWriteReg:IRequestApi {

    override fun getApi(): String = "device/control/writeReg"

    private var deviceId: String? = null
    private var regs:List<WriteRegs>? = null

    /**
     * Holds the same two fields as the request, as public vars with null defaults.
     */
    data class PostWriteRegResult(
        var deviceId: String?=null,
        var regs:List<WriteRegs>?=null,
    )

    fun setDeviceId(deviceId:String?):PostWriteReg{
        this.deviceId = deviceId
        return this
    }
    fun setResource(regs:List<WriteRegs>?):PostWriteReg{
        this.regs = regs
        return this
    }

}
