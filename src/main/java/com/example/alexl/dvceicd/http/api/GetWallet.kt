package com.example.alexl.dvceicd.http.api

import androidx.databinding.BaseObservable
import com.hjq.http.config.IRequestApi

/**
 * 钱包: SMS and phone-alarm balances and the SIM cards' state.
 */
class GetWallet : IRequestApi {
    override fun getApi(): String = "pay/wallet"

    data class Model(val sms: Int? = null, val tel: Int? = null, val iotCardBalanceList: List<IotCardBalance>? = null)

    data class IotCardBalance(val iccid: String = "", val status: Boolean? = null) : BaseObservable()
}
