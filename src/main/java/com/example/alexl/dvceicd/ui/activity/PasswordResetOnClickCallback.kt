/*
 * Receives the password reset response for PasswordResetActivity. On success it shows a finish tip
 * for 2000 ms and closes the activity once that tip is dismissed. On failure it shows the
 * ErrorCode-mapped string for a known numeric message, or else the exception text.
 */
package com.example.alexl.dvceicd.ui.activity

import com.example.alexl.dvceicd.R
import com.example.alexl.dvceicd.http.model.ErrorCode
import com.example.alexl.dvceicd.http.model.HttpData
import com.example.alexl.dvceicd.ui.dialog.TipsDialog
import com.hjq.base.BaseDialog
import com.hjq.http.exception.ResultException
import com.hjq.http.listener.HttpCallback

class PasswordResetOnClickCallback(
    private val activity: PasswordResetActivity
) : HttpCallback<HttpData<Void?>>(activity) {

    override fun onSucceed(data: HttpData<Void?>) {
        // 重置密码成功，提示框关闭后离开当前界面
        TipsDialog.Builder(activity)
            .setIcon(R.drawable.tips_finish_ic)
            .setMessage(R.string.password_reset_success)
            .setDuration(2000)
            .addOnDismissListener(object : BaseDialog.OnDismissListener {
                override fun onDismiss(dialog: BaseDialog?) {
                    // Finishing here, rather than in onSucceed, keeps the activity open until the
                    // success tip has closed.
                    activity.finish()
                }
            })
            .show()
    }

    override fun onFail(e: Exception) {
        if (e is ResultException) {
            if (!e.message.isNullOrBlank() && ErrorCode.map[e.message?.toInt()] != null) {
                TipsDialog.Builder(activity)
                    .setIcon(R.drawable.tips_error_ic)
                    .setMessage(ErrorCode.map[e.message?.toInt()]?.let { activity.getString(it) })
                    .show()
                return
            }
        }
        TipsDialog.Builder(activity)
            .setIcon(R.drawable.tips_error_ic)
            .setMessage(e.toString())
            .show()
    }
}
