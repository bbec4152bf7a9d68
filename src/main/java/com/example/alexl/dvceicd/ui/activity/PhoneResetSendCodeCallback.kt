/*
 * Handles the reply to a verification code request on PhoneResetActivity. Success shows a toast
 * and starts the activity's countdown view, and failure shows an error tip.
 */
package com.example.alexl.dvceicd.ui.activity

import com.example.alexl.dvceicd.R
import com.example.alexl.dvceicd.http.model.ErrorCode
import com.example.alexl.dvceicd.http.model.HttpData
import com.example.alexl.dvceicd.ui.dialog.TipsDialog
import com.hjq.http.exception.ResultException
import com.hjq.http.listener.HttpCallback

class PhoneResetSendCodeCallback(private val activity: PhoneResetActivity)
  : HttpCallback<HttpData<Void>>(activity) {
  override fun onSucceed(data: HttpData<Void>) {
    activity.toast(R.string.common_code_send_hint)
    // Starts the countdown only after the server accepts the request; nothing happens if
    // countdownView is null.
    activity.countdownView?.start()
  }

  override fun onFail(e: Exception?) {
    // Same error mapping as the other callbacks here, falling back to the exception text.
    if (e is ResultException && !e.message.isNullOrBlank() && ErrorCode.map[e.message?.toInt()] != null)
      TipsDialog.Builder(activity).setIcon(R.drawable.tips_error_ic)
        .setMessage(ErrorCode.map[e.message?.toInt()]?.let { activity.getString(it) })
        .show()
    else
      TipsDialog.Builder(activity).setMessage(e.toString()).setIcon(R.drawable.tips_error_ic).
      show()
  }
}
