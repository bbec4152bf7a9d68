package com.example.alexl.dvceicd.ui.activity

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.bindingAdapter
import com.example.alexl.dvceicd.R
import com.example.alexl.dvceicd.http.model.DeviceModel
import com.example.alexl.dvceicd.http.model.ResourceModel
import com.example.alexl.dvceicd.model.WriteRegs
import com.example.alexl.dvceicd.ui.dialog.InputFloatDialog
import com.example.alexl.dvceicd.ui.dialog.InputIntDialog
import com.example.alexl.dvceicd.ui.dialog.InputUIntDialog
import com.example.alexl.dvceicd.ui.dialog.MenuDialog
import com.example.alexl.dvceicd.ui.dialog.MessageDialog
import com.hjq.base.BaseDialog

/**
 * The device column: single choice; the checked device's name heads the register column, and a tap
 * selects the device (kept in pos for the next reload) and loads its registers.
 */
internal fun deviceListSetup(itemTouchHelper: ItemTouchHelper, activity: DeviceResourceListActivity): BindingAdapter.(RecyclerView) -> Unit = {
    addType<DeviceModel>(R.layout.item_device_project_item_device)
    setItemTouchHelper(itemTouchHelper)
    onChecked { position, checked, _ ->
        val device = models?.get(position) as DeviceModel
        device.checked = checked
        if (checked) activity.dev_name?.text = device.name
    }
    onClick(R.id.device_project_item_layout) {
        val device = getModel<DeviceModel>()
        activity.pos = modelPosition
        activity.selectDevice = device
        setChecked(modelPosition, true)
        activity.getResource(device.id)
    }
}

/** The register column: a tap on the value opens its editor, the set icon opens the register settings. */
internal fun regListSetup(itemTouchHelper: ItemTouchHelper, activity: DeviceResourceListActivity): BindingAdapter.(RecyclerView) -> Unit = {
    addType<ResourceModel> {
        when {
            type == "Bool" && rw -> R.layout.item_device_easy_item_register_switch
            type == "Bool" -> R.layout.item_device_easy_item_register_switch_only_read
            type == "Enum" -> R.layout.item_device_easy_item_register_enum
            else -> R.layout.item_device_easy_item_register_value
        }
    }
    setItemTouchHelper(itemTouchHelper)
    onClick(R.id.sb_item_device_project_switch_value, R.id.value_item, R.id.enum_item) {
        activity.showRegDialog(getModel())
    }
    onClick(R.id.iv_item_res_enum_set, R.id.iv_item_res_switch_set, R.id.iv_item_res_value_set) {
        activity.selectDevice?.let { ResourceSetActivity.start(activity, getModel(), it) }
    }
}

private fun DeviceResourceListActivity.write(resourceModel: ResourceModel, value: String) =
    setRegData(mutableListOf(WriteRegs(resourceModel.addr, resourceModel.type, value)))

/** Confirmed: writes the opposite of the shown Bool value; cancelled: the switch shows that value again. */
internal fun boolListener(resourceModel: ResourceModel, activity: DeviceResourceListActivity) = object : MessageDialog.OnListener {
    override fun onConfirm(dialog: BaseDialog?) {
        activity.write(resourceModel, (resourceModel.value != true.toString()).toString())
    }

    override fun onCancel(dialog: BaseDialog?) {
        activity.rv_reg?.bindingAdapter?.notifyDataSetChanged()
    }
}

/** Writes the position of the chosen entry, the Enum register's value. */
internal fun enumListener(resourceModel: ResourceModel, activity: DeviceResourceListActivity) = object : MenuDialog.OnListener<String> {
    override fun onSelected(dialog: BaseDialog?, position: Int, data: String) {
        activity.write(resourceModel, position.toString())
    }
}

internal fun uintListener(resourceModel: ResourceModel, activity: DeviceResourceListActivity) = object : InputUIntDialog.OnListener {
    override fun onConfirm(dialog: BaseDialog?, content: String) {
        activity.write(resourceModel, content)
    }
}

internal fun intListener(resourceModel: ResourceModel, activity: DeviceResourceListActivity) = object : InputIntDialog.OnListener {
    override fun onConfirm(dialog: BaseDialog?, content: String) {
        activity.write(resourceModel, content)
    }
}

internal fun floatListener(resourceModel: ResourceModel, activity: DeviceResourceListActivity) = object : InputFloatDialog.OnListener {
    override fun onConfirm(dialog: BaseDialog?, content: String) {
        activity.write(resourceModel, content)
    }
}

/** Confirmed: switches every register of the device on (states true) or off. */
internal fun ctrlAllListener(states: Boolean, activity: DeviceResourceListActivity) = object : MessageDialog.OnListener {
    override fun onConfirm(dialog: BaseDialog?) {
        if (states) activity.fullyOpen() else activity.allClosed()
    }
}
