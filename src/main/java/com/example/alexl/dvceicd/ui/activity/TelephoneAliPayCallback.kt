/*
 * Handles the server's reply to an Alipay order request for TelephoneActivity. On success, the
 * returned order string goes to the Alipay SDK on a new thread, and the pay result is posted to
 * the activity's handler as a message. On failure, an error tips dialog is shown.
 */
package com.example.alexl.dvceicd.ui.activity

import android.os.Message
import com.alipay.sdk.app.PayTask
import com.example.alexl.dvceicd.R
import com.example.alexl.dvceicd.http.api.GetAliPay
import com.example.alexl.dvceicd.http.model.ErrorCode
import com.example.alexl.dvceicd.http.model.HttpData
import com.example.alexl.dvceicd.ui.dialog.TipsDialog
import com.hjq.http.exception.ResultException
import com.hjq.http.listener.HttpCallback

class TelephoneAliPayCallback (private val activity: TelephoneActivity) : HttpCallback<HttpData<GetAliPay.Model>>(activity) {

    override fun onSucceed(result: HttpData<GetAliPay.Model>?) {
        activity.hideDialog()

        // A null result or null data throws at the `!!` here, before any thread is started.
        val response = result?.data!!.response
        // 支付调用需在子线程中执行，结果通过 Handler 回传
        val runnable = Runnable {
            val alipay = PayTask(activity)
            val payResult = alipay.payV2(response, true)
            val msg = Message()
            // The activity's handler tells this message apart by matching what against
            // SDK_PAY_FLAG, and obj carries whatever payV2 returned.
            msg.what = activity.SDK_PAY_FLAG
            msg.obj = payResult
            activity.mHandler.sendMessage(msg)
        }

        val payThread = Thread(runnable)
        payThread.start()

    }

    override fun onFail(e: Exception?) {
        // A localized message is used only when the exception is a ResultException whose non-blank
        // message parses to an Int key present in ErrorCode.map; for example, a message "12" with
        // an entry shows that string resource. Anything else shows e.toString().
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
