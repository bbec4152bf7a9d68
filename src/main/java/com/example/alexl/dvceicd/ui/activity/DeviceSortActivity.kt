/*
 * Shows the devices of one group in a RecyclerView, lets the user pick a sort order from a popup,
 * and saves that order to the server. The group id travels as an Intent extra from start to
 * initData, which loads the list through getDevice. onRightClick sorts the stored deviceList,
 * turns it into DeviceSortList entries with reversed indexes, serializes them with Gson and passes
 * the JSON to setDeviceSort. After a successful PATCH, setDeviceSort calls getDevice again, so the
 * shown list is rebuilt from the server's new indexes; both requests report failures through a
 * TipsDialog.
 */
package com.example.alexl.dvceicd.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.setModels
import com.drake.brv.utils.setup
import com.example.alexl.dvceicd.R
import com.example.alexl.dvceicd.app.AppActivity
import com.example.alexl.dvceicd.http.api.DeviceSortList
import com.example.alexl.dvceicd.http.api.GetDevice
import com.example.alexl.dvceicd.http.api.PatchDeviceSort
import com.example.alexl.dvceicd.http.model.DeviceModel
import com.example.alexl.dvceicd.http.model.ErrorCode
import com.example.alexl.dvceicd.http.model.HttpData
import com.example.alexl.dvceicd.ui.dialog.TipsDialog
import com.example.alexl.dvceicd.ui.popup.ListPopup
import com.google.gson.Gson
import com.hjq.base.BasePopupWindow
import com.hjq.http.EasyHttp
import com.hjq.http.body.JsonBody
import com.hjq.http.exception.ResultException
import com.hjq.http.listener.HttpCallback

/**
 * 设置裝置排序
 *
 */
class DeviceSortActivity  : AppActivity(){

    companion object {
        private const val INTENT_GROUP_ID = "groupId"
        /**
         * Callers must pass the group id here, because initData reads it back with a non-null
         * assertion. The NEW_TASK flag is added only when the context is not an Activity, since
         * Android needs it to start an activity from such a context.
         */
        fun start(context: Context, groupId: Int) {
            val intent = Intent(context, DeviceSortActivity::class.java)
            intent.putExtra(INTENT_GROUP_ID, groupId)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    private val rv_device: RecyclerView? by lazy { findViewById(R.id.rv_device_sort) }
    /**
     * Holds the last list loaded by getDevice, in display order, and is the input for every sort
     * in onRightClick. It stays empty until the first load succeeds, so a sort chosen before then
     * sends an empty array.
     */
    var deviceList: MutableList<DeviceModel> = mutableListOf()
    override fun getLayoutId(): Int {
        return R.layout.activity_device_sort
    }

    override fun initView() {

        // Rows bind through deviceSortOnBind, and drag handling comes from an ItemTouchHelper
        // built on deviceSortCallback with this activity.
        rv_device?.linear()?.divider(R.drawable.divider_horizontal)?.setup {
            addType<DeviceModel>(R.layout.item_device_sort)
            onBind( deviceSortOnBind(this))
            setItemTouchHelper(ItemTouchHelper(deviceSortCallback(this@DeviceSortActivity)))
        }
    }

    override fun initData() {
        // The extra is read as a Number and converted with toInt; a missing extra throws here.
        val groupId = (super.getSerializable(INTENT_GROUP_ID)!! as Number).toInt()
        getDevice(groupId)
    }

    override fun onRightClick(view: View) {
        ListPopup.Builder(this)
                .setList(
                        R.string.device_sort_device_ascending,
                        R.string.device_sort_device_descending,
                        R.string.device_sort_device_name_ascending,
                        R.string.device_sort_device_name_descending,
                        R.string.device_sort_device_online_descending
                ).setListener(object : ListPopup.OnListener<String> {
                    override fun onSelected(popupWindow: BasePopupWindow?, position: Int, data: String) {
                        // The positions follow the order of the five strings given to setList
                        // above; any other position leaves without sending a request.
                        val deviceSortedList = when (position) {
                            0 -> deviceList.sortedBy { it.id }
                            1 -> deviceList.sortedByDescending { it.id }
                            2 -> deviceList.sortedBy { it.name }
                            3 -> deviceList.sortedByDescending { it.name }
                            4 -> deviceList.sortedByDescending { it.online }
                            else -> return
                        }
                        // The list shows the highest index first, so the first device in the
                        // sorted list gets the highest index. For example, three devices sorted by
                        // name ascending get indexes 2, 1 and 0.
                        val newSortList = deviceSortedList.mapIndexed { index, deviceModel ->
                            DeviceSortList(
                                    deviceId = deviceModel.id,
                                    index = deviceSortedList.size - 1 - index
                            )
                        }

                        // The JSON array of deviceId and index pairs is the raw PATCH body that
                        // setDeviceSort wraps in a JsonBody.
                        val jsonBody = Gson().toJson(newSortList)
                        setDeviceSort(jsonBody)
                    }

                }).showAsDropDown(view)
    }

    /**
     *取得裝置
     */
    fun getDevice(groupId: Int) {
        EasyHttp.get(this).api(GetDevice().apply {
            setGroupId(groupId.toString())
        }).request(object : HttpCallback<HttpData<MutableList<DeviceModel>?>>(this) {
            override fun onSucceed(result: HttpData<MutableList<DeviceModel>?>?) {
                // Sorting by index descending puts the highest index at the top, matching how
                // onRightClick assigns indexes.
                val list = result?.data?.sortedByDescending { it.index }

                // Null data and an empty list are handled alike: an error tip is shown and the
                // screen closes after 1000 ms.
                if (list.isNullOrEmpty()) {
                    TipsDialog.Builder(this@DeviceSortActivity)
                            .setIcon(R.drawable.tips_error_ic)
                            .setMessage(getString(R.string.device_group_no))
                            .show()

                    postDelayed({
                        onBackPressed()
                    }, 1000)
                    return
                }
                // Replacing deviceList here makes later sorts start from the order the server
                // returned.
                deviceList = list as MutableList<DeviceModel>
                rv_device?.setModels(list)
                rv_device?.bindingAdapter?.notifyItemInserted(list.size )
            }

            // A ResultException message is treated as a numeric code and looked up in
            // ErrorCode.map. If a string is found, it is shown and the method returns. Otherwise,
            // including for other exception types, the exception's own text is shown.
            override fun onFail(e: Exception?) {
                if (e is ResultException) {
                    val error = e.message
                    if (!error.isNullOrBlank()) {
                        ErrorCode.map[error.toInt()]?.let {
                            TipsDialog.Builder(this@DeviceSortActivity)
                                    .setIcon(R.drawable.tips_error_ic)
                                    .setMessage(getString(it))
                                    .show()
                            return
                        }
                    }
                }
                TipsDialog.Builder(this@DeviceSortActivity)
                        .setIcon(R.drawable.tips_error_ic)
                        .setMessage(e.toString())
                        .show()
            }
        })
    }

    /**
     * 設置裝置排序
     */
    fun setDeviceSort(sortList: String) {
        EasyHttp.patch(this)
                .api(PatchDeviceSort())
                .body(JsonBody(sortList))
                .request(object : HttpCallback<HttpData<Any?>>(this) {
                    // Confirms the save and then reloads the same group, so the list reflects the
                    // stored order and deviceList is refreshed.
                    override fun onSucceed(result: HttpData<Any?>?) {
                        TipsDialog.Builder(this@DeviceSortActivity)
                                .setIcon(R.drawable.tips_finish_ic)
                                .setMessage(getString(R.string.resource_dialog_ok))
                                .show()

                        getDevice((getSerializable(INTENT_GROUP_ID)!! as Number).toInt())
                    }

                    // Uses the same code lookup as getDevice: a mapped message if the server code
                    // is known, else the exception text.
                    override fun onFail(e: Exception?) {
                        if (e is ResultException) {
                            val error = e.message
                            if (!error.isNullOrBlank()) {
                                ErrorCode.map[error.toInt()]?.let {
                                    TipsDialog.Builder(this@DeviceSortActivity)
                                            .setIcon(R.drawable.tips_error_ic)
                                            .setMessage(getString(it))
                                            .show()
                                    return
                                }
                            }
                        }
                        TipsDialog.Builder(this@DeviceSortActivity)
                                .setIcon(R.drawable.tips_error_ic)
                                .setMessage(e.toString())
                                .show()

                    }
                })
    }

}
