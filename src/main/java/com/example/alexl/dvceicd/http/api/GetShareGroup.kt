package com.example.alexl.dvceicd.http.api

import com.hjq.http.config.IRequestApi

/**
 * 分享分组: a fresh share token for the group.
 */
class GetShareGroup : IRequestApi {
    override fun getApi(): String = "device/share/group"

    var groupId: String? = null

    data class RefreshToken(val groupId: String? = null, val token: String? = null)
}
