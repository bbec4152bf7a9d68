/*
 * Fills SendFragment's linkage list from a GetLinkage response. onSucceed switches
 * sl_linkage_state between its empty and content views. It copies each Bind's remotes into
 * itemSublist so the remotes appear nested under their bind, then hands the binds to
 * rv_linkage_send. onFail shows an error TipsDialog.
 */
package com.example.alexl.dvceicd.ui.fragment

import com.drake.brv.utils.setModels
import com.example.alexl.dvceicd.R
import com.example.alexl.dvceicd.http.api.GetLinkage
import com.example.alexl.dvceicd.http.model.ErrorCode
import com.example.alexl.dvceicd.http.model.HttpData
import com.example.alexl.dvceicd.ui.dialog.TipsDialog
import com.hjq.http.exception.ResultException
import com.hjq.http.listener.HttpCallback

internal class SendFragmentGetLinkAgeCallback(private val fragment: SendFragment) :
    HttpCallback<HttpData<GetLinkage.Model>>(fragment) {
    /**
     * A null or empty bind list shows the empty state.
     */
    override fun onSucceed(data: HttpData<GetLinkage.Model>) {
        // Reads the bind list from the response data, which is null when the response has no data.
        val bind = data.data?.bind
        if (bind.isNullOrEmpty()) {
            fragment.sl_linkage_state?.showEmpty()
        } else {
            fragment.sl_linkage_state?.showContent()
        }
        // Each bind shows its remotes as a nested sublist
        bind?.forEach {
            // With remotes [r1, r2], the bind's itemSublist becomes that same list; a bind with
            // null remotes gets a null sublist.
            it.itemSublist = it.remotes
        }
        // Runs after the sublists are assigned, so the adapter receives binds that already carry
        // their nested remotes.
        fragment.rv_linkage_send?.setModels(bind)
    }

    override fun onFail(e: Exception?) {
        // A ResultException whose numeric message maps in ErrorCode.map shows that string
        // resource; anything else shows e.toString().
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

        TipsDialog.Builder(fragment.requireContext())
            .setIcon(R.drawable.tips_error_ic)
            .setMessage(e.toString())
            .show()
    }

}
