/*
 * Builds the request for device/reg/warnMore, which carries the extra warning settings for one
 * register address on one device. Each setter stores one value and returns the same object, so
 * calls chain. Fields never set stay null.
 */
package com.example.alexl.dvceicd.http.api

import com.hjq.http.config.IRequestApi

/**
 * 更多設置
 */
class PatchWarnMore:IRequestApi{

    override fun getApi(): String = "device/reg/warnMore"

    /**
     * Several setter names differ from the fields they fill. setTiming writes alarmRepeatInterval,
     * setCount writes alarmRepeatVal, setTime writes delayedTime, and setRule writes triggerRule.
     */
    private var alarmRepeatInterval:String? = null
    private var alarmRepeatVal: String? = null
    private var delayedTime: String? = null
    private var deviceId: Int? = null
    private var addr: Int?=null
    private var mode: Int? = null
    private var downDeadZone: String?=null
    private var upDeadZone: String?=null
    private var up: String? = null
    private var down:String? = null
    private var triggerRule: String? = null
    fun setDownDeadZone(downDeadZone:String):PatchWarnMore{
        this.downDeadZone = downDeadZone
        return this
    }
    fun setUpDeadZone(upDeadZone:String):PatchWarnMore{
        this.upDeadZone = upDeadZone
        return this
    }
    /**
     * deviceId and addr are Int here, while the other requests in this package take the device id
     * as a String.
     */
    fun setDeviceId(deviceId: Int):PatchWarnMore{
        this.deviceId = deviceId
        return this
    }
    fun setAddr(addr:Int):PatchWarnMore{
        this.addr = addr
        return this
    }
    fun setMode(mode:Int):PatchWarnMore{
        this.mode = mode
        return this
    }
    fun setUp(up:String):PatchWarnMore{
        this.up = up
        return this
    }
    fun setDown(down: String):PatchWarnMore{
        this.down = down
        return this
    }
    /**
     * setRule is the only setter in this class that accepts null, so it can clear a rule set
     * earlier.
     */
    fun setRule(triggerRule: String?):PatchWarnMore{
        this.triggerRule = triggerRule
        return this
    }
    fun setTime(delayedTime: String):PatchWarnMore{
        this.delayedTime = delayedTime
        return this
    }
    fun setCount(alarmRepeatVal: String):PatchWarnMore{
        this.alarmRepeatVal = alarmRepeatVal
        return this
    }
    fun setTiming(alarmRepeatInterval: String):PatchWarnMore{
        this.alarmRepeatInterval = alarmRepeatInterval
        return this
    }

}
