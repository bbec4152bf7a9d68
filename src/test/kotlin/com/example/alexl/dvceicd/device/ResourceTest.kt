package com.example.alexl.dvceicd.device

import android.graphics.Color
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.alexl.dvceicd.MqttReg
import com.example.alexl.dvceicd.R
import com.example.alexl.dvceicd.idleUntil
import com.example.alexl.dvceicd.model.MqttWarn
import com.example.alexl.dvceicd.visibleTexts
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/** Jobs 4 and 5: a device's registers online (ResourceActivity) and offline, and its control history. */
class ResourceTest : DeviceJobTest() {
    private fun RecyclerView.switch(name: String) = row(name).findViewById<CompoundButton>(R.id.sb_item_device_project_switch_value)

    private fun menu(a: android.app.Activity, id: Int) =
        a.findViewById<BottomNavigationView>(R.id.bnv_resource_operate).menu.performIdentifierAction(id, 0)

    @Test
    fun onlineDeviceWritesAndFollowsMqtt() {
        serve()
        val a = fromDeviceTab("泵房项目", "2号温控箱")
        val rv = a.findViewById<RecyclerView>(R.id.rv_resource_list)
        assertEquals("2号温控箱(102)", a.window.decorView.let { visibleTexts(it) }.first { "(" in it })
        rv.switch("加热").performClick()
        dialog(app.getString(R.string.resource_dialog_ok))
        idleUntil { value(102, 0) == "true" && rv.switch("加热").isChecked }
        push(MqttReg::class.java, """{"deviceId":102,"regItems":[{"regAddr":2,"regData":"-12","regName":"室外温度"}]}""")
        push(MqttWarn::class.java, """{"deviceId":102,"warn":true,"regItems":[{"regAddr":2,"warn":true}]}""")
        val outside = rv.row("-12").findViewById<TextView>(R.id.value_item)
        assertEquals(Color.parseColor("#FFA10F"), outside.currentTextColor)
        menu(a, R.id.bottom_reg_allClosed)
        idleUntil { value(102, 0) == "false" }
        menu(a, R.id.bottom_reg_set)
        assertEquals("DeviceSetActivity", nextName(a))
    }

    @Test
    fun offlineDeviceAnswersTapsWithToast1AndOpensRegisterSettings() {
        serve()
        val a = fromDeviceTab("泵房项目", "3号配电柜")
        assertEquals("Resource_OfflineActivity", a.javaClass.simpleName)
        val rv = a.findViewById<RecyclerView>(R.id.rv_resource_list)
        rv.switch("总闸").performClick()
        assertEquals(app.getString(R.string.toast1), ShadowToast.getTextOfLatestToast())
        assertEquals("true", value(103, 0))
        push(MqttReg::class.java, """{"deviceId":103,"regItems":[{"regAddr":1,"regData":"230.1","regName":"电压"}]}""")
        rv.row("230.1").findViewById<View>(R.id.iv_item_res_value_set).performClick()
        assertEquals("ResourceSetActivity", nextName(a))
        menu(a, R.id.bottom_reg_refresh)
        dialog(app.getString(R.string.DEVICE_NOT_ONLINE_CODE))
        menu(a, R.id.bottom_reg_history)
        assertEquals("103", shadowOf(a).nextStartedActivity.getStringExtra("deviceId"))
        menu(a, R.id.bottom_reg_set)
        assertEquals("DeviceSetActivity", nextName(a))
    }

    @Test
    fun historyShowsEachControlAtPlus8HoursWithItsRegisters() {
        serve()
        val a = fromDeviceTab("泵房项目", "2号温控箱")
        a.findViewById<RecyclerView>(R.id.rv_resource_list).switch("加热").performClick()
        dialog(app.getString(R.string.resource_dialog_ok))
        menu(a, R.id.bottom_reg_history)
        val history = next(a).findViewById<RecyclerView>(R.id.rv_history)
        val date = held("device/history/control?deviceId=102").asJsonArray[0].asJsonObject["date"].asString
        val time = LocalDateTime.parse(date.replace(' ', 'T')).plusHours(8).format(DateTimeFormatter.ofPattern("HH:mm:ss"))
        history.row(time)
        assertEquals(listOf(time, "demo", "写寄存器", "成功", "地址：", "0", "名称：", "加热", "类型：", "Bool", "数据：", "开启"),
            history.texts().subList(0, 12))
    }
}
