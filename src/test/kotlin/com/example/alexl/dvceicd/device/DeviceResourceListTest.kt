package com.example.alexl.dvceicd.device

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.bindingAdapter
import com.example.alexl.dvceicd.MqttReg
import com.example.alexl.dvceicd.R
import com.example.alexl.dvceicd.idleUntil
import com.example.alexl.dvceicd.model.MqttPerm
import com.example.alexl.dvceicd.model.MqttStatus
import com.example.alexl.dvceicd.model.MqttWarn
import com.example.alexl.dvceicd.ui.activity.DeviceResourceListActivity
import com.example.alexl.dvceicd.visibleTexts
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Job 3: a group's devices and the registers of the checked one (DeviceResourceListActivity). */
class DeviceResourceListTest : DeviceJobTest() {
    private lateinit var regs: RecyclerView

    private fun list() = open(DeviceResourceListActivity::class.java, Intent(app, DeviceResourceListActivity::class.java)
        .putExtra("groupId", 1).putExtra("groupName", "默认分组")).also { regs = it.findViewById(R.id.reg_rv); regs.row("压力") }

    private fun value(addr: Int) = value(101, addr)

    /** Taps the register row [name] at [id], types [input] into the dialog that opens and confirms. */
    private fun input(name: String, id: Int, input: String) {
        regs.row(name).findViewById<View>(id).performClick()
        val d = ShadowDialog.getLatestDialog()
        d.findViewById<EditText>(R.id.et_input_message).setText(input)
        d.findViewById<View>(R.id.tv_input_confirm).performClick()
    }

    private fun tipThen(done: () -> Boolean) {
        dialog(app.getString(R.string.resource_dialog_ok))
        ShadowDialog.getLatestDialog().dismiss()
        idleUntil(done = done)
    }

    @Test
    fun writesTheCheckedDevicesRegistersAndFollowsMqtt() {
        serve()
        val a = list()
        val devs = a.findViewById<RecyclerView>(R.id.rv_dev)
        assertEquals("1号水泵控制柜", a.findViewById<TextView>(R.id.dev_name).text.toString())
        assertEquals(listOf(0) to 6, devs.bindingAdapter.checkedPosition to regs.adapter!!.itemCount)
        regs.row("水泵开关").findViewById<CompoundButton>(R.id.sb_item_device_project_switch_value).performClick()
        tipThen { value(0) == "false" && !regs.row("水泵开关").findViewById<CompoundButton>(R.id.sb_item_device_project_switch_value).isChecked }
        regs.row("运行模式").findViewById<View>(R.id.enum_item).performClick()
        pick("定时")
        tipThen { value(2) == "2" && "2" in visibleTexts(regs.row("运行模式")) }
        input("转速", R.id.value_item, "1500")
        tipThen { "1500" in visibleTexts(regs.row("转速")) && value(3) == "1500" }
        input("压力", R.id.value_item, "0.9")
        tipThen { "0.9" in visibleTexts(regs.row("压力")) && value(5) == "0.9" }

        push(MqttReg::class.java, """{"deviceId":101,"regItems":[{"regAddr":4,"regData":"41","regName":"温度"}]}""")
        idleUntil { "41" in visibleTexts(regs.row("温度")) }
        push(MqttWarn::class.java, """{"deviceId":101,"warn":true,"regItems":[{"regAddr":4,"warn":true}]}""")
        idleUntil { "报警" in visibleTexts(devs.row("1号水泵控制柜")) && regs.row("温度").findViewById<TextView>(R.id.value_item).currentTextColor == Color.parseColor("#FFA10F") }
        push(MqttStatus::class.java, """{"deviceId":101,"online":false}""")
        idleUntil { "离线" in visibleTexts(devs.row("1号水泵控制柜")) }
        push(MqttPerm::class.java, """{"deviceId":101,"run":false,"conf":false,"dev":false}""")
        val shown = ShadowDialog.getLatestDialog()
        regs.row("转速").findViewById<View>(R.id.value_item).performClick()
        assertEquals(shown, ShadowDialog.getLatestDialog())

        devs.row("4号仓库照明").findViewById<View>(R.id.device_project_item_layout).performClick()
        regs.row("照明")
        assertEquals(listOf(1), devs.bindingAdapter.checkedPosition)
        val bar = a.findViewById<BottomNavigationView>(R.id.bnv_reg_operate)
        bar.menu.performIdentifierAction(R.id.bottom_reg_refresh, 0)
        dialog(app.getString(R.string.resource_dialog_ok))
        bar.menu.performIdentifierAction(R.id.bottom_reg_history, 0)
        assertEquals("105", shadowOf(a).nextStartedActivity.getStringExtra("deviceId"))
        bar.menu.performIdentifierAction(R.id.bottom_reg_set, 0)
        assertEquals("DeviceSetActivity", nextName(a))
        a.window.decorView.tap(app.getString(R.string.common_sort))
        assertEquals("DeviceSortActivity", nextName(a))
    }

    @Test
    fun otherWindowsAskFirstAndInputOutsideTheTypeIsRefused() {
        serve()
        app.getSharedPreferences("user_prefs", 0).edit().putInt("userWindow", 1).commit()
        val a = list()
        input("转速", R.id.value_item, "-5")
        val refused = ShadowDialog.getLatestDialog()
        assertEquals(app.getString(R.string.input_error_uint), refused.findViewById<EditText>(R.id.et_input_message).error.toString())
        assertEquals(true to "1450", refused.isShowing to value(3))
        refused.dismiss()

        regs.row("水泵开关").findViewById<View>(R.id.sb_item_device_project_switch_value).performClick()
        assertTrue("确定要关闭“水泵开关”吗？" in dialog())
        tapDialog(app.getString(R.string.common_confirm))
        tipThen { value(0) == "false" }
        a.findViewById<BottomNavigationView>(R.id.bnv_reg_operate).menu.performIdentifierAction(R.id.bottom_reg_fullyOpen, 0)
        assertTrue(app.getString(R.string.bottom_menu_reg_fullyOpen2) in dialog())
        tapDialog(app.getString(R.string.common_confirm))
        tipThen { value(0) == "true" && value(3) == "1450" }
    }
}
