/*
 * Shows the registers of one device as a list, keeps that list current from pushed MQTT data, and
 * sends refresh and write requests for the device. The start method puts the device and a group
 * name into the intent. Each onResume reads the device back into selectDevice, fetches its
 * resources over HTTP and fills the RecyclerView with them. The observers registered in initData
 * patch list items in place by register address and redraw the list. selectDevice is the shared
 * state: every request uses its id, and every push for a different device id is ignored.
 */
package com.example.alexl.dvceicd.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.example.alexl.dvceicd.R
import com.example.alexl.dvceicd.app.AppActivity
import com.example.alexl.dvceicd.http.api.GetRefresh
import com.example.alexl.dvceicd.http.api.GetResource
import com.example.alexl.dvceicd.http.api.PostWriteReg
import com.example.alexl.dvceicd.http.model.DeviceModel
import com.example.alexl.dvceicd.http.model.ErrorCode
import com.example.alexl.dvceicd.http.model.HttpData
import com.example.alexl.dvceicd.http.model.ResourceModel
import com.example.alexl.dvceicd.model.WriteRegs
import com.example.alexl.dvceicd.ui.dialog.TipsDialog
import com.example.alexl.dvceicd.util.MyDefaultItemTouchCallback
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.hjq.bar.TitleBar
import com.hjq.http.EasyHttp
import com.hjq.http.exception.ResultException
import com.hjq.http.listener.HttpCallback
import com.jeremyliao.liveeventbus.LiveEventBus
import okhttp3.Call

class Resource_OfflineActivity : AppActivity() {

    /**
     * Null until onResume reads it from the intent, so pushes that arrive earlier fail the id
     * check in both observers and are dropped.
     */
    internal var selectDevice: DeviceModel? = null

    private val regTitleBar by lazy { findViewById<TitleBar>(R.id.tb_resource_title) }
    internal val rv_reg by lazy { findViewById<RecyclerView>(R.id.rv_resource_list) }
    private val reg_operate by lazy { findViewById<BottomNavigationView>(R.id.bnv_resource_operate) }

    companion object {

        /**
         * The same keys are used to write the extras in start and to read them in onResume and in
         * the device-set menu action.
         */
        private const val INTENT_RESOURCE_DEVICE = "resource"
        private const val INTENT_RESOURCE_GROUP_NAME = "groupName"

        /**
         * The device is read back with getSerializable, so it travels as a Serializable extra.
         * FLAG_ACTIVITY_NEW_TASK is added because Android needs it when an activity is started
         * from a context that is not an Activity.
         */
        fun start(context: Context, device: DeviceModel, groupName:String) {
            val intent = Intent(context, Resource_OfflineActivity::class.java)
            intent.putExtra(INTENT_RESOURCE_DEVICE,device)
            intent.putExtra(INTENT_RESOURCE_GROUP_NAME,groupName)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_resource
    }


    override fun initView() {

        // Returning true marks the tapped bottom item as selected. The else branch returns false,
        // so unknown ids leave the selection unchanged.
        reg_operate?.setOnItemSelectedListener { item ->
            when (item.itemId) {
                // Both bulk actions only show a toast and send nothing to the device.
                R.id.bottom_reg_allClosed -> {
                    toast(getString(R.string.toast1))
                    true
                }
                R.id.bottom_reg_fullyOpen -> {
                    toast(getString(R.string.toast1))
                    true
                }
                R.id.bottom_reg_history -> {
                    // With no device loaded, selectDevice?.id.toString() passes the text "null" as
                    // the id.
                    History_reg.start(this ,selectDevice?.id.toString())
                    true
                }
                R.id.bottom_reg_refresh -> {
                    refreshDev()
                    true
                }
                R.id.bottom_reg_set -> {
                    // Opens only for a loaded device with a non-zero id. The group name extra
                    // written by start must be present here.
                    if (selectDevice != null && selectDevice!!.id != 0) {
                        DeviceSetActivity.start(this, selectDevice!!, getSerializable(INTENT_RESOURCE_GROUP_NAME)!! as String)
                    }
                    true
                }
                else -> false
            }
        }

        // enable edit item
        val callback = MyDefaultItemTouchCallback()
        // The callback decides which drag and swipe gestures are allowed; setItemTouchHelper at
        // the end of setup attaches the helper to this list.
        val helper = ItemTouchHelper(callback)

        // 绑定到 RecyclerView
        rv_reg?.linear()?.setup {
            // The layout is chosen per item from its type and rw flag. A Bool with rw true gets
            // the switch, and a Bool with rw false gets the read-only switch. An Enum gets the
            // enum layout, and every other type string falls through to the value layout.
            addType<ResourceModel> {
                if (type == "Bool") {
                    if (rw)
                        R.layout.item_device_easy_item_register_switch
                    else
                        R.layout.item_device_easy_item_register_switch_only_read
                }
                else if(type == "Enum"){
                    R.layout.item_device_easy_item_register_enum
                }
                else
                    R.layout.item_device_easy_item_register_value
            }
            // Tapping a value widget writes nothing here and only shows a toast; a tapped switch
            // shows its value again. Only the set icons below open an editor.
            R.id.sb_item_device_project_switch_value onClick {
                toast(getString(R.string.toast1))
                rv_reg?.bindingAdapter?.notifyDataSetChanged()
            }
            R.id.value_item onClick {
                toast(getString(R.string.toast1))
            }
            R.id.enum_item onClick {
                toast(getString(R.string.toast1))
            }
            R.id.iv_item_res_enum_set onClick {
                // getModel returns the ResourceModel of the tapped row. Rows exist only after
                // getResource ran, which happens only when selectDevice was non-null, so the !!
                // holds for rows on screen.
                ResourceSetActivity.start(this@Resource_OfflineActivity, getModel<ResourceModel>(),selectDevice!! )
            }
            R.id.iv_item_res_switch_set onClick {
                ResourceSetActivity.start(this@Resource_OfflineActivity, getModel<ResourceModel>(),selectDevice!! )
            }
            R.id.iv_item_res_value_set onClick {
                ResourceSetActivity.start(this@Resource_OfflineActivity, getModel<ResourceModel>(),selectDevice!! )
            }
            setItemTouchHelper(helper)
        }


    }

    /**
     * Runs on each return to this screen, for example after ResourceSetActivity closes, so the
     * list is fetched again every time.
     */
    override fun onResume() {
        super.onResume()

        startMqttService()

        // The nullable cast yields null when the extra is absent, and then nothing is loaded and
        // the title is left as it is.
        selectDevice = getSerializable(INTENT_RESOURCE_DEVICE) as DeviceModel?

        if (selectDevice != null) {
            getResource(selectDevice!!.id)
            regTitleBar?.setTitle(selectDevice!!.name + "(" + selectDevice!!.id + ")")
        }
    }


    override fun initData() {

        //接收MQTT 推送的实时数据信息
        // Both observers are tied to this activity's lifecycle, so updates stop reaching a
        // destroyed screen.
        LiveEventBus.get(com.example.alexl.dvceicd.MqttReg::class.java).observe(this, mqttResource())

        LiveEventBus.get(com.example.alexl.dvceicd.model.MqttWarn::class.java).observe(this, mqttWarn())
    }

    /**
     * Fetches the device's resource list and replaces all models with it. Failures show either a
     * mapped error text or the raw exception.
     */
    private fun getResource(deviceID: Int) {
        EasyHttp.get(this).api(
            GetResource().apply {
                this.deviceId = deviceID.toString()
            }
        ).request(object : HttpCallback<HttpData<List<ResourceModel>>>(this) {
            override fun onSucceed(data: HttpData<List<ResourceModel>>?) {

                hideDialog()

                // only items marked as shown are listed
                rv_reg?.models = data?.data!!.filter { it.show }.toMutableList()

                rv_reg?.models?.apply {
                    rv_reg?.bindingAdapter?.notifyItemInserted(size)
                }

            }

            // A ResultException message is read as an integer error code. If ErrorCode.map has an
            // entry for it, that string resource is shown and the method returns. For example, a
            // message "7" with no key 7 in the map, or any other exception, falls through to
            // showing e.toString().
            override fun onFail(e: java.lang.Exception?) {
                if (e is ResultException) {
                    if (!e.message.isNullOrBlank()) {
                        if (ErrorCode.map.get(e.message?.toInt()) != null) {
                            TipsDialog.Builder(this@Resource_OfflineActivity)
                                .setIcon(R.drawable.tips_error_ic)
                                .setMessage(ErrorCode.map.get(e.message?.toInt())?.run { getString(this) })
                                .show()
                            return
                        }
                    }
                }
                TipsDialog.Builder(this@Resource_OfflineActivity).setIcon(R.drawable.tips_error_ic)
                    .setMessage(e.toString()).show()
            }
        })
    }

    /**
     * Asks the server to refresh the selected device. Success only shows the finish tip, and the
     * list is not reloaded here.
     */
    internal fun refreshDev() {

        EasyHttp.get(this)
            .api(GetRefresh().apply {
                deviceId = selectDevice?.id.toString()
            })
            .request(object : HttpCallback<HttpData<Any>>(this) {
                // The waiting dialog is tied to the request lifetime: it is shown in onStart and
                // hidden in onEnd, whichever way the request ends.
                override fun onStart(call: Call?) {
                    showDialog()
                }

                override fun onEnd(call: Call?) {
                    hideDialog()
                }

                override fun onSucceed(data: HttpData<Any>?) {
                    hideDialog()
                    TipsDialog.Builder(this@Resource_OfflineActivity).setIcon(R.drawable.tips_finish_ic)
                        .setMessage(getString(R.string.resource_dialog_ok))
                        .show()
                }

                override fun onFail(e: java.lang.Exception?) {

                    if (e is ResultException) {
                        if (!e.message.isNullOrBlank()) {
                            if (ErrorCode.map.get(e.message?.toInt()) != null) {
                                TipsDialog.Builder(this@Resource_OfflineActivity)
                                    .setIcon(R.drawable.tips_error_ic)
                                    .setMessage(ErrorCode.map.get(e.message?.toInt())?.run { getString(this) })
                                    .show()
                                return
                            }
                        }
                    }
                    TipsDialog.Builder(this@Resource_OfflineActivity).setIcon(R.drawable.tips_error_ic)
                        .setMessage(e.toString()).show()
                }
            })
    }

    /*
    * 设置值
    * */
    private fun setRegData(writeRegs: List<WriteRegs>) {

        // The local models are patched only when the first write is of type Bool, and the patch
        // happens before the request is sent. Each write updates the first model with the same
        // addr, and writes with no matching addr change nothing.
        if (writeRegs.size > 0 && writeRegs[0].type == "Bool") {
            // Java streams need API level 24 (N). Older devices take the plain loop below, which
            // gives the same first-match-by-address result.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                writeRegs.stream().forEach { writeReg ->
                    rv_reg?.models?.stream()?.filter { it as ResourceModel; it.addr == writeReg.addr }
                        ?.findFirst()?.ifPresent { regData ->
                            regData as ResourceModel; regData.value = writeReg.value; }
                }
            } else {
                writeRegs.forEach { writeReg ->
                    var dataList = rv_reg?.models
                    // A list with no models is treated as empty, so the loop simply does nothing.
                    if (dataList == null) dataList = emptyList()
                    for (item in dataList) {
                        when (item) {
                            is ResourceModel -> {
                                if (item.addr == writeReg.addr) {
                                    item.value = writeReg.value
                                    break
                                }
                            }
                        }
                    }
                }
            }
        }



        // Sends all writes for the selected device in one request, whatever their type.
        EasyHttp.post(this)
            .api(PostWriteReg().apply {
                setDeviceId(selectDevice?.id.toString())
                setResource(writeRegs)
            })
            .request(object : HttpCallback<HttpData<Any>>(this) {

                override fun onSucceed(data: HttpData<Any>?) {
                    TipsDialog.Builder(this@Resource_OfflineActivity).setIcon(R.drawable.tips_finish_ic)
                        .setMessage(getString(R.string.resource_dialog_ok))
                        .show()
                }

                override fun onFail(e: java.lang.Exception?) {

                    // A failed write first triggers refreshDev, which shows its own waiting dialog
                    // and result tip, and then the error tip for the write is shown.
                    refreshDev()

                    if (e is ResultException) {
                        if (!e.message.isNullOrBlank()) {
                            if (ErrorCode.map.get(e.message?.toInt()) != null) {
                                TipsDialog.Builder(this@Resource_OfflineActivity)
                                    .setIcon(R.drawable.tips_error_ic)
                                    .setMessage(ErrorCode.map.get(e.message?.toInt())?.run { getString(this) })
                                    .show()
                                return
                            }
                        }
                    }
                    TipsDialog.Builder(this@Resource_OfflineActivity).setIcon(R.drawable.tips_error_ic)
                        .setMessage(e.toString()).show()
                }
            })
    }

    /**
     * For each pushed register, the first list item with the same address takes the pushed value
     * and name. Pushed registers with no matching item are skipped. For example, a push for
     * addresses 10 and 99 against a list holding only 10 updates one row. The list is redrawn once
     * after all items are applied.
     */
    private fun mqttResource(): Observer<com.example.alexl.dvceicd.MqttReg> {
        return Observer { receive ->
            if (selectDevice?.id != receive.deviceId) return@Observer



            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                receive.regItems.stream().forEach { regData ->
                    rv_reg?.models?.stream()?.filter { it as ResourceModel; it.addr == regData.regAddr }
                        ?.findFirst()?.ifPresent { model ->
                            model as ResourceModel; model.value = regData.regData; model.name = regData.regName
                        }
                }
            } else {
                receive.regItems.forEach { regData ->
                    var dataList = rv_reg?.models
                    // A list with no models is treated as empty, so the push is ignored apart from
                    // the redraw.
                    if (dataList == null) dataList = emptyList()
                    for (item in dataList) {
                        when (item) {
                           is ResourceModel -> {
                                if (item.addr == regData.regAddr) {
                                    item.value = regData.regData

                                    item.name = regData.regName

                                    break
                                }
                            }
                        }
                    }
                }
            }
            rv_reg?.bindingAdapter?.notifyDataSetChanged()

        }
    }

    /**
     * Same address matching as mqttResource, but only the warn flag of the matching item is
     * overwritten, and the whole list is redrawn once at the end.
     */
    private fun mqttWarn(): Observer<com.example.alexl.dvceicd.model.MqttWarn> {
        return Observer { receive ->
            if (selectDevice?.id != receive.deviceId) return@Observer
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                receive.regItems.stream().forEach { regData ->
                    rv_reg?.models?.stream()?.filter { it as ResourceModel; it.addr == regData.regAddr }
                        ?.findFirst()?.ifPresent { model -> model as ResourceModel; model.warn = regData.isWarn }
                }
            } else {
                receive.regItems.forEach { regData ->
                    var dataList = rv_reg?.models
                    // A list with no models gives an empty loop, so the warnings change nothing on
                    // screen.
                    if (dataList == null) dataList = emptyList()
                    for (item in dataList) {
                        when (item) {
                            is ResourceModel -> {
                                if (item.addr == regData.regAddr) {
                                    item.warn = regData.isWarn
                                    break
                                }
                            }
                        }
                    }
                }
            }
            rv_reg?.bindingAdapter?.notifyDataSetChanged()
        }

    }

    fun toHistory(){
    }

    fun devSet() {
    }
}
