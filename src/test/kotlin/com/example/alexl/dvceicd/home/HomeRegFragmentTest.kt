/*
 * Loads the home register list from a stub server whose seed the test edits, then drives each row
 * type through the real HomeActivity under Robolectric. open writes the edited seed to a temp
 * file, starts the server on it and waits for the nine-child list. The helpers row, texts, switch,
 * dialog, tip and input each look up the current view or dialog again on every call, so they stay
 * valid after a reload or a new dialog. Tests check layouts, grid toggling, writes, confirmation,
 * input errors, removal and MQTT-driven updates.
 */
package com.example.alexl.dvceicd.home

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.DefaultDecoration
import com.drake.brv.utils.models
import com.example.alexl.dvceicd.MqttReg
import com.example.alexl.dvceicd.R
import com.example.alexl.dvceicd.StubServer
import com.example.alexl.dvceicd.idleUntil
import com.example.alexl.dvceicd.model.MqttWarn
import com.example.alexl.dvceicd.signInToHome
import com.example.alexl.dvceicd.ui.activity.HomeActivity
import com.example.alexl.dvceicd.visibleTexts
import com.google.gson.JsonParser
import com.hjq.gson.factory.GsonFactory
import com.jeremyliao.liveeventbus.LiveEventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The home tab (HomeRegFragment) of commonly used registers, on the seed plus four more entries. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class HomeRegFragmentTest {
    private lateinit var home: HomeActivity
    /**
     * A getter, not a stored value, so after home is rebuilt it finds the new activity's list.
     */
    private val rv get() = home.findViewById<RecyclerView>(R.id.rv_reg_list)

    /** Adds a read-only Bool, a Bool of an offline device, a UInt16 and a writable Int16 in alarm; signs in; opens home. */
    private fun open(window: Int = 0) {
        val seed = JsonParser.parseString(File("stubs/server/seed.json").readText()).asJsonObject
        seed.getAsJsonObject("user").addProperty("window", window)
        // The seed JSON is changed in memory before it is written out, so the server starts with
        // rw set on index 4 of the first device's regs.
        seed.getAsJsonArray("devices")[0].asJsonObject.getAsJsonArray("regs")[4].asJsonObject.addProperty("rw", true)
        // The added entries take ids 5 to 8. Their pairs are (deviceId, addr), so device 103 is
        // the offline one and addresses 3 and 4 on device 101 are the ones the MQTT test targets.
        listOf(101 to 1, 103 to 0, 101 to 3, 101 to 4).forEachIndexed { i, (d, a) ->
            seed.getAsJsonArray("commonly").add(JsonParser.parseString("""{"id":${5 + i},"deviceId":$d,"addr":$a}"""))
        }
        val file = File.createTempFile("seed", ".json").apply { deleteOnExit(); writeText(seed.toString()) }
        StubServer.start("--mqtt", "", "--seed", file.path)
        home = Robolectric.buildActivity(HomeActivity::class.java, signInToHome()).setup().get()
        // The preference defaults to -1, which neither window value matches, so the wait ends only
        // once sign-in has stored this window and the rows plus the add footer make nine children.
        idleUntil { home.getSharedPreferences("user_prefs", Context.MODE_PRIVATE).getInt("userWindow", -1) == window && rv.childCount == 9 }
    }

    @After
    fun stop() = StubServer.stop()

    private fun row(name: String): View {
        // Waits first because rows bind asynchronously. If several rows show the name, the first
        // in child order wins.
        idleUntil { (0 until rv.childCount).any { name in visibleTexts(rv.getChildAt(it)) } }
        return (0 until rv.childCount).map { rv.getChildAt(it) }.first { name in visibleTexts(it) }
    }

    private fun texts(name: String) = visibleTexts(row(name))
    private fun switch(name: String) = row(name).switchOn()
    /**
     * Searches the view tree depth first for the first SwitchCompat and answers its checked state.
     * It answers null when the row holds no switch.
     */
    private fun View.switchOn(): Boolean? = if (this is SwitchCompat) isChecked
        else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).switchOn() } }
    /**
     * Always the most recent dialog, so after a confirm opens a tip this answers the tip, not the
     * input dialog.
     */
    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()

    /** Waits for the tip of a finished write and answers its text. */
    private fun tip(): String {
        // The wait ends only when the newest dialog carries a tips message view, that is, once the
        // input or confirm dialog has been followed by the tip.
        idleUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tv_tips_message) != null }
        return dialog().findViewById<TextView>(R.id.tv_tips_message).text.toString()
    }

    /** Taps the value of register [name] and confirms [text] in its input dialog. */
    private fun input(name: String, text: String) {
        row(name).findViewById<View>(R.id.sb_find_value).performClick()
        dialog().findViewById<EditText>(R.id.et_input_message).setText(text)
        dialog().findViewById<View>(R.id.tv_input_confirm).performClick()
    }

    private fun reload() {
        // Kept by reference: the wait below needs a new object at index 0, which shows the list
        // was fetched again and not merely redrawn.
        val before = rv.models!![0]
        row(home.getString(R.string.home_reg_add)).findViewById<View>(R.id.cl_item_reg_add).performClick()
        idleUntil { rv.models!![0] !== before && rv.childCount == 9 }
    }

    @Test
    fun eachRegisterShowsInTheLayoutOfItsTypeAndTheFooterReloads() {
        open()
        // 压力 and 转速 share the value layout; each assertion carries the name, so a failure says
        // which row had the wrong layout.
        mapOf("水泵开关" to R.id.cl_item_switch_layout, "故障指示" to R.id.cl_item_switch_layout_only_read,
            "风机档位" to R.id.cl_item_enum_layout, "压力" to R.id.cl_item_value_layout, "转速" to R.id.cl_item_value_layout)
            .forEach { (name, id) -> assertEquals(name, id, row(name).id) }
        assertEquals(listOf("压力", "1号水泵控制柜", "0.85", "MPa", "在线"), texts("压力"))
        // The offline row shows three texts, with no value or unit, unlike the online 压力 row's
        // five.
        assertEquals(listOf("总闸", "3号配电柜", "离线"), texts("总闸"))
        assertEquals(listOf(true, false), listOf(switch("水泵开关"), switch("故障指示")))
        val hot = row("温度")
        // While its alarm icon shows, 温度 lists no online status; compare the five texts it shows
        // in the MQTT test once its warn is cleared.
        assertEquals(listOf("温度", "1号水泵控制柜", "36", "℃"), visibleTexts(hot))
        assertTrue(hot.findViewById<View>(R.id.imageView9).isShown)
        reload()
    }

    @Test
    fun theToggleSwitchesGridAndColumnAndTheChoiceHoldsAtTheNextStart() {
        open()
        fun spans() = (rv.layoutManager as GridLayoutManager).spanCount
        fun dividers() = (0 until rv.itemDecorationCount).count { rv.getItemDecorationAt(it) is DefaultDecoration }
        // Grid mode starts with two spans and one DefaultDecoration.
        assertEquals(2 to 1, spans() to dividers())
        home.findViewById<View>(R.id.aciv_home_toggle).performClick()
        idleUntil { rv.childCount == 9 }
        assertEquals(1 to false, spans() to home.getSharedPreferences("home_prefs", Context.MODE_PRIVATE).getBoolean("showGrid", true))
        // the spacing between rows stays one divider
        assertEquals(1, dividers())
        // textView15 exists only in the grid item, so its absence shows the row was inflated with
        // the list layout.
        assertNull(row("压力").findViewById(R.id.textView15))
        assertEquals(listOf("压力", "1号水泵控制柜", "0.85", "MPa", "在线"), texts("压力"))
        // Rebuilding with the same intent shows the single-column choice comes back from
        // home_prefs at start.
        home = Robolectric.buildActivity(HomeActivity::class.java, home.intent).setup().get()
        idleUntil { rv.childCount == 9 }
        assertEquals(1, spans())
        assertEquals(R.id.cl_item_switch_layout_only_read, row("故障指示").id)
    }

    @Test
    fun tapsWriteEachTypeAndShowTheEchoedValues() {
        open()
        row("水泵开关").findViewById<View>(R.id.sb_find_switch).performClick()
        assertEquals(home.getString(R.string.resource_dialog_ok), tip())
        row("风机档位").findViewById<View>(R.id.sb_find_enum).performClick()
        // Picks position 2 of the menu, which the row later shows as "2".
        ShadowDialog.getLatestDialog().findViewById<android.widget.ListView>(R.id.lv_menu_list).performItemClick(null, 2, 2)
        assertEquals(home.getString(R.string.resource_dialog_ok), tip())
        input("压力", "1.25")
        tip()
        input("转速", "1500")
        tip()
        input("温度", "-5")
        tip()
        // 温度 is written last, so once its -5 shows, the earlier writes have been echoed as well.
        idleUntil { "-5" in texts("温度") }
        val shown = listOf(switch("水泵开关"), texts("风机档位")[2], texts("压力")[2], texts("转速")[2])
        assertEquals(listOf(false, "2", "1.25", "1500"), shown)
        reload()
        // After the reload every value comes from the server again, so the list matches what was
        // shown before plus -5.
        assertEquals(shown + "-5", listOf(switch("水泵开关"), texts("风机档位")[2], texts("压力")[2], texts("转速")[2], texts("温度")[2]))
    }

    @Test
    fun aCancelledOrFailedConfirmedBoolWritePutsTheOldValueBackAndShowsTheErrorText() {
        // With window 1, a Bool tap opens a confirm message dialog before writing, unlike window 0
        // in the tap test.
        open(window = 1)
        row("总闸").findViewById<View>(R.id.sb_find_switch).performClick()
        dialog().findViewById<View>(R.id.tv_message_cancel).performClick()
        // Cancel must put the switch back to its old checked state.
        idleUntil { switch("总闸") == true }
        row("总闸").findViewById<View>(R.id.sb_find_switch).performClick()
        assertEquals(home.getString(R.string.resource_dialog_close, "总闸"), dialog().findViewById<TextView>(R.id.tv_message_message).text.toString())
        dialog().findViewById<View>(R.id.tv_message_confirm).performClick()
        // 总闸 belongs to device 103, which the server treats as offline, so the confirmed write
        // fails and the switch reverts again.
        assertEquals(home.getString(R.string.DEVICE_NOT_ONLINE_CODE), tip())
        idleUntil { switch("总闸") == true }
    }

    @Test
    fun inputThatIsNoNumberStaysInTheDialogAndAValueTheServerRefusesIsKept() {
        open()
        input("压力", "abc")
        // A non-number fails the float check on the EditText, and the dialog stays open.
        assertEquals(home.getString(R.string.input_error_float), dialog().findViewById<EditText>(R.id.et_input_message).error)
        assertTrue(dialog().isShowing)
        dialog().dismiss()
        // 70000 is above 65535, the top of the UInt16 range of 转速, and the server answers
        // ABNORMAL_OPERATION.
        input("转速", "70000")
        assertEquals(home.getString(R.string.ABNORMAL_OPERATION), tip())
        reload()
        assertEquals(listOf("0.85", "1450"), listOf(texts("压力")[2], texts("转速")[2]))
    }

    @Test
    fun aLongPressRemovesTheRegisterFromTheServerListAndTheListReloadsWithoutIt() {
        open()
        row("压力").performLongClick()
        // A long press removes one register, so the list drops from nine children to eight.
        idleUntil { rv.childCount == 8 }
        assertTrue((0 until rv.childCount).none { "压力" in visibleTexts(rv.getChildAt(it)) })
    }

    @Test
    fun mqttRegisterAndWarnEventsChangeOnlyTheRowsOfTheSameDeviceAndAddress() {
        open()
        // Register 3 of device 101 is 转速, so only that row changes, and 风机档位 keeps 0.
        LiveEventBus.get(MqttReg::class.java).post(MqttReg(101, listOf(MqttReg.RegItem(3, "1600"))))
        // Warn true on address 5 turns on the alarm icon of 压力. Warn false on address 4 clears 温度,
        // which then shows its online status as a fifth text.
        LiveEventBus.get(MqttWarn::class.java).post(GsonFactory.getSingletonGson().fromJson(
            """{"deviceId":101,"warn":true,"regItems":[{"regAddr":5,"warn":true},{"regAddr":4,"warn":false}]}""", MqttWarn::class.java))
        idleUntil { "1600" in texts("转速") }
        assertEquals("0", texts("风机档位")[2])
        assertTrue(row("压力").findViewById<View>(R.id.imageView9).isShown)
        assertEquals(listOf("温度", "1号水泵控制柜", "36", "℃", "在线"), texts("温度"))
    }
}
