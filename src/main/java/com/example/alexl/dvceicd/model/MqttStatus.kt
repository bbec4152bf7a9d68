package com.example.alexl.dvceicd.model

import com.jeremyliao.liveeventbus.core.LiveEvent

/**
 * A device's online state, pushed on message/status/user_<id>.
 */
data class MqttStatus(val deviceId: Int = 0, val online: Boolean = false) : LiveEvent
