/*
 * Handles the server's reply to removing a share user from PermissionActivity. Success reloads the
 * share user list for the activity's current deviceID, and failure shows an error tip dialog.
 */
package com.example.alexl.dvceicd.ui.activity

import com.example.alexl.dvceicd.R
import com.example.alexl.dvceicd.http.model.ErrorCode
import com.example.alexl.dvceicd.http.model.HttpData
import com.example.alexl.dvceicd.ui.dialog.TipsDialog
import com.hjq.http.exception.ResultException
import com.hjq.http.listener.HttpCallback

class DeleteShareUserCallback(private val activity: PermissionActivity)
  : HttpCallback<HttpData<Any>>(activity) {
  override fun onSucceed(data: HttpData<Any>?) {
    // Refetches the list for the same device instead of editing the shown rows.
    activity.getShareUserList(activity.deviceID)
  }

  override fun onFail(e: Exception?) {
    // The exception message is read as an integer code; a code found in ErrorCode.map shows its
    // string resource, and anything else shows the generic resource_dialog_error text.
    if (e is ResultException && !e.message.isNullOrBlank() && ErrorCode.map[e.message?.toInt()] != null)
      TipsDialog.Builder(activity).setIcon(R.drawable.tips_error_ic)
        .setMessage(ErrorCode.map[e.message?.toInt()]?.let { activity.getString(it) })
        .show()
    else
      TipsDialog.Builder(activity)
        .setMessage(activity.getString(R.string.resource_dialog_error))
        .setIcon(R.drawable.tips_error_ic).show()
  }
}
