/*
 * Describes the request on path user/feedback, which holds one content text filled through a
 * chained setter.
 */
package com.example.alexl.dvceicd.http.api

import com.hjq.http.config.IRequestApi

/**
 * 意见反馈
 */
class PostFeedBack : IRequestApi {
    override fun getApi(): String = "user/feedback"

    private var content: String? = null

    fun setContent(content: String?): PostFeedBack = apply { this.content = content }
}
