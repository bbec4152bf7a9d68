/*
 * Fills TelephoneActivity's rv_tel list with the server's Combo list and preselects its first row.
 * Failures show an error tips dialog, which takes its text from ErrorCode.map when the
 * ResultException message is a known code, or a generic error string otherwise.
 */
package com.example.alexl.dvceicd.ui.activity

import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.setModels
import com.example.alexl.dvceicd.R
import com.example.alexl.dvceicd.http.model.ErrorCode
import com.example.alexl.dvceicd.http.model.HttpData
import com.example.alexl.dvceicd.model.Combo
import com.example.alexl.dvceicd.ui.dialog.TipsDialog
import com.hjq.http.exception.ResultException
import com.hjq.http.listener.HttpCallback

class TelephoneComboCallback (private val activity: TelephoneActivity) : HttpCallback<HttpData<MutableList<Combo>>>(activity) {

    override fun onSucceed(result: HttpData<MutableList<Combo>>?) {
        activity.hideDialog()
        // A null result leaves the list unchanged, although hideDialog has already run.
        if (result != null) {
            activity.rv_tel?.setModels(result.data)
            // This runs after setModels so that position 0 of the new models is the one checked.
            activity.rv_tel?.bindingAdapter?.setChecked(0, true)
        }
    }

    override fun onFail(e: Exception?) {
        // Failures without a mapped code show resource_dialog_error rather than the exception
        // text.
        when (e) {
            is ResultException ->
                if (!e.message.isNullOrBlank() && ErrorCode.map[e.message!!.toInt()] != null )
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
