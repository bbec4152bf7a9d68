package com.example.alexl.dvceicd.http.model

import com.google.gson.JsonParseException
import com.hjq.gson.factory.GsonFactory
import com.hjq.http.config.IRequestApi
import com.hjq.http.config.IRequestHandler
import com.hjq.http.exception.ResultException
import okhttp3.Response
import java.lang.reflect.Type

/**
 * Reads a reply into the callback's type; a code other than [SUCCESS] fails with a ResultException
 * whose message is that code (an HTTP error status without a readable reply gives the status).
 */
class RequestHandler : IRequestHandler {
    override fun requestSucceed(api: IRequestApi, response: Response, type: Type): Any {
        val text = response.body?.string().orEmpty()
        val result: Any? = try {
            GsonFactory.getSingletonGson().fromJson<Any>(text, type)
        } catch (e: JsonParseException) {
            null
        }
        if (result is HttpData<*>) {
            if (result.code != SUCCESS) throw ResultException(result.code.toString())
            return result
        }
        if (!response.isSuccessful) throw ResultException(response.code.toString())
        throw JsonParseException("unreadable reply from ${api.api}")
    }

    companion object {
        const val SUCCESS = 200
    }
}
