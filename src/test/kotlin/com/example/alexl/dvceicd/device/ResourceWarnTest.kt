package com.example.alexl.dvceicd.device

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.example.alexl.dvceicd.R
import com.example.alexl.dvceicd.idleUntil
import com.hjq.widget.layout.SettingBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/** Job 6: a register's alarm rule, from its set icon through ResourceSetActivity to ResourceWarn. */
class ResourceWarnTest : DeviceJobTest() {
    private fun settings(group: String, device: String, reg: String) = fromDeviceTab(group, device).let { a ->
        a.findViewById<RecyclerView>(R.id.rv_resource_list).row(reg).findViewById<View>(R.id.iv_item_res_value_set).performClick()
        next(a)
    }

    private fun held(device: Int, addr: Int) =
        held("device/reg/getWarnMore?deviceId=$device&addr=$addr").asJsonObject["items"].asJsonArray.map { it.asJsonObject["value"].asString }

    @Test
    fun submitSendsTheRuleAndTheScreenShowsWhatIsStored() {
        serve()
        val set = settings("默认分组", "1号水泵控制柜", "温度")
        set.findViewById<View>(R.id.tv_resource_set_warn).performClick()
        val warn = next(set)
        val bars = listOf(R.id.warn_set_mode, R.id.warn_set_time, R.id.warn_set_rule, R.id.warn_set_count, R.id.warn_set_timing)
            .map { warn.findViewById<SettingBar>(it) }
        val shown = { bars.map { it.rightText.toString() } }
        idleUntil { shown() == listOf("闭合报警", "0", "触发报警", "3", "10") }
        bars[0].performClick(); pick("断开报警")
        bars[2].performClick(); pick("解除触发都报警")
        for ((bar, text) in listOf(bars[1] to "5", bars[3] to " ", bars[4] to "20")) {
            bar.performClick()
            ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.et_input_message).setText(text)
            tapDialog(app.getString(R.string.common_confirm))
        }
        assertEquals(listOf("断开报警", "5", "解除触发都报警", "3", "20"), shown())
        warn.findViewById<View>(R.id.submit).performClick()
        dialog(app.getString(R.string.resource_dialog_ok))
        assertEquals(listOf("2", "5", "2", "3", "20", "35.0", "0.0"), held(101, 4))
        idleUntil { shown() == listOf("断开报警", "5", "解除触发都报警", "3", "20") }
        assertFalse(warn.isFinishing)
    }
}
