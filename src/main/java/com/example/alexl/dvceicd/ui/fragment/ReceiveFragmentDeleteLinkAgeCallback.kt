/*
 * Handles the response to a linkage delete started from ReceiveFragment. A success reloads the
 * linkage list through the fragment's GetLinkAge, using the fragment's "url" value. A failure
 * shows a TipsDialog with either the localized ErrorCode message or the raw exception text.
 */
package com.example.alexl.dvceicd.ui.fragment

import com.example.alexl.dvceicd.R
import com.example.alexl.dvceicd.http.api.GetLinkage
import com.example.alexl.dvceicd.http.model.ErrorCode
import com.example.alexl.dvceicd.http.model.HttpData
import com.example.alexl.dvceicd.ui.dialog.TipsDialog
import com.hjq.http.exception.ResultException
import com.hjq.http.listener.HttpCallback

internal class ReceiveFragmentDeleteLinkAgeCallback(private val fragment: ReceiveFragment) :
    HttpCallback<HttpData<GetLinkage.Model>>(fragment) {
    /**
     * The response body is not read; the reload key comes from fragment.getString("url"), and the
     * !! throws a NullPointerException if that lookup returns null.
     */
    override fun onSucceed(data: HttpData<GetLinkage.Model>) {
        // Reload the linkage list after deleting
        fragment.GetLinkAge(fragment.getString("url")!!)
    }

    override fun onFail(e: Exception?) {
        // The ResultException message is parsed as an integer code and looked up in ErrorCode.map;
        // only a found string resource is shown, and the method then returns early.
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

        // Every other failure shows the exception's toString() text.
        TipsDialog.Builder(fragment.requireContext())
            .setIcon(R.drawable.tips_error_ic)
            .setMessage(e.toString())
            .show()
    }

}
