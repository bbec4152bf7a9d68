/*
 * Handles the result of sending feedback from CustomizeActivity. On success it shows a finish-icon
 * TipsDialog with the sent message. One second later it triggers a back press to leave the screen.
 * On failure, a ResultException whose message maps through ErrorCode.map shows that localized
 * text. Any other failure shows the generic resource_dialog_error text.
 */
package com.example.alexl.dvceicd.ui.activity

import com.example.alexl.dvceicd.R
import com.example.alexl.dvceicd.http.model.ErrorCode
import com.example.alexl.dvceicd.http.model.HttpData
import com.example.alexl.dvceicd.ui.dialog.TipsDialog
import com.hjq.http.exception.ResultException
import com.hjq.http.listener.HttpCallback

class CustomizeSendFeedBackCallback(private val activity: CustomizeActivity) : HttpCallback<HttpData<Any>>(activity) {
    override fun onSucceed(result: HttpData<Any>?) {
        TipsDialog.Builder(activity)
            .setIcon(R.drawable.tips_finish_ic)
            .setMessage(activity.getString(R.string.feedback_button_send_success))
            .show()
        // The 1000 ms delay lets the success dialog be seen before back navigation closes the
        // activity.
        activity.postDelayed({ activity.onBackPressed() }, 1000)
    }


    override fun onFail(e: Exception?) {
        when (e) {
            // A known server error code is shown with its localized text
            is ResultException -> if (!e.message.isNullOrBlank()) {
                // The message is parsed as an integer code; the dialog shows the mapped string
                // only if the map has an entry.
                if (ErrorCode.map[e.message?.toInt()] != null) {
                    TipsDialog.Builder(activity)
                        .setIcon(R.drawable.tips_error_ic)
                        .setMessage(ErrorCode.map[e.message?.toInt()]?.let { activity.getString(it) })
                        .show()
                } else {
                    // The code is not in the map, so the generic error text replaces it.
                    TipsDialog.Builder(activity)
                        .setMessage(activity.getString(R.string.resource_dialog_error))
                        .setIcon(R.drawable.tips_error_ic)
                        .show()
                }
            } else {
                // A blank or null message carries no code, so the generic text is shown.
                TipsDialog.Builder(activity)
                    .setMessage(activity.getString(R.string.resource_dialog_error))
                    .setIcon(R.drawable.tips_error_ic)
                    .show()
            }
            else -> {
                // Failures other than ResultException also get the generic error dialog.
                TipsDialog.Builder(activity)
                    .setMessage(activity.getString(R.string.resource_dialog_error))
                    .setIcon(R.drawable.tips_error_ic)
                    .show()
            }
        }
    }
}
