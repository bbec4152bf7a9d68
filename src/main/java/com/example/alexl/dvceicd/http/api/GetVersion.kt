/*
 * Takes no parameters; the reply Model's version and content both default to null.
 */
package com.example.alexl.dvceicd.http.api

import com.hjq.http.config.IRequestApi

/**
 * 最新版本 and its change log.
 */
class GetVersion : IRequestApi {
    override fun getApi(): String = "app/version"

    data class Model(val version: String? = null, val content: String? = null)
}
