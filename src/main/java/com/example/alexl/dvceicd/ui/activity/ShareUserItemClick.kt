/*
 * Handles a click on a share user row. It reads the row's ShareUserListItem from the holder and
 * shows a confirmation MessageDialog, whose answer goes to DeleteShareUserListener together with
 * that item.
 */
package com.example.alexl.dvceicd.ui.activity

import com.drake.brv.BindingAdapter
import com.example.alexl.dvceicd.R
import com.example.alexl.dvceicd.http.api.GetShareUserList
import com.example.alexl.dvceicd.ui.dialog.MessageDialog

class ShareUserItemClick(private val activity: PermissionActivity)
  : Function2<BindingAdapter.BindingViewHolder, Int, Unit> {

  override fun invoke(holder: BindingAdapter.BindingViewHolder, position: Int) {
    // The item comes from the holder's bound model, not from the position argument.
    val model = holder.getModel<GetShareUserList.ShareUserListItem>()

    MessageDialog.Builder(activity)
      .setTitle(activity.getString(R.string.message2))
      .setMessage(activity.getString(R.string.message4))
      .setConfirm(activity.getString(R.string.common_confirm))
      .setCancel(activity.getString(R.string.common_cancel))
      .setListener(DeleteShareUserListener(activity, model))
      .show()
  }
}
