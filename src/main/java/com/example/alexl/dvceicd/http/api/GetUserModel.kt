package com.example.alexl.dvceicd.http.api

import com.hjq.http.config.IRequestApi

/**
 * 用户模式: mode 0 lists projects with their devices, other modes a grid of groups; window 0 writes
 * at once, other values ask first.
 */
class GetUserModel : IRequestApi {
    override fun getApi(): String = "user/model"

    data class Model(val mode: Int? = null, val window: Int? = null)
}
