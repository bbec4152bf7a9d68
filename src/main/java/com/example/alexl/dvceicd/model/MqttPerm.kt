package com.example.alexl.dvceicd.model

import com.jeremyliao.liveeventbus.core.LiveEvent

/**
 * A device's permissions for this user, pushed on message/permission/user_<id>.
 */
data class MqttPerm(val deviceId: Int = 0, val run: Boolean = false, val conf: Boolean = false, val dev: Boolean = false) : LiveEvent
