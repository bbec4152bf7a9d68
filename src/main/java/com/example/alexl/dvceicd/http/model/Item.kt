package com.example.alexl.dvceicd.http.model

import java.io.Serializable

/**
 * One choice of an Enum register; its position in the list is the value written.
 */
data class Item(val v: String = "") : Serializable
