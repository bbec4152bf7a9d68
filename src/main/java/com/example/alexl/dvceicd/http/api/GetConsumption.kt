/*
 * Paged request for consumption records: type picks the kind, and index and size pick the page,
 * each set through a chaining setter. Each record comes back as a Model of content and time, both
 * empty by default.
 */
package com.example.alexl.dvceicd.http.api

import androidx.databinding.BaseObservable
import com.hjq.http.config.IRequestApi

/**
 * 消费记录 of one kind ("SMS" or "TEL"), a page at a time.
 */
class GetConsumption : IRequestApi {
    override fun getApi(): String = "pay/consumption"

    private var type: String? = null
    private var index: Int? = null
    private var size: Int? = null

    fun setType(type: String?): GetConsumption = apply { this.type = type }
    fun setIndex(index: Int?): GetConsumption = apply { this.index = index }
    fun setSize(size: Int?): GetConsumption = apply { this.size = size }

    data class Model(val content: String = "", val time: String = "") : BaseObservable()
}
