package com.example.alexl.dvceicd.http.api

import androidx.databinding.BaseObservable
import com.example.alexl.dvceicd.http.model.DeviceModel
import com.example.alexl.dvceicd.http.model.ResourceModel
import com.hjq.http.config.IRequestApi

/**
 * 常用寄存器: each entry is a register with its device.
 */
class GetCommonlyUsed : IRequestApi {
    override fun getApi(): String = "device/reg/commonly"

    data class Model(
        val id: Int = 0,
        val regDTO: ResourceModel = ResourceModel(),
        val deviceDTO: DeviceModel = DeviceModel()
    ) : BaseObservable()

    /** The list's footer row. */
    data class Footer(val add: Boolean)
}
