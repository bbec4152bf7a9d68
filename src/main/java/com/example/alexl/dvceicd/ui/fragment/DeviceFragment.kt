/*
 * Shows the user's devices in one RecyclerView whose layout depends on a mode fetched from the
 * server. getUserModel runs from initData and again on every onResume. It saves mode and window to
 * the "user_prefs" preferences. For mode 0 it builds an expandable linear list of groups with
 * device rows and loads every group with its devices; for any other mode it builds a two-column
 * grid of groups and loads the group list. POS keeps the open group's index across reloads, and
 * MQTT warn events change the warn flags of whatever groups are loaded.
 */
package com.example.alexl.dvceicd.ui.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.grid
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.example.alexl.dvceicd.R
import com.example.alexl.dvceicd.app.TitleBarFragment
import com.example.alexl.dvceicd.http.api.DeviceGroup
import com.example.alexl.dvceicd.http.api.GetAllGroupDevice
import com.example.alexl.dvceicd.http.api.GetUserModel
import com.example.alexl.dvceicd.http.model.DeviceModel
import com.example.alexl.dvceicd.http.model.ErrorCode
import com.example.alexl.dvceicd.http.model.Group
import com.example.alexl.dvceicd.http.model.HttpData
import com.example.alexl.dvceicd.model.MqttWarn
import com.example.alexl.dvceicd.ui.activity.GroupSetActivity
import com.example.alexl.dvceicd.ui.activity.HomeActivity
import com.example.alexl.dvceicd.ui.activity.ResourceActivity
import com.example.alexl.dvceicd.ui.activity.Resource_OfflineActivity
import com.example.alexl.dvceicd.ui.activity.SearchActivity
import com.example.alexl.dvceicd.ui.dialog.TipsDialog
import com.example.alexl.dvceicd.util.MyDefaultItemTouchCallback
import com.hjq.http.EasyHttp
import com.hjq.http.exception.ResultException
import com.hjq.http.listener.HttpCallback
import com.jeremyliao.liveeventbus.LiveEventBus

@SuppressLint("ValidFragment")
class DeviceFragment : TitleBarFragment<HomeActivity>() {
    /**
     * One RecyclerView serves both modes, and whichever init function ran last sets its layout
     * manager, item types and click handlers.
     */
    private val deviceGroup by lazy { findViewById<RecyclerView>(R.id.rv_device) }
    /**
     * -1 means no group is open; otherwise it is an index into the sorted list that
     * getAllGroupDevice assigns, set when a group header is tapped.
     */
    private var POS: Int=-1
    override fun onRightClick(view: View) {
        startActivity(GroupSetActivity::class.java)
    }



    override fun getLayoutId(): Int = R.layout.fragment_device

    /**
     * Only the search bar is registered here, and onClick below handles it.
     */
    override fun initView() {
        setOnClickListener(R.id.device_search_layout)
    }
     /**
      * Grid mode has only Group cards, so their click handlers come from separate classes that get
      * this fragment to show toasts and start activities.
      */
     fun initGroup() {
        val mDefaultCallback: ItemTouchHelper.Callback = MyDefaultItemTouchCallback()
        val mTouchHelper = ItemTouchHelper(mDefaultCallback)
        // getUserModel calls this after every successful fetch, so setup runs again on each
        // resume.
        deviceGroup?.grid(2)?.setup() {
            addType<Group>(R.layout.item_group_set)
            setItemTouchHelper(mTouchHelper)

            onClick(R.id.group_item_resource_layout, GroupResourceListClick(this@DeviceFragment))
            onClick(R.id.group_item_operation_layout,GroupOperationClick(this@DeviceFragment))
            onFastClick(R.id.iv_boarder_item_drag, groupDragClick(this@DeviceFragment))
        }




    }
    /**
     * Project mode puts Group headers and device rows in one linear list, and a device row is
     * shown only while its group is expanded.
     */
    fun initProjectDevice(){
        val mDefaultCallback: ItemTouchHelper.Callback = MyDefaultItemTouchCallback()
        val mTouchHelper = ItemTouchHelper(mDefaultCallback)
        deviceGroup?.linear()?.setup {
            addType<Group>(R.layout.item_device_project_group)
            addType(deviceItemRenderer)
            setItemTouchHelper(mTouchHelper)
            setHoverEnabled(true)
            onFastClick(R.id.group_project_item_layout) {

                // Single-expand mode collapses the other groups, so remembering one position in
                // POS is enough to restore the open group; closing it forgets the position.
                setSingleExpandMode(true)
                val group=getModel<Group>()
                // itemExpand is read before expandOrCollapse toggles it, so it holds the state
                // before the tap. Tapping a closed header at group position 2 sets POS to 2;
                // tapping that header again while it is open sets POS to -1.
                POS=if (group.itemExpand) -1 else group.itemGroupPosition
                Log.i("DeviceFragment","pos"+POS)
                expandOrCollapse()
            }
                // A device with simStatus false only gets the toast2 message. Otherwise online
                // devices open ResourceActivity and offline ones open Resource_OfflineActivity,
                // and each gets the device and the name of the group header that owns the row.
                onFastClick(R.id.device_project_item_layout,{
                    if (getModel<DeviceModel>().simStatus){
                        if (getModel<DeviceModel>().online) {
                            // findParentViewHolder returns the holder of the expanded group above
                            // this row, which is where the group name comes from.
                            val parentHolder = findParentViewHolder()
                            var groupName: String? = null
                            if (parentHolder != null) {
                                groupName = parentHolder.getModel<Group>().name
                            }
                            ResourceActivity.start(requireContext(),getModel<DeviceModel>(), groupName!!)
                        }else{
                            val parentHolder=findParentViewHolder()
                            var groupName: String? = null
                            if (parentHolder!=null){
                                groupName=parentHolder.getModel<Group>().name
                            }
                            Resource_OfflineActivity.start(requireContext(),getModel<DeviceModel>(), groupName!!)
                        }
                    }else{
                        toast(getString(R.string.toast2))
                    }
                })

            onFastClick(R.id.iv_resource_item_drag, deviceDragClick(this@DeviceFragment))

        }

    }
    @SuppressLint("CheckResult") override fun initData() {
        getUserModel()
        // The observer is bound to this fragment's lifecycle, so warn events are delivered only
        // while the fragment is active.
        LiveEventBus.get(MqttWarn::class.java).observe(this, mqttWarn())
    }

    override fun onResume() {
        super.onResume()
        // Fetching on every resume lets a mode change or group edit made in another screen show up
        // when the user comes back, and it reloads the list each time.
        getUserModel()
    }

    override fun onClick(view: View) {
        if (view.id == R.id.device_search_layout) {
            startActivity(SearchActivity::class.java)
        }
    }

    companion object {


        fun newInstance(): DeviceFragment {
            return DeviceFragment()
        }
    }
    private fun getUserModel(){
        EasyHttp.get(this).api(GetUserModel()).request(object : HttpCallback<HttpData<GetUserModel.Model?>>(this) {
            override fun onSucceed(result: HttpData<GetUserModel.Model?>?) {
                // Both mode and window must be present. If either is null, nothing is stored and
                // no list is built.
                if (result?.data?.mode ==null)return
                if (result?.data?.window==null)return
                val sharedPreferences = activity?.getSharedPreferences("user_prefs", Context.MODE_PRIVATE)
                val editor = sharedPreferences?.edit()
                editor?.putInt("userModel",result?.data?.mode!!)
                editor?.putInt("userWindow",result?.data?.window!!)
                // apply writes the preferences in the background, so other code that reads them
                // right away can still get the old values.
                editor?.apply()
                // Mode 0 picks the project layout, and every other mode value picks the group
                // grid.
                if (result.data?.mode==0){
                    initProjectDevice()
                    getAllGroupDevice()
                }else{
                    initGroup()
                    getDeviceGroup()
                }

            }

            // A ResultException whose message is a numeric key of ErrorCode.map shows that entry's
            // string resource. Any other failure shows the exception's text. Both other requests
            // handle errors the same way.
            override fun onFail(e: Exception) {
                if (e is ResultException) {
                    if (!e.message.isNullOrBlank() && ErrorCode.map[e.message!!.toInt()] != null) {
                        TipsDialog.Builder(requireContext())
                                .setIcon(R.drawable.tips_error_ic)
                                .setMessage(ErrorCode.map[e.message!!.toInt()]?.let { getString(it) })
                                .show()
                        return
                    }
                }
                TipsDialog.Builder(requireContext())
                        .setIcon(R.drawable.tips_error_ic)
                        .setMessage("$e")
                        .show()
            }
        })
    }
    /**
     * Loads the groups for grid mode, closes the loading dialog and replaces the adapter's models
     * with the returned list.
     */
    internal fun getDeviceGroup() {


        EasyHttp.get(this).api(DeviceGroup()).request(object : HttpCallback<HttpData<List<Group>>>(this) {
            override fun onSucceed(result: HttpData<List<Group>>?) {

                hideDialog()
                deviceGroup?.models=(result?.data)
                if (result != null) {
                    result.data?.let {
                        deviceGroup?.bindingAdapter?.notifyItemInserted(it.size)
                    }
                }
            }

            override fun onFail(e: Exception) {
                if (e is ResultException) {
                    if (!e.message.isNullOrBlank() && ErrorCode.map[e.message!!.toInt()] != null) {
                        TipsDialog.Builder(requireContext())
                            .setIcon(R.drawable.tips_error_ic)
                            .setMessage(ErrorCode.map[e.message!!.toInt()]?.let { getString(it) })
                            .show()
                        return
                    }
                }
                TipsDialog.Builder(requireContext())
                    .setIcon(R.drawable.tips_error_ic)
                    .setMessage("$e")
                    .show()
            }
        })
    }
    /**
     * Loads groups with their devices for project mode. The list is sorted first, so POS refers to
     * a position in the sorted order.
     */
    internal fun getAllGroupDevice() {


        EasyHttp.get(this).api(GetAllGroupDevice()).request(object : HttpCallback<HttpData<MutableList<Group>>>(this) {
            override fun onSucceed(result: HttpData<MutableList<Group>>?) {
                val list=result?.data

                if (list != null && list.size > 1){
                    list.sortWith(deviceGroupSortComparator())
                }
                // If the new list is shorter than the remembered position, the last group is
                // opened. For example, POS 3 with 3 groups becomes 2, and POS 5 with 1 group 0.
                if (POS>=result?.data?.size!!)POS=result.data!!.size-1
                // The group at POS is marked expanded before the models are assigned, so it is
                // drawn open. With an empty list, POS 0 is clamped to -1 and nothing opens.
                if (POS!=-1){
                    list?.get(POS)?.itemExpand=true
                }


                deviceGroup?.models=(list)
                result?.data?.let {
                    deviceGroup?.bindingAdapter?.notifyItemInserted(it.size)
                }
            }

            override fun onFail(e: Exception) {
                if (e is ResultException) {
                    if (!e.message.isNullOrBlank() && ErrorCode.map[e.message!!.toInt()] != null) {
                        TipsDialog.Builder(requireContext())
                            .setIcon(R.drawable.tips_error_ic)
                            .setMessage(ErrorCode.map[e.message!!.toInt()]?.let { getString(it) })
                            .show()
                        return
                    }
                }
                TipsDialog.Builder(requireContext())
                    .setIcon(R.drawable.tips_error_ic)
                    .setMessage("$e")
                    .show()
            }
        })
    }

    /**
     * Sets the warn flag on the device matching the incoming id, stopping at the first match in
     * each group, then redraws the whole list. Rows of expanded devices are skipped.
     */
    private fun mqttWarn() = Observer<MqttWarn> { warn ->
        if (deviceGroup?.models != null && deviceGroup?.models!!.isNotEmpty()) {
            // The loop reads the adapter's current models, so it only sees the groups from the
            // last load.
            for (item in deviceGroup?.models!!) {
                val group = item as? Group ?: continue
                for (device in group.listDeviceDTO) {
                    if (device.id == warn.deviceId) {
                        device.warn = warn.isWarn

                        break
                    }
                }
            }
            // The whole list is redrawn even when no device matched the id.
            deviceGroup?.bindingAdapter?.notifyDataSetChanged()
        }
    }
    /**
     * Returns the opposite of the parent's status-bar setting.
     */
    override fun isStatusBarEnabled()= !super.isStatusBarEnabled()

}
