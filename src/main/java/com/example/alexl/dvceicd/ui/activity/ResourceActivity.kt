/*
 * Shows one device's registers and lets the user write them. onResume reads the device from the
 * intent and loads its register list from the server, keeping only the rows marked to show.
 * initData subscribes to live MQTT values and alarm flags on the event bus. Each message is
 * matched to a shown row by device id and register address. A tap on a writable register opens a
 * dialog chosen by its type. A confirmed value is posted, and the values the server sends back are
 * written into the same row models.
 */
package com.example.alexl.dvceicd.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.Gravity
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.example.alexl.dvceicd.MqttReg
import com.example.alexl.dvceicd.R
import com.example.alexl.dvceicd.app.AppActivity
import com.example.alexl.dvceicd.http.api.GetCtrlAll
import com.example.alexl.dvceicd.http.api.GetRefresh
import com.example.alexl.dvceicd.http.api.GetResource
import com.example.alexl.dvceicd.http.api.PostWriteReg
import com.example.alexl.dvceicd.http.model.DeviceModel
import com.example.alexl.dvceicd.http.model.HttpData
import com.example.alexl.dvceicd.http.model.ResourceModel
import com.example.alexl.dvceicd.model.MqttWarn
import com.example.alexl.dvceicd.model.WriteRegs
import com.example.alexl.dvceicd.ui.dialog.InputFloatDialog
import com.example.alexl.dvceicd.ui.dialog.InputIntDialog
import com.example.alexl.dvceicd.ui.dialog.InputUIntDialog
import com.example.alexl.dvceicd.ui.dialog.MenuDialog
import com.example.alexl.dvceicd.ui.dialog.MessageDialog
import com.example.alexl.dvceicd.ui.dialog.TipsDialog
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.hjq.bar.TitleBar
import com.hjq.base.BaseDialog
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * Registers of an online device: the writable twin of Resource_OfflineActivity. Tapping a register
 * writes it, the bottom menu switches all, shows history, refreshes or opens the device settings.
 */
class ResourceActivity : AppActivity() {

    /**
     * Intent extra keys, shared by start() and the reads in onResume and initView.
     */
    companion object {
        private const val INTENT_RESOURCE_DEVICE = "resource"
        private const val INTENT_RESOURCE_GROUP_NAME = "groupName"

        fun start(context: Context, device: DeviceModel, groupName: String) {
            val intent = Intent(context, ResourceActivity::class.java)
            intent.putExtra(INTENT_RESOURCE_DEVICE, device)
            intent.putExtra(INTENT_RESOURCE_GROUP_NAME, groupName)
            // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not
            // an activity, such as the Application.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Null until onResume reads it from the intent. It is read again on every resume, so every
     * handler below sees the device of the latest start.
     */
    private var selectDevice: DeviceModel? = null
    private val regTitleBar: TitleBar? by lazy { findViewById(R.id.tb_resource_title) }
    private val rv_reg: RecyclerView? by lazy { findViewById(R.id.rv_resource_list) }
    private val reg_operate: BottomNavigationView? by lazy { findViewById(R.id.bnv_resource_operate) }

    override fun getLayoutId(): Int = R.layout.activity_resource

    override fun initView() {
        reg_operate?.setOnItemSelectedListener { item ->
            when (item.itemId) {
                R.id.bottom_reg_allClosed -> ctrlAll(false, R.string.bottom_menu_reg_allClosed2)
                R.id.bottom_reg_fullyOpen -> ctrlAll(true, R.string.bottom_menu_reg_fullyOpen2)
                R.id.bottom_reg_history -> History_reg.start(this, selectDevice?.id.toString())
                R.id.bottom_reg_refresh -> EasyHttp.get(this)
                    .api(GetRefresh().apply { setDeviceId(selectDevice?.id.toString()) }).request(ResultTips())
                R.id.bottom_reg_set -> selectDevice?.let {
                    // Opens the settings only for a device with a non-zero id, and passes on the
                    // group name this screen was started with.
                    if (it.id != 0) DeviceSetActivity.start(this, it, getString(INTENT_RESOURCE_GROUP_NAME).toString())
                }
                else -> return@setOnItemSelectedListener false
            }
            // Returning true marks the tapped menu item as selected. The else branch returns
            // false, so an unknown item is left unselected.
            true
        }

        rv_reg?.linear()?.setup {
            // Picks a row layout from the register type. Bool uses the switch layout, or its
            // read-only form when rw is false. Enum has its own layout, and every other type uses
            // the plain value layout.
            addType<ResourceModel> {
                if (type == "Bool") {
                    if (rw) R.layout.item_device_easy_item_register_switch
                    else R.layout.item_device_easy_item_register_switch_only_read
                } else if (type == "Enum") R.layout.item_device_easy_item_register_enum
                else R.layout.item_device_easy_item_register_value
            }
            // The value views of all three layouts share this handler. showRegDialog decides
            // whether the tap can write anything at all.
            onClick(R.id.sb_item_device_project_switch_value, R.id.value_item, R.id.enum_item) {
                showRegDialog(getModel())
            }
            // The settings icon of each layout opens the settings of that one register, together
            // with the current device.
            onClick(R.id.iv_item_res_enum_set, R.id.iv_item_res_switch_set, R.id.iv_item_res_value_set) {
                ResourceSetActivity.start(this@ResourceActivity, getModel<ResourceModel>(), selectDevice!!)
            }
        }
    }

    /**
     * Runs on every return to the screen. The list is fetched again, which replaces any values
     * changed by MQTT or by writes since the last load.
     */
    override fun onResume() {
        super.onResume()
        startMqttService()
        selectDevice = getSerializable<DeviceModel>(INTENT_RESOURCE_DEVICE)
        selectDevice?.let {
            // For example, a device named Pump with id 7 gets the title "Pump(7)".
            regTitleBar?.setTitle(it.name + "(" + it.id + ")")
            getResource()
        }
    }

    override fun initData() {
        // Live values and alarm flags of this device's registers.
        LiveEventBus.get(MqttReg::class.java).observe(this) { receive ->
            if (selectDevice?.id != receive.deviceId) return@observe
            // A register whose address has no shown row, such as one filtered out for show ==
            // false, is skipped. Both the value and the name come from the message.
            receive.regItems.forEach { reg ->
                findReg(reg.regAddr)?.apply { value = reg.regData; name = reg.regName }
            }
            // One full redraw for the whole message, not one per register.
            rv_reg?.bindingAdapter?.notifyDataSetChanged()
        }
        LiveEventBus.get(MqttWarn::class.java).observe(this) { receive ->
            if (selectDevice?.id != receive.deviceId) return@observe
            // Only the alarm flag changes here; the value and name stay as they were.
            receive.regItems.forEach { reg -> findReg(reg.regAddr)?.warn = reg.isWarn }
            rv_reg?.bindingAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Returns null before the list has loaded or when no row has the address. If two rows share an
     * address, only the first one is found and updated.
     */
    private fun findReg(addr: Int): ResourceModel? =
        rv_reg?.models?.firstOrNull { (it as ResourceModel).addr == addr } as ResourceModel?

    private fun getResource() {
        EasyHttp.get(this)
            .api(GetResource().apply { setDeviceId(selectDevice?.id.toString()) })
            .request(object : HttpCallback<HttpData<List<ResourceModel>>>(this) {
                override fun onSucceed(result: HttpData<List<ResourceModel>>?) {
                    // Null data gives an empty list. Rows with show == false are dropped, so they
                    // never appear and findReg never finds them.
                    rv_reg?.models = result?.data.orEmpty().filter { it.show }
                }

                override fun onFail(e: Exception?) {
                    showFailTips(e)
                }
            })
    }

    /** Switches every register of the device; a non-zero user window setting asks first. */
    private fun ctrlAll(states: Boolean, message: Int) {
        // Built once, so the direct path and the confirm path send the same request.
        val send = {
            EasyHttp.post(this).api(GetCtrlAll().apply {
                setDeviceId(selectDevice?.id.toString())
                setDeviceStatus(states)
            }).request(ResultTips())
        }
        // A userWindow of 0 sends at once. Any other value asks first, and Cancel sends nothing.
        if (userWindow() == 0) send() else MessageDialog.Builder(this)
            .setTitle("")
            .setMessage(getString(message))
            .setConfirm(getString(R.string.common_confirm))
            .setCancel(getString(R.string.common_cancel))
            .setListener(object : MessageDialog.OnListener {
                override fun onConfirm(dialog: BaseDialog?) {
                    send()
                }
            })
            .show()
    }

    /**
     * Read on every call with a default of 0, so a changed preference takes effect on the next
     * tap.
     */
    private fun userWindow() = getSharedPreferences("user_prefs", MODE_PRIVATE).getInt("userWindow", 0)

    private fun showRegDialog(resourceModel: ResourceModel) {
        // Read-only registers, and devices whose run permission is not true (null included),
        // ignore the tap.
        if (!resourceModel.rw || selectDevice?.permissions?.run != true) return
        // Each branch below supplies only the value text; the address and type always come from
        // the tapped register.
        val write = { value: String -> setRegData(WriteRegs(resourceModel.addr, resourceModel.type, value)) }
        // There is no else branch, so a register of any type not listed here does nothing when
        // tapped.
        when (resourceModel.type) {
            "Bool" -> {
                // The new value is the opposite of the shown one.
                val value = (resourceModel.value != "true").toString()
                // The write flips the shown state. A shown "true" writes "false"; any other shown
                // text, "false" or empty included, writes "true".
                if (userWindow() == 0) {
                    write(value)
                    return
                }
                // Chooses the dialog text from the current state: "close" wording when the
                // register shows "true", "open" wording otherwise.
                val format = if (resourceModel.value == "true") R.string.resource_dialog_close else R.string.resource_dialog_open
                MessageDialog.Builder(this)
                    .setTitle(resourceModel.name)
                    .setMessage(String.format(getString(format), resourceModel.name))
                    .setConfirm(getString(R.string.common_confirm))
                    .setCancel(getString(R.string.common_cancel))
                    .setListener(object : MessageDialog.OnListener {
                        override fun onConfirm(dialog: BaseDialog?) {
                            write(value)
                        }
                    })
                    .show()
            }
            "Enum" -> MenuDialog.Builder(this)
                .setGravity(Gravity.CENTER)
                .setList(resourceModel.items.map { it.v })
                .setListener(object : MenuDialog.OnListener<String> {
                    override fun onSelected(dialog: BaseDialog?, position: Int, data: String) {
                        // Writes the index of the chosen entry, not its text. Picking the third
                        // entry of items writes "2".
                        write(position.toString())
                    }
                })
                .show()
            "UInt16", "UInt32", "UInt64" -> InputUIntDialog.Builder(this)
                .setTitle(resourceModel.name).setContent(resourceModel.value).setHint("")
                .setConfirm(getString(R.string.common_confirm)).setCancel(getString(R.string.common_cancel))
                .setListener(object : InputUIntDialog.OnListener {
                    // The typed text is passed on as a string, without being turned into a number
                    // here.
                    override fun onConfirm(dialog: BaseDialog?, content: String) {
                        write(content)
                    }
                })
                .show()
            "Int16", "Int32" -> InputIntDialog.Builder(this)
                .setTitle(resourceModel.name).setContent(resourceModel.value).setHint("")
                .setConfirm(getString(R.string.common_confirm)).setCancel(getString(R.string.common_cancel))
                .setListener(object : InputIntDialog.OnListener {
                    override fun onConfirm(dialog: BaseDialog?, content: String) {
                        write(content)
                    }
                })
                .show()
            "Float32", "Float64" -> InputFloatDialog.Builder(this)
                .setTitle(resourceModel.name).setContent(resourceModel.value).setHint("")
                .setConfirm(getString(R.string.common_confirm)).setCancel(getString(R.string.common_cancel))
                .setListener(object : InputFloatDialog.OnListener {
                    override fun onConfirm(dialog: BaseDialog?, content: String) {
                        write(content)
                    }
                })
                .show()
        }
    }

    /** Writes one register; the values the server echoes replace the shown ones. */
    private fun setRegData(writeRegs: WriteRegs) {
        // Sends a list that holds this one register.
        EasyHttp.post(this)
            .api(PostWriteReg().setDeviceId(selectDevice?.id.toString()).setResource(listOf(writeRegs)))
            .request(object : HttpCallback<HttpData<PostWriteReg.PostWriteRegResult>>(this) {
                override fun onSucceed(result: HttpData<PostWriteReg.PostWriteRegResult>?) {
                    TipsDialog.Builder(this@ResourceActivity).setIcon(R.drawable.tips_finish_ic)
                        .setMessage(getString(R.string.resource_dialog_ok)).show()
                    // Echoed registers are matched by address. A reply without regs leaves the
                    // rows as they were, although the success tip still shows.
                    result?.data?.regs?.forEach { reg -> findReg(reg.addr)?.value = reg.value }
                    rv_reg?.bindingAdapter?.notifyDataSetChanged()
                }

                override fun onFail(e: Exception?) {
                    showFailTips(e)
                }
            })
    }

    /** Success tip or failure tip of a request whose reply carries no data. */
    private inner class ResultTips : HttpCallback<HttpData<Any>>(this@ResourceActivity) {
        /**
         * Used by refresh and switch-all. Whatever data the reply carries is ignored; only success
         * or failure is shown.
         */
        override fun onSucceed(result: HttpData<Any>?) {
            TipsDialog.Builder(this@ResourceActivity).setIcon(R.drawable.tips_finish_ic)
                .setMessage(getString(R.string.resource_dialog_ok)).show()
        }

        override fun onFail(e: Exception?) {
            showFailTips(e)
        }
    }
}
