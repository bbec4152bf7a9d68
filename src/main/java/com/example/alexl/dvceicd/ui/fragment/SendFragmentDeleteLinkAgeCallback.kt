/*
 * Handles the response to a linkage delete started from SendFragment. A success reloads that
 * fragment's linkage list for its "deviceID" value. A failure shows an error TipsDialog, with a
 * localized text for known error codes.
 */
package com.example.alexl.dvceicd.ui.fragment

import com.example.alexl.dvceicd.R
import com.example.alexl.dvceicd.http.api.GetLinkage
import com.example.alexl.dvceicd.http.model.ErrorCode
import com.example.alexl.dvceicd.http.model.HttpData
import com.example.alexl.dvceicd.ui.dialog.TipsDialog
import com.hjq.http.exception.ResultException
import com.hjq.http.listener.HttpCallback

internal class SendFragmentDeleteLinkAgeCallback(private val fragment: SendFragment) :
    HttpCallback<HttpData<GetLinkage.Model>>(fragment) {
    /**
     * The returned model is ignored; the !! on fragment.getString("deviceID") throws a
     * NullPointerException when that value is missing.
     */
    override fun onSucceed(data: HttpData<GetLinkage.Model>) {
        // Reload the linkage list after deleting
        fragment.GetLinkAge(fragment.getString("deviceID")!!)
    }

    override fun onFail(e: Exception?) {
        // A numeric message with an entry in ErrorCode.map gets its string resource as the dialog
        // text and skips the generic dialog below.
        if (e is ResultException && !e.message.isNullOrBlank() && ErrorCode.map[e.message?.toInt()] != null) {
            TipsDialog.Builder(fragment.requireContext())
                .setIcon(R.drawable.tips_error_ic)
                .setMessage(ErrorCode.map[e.message?.toInt()]?.let {
                    fragment.getString(
                        it
                    )
                })
                .show()
            return
        }

        // Reached for non-ResultException errors and for codes with no mapping.
        TipsDialog.Builder(fragment.requireContext())
            .setIcon(R.drawable.tips_error_ic)
            .setMessage(e.toString())
            .show()
    }

}
