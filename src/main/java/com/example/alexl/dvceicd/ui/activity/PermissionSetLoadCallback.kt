/*
 * Applies a share user's loaded permission flags to the six switches of PermissionSetActivity, or
 * reports a failure in a tip dialog. The response model's run, conf, dev, sms, tel and warn fields
 * each drive one switch.
 */
package com.example.alexl.dvceicd.ui.activity

import com.example.alexl.dvceicd.R
import com.example.alexl.dvceicd.http.api.GetShareUserPermission
import com.example.alexl.dvceicd.http.model.ErrorCode
import com.example.alexl.dvceicd.http.model.HttpData
import com.example.alexl.dvceicd.ui.dialog.TipsDialog
import com.hjq.http.exception.ResultException
import com.hjq.http.listener.HttpCallback

class PermissionSetLoadCallback(private val activity: PermissionSetActivity)
  : HttpCallback<HttpData<GetShareUserPermission.Model>>(activity) {
  override fun onSucceed(data: HttpData<GetShareUserPermission.Model>?) {
    // Hides the activity's progress dialog before the switches are filled in.
    activity.hideDialog()
    // A switch is checked only when its flag is exactly true; a null response, null model or null
    // flag unchecks it, and a switch that is null is skipped.
    activity.devRun?.isChecked = data?.data?.run == true
    activity.devConf?.isChecked = data?.data?.conf == true
    activity.devDevice?.isChecked = data?.data?.dev == true
    activity.devSms?.isChecked = data?.data?.sms == true
    activity.devTele?.isChecked = data?.data?.tel == true
    activity.devWarn?.isChecked = data?.data?.warn == true
  }

  override fun onFail(e: Exception?) {
    // A code found in ErrorCode.map shows its message; any other failure shows the exception's
    // toString text.
    if (e is ResultException && !e.message.isNullOrBlank() && ErrorCode.map[e.message?.toInt()] != null)
      TipsDialog.Builder(activity).setIcon(R.drawable.tips_error_ic)
        .setMessage(ErrorCode.map[e.message?.toInt()]?.let { activity.getString(it) })
        .show()
    else
      TipsDialog.Builder(activity).setIcon(R.drawable.tips_error_ic).setMessage(e.toString()).show()
  }
}
