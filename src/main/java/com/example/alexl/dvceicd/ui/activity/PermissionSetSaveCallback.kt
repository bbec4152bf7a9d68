/*
 * Drives the request that saves a share user's permissions from PermissionSetActivity. The
 * progress dialog is shown in onStart and hidden in onEnd. Success shows a completion tip and then
 * leaves the screen, and failure shows an error tip.
 */
package com.example.alexl.dvceicd.ui.activity

import com.example.alexl.dvceicd.R
import com.example.alexl.dvceicd.http.api.GetShareUserPermission
import com.example.alexl.dvceicd.http.model.ErrorCode
import com.example.alexl.dvceicd.http.model.HttpData
import com.example.alexl.dvceicd.ui.dialog.TipsDialog
import com.hjq.http.exception.ResultException
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

class PermissionSetSaveCallback(private val activity: PermissionSetActivity)
  : HttpCallback<HttpData<GetShareUserPermission.Model>>(activity) {
  override fun onStart(call: Call) {
    activity.showDialog()
  }

  override fun onEnd(call: Call) {
    activity.hideDialog()
  }

  override fun onSucceed(data: HttpData<GetShareUserPermission.Model>?) {
    // Hides the dialog here as well as in onEnd, so it is closed before the success tip appears.
    activity.hideDialog()
    TipsDialog.Builder(activity).setIcon(R.drawable.tips_finish_ic)
      .setMessage(activity.getString(R.string.resource_dialog_ok)).show()
    // Goes back as soon as the tip is shown, without waiting for it to close.
    activity.onBackPressed()
  }

  override fun onFail(e: Exception?) {
    // Mapped error codes show their string resource; other failures show the exception text.
    if (e is ResultException && !e.message.isNullOrBlank() && ErrorCode.map[e.message?.toInt()] != null)
      TipsDialog.Builder(activity).setIcon(R.drawable.tips_error_ic)
        .setMessage(ErrorCode.map[e.message?.toInt()]?.let { activity.getString(it) })
        .show()
    else
      TipsDialog.Builder(activity).setIcon(R.drawable.tips_error_ic).setMessage(e.toString()).show()
  }
}
