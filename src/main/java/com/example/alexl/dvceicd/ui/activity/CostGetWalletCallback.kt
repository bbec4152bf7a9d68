/*
 * Fills CostActivity's wallet summary from the GetWallet response and reports failures in an error
 * TipsDialog. On success it writes remaining SMS and telephone amounts into the cost_remaining
 * format. It also writes the count of IoT cards in arrears. On failure, a ResultException whose
 * message is a code in ErrorCode.map shows that code's localized text. Every other failure shows
 * the generic resource_dialog_error text.
 */
package com.example.alexl.dvceicd.ui.activity

import com.example.alexl.dvceicd.R
import com.example.alexl.dvceicd.http.api.GetWallet
import com.example.alexl.dvceicd.http.model.ErrorCode
import com.example.alexl.dvceicd.http.model.HttpData
import com.example.alexl.dvceicd.ui.dialog.TipsDialog
import com.hjq.http.exception.ResultException
import com.hjq.http.listener.HttpCallback

class CostGetWalletCallback(private val activity: CostActivity) : HttpCallback<HttpData<GetWallet.Model>>(activity) {

    override fun onSucceed(result: HttpData<GetWallet.Model>?) {
        // If result or data is null, the safe call yields null and toString() formats the text
        // "null".
        activity.walletSms?.text = activity.getString(R.string.cost_remaining).format(result?.data?.sms.toString())
        activity.walletTele?.text = activity.getString(R.string.cost_remaining).format(result?.data?.tel.toString())
        // Cards whose status is false are counted as in arrears
        result?.data?.iotCardBalanceList?.filter { it.status == false }?.let {
            // it.size counts only cards whose status is exactly false, so 2 such cards among 5
            // give 2. A null list leaves the text unchanged.
            activity.walletSim?.text = activity.getString(R.string.cost_arrears).format(it.size)
        }
    }


    override fun onFail(e: Exception?) {
        when (e) {
            // A known server error code is shown with its localized text
            is ResultException -> if (!e.message.isNullOrBlank()) {
                // The message is read as an integer code and looked up; only a code with a mapped
                // string resource takes this branch.
                if (ErrorCode.map[e.message?.toInt()] != null) {
                    TipsDialog.Builder(activity)
                        .setIcon(R.drawable.tips_error_ic)
                        .setMessage(ErrorCode.map[e.message?.toInt()]?.let { activity.getString(it) })
                        .show()
                } else {
                    // The message is not a mapped code, so the generic error text is shown.
                    TipsDialog.Builder(activity)
                        .setMessage(activity.getString(R.string.resource_dialog_error))
                        .setIcon(R.drawable.tips_error_ic)
                        .show()
                }
            } else {
                // A ResultException with a null or blank message has no code to look up.
                TipsDialog.Builder(activity)
                    .setMessage(activity.getString(R.string.resource_dialog_error))
                    .setIcon(R.drawable.tips_error_ic)
                    .show()
            }
            else -> {
                // Any failure that is not a ResultException gets the same generic error.
                TipsDialog.Builder(activity)
                    .setMessage(activity.getString(R.string.resource_dialog_error))
                    .setIcon(R.drawable.tips_error_ic)
                    .show()
            }
        }
    }
}
