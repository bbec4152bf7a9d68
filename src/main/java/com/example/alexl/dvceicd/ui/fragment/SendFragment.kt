/*
 * Lists the linkage rules this device sends and deletes them, with the long press and both request
 * replies handled by separate classes that get this fragment passed in. GetLinkAge loads the rules
 * and DeleteLinkAge removes one. The list and its LinkageState are internal rather than private,
 * so code in the same module can reach them through the fragment. LinkageState holds the empty
 * text and the list and shows one of them.
 */
package com.example.alexl.dvceicd.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.example.alexl.dvceicd.R
import com.example.alexl.dvceicd.app.AppActivity
import com.example.alexl.dvceicd.app.TitleBarFragment
import com.example.alexl.dvceicd.http.api.GetLinkage
import com.hjq.http.EasyHttp
import com.example.alexl.dvceicd.http.api.DeleteLinkAge as DeleteLinkAgeApi

/**
 * Linkage rules this device sends: each register with the remote registers it drives. A tap opens
 * a register's remotes, a long press on a remote deletes that link.
 */
class SendFragment : TitleBarFragment<AppActivity>() {

    /**
     * The id is stored under "deviceID", a different key from ReceiveFragment's "url". initData
     * and DeleteLinkAge read it from this key.
     */
    companion object {
        fun newInstance(deviceID: String): SendFragment = SendFragment().apply {
            arguments = Bundle().apply { putString("deviceID", deviceID) }
        }
    }

    internal val rv_linkage_send: RecyclerView? by lazy { findViewById(R.id.rv_linkage_send) }
    internal val sl_linkage_state by lazy { LinkageState(findViewById(R.id.tv_linkage_send_empty), rv_linkage_send) }

    override fun getLayoutId(): Int = R.layout.fragment_send

    /**
     * Bind rows use item_linkage_send, and a tap opens or closes their Remote rows. A long press
     * on a Remote row goes to SendFragmentOnLongClick.
     */
    override fun initView() {
        rv_linkage_send?.linear()?.setup {
            addType<GetLinkage.Bind>(R.layout.item_linkage_send)
            addType<GetLinkage.Remote>(R.layout.item_linkage_send_content)
            onClick(R.id.cl_item_linkage_send) { expandOrCollapse() }
            onLongClick(R.id.cl_item_linkage_send_content, block = SendFragmentOnLongClick(this@SendFragment))
        }
    }

    override fun initData() {
        // The !! throws if the fragment was created without newInstance's argument.
        GetLinkAge(getString("deviceID")!!)
    }

    fun GetLinkAge(deviceID: String) {
        EasyHttp.get(this).api(GetLinkage().setDeviceId(deviceID)).request(SendFragmentGetLinkAgeCallback(this))
    }

    /**
     * This device is the sending side, so its own id from the arguments goes in as deviceId. The
     * caller supplies the register and the remote device and register to unlink.
     */
    fun DeleteLinkAge(regAddr: Int, remoteDeviceid: Int, remoteRegAddr: Int) {
        EasyHttp.delete(this)
            .api(DeleteLinkAgeApi().setDeviceId(getString("deviceID")).setRegAddr(regAddr)
                .setRemoteDeviceid(remoteDeviceid).setRemoteRegAddr(remoteRegAddr))
            .request(SendFragmentDeleteLinkAgeCallback(this))
    }
}

/** Empty state of a linkage list: either the empty text or the list is visible. */
internal class LinkageState(private val empty: View?, private val list: View?) {
    /**
     * Each call sets both views, so exactly one of them is visible; a null view is skipped.
     */
    fun showEmpty() {
        empty?.visibility = View.VISIBLE
        list?.visibility = View.GONE
    }

    fun showContent() {
        empty?.visibility = View.GONE
        list?.visibility = View.VISIBLE
    }
}
