package com.example.alexl.dvceicd.mqtt

/**
 * A raw MQTT message: its topic and its payload text.
 */
data class MqttMessageWrapper(val topic: String, val payload: String)
