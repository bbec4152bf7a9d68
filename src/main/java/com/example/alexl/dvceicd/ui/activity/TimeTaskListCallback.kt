/*
 * Loads the timed-task list for TimeTaskListActivity. The tasks go into rv_time, and the used and
 * total counts are copied onto the activity. Failures show a tips dialog with a code-mapped or
 * generic message, and no path here calls hideDialog.
 */
package com.example.alexl.dvceicd.ui.activity

import com.drake.brv.utils.setModels
import com.example.alexl.dvceicd.R
import com.example.alexl.dvceicd.http.api.GetTimeTask
import com.example.alexl.dvceicd.http.model.ErrorCode
import com.example.alexl.dvceicd.http.model.HttpData
import com.example.alexl.dvceicd.ui.dialog.TipsDialog
import com.hjq.http.exception.ResultException
import com.hjq.http.listener.HttpCallback

class TimeTaskListCallback (private val activity: TimeTaskListActivity) : HttpCallback<HttpData<GetTimeTask.TimeTaskModel>>(activity) {

    override fun onSucceed(result: HttpData<GetTimeTask.TimeTaskModel>?) {
        // A null result returns early, leaving the list, used and total as they were.
        if (result == null)
            return

        // The list is replaced first, and the assignments below need non-null used and total, so a
        // response without them throws after rv_time has already changed.
        activity.rv_time?.setModels(result.data?.tasks)
        activity.used = result.data?.used!!
        activity.total = result.data?.total!!
    }

    override fun onFail(e: Exception?) {
        // Only a ResultException whose message parses to a key in ErrorCode.map gets its own
        // string, and all other failures show resource_dialog_error.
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
