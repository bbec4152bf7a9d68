/*
 * Fills PermissionActivity's user RecyclerView with the share user list returned by the server, or
 * shows an error tip if the request fails.
 */
package com.example.alexl.dvceicd.ui.activity

import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.setModels
import com.example.alexl.dvceicd.R
import com.example.alexl.dvceicd.http.api.GetShareUserList
import com.example.alexl.dvceicd.http.model.ErrorCode
import com.example.alexl.dvceicd.http.model.HttpData
import com.example.alexl.dvceicd.ui.dialog.TipsDialog
import com.hjq.http.exception.ResultException
import com.hjq.http.listener.HttpCallback

class ShareUserListCallback(private val activity: PermissionActivity)
  : HttpCallback<HttpData<MutableList<GetShareUserList.ShareUserListItem>>>(activity) {

  override fun onSucceed(data: HttpData<MutableList<GetShareUserList.ShareUserListItem>>?) {
    // Hides the activity's progress dialog before the list is bound.
    activity.hideDialog()
    // A null response passes null to setModels.
    activity.rvUser?.setModels(data?.data)
    data?.data?.let {
      // Runs only when a list came back, and notifies an insertion at the index equal to the list
      // size; for example, a three-item list notifies index 3.
      activity.rvUser?.bindingAdapter?.notifyItemInserted(it.size)
    }
  }

  override fun onFail(e: Exception?) {
    // Known codes show their mapped message. Every other failure shows the fixed
    // resource_dialog_error text rather than the exception's text, unlike the permission and phone
    // callbacks.
    if (e is ResultException && !e.message.isNullOrBlank() && ErrorCode.map[e.message?.toInt()] != null)
      TipsDialog.Builder(activity).setIcon(R.drawable.tips_error_ic)
        .setMessage(ErrorCode.map[e.message?.toInt()]?.let { activity.getString(it) })
        .show() else
      TipsDialog.Builder(activity).setIcon(R.drawable.tips_error_ic)
        .setMessage(activity.getString(R.string.resource_dialog_error)).show()
  }
}
