/*
 * No parameters; each Model's title is what ItemVideoBindingImpl shows in a row.
 */
package com.example.alexl.dvceicd.http.api

import androidx.databinding.BaseObservable
import com.hjq.http.config.IRequestApi

/**
 * 教程视频
 */
class GetVideo : IRequestApi {
    override fun getApi(): String = "app/video"

    data class Model(val title: String = "", val url: String = "") : BaseObservable()
}
