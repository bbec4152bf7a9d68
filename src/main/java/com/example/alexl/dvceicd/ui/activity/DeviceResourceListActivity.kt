/*
 * Shows the devices of one group in an upper list and the resources of the selected device in a
 * lower list, and lets the user read and write those resources. initData reads the group from the
 * intent and subscribes to four MQTT event types. onResume calls getDevice, which fills the device
 * list, checks the entry at pos and calls getResource for it. Taps go through showRegDialog, which
 * either writes a Bool at once with setRegData or opens a dialog for the resource type; the bottom
 * bar sends open-all, close-all and refresh requests. The MQTT observers and refreshControlData
 * change the shared ResourceModel and DeviceModel objects in place and then redraw the lists.
 */
package com.example.alexl.dvceicd.ui.activity

import android.annotation.SuppressLint
import android.os.Build
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setModels
import com.drake.brv.utils.setup
import com.example.alexl.dvceicd.R
import com.example.alexl.dvceicd.MqttReg
import com.example.alexl.dvceicd.app.AppActivity
import com.example.alexl.dvceicd.http.api.GetCtrlAll
import com.example.alexl.dvceicd.http.api.GetDevice
import com.example.alexl.dvceicd.http.api.GetRefresh
import com.example.alexl.dvceicd.http.api.GetResource
import com.example.alexl.dvceicd.http.api.PostWriteReg
import com.example.alexl.dvceicd.http.model.DeviceModel
import com.example.alexl.dvceicd.http.model.ErrorCode
import com.example.alexl.dvceicd.http.model.HttpData
import com.example.alexl.dvceicd.http.model.ResourceModel
import com.example.alexl.dvceicd.model.MqttPerm
import com.example.alexl.dvceicd.model.MqttStatus
import com.example.alexl.dvceicd.model.MqttWarn
import com.example.alexl.dvceicd.model.WriteRegs
import com.example.alexl.dvceicd.ui.dialog.InputFloatDialog
import com.example.alexl.dvceicd.ui.dialog.InputIntDialog
import com.example.alexl.dvceicd.ui.dialog.InputUIntDialog
import com.example.alexl.dvceicd.ui.dialog.MenuDialog
import com.example.alexl.dvceicd.ui.dialog.MessageDialog
import com.example.alexl.dvceicd.ui.dialog.TipsDialog
import com.example.alexl.dvceicd.util.MyDefaultItemTouchCallback
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView
import com.hjq.bar.TitleBar
import com.hjq.http.EasyHttp
import com.hjq.http.exception.ResultException
import com.hjq.http.listener.HttpCallback
import com.jeremyliao.liveeventbus.LiveEventBus
import java.util.stream.Collectors
import kotlin.properties.Delegates

/**
 * The NotifyDataSetChanged warning is suppressed for the whole class because the MQTT observers
 * and refreshControlData redraw whole lists with notifyDataSetChanged.
 */
@SuppressLint("Range", "NotifyDataSetChanged")
class DeviceResourceListActivity : AppActivity() {
    /**
     * Index into the sorted device list that getDevice checks and selects; if no device sits at
     * this index, getDevice shows a toast and leaves the screen.
     */
    var pos : Int = 0
    //1.定义变量
    var selectDevice : DeviceModel? =null
    private val devTitleBar : TitleBar? by lazy { findViewById(R.id.regItem_toolBar) }
    /**
     * Device list of the group; its models are DeviceModel objects, which the observers cast to
     * directly.
     */
    internal val rv_dev : RecyclerView? by lazy { findViewById(R.id.rv_dev) }

    //重要的列表
    internal val rv_reg : RecyclerView? by lazy { findViewById(R.id.reg_rv) }
    //设备名字
    internal val dev_name : TextView? by lazy { findViewById(R.id.dev_name) }

    /**
     * Resources of the selected device that have show set, as filtered by getResource; setRegData
     * and mqttResource change these objects in place. It stays null until a getResource call
     * succeeds, and both of those users skip it while it is null.
     */
    var mResourceModel: List<ResourceModel>? = null

    /**
     * Assigned in initData; Delegates.notNull makes any read before that assignment throw
     * IllegalStateException.
     */
    var groupId by Delegates.notNull<Int>()
    /**
     * Set in initData; a missing extra becomes the text "null" because toString is called on the
     * nullable result.
     */
    lateinit var groupName: String
    private val reg_operate: BottomNavigationView? by lazy { findViewById(R.id.bnv_reg_operate) }
    override fun getLayoutId(): Int {
        return R.layout.activity_resource_list
    }

    /**
     * Wires the bottom bar and sets up both lists; one ItemTouchHelper is built here and passed to
     * the setup of both lists.
     */
    override fun initView() {
        reg_operate?.setOnItemSelectedListener(NavigationBarView.OnItemSelectedListener { item ->
            when (item.itemId) {
                R.id.bottom_reg_allClosed -> {
                    // A userWindow value of 0 in user_prefs means act at once; any other value
                    // asks first through ctrlAllDialog, with false as the state to send.
                    val noConfirm = getSharedPreferences("user_prefs", MODE_PRIVATE).getInt("userWindow", 0) == 0
                    if (noConfirm) {
                        allClosed()
                    } else {
                        val message = getString(R.string.bottom_menu_reg_allClosed2)
                        ctrlAllDialog(false, message)
                    }
                    return@OnItemSelectedListener true
                }
                R.id.bottom_reg_fullyOpen -> {
                    // Same preference check as close-all, with true as the state passed to
                    // ctrlAllDialog.
                    val noConfirm = getSharedPreferences("user_prefs", MODE_PRIVATE).getInt("userWindow", 0) == 0
                    if (noConfirm) {
                        fullyOpen()
                    } else {
                        val message = getString(R.string.bottom_menu_reg_fullyOpen2)
                        ctrlAllDialog(true, message)
                    }
                    return@OnItemSelectedListener true
                }
                R.id.bottom_reg_history -> {
                    // With no device selected, the id is passed as the text "null".
                    History_reg.start(this, this.selectDevice?.id.toString())
                    return@OnItemSelectedListener true
                }
                R.id.bottom_reg_refresh -> {
                    refreshDev()
                    return@OnItemSelectedListener true
                }
                R.id.bottom_reg_set -> {
                    selectDevice?.let {
                        // An id of 0 is not treated as a real device, so the settings screen is
                        // not opened for it.
                        if(it.id != 0){
                            DeviceSetActivity.start(this, it, groupName)
                        }
                    }
                    return@OnItemSelectedListener true
                }
            }
            // Returning false for ids not handled above leaves the tapped item unselected in the
            // bottom bar.
            return@OnItemSelectedListener false
        })

        //拖动事件
        val defaultItemTouchCallback =
            MyDefaultItemTouchCallback()
        val itemTouchHelper = ItemTouchHelper(defaultItemTouchCallback)

        // rv_dev gets its adapter from setup here, and initEditMode needs that adapter to switch
        // it into toggle and single mode.
        rv_dev?.linear()?.divider(R.drawable.divider_horizontal)?.setup(deviceListSetup(itemTouchHelper, this))
        initEditMode()
        rv_reg?.linear()?.setup(regListSetup(itemTouchHelper, this))

    }
    /**
     * The title bar's right action opens the sort screen for the whole group, not for the selected
     * device.
     */
    override fun onRightClick(view: View) {
        super.onRightClick(view)
        DeviceSortActivity.start(this, groupId)
    }
    /**
     * Only writable resources open anything, and only when the selected device's run permission is
     * true; type strings not matched below do nothing.
     */
    internal fun showRegDialog(resourceModel : ResourceModel) {
        if (!resourceModel.rw) return
        if (!selectDevice?.permissions?.run!!) return
        when (resourceModel.type) {

            "Bool" -> {
                // 点击开
                val noConfirm = getSharedPreferences("user_prefs", MODE_PRIVATE).getInt("userWindow", 0) == 0
                if (noConfirm) {
                    // The new value is the inverse of the shown one, as text: "true" becomes
                    // "false", and "false" or any other value becomes "true".
                    setRegData(mutableListOf<WriteRegs>(WriteRegs(resourceModel.addr, resourceModel.type, (resourceModel.value != true.toString()).toString())))
                } else {
                    // The message picks the close text when the value is currently "true" and the
                    // open text otherwise, so it names the action the confirm will take.
                    MessageDialog.Builder(this)
                        .setTitle(resourceModel.name)
                        .setMessage(
                            if (resourceModel.value == true.toString())
                                String.format(resources.getString(R.string.resource_dialog_close), resourceModel.name)
                            else String.format(resources.getString(R.string.resource_dialog_open),
                                resourceModel.name)
                        )
                        // 确定按钮文本
                        .setConfirm(getString(R.string.common_confirm))
                        .setCancel(getString(R.string.common_cancel))
                        .setListener(
                            boolListener(
                                resourceModel,
                                this,
                            )
                        )
                        .show()
                }
            }
            "Enum" -> {
                // The menu lists each item's v in the order of items, so menu positions follow
                // positions in items.
                val itemTexts = resourceModel.items.stream().map { it.v }.collect(
                    Collectors.toList()
                )
                MenuDialog.Builder(this)
                    .setGravity(Gravity.CENTER)
                    .setList(itemTexts)
                    .setListener(enumListener(resourceModel, this))
                    .show()
            }
            "UInt16", "UInt32", "UInt64" -> {
                // Unsigned, signed and float types each get their own input dialog, prefilled with
                // the current value text and titled with the resource name.
                InputUIntDialog.Builder(this)
                    // 标题可以不用填写
                    .setTitle(resourceModel.name)
                    .setContent(resourceModel.value)
                    .setHint("")
                    // 确定按钮文本
                    .setConfirm(getString(R.string.common_confirm))
                    .setCancel(getString(R.string.common_cancel))
                    .setListener(uintListener(resourceModel, this))
                    .show()

            }

            "Int16", "Int32" -> {
                InputIntDialog.Builder(this)
                    .setTitle(resourceModel.name)
                    .setContent(resourceModel.value)
                    .setHint("")
                    .setConfirm(getString(R.string.common_confirm))
                    .setCancel(getString(R.string.common_cancel))
                    .setListener(intListener(resourceModel, this))
                    .show()
            }
            "Float32","Float64" -> {

                InputFloatDialog.Builder(this)
                    .setTitle(resourceModel.name)
                    .setContent(resourceModel.value)
                    .setHint("")
                    .setConfirm(getString(R.string.common_confirm))
                    .setCancel(getString(R.string.common_cancel))
                    .setListener(floatListener(resourceModel, this))
                    .show()
            }
        }
    }

    /**
     * Each observer is tied to this activity's lifecycle through observe(this, ...), so the four
     * MQTT streams stop reaching it once it is destroyed.
     */
    override fun initData() {
        //获取mqtt数据
        LiveEventBus.get(MqttReg::class.java).observe(this, mqttResource())
        LiveEventBus.get(MqttPerm::class.java).observe(this, mqttPermission())
        LiveEventBus.get(MqttWarn::class.java).observe(this, mqttWarn())
        LiveEventBus.get(MqttStatus::class.java).observe(this, mqttStatus())


        // -1 marks a missing groupId extra, and getDevice then sends it to GetDevice as is.
        groupId = intent.getIntExtra("groupId", -1)
        groupName = intent.getStringExtra("groupName").toString()
        devTitleBar?.setTitle(groupName)
    }

    override fun onResume() {
        super.onResume()
        // The device list reloads every time the screen returns. On a first resume selectDevice is
        // still null, so resources load only through getDevice's success; later resumes also
        // refetch the previous selection straight away.
        getDevice(pos)
        startMqttService()
        selectDevice?.let {
            getResource(it.id)
        }
    }
    //4.获取指定的id设备的reg
    internal fun getResource(deviceID:Int) {
        // Fetches the resources of one device by id and replaces rv_reg's models with the visible
        // ones; onResume and getDevice call it.
        EasyHttp.get(this)
            .api(GetResource().apply {
                setDeviceId(deviceID.toString())
            }).request(object : HttpCallback<HttpData<List<ResourceModel>>>(
            this
        ) {
            override fun onSucceed(result: HttpData<List<ResourceModel>>?) {
                Log.e("getResource", "onSucceed: 点击获取资源")
                if (result != null) {
                    // Resources without show are dropped, so positions in rv_reg can differ from
                    // positions in the server's list.
                    mResourceModel = result.data!!.filter { it.show }.toMutableList();
                    rv_reg?.setModels(mResourceModel)
                    result.data?.let { rv_reg?.bindingAdapter?.notifyItemInserted(it.size) }
                }
            }

            // 请求失败
            override fun onFail(e: Exception?) {
                // The ResultException message is read as a numeric error code. If ErrorCode.map
                // holds a string resource for that code, the localized text is shown and the
                // method returns; otherwise the exception's own text is shown.
                if (e is ResultException) {
                    val code = e.message
                    if (code != null && !code.isBlank() && ErrorCode.map[code.toInt()] != null) {
                        val resultId: Int? = ErrorCode.map[code.toInt()]
                        TipsDialog.Builder(this@DeviceResourceListActivity)
                            .setIcon(R.drawable.tips_error_ic)
                            .setMessage(resultId?.let { getString(it) })
                            .show()
                        return
                    }
                }
                TipsDialog.Builder(this@DeviceResourceListActivity)
                    .setIcon(R.drawable.tips_error_ic)
                    .setMessage(e.toString())
                    .show()
            }
        })
    }

    /**
     * fullyOpen sends ctrlAll with true and allClosed sends it with false.
     */
    internal fun fullyOpen() {
        ctrlAll(true)
    }

    internal fun allClosed() {
        ctrlAll(false)

    }

    /**
     * The title is left empty; the chosen state is passed into ctrlAllListener.
     */
    private fun ctrlAllDialog(states: Boolean,message:String) {
        MessageDialog.Builder(this)
            .setTitle("")
            .setMessage(message)
            .setConfirm(getString(R.string.common_confirm))
            .setCancel(getString(R.string.common_cancel))
            .setListener(ctrlAllListener(states, this))
            .show()
    }

    /**
     * If no device is selected, no id is set on GetRefresh before the request is made. On success
     * only a tip is shown, and the lists are not reloaded here.
     */
    private fun refreshDev() {
        EasyHttp.get(this)
            .api(GetRefresh().also {
                selectDevice?.let { dev ->
                    it.setDeviceId(dev.id.toString())
                }
            })
            .request(object : HttpCallback<HttpData<Any>>(this) {
                override fun onSucceed(result: HttpData<Any>) {
                    hideDialog()
                    TipsDialog.Builder(this@DeviceResourceListActivity)
                        .setIcon(R.drawable.tips_finish_ic)
                        .setMessage(getString(R.string.resource_dialog_ok))
                        .show()
                }

                // 请求失败
                override fun onFail(e: Exception?) {
                    // Same error-code lookup as in getResource.
                    if (e is ResultException) {
                        val code = e.message
                        if (code != null && !code.isBlank() && ErrorCode.map[code.toInt()] != null) {
                            val resultId: Int? = ErrorCode.map[code.toInt()]
                            TipsDialog.Builder(this@DeviceResourceListActivity)
                                .setIcon(R.drawable.tips_error_ic)
                                .setMessage(resultId?.let { getString(it) })
                                .show()
                            return
                        }
                    }
                    TipsDialog.Builder(this@DeviceResourceListActivity)
                        .setIcon(R.drawable.tips_error_ic)
                        .setMessage(e.toString())
                        .show()
                }
            })
    }

    /**
     * Posts one command for the whole selected device, true to open and false to close. An error
     * code not found in the map shows the generic resource_dialog_error text instead of the
     * exception, and the wait dialog is hidden on every path.
     */
    private fun ctrlAll(states: Boolean) {
        EasyHttp.post(this)
            .api(GetCtrlAll().also {
                it.setDeviceId(selectDevice?.id.toString())
                it.setDeviceStatus(states)
            })
            .request(object : HttpCallback<HttpData<Any>>(this) {
                override fun onSucceed(result: HttpData<Any>) {
                    hideDialog()
                    TipsDialog.Builder(this@DeviceResourceListActivity)
                        .setIcon(R.drawable.tips_finish_ic)
                        .setMessage(getString(R.string.resource_dialog_ok))
                        .show()
                }

                // 请求失败
                override fun onFail(e: Exception?) {
                    if (e is ResultException) {
                        val code = e.message
                        if (code != null && !code.isBlank() && ErrorCode.map[code.toInt()] != null) {
                            val resultId: Int? = ErrorCode.map[code.toInt()]
                            TipsDialog.Builder(this@DeviceResourceListActivity)
                                .setIcon(R.drawable.tips_error_ic)
                                .setMessage(resultId?.let { getString(it) })
                                .show()
                            hideDialog()
                            return
                        }
                    }
                    TipsDialog.Builder(this@DeviceResourceListActivity)
                        .setMessage(getString(R.string.resource_dialog_error))
                        .setIcon(R.drawable.tips_error_ic)
                        .show()
                    hideDialog()
                }
            })
    }

    internal fun setRegData(writeRegs: List<WriteRegs>) {
        // Bool writes update the local models before the request is sent, and only when the first
        // entry is Bool; the list is redrawn later, by refreshControlData, on success or failure.
        if (writeRegs.size > 0 && writeRegs[0].type == "Bool"){
            // Streams need API 24 (N). Below that, the same update runs as nested loops, where
            // break stops at the first model with the address, matching findFirst.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                writeRegs.stream().forEach { writeReg ->
                    mResourceModel?.stream()
                        ?.filter { it.addr == writeReg.addr }
                        ?.findFirst()
                        ?.ifPresent { it.setValue(writeReg.value) }
                }
            } else {
                for (writeReg in writeRegs) {
                    for (model in mResourceModel ?: listOf()) {
                        if (model.addr == writeReg.addr) {
                            //1.更新List<ResurceModel>中的数据
                            model.setValue(writeReg.value)
                            break
                        }
                    }
                }
            }
            }
            // The write is posted for every type, not only Bool, with the selected device's id as
            // text.
            EasyHttp.post(this)
            .api(PostWriteReg().also {
                it.setDeviceId(selectDevice?.id.toString())
                it.setResource(writeRegs)
            })
            .request(object : HttpCallback<HttpData<PostWriteReg.PostWriteRegResult>>(this) {
                override fun onSucceed(result: HttpData<PostWriteReg.PostWriteRegResult>?) {
                    TipsDialog.Builder(this@DeviceResourceListActivity)
                        .setIcon(R.drawable.tips_finish_ic)
                        .setMessage(resources.getString(R.string.resource_dialog_ok))
                        .show()
                    // The values the server returns in regs, not the requested ones, are applied
                    // to rv_reg's models; if the result has none, the list keeps the values set
                    // before the request.
                    result?.data?.regs?.let { refreshControlData(it) }
                }

                // Example of the rollback: a Bool write of "true" that fails is redrawn as
                // "false".
                override fun onFail(e: Exception?) {
                    // A refused Bool write puts back the value shown before it.
                    if (writeRegs.isNotEmpty() && writeRegs[0].type == "Bool") refreshControlData(writeRegs.map { it.copy(value = (it.value != true.toString()).toString()) })
                    if (e is ResultException) {
                        val code = e.message
                        if (code != null && !code.isBlank() && ErrorCode.map[code.toInt()] != null) {
                            val resultId = ErrorCode.map[code.toInt()]
                            TipsDialog.Builder(this@DeviceResourceListActivity)
                                .setIcon(R.drawable.tips_error_ic)
                                .setMessage(resultId?.let { getString(it) })
                                .show()
                            return
                        }
                    }
                    TipsDialog.Builder(this@DeviceResourceListActivity)
                        .setIcon(R.drawable.tips_error_ic)
                        .setMessage(e.toString())
                        .show()
                }
            })
    }

    //3.获取到所有的可用车间下面的设备
    private fun getDevice(pos:Int){
        // Devices are shown highest index first, so pos counts from the top of that order. For
        // example, indexes 1, 3 and 2 are shown as 3, 2, 1, and pos 0 selects the device with
        // index 3.
        EasyHttp.get(this)
            .api(GetDevice().apply {
                setGroupId(groupId.toString())
            })
            .request(object : HttpCallback<HttpData<List<DeviceModel>>>(this) {
                override fun onSucceed(result: HttpData<List<DeviceModel>>?) {
                        val rvData = result?.data?.sortedByDescending { it.index }
                    Log.i("DeviceResourceList", "getDevice"+pos)
                    rv_dev?.setModels(rvData)
                    Log.i("DeviceResourceList", "getDevice" + rv_dev?.models)
                    rvData?.let { rv_dev?.bindingAdapter?.notifyItemInserted(it.size) }
                    // 判断是否有数据
                    if (rv_dev?.models?.getOrNull(pos)!=null) {
                        // Checking the row and setting selectDevice here decides which device
                        // later writes, refreshes and MQTT filters act on.
                        rv_dev?.bindingAdapter?.setChecked(pos, true)
                        getResource(rvData!![pos].id)
                        Log.i("DeviceResourceList", "getDevice:" + rvData[pos].id)
                        selectDevice = rvData[pos]
                    }
                    else {
                        toast("分组中没有设备")
                        onBackPressed()
                    }
                }
                override fun onFail(e: Exception) {
                    if (e is ResultException) {
                        val code = e.message
                        if (code != null && !code.isBlank() && ErrorCode.map[code.toInt()] != null) {
                            val resultId: Int? = ErrorCode.map[code.toInt()]
                            TipsDialog.Builder(this@DeviceResourceListActivity)
                                .setIcon(R.drawable.tips_error_ic)
                                .setMessage(resultId?.let { getString(it) })
                                .show()
                            return
                        }
                    }
                    TipsDialog.Builder(this@DeviceResourceListActivity)
                        .setIcon(R.drawable.tips_error_ic)
                        .setMessage(e.toString())
                        .show()
                }
            })
    }
    /**
     * Toggle mode with single mode on lets only one device row be checked at a time, which
     * getDevice relies on when it calls setChecked.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun initEditMode() {
        // 切换编辑模式，并设为单选
        rv_dev?.bindingAdapter?.toggle()
        rv_dev?.bindingAdapter?.setSingleMode(true)
    }

    /**
     * Drops messages for any device other than the selected one. It matches values and names into
     * mResourceModel by address, then sets the whole list on rv_reg again. On API 24 and up only
     * the first model with an address changes; the loop used below N has no break and changes
     * every match.
     */
    private fun mqttResource(): Observer<MqttReg> {
        return Observer { receive ->
            if (selectDevice?.id != receive.deviceId) return@Observer
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                receive.regItems.stream().forEach { item ->
                    mResourceModel?.stream()
                        ?.filter { it.addr == item.regAddr }
                        ?.findFirst()
                        ?.ifPresent { regData ->
                            regData.setValue(item.regData)
                            regData.setName(item.regName)
                        }
                }
            } else
                for (item in receive.regItems) {
                    mResourceModel?.let {
                        for (regData in it) {
                            if (regData.addr == item.regAddr ) {
                                //1.更新List<ResurceModel>中的数据
                                regData.setValue(item.regData)
                                regData.setName(item.regName)
                            }
                        }
                    }
                }
            Log.e("mqttResource", "mqttResource: $mResourceModel")
            rv_reg?.setModels(mResourceModel)
        }
    }

    /**
     * Unlike the other observers, this one acts on any device in rv_dev, not only the selected
     * one, copying conf, dev and run onto that device's permissions. showRegDialog reads run when
     * a resource is tapped, so a change takes effect on the next tap.
     */
    private fun mqttPermission(): Observer<MqttPerm> {
        return Observer { receive ->
            rv_dev?.models?.stream()
                ?.filter { (it as DeviceModel).id == receive.deviceId }
                ?.findFirst()
                ?.ifPresent { devData ->
                    (devData as DeviceModel).permissions.setConf(receive.conf)
                    devData.permissions.setDev(receive.dev)
                    devData.permissions.setRun(receive.run)
                }
            rv_dev?.bindingAdapter?.notifyDataSetChanged()
        }
    }
    /**
     * For the selected device, it sets each resource's warn flag by address in rv_reg's models and
     * the device's own flag in rv_dev, then redraws both lists.
     */
    private fun mqttWarn(): Observer<MqttWarn> {
        return Observer { receive ->
            if (this.selectDevice?.id != receive.deviceId) return@Observer
            Log.i("DeviceResourceList", receive.toString())
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                receive.regItems.stream().forEach { item ->
                    this.rv_reg?.models?.stream()
                        ?.filter { (it as ResourceModel).addr == item.regAddr }
                        ?.findFirst()
                        ?.ifPresent { regData ->
                            (regData as ResourceModel).setWarn(item.isWarn())
                        }
                }
            } else {
                for (item in receive.regItems) {
                    for ( regData in this.rv_reg?.models ?: listOf() ) {
                        if (regData is ResourceModel) {
                            if (regData.addr == item.regAddr) {
                                //1.更新List<ResurceModel>中的数据
                                regData.setWarn(item.isWarn())
                                break
                            }
                        }
                    }
                }
            }
            // The branches are in the opposite order from those above, but both set warn on the
            // first device with the matching id.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                for ( devData in this.rv_dev?.models ?: listOf() ) {
                    if (devData is DeviceModel){
                        if (devData.id == receive.deviceId) {
                            devData.warn = receive.isWarn()
                            break
                        }
                    }
                }
            } else {
                this.rv_dev?.models?.stream()
                    ?.filter { (it as DeviceModel).id == receive.deviceId }
                    ?.findFirst()
                    ?.ifPresent { devData -> (devData as DeviceModel).warn = receive.isWarn() }
            }
            //2.更新页面
            this.rv_dev?.bindingAdapter?.notifyDataSetChanged()
            this.rv_reg?.bindingAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Because of the selectDevice check, online changes for other devices in the group are
     * dropped.
     */
    private fun mqttStatus(): Observer<MqttStatus> {
        return Observer { receive ->
            if (selectDevice?.id != receive.deviceId) return@Observer
            //在rv_dev表中找到带有receive中deviceId信息的id的条目，并且更改条目中的online状态值。并且提醒UI刷新
            this.rv_dev?.models?.stream()
                ?.filter { (it as DeviceModel).id == receive.deviceId }
                ?.findFirst()
                ?.ifPresent { (it as DeviceModel).online = receive.online }
            this.rv_dev?.bindingAdapter?.notifyDataSetChanged()

        }
    }
    /**
     * Writes each value by address onto rv_reg's models, not onto mResourceModel, and then redraws
     * the list. setRegData uses it both for values the server confirms and for the rollback after
     * a failed Bool write.
     */
    internal fun refreshControlData(controlData: List<WriteRegs>) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            controlData.stream().forEach { writeReg ->
                this.rv_reg?.models?.stream()
                    ?.filter { (it as ResourceModel).addr == writeReg.addr }
                    ?.findFirst()
                    ?.ifPresent { regData -> (regData as ResourceModel).setValue(writeReg.value) }
            }
        } else
            for (writeReg in controlData) {
                // Entries that are not ResourceModel are skipped, and break stops at the first
                // match, as findFirst does on the stream path.
                for (model in this.rv_reg?.models ?: listOf()) {
                    if(model is ResourceModel){
                        if (model.addr == writeReg.addr) {
                            model.setValue(writeReg.value)

                            break
                        }
                    }

                }
            }
        this.rv_reg?.bindingAdapter?.notifyDataSetChanged()
    }
}
