/*
 * Handles the server's reply to a WeChat Pay order request. On success it hides the activity's
 * dialog and hands the returned model to startWechatPay. On failure it shows an error tips dialog.
 */
package com.example.alexl.dvceicd.ui.activity

import com.example.alexl.dvceicd.R
import com.example.alexl.dvceicd.http.api.GetWxPay
import com.example.alexl.dvceicd.http.model.ErrorCode
import com.example.alexl.dvceicd.http.model.HttpData
import com.example.alexl.dvceicd.ui.dialog.TipsDialog
import com.hjq.http.exception.ResultException
import com.hjq.http.listener.HttpCallback

class TelephoneWxPayCallback (private val activity: TelephoneActivity) : HttpCallback<HttpData<GetWxPay.Model>>(activity) {

    override fun onSucceed(result: HttpData<GetWxPay.Model>?) {
        activity.hideDialog()

       // A null result or null data throws at the `!!` before startWechatPay is reached.
       activity.startWechatPay(result?.data!!)
    }

    override fun onFail(e: Exception?) {
        // A known ErrorCode entry gives its localized string, and every other failure shows
        // e.toString().
        if (e is ResultException && e.message != null && !e.message!!.isBlank() &&
            ErrorCode.map[e.message!!.toInt()] != null)
            TipsDialog.Builder(activity)
                .setIcon(R.drawable.tips_error_ic)
                .setMessage(ErrorCode.map[e.message!!.toInt()]?.let { activity.getString(it) }).show()
        else
            TipsDialog.Builder(activity)
                .setIcon(R.drawable.tips_error_ic)
                .setMessage(e.toString()).show()
    }
}
