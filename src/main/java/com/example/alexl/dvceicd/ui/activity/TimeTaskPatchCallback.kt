/*
 * Handles the reply to a request about timed tasks. Success shows a finish tips dialog and then
 * calls the activity's getTimeTask. Failure shows an error dialog, using the code-mapped string
 * when there is one or resource_dialog_error otherwise.
 */
package com.example.alexl.dvceicd.ui.activity

import com.example.alexl.dvceicd.R
import com.example.alexl.dvceicd.http.model.ErrorCode
import com.example.alexl.dvceicd.http.model.HttpData
import com.example.alexl.dvceicd.http.model.ResourceModel
import com.example.alexl.dvceicd.ui.dialog.TipsDialog
import com.hjq.http.exception.ResultException
import com.hjq.http.listener.HttpCallback

class TimeTaskPatchCallback (private val activity: TimeTaskListActivity) : HttpCallback<HttpData<MutableList<ResourceModel>>>(activity) {

    override fun onSucceed(result: HttpData<MutableList<ResourceModel>>?) {
        // The returned ResourceModel list is not read, so any result, null included, is treated as
        // success.
        TipsDialog.Builder(activity)
            .setIcon(R.drawable.tips_finish_ic)
            .setMessage(activity.getString(R.string.resource_dialog_ok)).show()

        // This call comes after the dialog is shown and runs only on success.
        activity.getTimeTask()
    }

    override fun onFail(e: Exception?) {
        // The code lookup parses the exception message as an Int key into ErrorCode.map.
        when (e) {
            is ResultException ->
                if (!e.message.isNullOrBlank() && ErrorCode.map[e.message!!.toInt()] != null)
                    TipsDialog.Builder(activity)
                        .setIcon(R.drawable.tips_error_ic)
                        .setMessage(ErrorCode.map[e.message!!.toInt()]?.let { activity.getString(it) }).show()
                else
                    TipsDialog.Builder(activity).setMessage(activity.getString(R.string.resource_dialog_error)).setIcon(R.drawable.tips_error_ic).show()
            else ->
                TipsDialog.Builder(activity).setMessage(activity.getString(R.string.resource_dialog_error)).setIcon(R.drawable.tips_error_ic).show()
        }
    }

}
