/*
 * Handed to a confirmation dialog. Confirming sends a DELETE naming the device and the chosen
 * user, and DeleteShareUserCallback takes the reply together with the same activity.
 */
package com.example.alexl.dvceicd.ui.activity

import com.example.alexl.dvceicd.http.api.DeleteShareUser
import com.example.alexl.dvceicd.http.api.GetShareUserList
import com.example.alexl.dvceicd.ui.dialog.MessageDialog
import com.hjq.base.BaseDialog
import com.hjq.http.EasyHttp

/** On confirmation, deletes the share of the device with this user. */
class DeleteShareUserListener(
    private val activity: PermissionActivity,
    private val model: GetShareUserList.ShareUserListItem
) : MessageDialog.OnListener {
    /**
     * Nothing is sent until confirmation; the activity's deviceID and the row's userId are read at
     * the moment the button is pressed.
     */
    override fun onConfirm(dialog: BaseDialog?) {
        EasyHttp.delete(activity)
            .api(DeleteShareUser().setDeviceId(activity.deviceID).setUserId(model.userId))
            .request(DeleteShareUserCallback(activity))
    }
}
