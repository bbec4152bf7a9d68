/*
 * Shows the linkage rules that drive this device's registers as a two-level list and deletes one
 * on a long press. initData reads the device id and calls GetLinkAge. Its callback fills the list
 * with the receive bindings and switches LinkageState between the empty text and the list. Each
 * Bind row carries its Remote rows as a sublist. The long-press handler reads the pressed Remote
 * and its parent Bind to build the delete request, and hands the reply to
 * ReceiveFragmentDeleteLinkAgeCallback.
 */
package com.example.alexl.dvceicd.ui.fragment

import android.os.Bundle
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.example.alexl.dvceicd.R
import com.example.alexl.dvceicd.app.AppActivity
import com.example.alexl.dvceicd.app.TitleBarFragment
import com.example.alexl.dvceicd.http.api.DeleteLinkAge
import com.example.alexl.dvceicd.http.api.GetLinkage
import com.example.alexl.dvceicd.http.model.HttpData
import com.example.alexl.dvceicd.ui.activity.showFailTips
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback

/**
 * Linkage rules this device receives: each of its registers with the remote registers that drive
 * it. The device id comes in the "url" argument. A long press on a remote deletes that link.
 */
class ReceiveFragment : TitleBarFragment<AppActivity>() {

    /**
     * The id is stored as a string under "url". initData and the delete handler read it back from
     * that key, so both must keep using it.
     */
    companion object {
        fun newInstance(deviceID: String): ReceiveFragment = ReceiveFragment().apply {
            arguments = Bundle().apply { putString("url", deviceID) }
        }
    }

    private val rvReceive: RecyclerView? by lazy { findViewById(R.id.rv_linkage_receive) }
    /**
     * Built on first use, so it must not be touched before the view exists; it toggles the empty
     * text against the same list that rvReceive finds.
     */
    private val state by lazy { LinkageState(findViewById(R.id.tv_linkage_receive_empty), rvReceive) }

    override fun getLayoutId(): Int = R.layout.fragment_receive

    override fun initView() {
        // Two row types share one adapter: a tap on a Bind row opens or closes the Remote rows set
        // as its sublist.
        rvReceive?.linear()?.setup {
            addType<GetLinkage.Bind>(R.layout.item_linkage_receive)
            addType<GetLinkage.Remote>(R.layout.item_receive_resource)
            onClick(R.id.cl_item_linkage_receive) { expandOrCollapse() }
            onLongClick(R.id.cl_item_receive_resource) {
                val remote = getModel<GetLinkage.Remote>()
                // A Remote row is expected under a Bind row; if no parent view holder with a Bind
                // model is found, the long press does nothing.
                val bind = findParentViewHolder()?.getModel<GetLinkage.Bind>() ?: return@onLongClick
                PopupMenu(requireContext(), itemView).apply {
                    menuInflater.inflate(R.menu.popup_menu, menu)
                    // The listener does not check which item was picked, so any entry of
                    // popup_menu sends the delete.
                    setOnMenuItemClickListener {
                        // The link belongs to the sending device, with this device as its remote.
                        EasyHttp.delete(this@ReceiveFragment)
                            .api(DeleteLinkAge().setDeviceId(remote.remoteDeviceid.toString()).setRegAddr(remote.remoteRegAddr)
                                .setRemoteDeviceid(getString("url")?.toIntOrNull()).setRemoteRegAddr(bind.regAddr))
                            .request(ReceiveFragmentDeleteLinkAgeCallback(this@ReceiveFragment))
                        // Returning true tells the menu the click was handled.
                        true
                    }
                    show()
                }
            }
        }
    }

    override fun initData() {
        // The !! throws if the fragment was created without newInstance's "url" argument.
        GetLinkAge(getString("url")!!)
    }

    fun GetLinkAge(deviceID: String) {
        EasyHttp.get(this).api(GetLinkage().setDeviceId(deviceID))
            .request(object : HttpCallback<HttpData<GetLinkage.Model>>(this) {
                override fun onSucceed(result: HttpData<GetLinkage.Model>?) {
                    val receive = result?.data?.receive
                    // A null reply, null data or an empty receive list all show the empty text
                    // instead of the list.
                    if (receive.isNullOrEmpty()) state.showEmpty() else state.showContent()
                    // The sublist must be set before the models are assigned, or expandOrCollapse
                    // would have no children to show.
                    receive?.forEach { it.itemSublist = it.remotes }
                    rvReceive?.models = receive
                }

                override fun onFail(e: Exception?) {
                    // On failure only the tips are shown; the list and empty state stay as they
                    // were.
                    requireActivity().showFailTips(e)
                }
            })
    }
}
