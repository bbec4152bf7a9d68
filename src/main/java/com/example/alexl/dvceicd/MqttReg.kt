/*
 * Device id with its register items, as a LiveEvent; every field has a default, so both classes
 * can be built without arguments.
 */
package com.example.alexl.dvceicd

import com.jeremyliao.liveeventbus.core.LiveEvent

/**
 * Register values pushed on message/reg/user_<id>.
 */
data class MqttReg(val deviceId: Int = 0, val regItems: List<RegItem> = emptyList()) : LiveEvent {
    data class RegItem(val regAddr: Int = 0, val regData: String? = null, val regName: String? = null)
}
