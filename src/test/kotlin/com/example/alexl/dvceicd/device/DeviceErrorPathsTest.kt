package com.example.alexl.dvceicd.device

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.example.alexl.dvceicd.R
import com.example.alexl.dvceicd.ui.activity.DeviceResourceListActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/** The rules and error paths the device jobs rest on: what the server refuses, and what the app does not send. */
class DeviceErrorPathsTest : DeviceJobTest() {
    private fun group(id: Int, first: String) = open(DeviceResourceListActivity::class.java,
        Intent(app, DeviceResourceListActivity::class.java).putExtra("groupId", id).putExtra("groupName", "g"))
        .also { it.findViewById<RecyclerView>(R.id.reg_rv).row(first) }

    private fun DeviceResourceListActivity.tapReg(name: String, id: Int) =
        findViewById<RecyclerView>(R.id.reg_rv).row(name).findViewById<View>(id).performClick()

    @Test
    fun writingAnOfflineDeviceShowsTheServersReason() {
        serve()
        val a = group(2, "加热")
        a.findViewById<RecyclerView>(R.id.rv_dev).row("3号配电柜").findViewById<View>(R.id.device_project_item_layout).performClick()
        a.tapReg("总闸", R.id.sb_item_device_project_switch_value)
        dialog(app.getString(R.string.DEVICE_NOT_ONLINE_CODE))
        assertEquals("true", value(103, 0))
    }

    @Test
    fun withoutRunNothingIsWrittenAndAlarmRulesNeedConfAndANonEnumRegister() {
        serve()
        val shared = group(3, "流量")
        shared.tapReg("阀门", R.id.sb_item_device_project_switch_value)
        assertEquals(null, ShadowDialog.getLatestDialog())
        shared.tapReg("流量", R.id.iv_item_res_value_set)
        val set = next(shared)
        set.findViewById<View>(R.id.tv_resource_set_warn).performClick()
        next(set).findViewById<View>(R.id.submit).performClick()
        dialog(app.getString(R.string.NOT_AUTHORIZED_TO_OPERATE_THE_DEVICE))
        assertEquals("false", value(104, 0))

        val pump = group(1, "运行模式")
        pump.tapReg("运行模式", R.id.iv_item_res_enum_set)
        next(pump).findViewById<View>(R.id.tv_resource_set_warn).performClick()
        dialog(app.getString(R.string.REGISTERS_DO_NOT_SUPPORT_ALARMS))
    }
}
