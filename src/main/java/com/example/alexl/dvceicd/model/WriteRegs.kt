package com.example.alexl.dvceicd.model

/**
 * A value to write to one register: address, register type and the value as text.
 */
data class WriteRegs(val addr: Int, val type: String, val value: String)
