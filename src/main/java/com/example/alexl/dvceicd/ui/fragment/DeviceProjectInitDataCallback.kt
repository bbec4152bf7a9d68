/*
 * Handles the response when DeviceProjectFragment requests its device groups. On success it closes
 * the fragment's loading dialog and loads the returned groups into the deviceGroup list. On
 * failure it shows an error TipsDialog. The fragment is also passed to HttpCallback, and
 * requireContext() needs it attached while a dialog is built.
 */
package com.example.alexl.dvceicd.ui.fragment

import com.drake.brv.utils.setModels
import com.drake.brv.utils.bindingAdapter
import com.example.alexl.dvceicd.R
import com.example.alexl.dvceicd.http.model.ErrorCode
import com.example.alexl.dvceicd.http.model.Group
import com.example.alexl.dvceicd.http.model.HttpData
import com.example.alexl.dvceicd.ui.dialog.TipsDialog
import com.hjq.http.exception.ResultException
import com.hjq.http.listener.HttpCallback

internal class DeviceProjectInitDataCallback(private val fragment: DeviceProjectFragment) :
    HttpCallback<HttpData<List<Group>>>(fragment) {
    override fun onSucceed(result: HttpData<List<Group>>?) {
        fragment.hideDialog()
        // The loading dialog is hidden before the models are set, whatever the result holds.
        fragment.deviceGroup?.setModels(result?.data)
        // The insert notice uses the group count, so it runs only when both result and data are
        // non-null; with 3 groups it reports an insert at position 3.
        result?.data?.size?.let {
            fragment.deviceGroup?.bindingAdapter?.notifyItemInserted(it)
        }
    }

    override fun onFail(e: Exception?) {
        // Known error codes are shown with their localized message
        if (e is ResultException && !e.message.isNullOrBlank() && ErrorCode.map[e.message?.toInt()] != null) {
            TipsDialog.Builder(fragment.requireContext())
                .setIcon(R.drawable.tips_error_ic)
                .setMessage(ErrorCode.map[e.message?.toInt()]?.let {
                    fragment.getString(it)
                })
                .show()
            return
        }

        // Any other failure, such as a ResultException whose message is blank or has no entry in
        // ErrorCode.map, shows the exception's toString() text.
        TipsDialog.Builder(fragment.requireContext())
            .setIcon(R.drawable.tips_error_ic)
            .setMessage(e.toString())
            .show()
    }
}
