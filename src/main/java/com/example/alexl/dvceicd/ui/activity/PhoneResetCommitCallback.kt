/*
 * Reacts to the result of committing a phone change on PhoneResetActivity. Success shows a
 * completion tip with a 2000 duration and hands what follows to PhoneResetDismissListener; failure
 * shows an error tip.
 */
package com.example.alexl.dvceicd.ui.activity

import com.example.alexl.dvceicd.R
import com.example.alexl.dvceicd.http.model.ErrorCode
import com.example.alexl.dvceicd.http.model.HttpData
import com.example.alexl.dvceicd.ui.dialog.TipsDialog
import com.hjq.http.exception.ResultException
import com.hjq.http.listener.HttpCallback

class PhoneResetCommitCallback(private val activity: PhoneResetActivity)
  : HttpCallback<HttpData<Void?>>(activity) {
  override fun onSucceed(data: HttpData<Void?>) {
    // Follow-up work lives in the dismiss listener, so it runs when the tip closes rather than
    // right after the reply arrives.
    TipsDialog.Builder(activity).setIcon(R.drawable.tips_finish_ic)
      .setMessage(R.string.phone_reset_commit_succeed).setDuration(2000)
      .addOnDismissListener(PhoneResetDismissListener(activity)).show()
  }

  override fun onFail(e: Exception?) {
    // Known error codes show their mapped message; other failures show the exception's toString
    // text.
    if (e is ResultException && !e.message.isNullOrBlank() && ErrorCode.map[e.message?.toInt()] != null)
      TipsDialog.Builder(activity).setIcon(R.drawable.tips_error_ic)
        .setMessage(ErrorCode.map[e.message?.toInt()]?.let { activity.getString(it) })
        .show()
    else
      TipsDialog.Builder(activity).setIcon(R.drawable.tips_error_ic).setMessage(e.toString()).show()
  }
}
