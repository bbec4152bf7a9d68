package com.example.alexl.dvceicd.model

import androidx.databinding.BaseObservable

/**
 * A SMS / phone-alarm package on sale.
 */
data class Combo(val id: Int = 0, val name: String = "", val price: String = "", var checked: Boolean = false) : BaseObservable()
