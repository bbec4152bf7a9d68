/*
 * Handles the result of the device share-token request for ShareDeviceActivity. Success closes the
 * loading dialog and passes the returned token to the activity's setQRcode. Failure shows an error
 * tips dialog instead.
 */
package com.example.alexl.dvceicd.ui.activity

import com.example.alexl.dvceicd.R
import com.example.alexl.dvceicd.http.api.GetShareDevice
import com.example.alexl.dvceicd.http.model.ErrorCode
import com.example.alexl.dvceicd.http.model.HttpData
import com.example.alexl.dvceicd.ui.dialog.TipsDialog
import com.hjq.http.exception.ResultException
import com.hjq.http.listener.HttpCallback

class ShareDeviceRefreshCallback(private val activity: ShareDeviceActivity) :
    HttpCallback<HttpData<GetShareDevice.RefreshToken>>(activity) {

    override fun onSucceed(result: HttpData<GetShareDevice.RefreshToken>?) {
        activity.hideDialog()
        activity.setQRcode(result?.data)
    }

    override fun onFail(e: Exception?) {
        // A ResultException whose message is an integer key of ErrorCode.map shows that mapped
        // string resource. Every other failure falls back to the generic resource_dialog_error
        // text.
        if (e is ResultException && !e.message.isNullOrBlank() && ErrorCode.map[e.message!!.toInt()] != null) {
            TipsDialog.Builder(activity).setIcon(R.drawable.tips_error_ic)
                .setMessage(ErrorCode.map[e.message!!.toInt()]?.let {
                    activity.getString(it)
                }).show()
            return
        }

        TipsDialog.Builder(activity).setMessage(activity.getString(R.string.resource_dialog_error))
            .setIcon(R.drawable.tips_error_ic).show()
    }
}
