/*
 * Drives the device tab, group screens, register lists and alarm rules with Robolectric against a
 * test server, checking both what is shown and what the server then holds. Each test calls serve
 * with an optional edit of seed.json. serve stores only a refresh token, so the app has to renew
 * and store its own token before held can read server state with it. MQTT events are posted on
 * LiveEventBus by push. Rows are found by their visible text through row and the tall screen
 * qualifier, which lays out enough rows to find them.
 */
package com.example.alexl.dvceicd.device

import android.app.*
import android.content.Context
import android.content.Intent
import android.graphics.*
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.*
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.models
import com.example.alexl.dvceicd.*
import com.example.alexl.dvceicd.model.*
import com.example.alexl.dvceicd.ui.activity.*
import com.example.alexl.dvceicd.ui.fragment.DeviceFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.*
import com.google.zxing.*
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.hjq.gson.factory.GsonFactory
import com.hjq.widget.layout.SettingBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.LiveEvent
import java.io.File
import java.time.*
import java.time.format.DateTimeFormatter
import okhttp3.*
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.*

/**
 * The device tab, group sharing and sorting, the register lists and alarm rules against the stand-in server;
 * MQTT events are posted on the bus as DDKMqttService posts them.
 */

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w480dp-h1600dp")
class DeviceJobsTest {
    private val app get() = RuntimeEnvironment.getApplication()
    // A group with no devices, used where the tests need an empty group.
    private val emptyGroup = """{"id":4,"name":"空分组","defaultGroup":false,"sort":3,"mark":"","devices":[]}"""

    @After
    fun stop() = StubServer.stop()

    /** Serves the seed changed by [edit]; a login's refresh token goes where TokenInterceptor reads it. */
    private fun serve(edit: JsonObject.() -> Unit = {}) {
        // The edit runs on the parsed seed before it is written to a temp file for the server.
        val seed = JsonParser.parseString(File("stubs/server/seed.json").readText()).asJsonObject.apply(edit)
        StubServer.start("--mqtt", "", "--seed", File.createTempFile("seed", ".json").apply { deleteOnExit(); writeText("$seed") }.path)
        val login = """{"username":"demo","password":"demo123"}""".toRequestBody("application/json".toMediaType())
        val token = call(Request.Builder().url(StubServer.url + "auth").post(login)).asJsonObject["refreshToken"].asString
        // Only the refresh token is written, so the screens under test must renew to get a token.
        // held then reads the token they stored, or an empty string if none.
        app.getSharedPreferences("tokenPrefs", Context.MODE_PRIVATE).edit().putString("refreshToken", token).commit()
    }

    // Every reply is unwrapped to its "data" field.
    private fun call(r: Request.Builder) = JsonParser.parseString(OkHttpClient().newCall(r.build()).execute().body!!.string()).asJsonObject["data"]

    /** What the server holds at [path] (asked with the app's token). */
    private fun held(path: String) = call(Request.Builder().url(StubServer.url + path)
        .header("token", app.getSharedPreferences("tokenPrefs", Context.MODE_PRIVATE).getString("token", "")!!))

    // The register list is indexed by the address, so this assumes the server returns registers in
    // address order from 0.
    private fun value(device: Int, addr: Int) = held("device/reg?deviceId=$device").asJsonArray[addr].asJsonObject["value"].asString

    private fun <A : Activity> open(cls: Class<A>, intent: Intent?): A = Robolectric.buildActivity(cls, intent).setup().get()
    // Returns the controller rather than the activity, so a test can pause and resume the same
    // home screen.
    private fun home() = HomeActivity.start(app, DeviceFragment::class.java)
        .let { Robolectric.buildActivity(HomeActivity::class.java, shadowOf(app).nextStartedActivity).setup() }

    /** A group screen, with the extras the device tab gives it. */
    private fun <A : Activity> group(cls: Class<A>, id: Int, name: String = "g") =
        open(cls, Intent(app, cls).putExtra("groupId", id).putExtra("groupName", name))

    private fun list(group: Int) = group(DeviceResourceListActivity::class.java, group)

    /** The screen a tap on [device] under [group] in the device tab opens. */
    private fun fromDeviceTab(group: String, device: String): Activity {
        val home = home().get()
        // The group row is tapped first to open it, so the device row is laid out before it is
        // searched for.
        home.rv(R.id.rv_device).tap(group, R.id.group_project_item_layout)
        home.rv(R.id.rv_device).tap(device, R.id.device_project_item_layout)
        return next(home)
    }

    /** The screen [from] starts next. */
    private fun next(from: Activity): Activity {
        // peek waits without removing the intent; nextStartedActivity then takes it so the next
        // check starts empty.
        idleUntil { shadowOf(from).peekNextStartedActivity() != null }
        val intent = shadowOf(from).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        return open(Class.forName(intent.component!!.className) as Class<Activity>, intent)
    }

    // Takes the next started intent and gives its simple class name, or null if nothing was
    // started.
    private fun started(from: Activity) = shadowOf(from).nextStartedActivity?.component?.className?.substringAfterLast('.')
    private fun s(id: Int) = app.getString(id)
    private fun View.click(id: Int) = findViewById<View>(id).performClick()
    private fun Activity.click(id: Int) = window.decorView.click(id)
    private fun Activity.rv(id: Int) = findViewById<RecyclerView>(id)

    private fun RecyclerView.row(text: String): View {
        // Only child views, the rows laid out now, are searched. The wait ends once a reply has
        // put the text on screen; first then throws if no row holds it.
        idleUntil { (0 until childCount).any { text in visibleTexts(getChildAt(it)) } }
        return (0 until childCount).map { getChildAt(it) }.first { text in visibleTexts(it) }
    }

    private fun RecyclerView.tap(text: String, id: Int) = row(text).findViewById<View>(id).performClick()
    private fun RecyclerView.switch(name: String) = row(name).findViewById<CompoundButton>(R.id.sb_item_device_project_switch_value)

    // Register screens use either bottom menu id, and whichever is present gets the action.
    private fun Activity.bar(id: Int) = (findViewById<BottomNavigationView>(R.id.bnv_reg_operate)
        ?: findViewById(R.id.bnv_resource_operate)).menu.performIdentifierAction(id, 0)

    private fun dialog(text: String): Dialog {
        // Waits until the latest dialog is showing and contains the text, so an older dialog with
        // other text is not taken.
        idleUntil { ShadowDialog.getLatestDialog()?.let { it.isShowing && text in visibleTexts(it.window!!.decorView) } == true }
        return ShadowDialog.getLatestDialog()
    }

    // Closes the result dialog whose text is resource_dialog_ok, which a successful write shows.
    private fun ok() = dialog(s(R.string.resource_dialog_ok)).dismiss()

    private fun input(text: String) = ShadowDialog.getLatestDialog().run {
        findViewById<EditText>(R.id.et_input_message).setText(text)
        findViewById<View>(R.id.tv_input_confirm).performClick()
    }

    private fun pick(text: String) {
        val list = dialog(text).findViewById<ListView>(R.id.lv_menu_list)
        // The position of the matching text is passed to performItemClick, as a tap on that entry
        // would be; first throws if no entry matches.
        val i = (0 until list.count).first { list.getItemAtPosition(it) == text }
        list.performItemClick(list.getChildAt(i), i, 0)
    }

    // findViewsWithText matches text case-insensitively and collects in tree order; the last match
    // is tapped.
    private fun Activity.tap(text: String) =
        ArrayList<View>().also { window.decorView.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.last().performClick()

    private fun Dialog.confirm() = findViewById<View>(R.id.tv_message_confirm).performClick()

    private fun <T : LiveEvent> push(cls: Class<T>, json: String) {
        LiveEventBus.get(cls).post(GsonFactory.getSingletonGson().fromJson(json, cls))
        // Idling runs the bus delivery on the main looper before the test checks the screen.
        shadowOf(Looper.getMainLooper()).idle()
    }

    // Device tab

    @Test
    fun projectListOpensDevicesKeepsTheOpenGroupAndMarksWarnings() {
        serve()
        val home = home()
        val rv = home.get().rv(R.id.rv_device)
        rv.row("默认分组")
        val prefs = app.getSharedPreferences("user_prefs", Context.MODE_PRIVATE)
        // Without a stored choice the screen writes userModel and userWindow as 0, the list mode
        // and the first window.
        assertEquals(listOf(0, 0), listOf(prefs.getInt("userModel", -1), prefs.getInt("userWindow", -1)))
        assertEquals(listOf("共享设备", "1/1", "泵房项目", "1/2", "默认分组", "2/2"), visibleTexts(rv))
        // Tapping a group opens it in place. A device tap starts a screen that depends on the
        // device's online state, and the intent carries the group name.
        rv.tap("泵房项目", R.id.group_project_item_layout)
        rv.tap("2号温控箱", R.id.device_project_item_layout)
        assertEquals("泵房项目", shadowOf(home.get()).peekNextStartedActivity().getStringExtra("groupName"))
        assertEquals("ResourceActivity", started(home.get()))
        rv.tap("3号配电柜", R.id.device_project_item_layout)
        assertEquals("Resource_OfflineActivity", started(home.get()))

        val before = rv.models!![0]
        home.pause().resume()
        // Resuming reloads the list. The wait is for a new first model object, then the group
        // opened before is checked to still be open.
        idleUntil { rv.models!!.firstOrNull().let { it != null && it !== before } }
        assertEquals(listOf("泵房项目", "1/2", "2号温控箱", "在线", "3号配电柜", "离线"), visibleTexts(rv).subList(2, 8))
        // A warn event for device 102 changes only that row's status text.
        push(MqttWarn::class.java, """{"deviceId":102,"warn":true,"regItems":[]}""")
        assertEquals(listOf("2号温控箱", "报警"), visibleTexts(rv.row("2号温控箱")))

        rv.tap("默认分组", R.id.group_project_item_layout)
        rv.tap("4号仓库照明", R.id.device_project_item_layout)
        // The tap on this device shows toast2 and starts no screen.
        assertEquals(s(R.string.toast2), ShadowToast.getTextOfLatestToast())
        assertNull(started(home.get()))

        // the open group was the last; with two groups gone when the screen comes back, the last one left opens
        serve { getAsJsonArray("groups").run { remove(2); remove(0) } }
        home.pause().resume()
        // The list reloads with one group left, and that group is shown opened.
        idleUntil { visibleTexts(rv).size > 2 && visibleTexts(rv)[0] == "泵房项目" }
        assertEquals(listOf("泵房项目", "1/2", "2号温控箱"), visibleTexts(rv).subList(0, 3))
    }

    @Test
    fun gridOpensGroupScreensDragsAndTipsForAnEmptyGroupAndGroupsAndSearchOpen() {
        serve {
            // mode 1 switches the tab to group tiles, and the empty group is added as a fourth
            // tile.
            getAsJsonObject("user").addProperty("mode", 1)
            getAsJsonArray("groups").add(JsonParser.parseString(emptyGroup))
        }
        val home = home().get()
        val rv = home.rv(R.id.rv_device)
        rv.tap("泵房项目", R.id.group_item_resource_layout)
        // The resource part of a tile opens the group's register list with its id; the operation
        // part opens GroupOperationActivity.
        assertEquals(2, shadowOf(home).peekNextStartedActivity().getIntExtra("groupId", 0))
        assertEquals("DeviceResourceListActivity", started(home))
        rv.tap("泵房项目", R.id.group_item_operation_layout)
        assertEquals("GroupOperationActivity", started(home))
        rv.tap("空分组", R.id.group_item_operation_layout)
        // The operation part of a group with no devices gives a no_device toast instead of a
        // screen.
        assertEquals(s(R.string.no_device), ShadowToast.getTextOfLatestToast())
        val tile = rv.row("默认分组")
        // The drag handle starts a drag rather than a screen. ItemTouchHelper stores the row's
        // previous elevation as a view tag while drawing a dragged row, so one draw is needed
        // before the check.
        tile.click(R.id.iv_boarder_item_drag)
        rv.draw(Canvas(Bitmap.createBitmap(rv.width, rv.height, Bitmap.Config.ARGB_8888)))
        assertTrue(tile.getTag(androidx.recyclerview.R.id.item_touch_helper_previous_elevation) != null)
        assertNull(started(home))

        home.tap(s(R.string.group_set_title))
        // The group settings screen lists all groups, including the empty one.
        next(home).rv(R.id.rv_device_project).row("空分组")
        home.click(R.id.device_search_layout)
        val search = next(home)
        search.findViewById<EditText>(R.id.et_search_device).setText("号")
        val found = search.rv(R.id.rv_search_device)
        found.row("4号仓库照明")
        // The search results keep this order for the names containing the search text.
        assertEquals(listOf("1号水泵控制柜", "4号仓库照明", "2号温控箱", "3号配电柜"), visibleTexts(found).filter { '号' in it })
    }

    // Group sharing and sorting

    private fun qr(view: ImageView): String {
        val b = (view.drawable as BitmapDrawable).bitmap
        val px = IntArray(b.width * b.height).also { b.getPixels(it, 0, b.width, 0, 0, b.width, b.height) }
        // Pixels are copied from the drawn bitmap and decoded with PURE_BARCODE, which expects a
        // code with no other content around it.
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(b.width, b.height, px))), mapOf(com.google.zxing.DecodeHintType.PURE_BARCODE to true)).text
    }

    @Test
    fun shareDrawsTheServersTokenAndRefreshAsksAgain() {
        serve()
        val ops = group(GroupOperationActivity::class.java, 2, "泵房项目")
        ops.click(R.id.tv_group_operation_share)
        val share = next(ops)
        val code = share.findViewById<ImageView>(R.id.iv_device_share)
        idleUntil { code.drawable is BitmapDrawable }
        assertEquals("分组名称：泵房项目", share.findViewById<TextView>(R.id.iv_device_deviceid).text.toString())
        val first = JsonParser.parseString(qr(code)).asJsonObject
        val c = first["content"].asJsonObject
        // The code's JSON names the share type and the group id as a string, with a token in three
        // dot-separated parts.
        assertEquals(listOf("sharedevice", "2", 3), listOf(first["type"].asString, c["groupId"].asString, c["token"].asString.split('.').size))
        val drawn = code.drawable
        // Refresh asks the server again; a new drawable and a different decoded content show that
        // a new token was drawn.
        share.click(R.id.bt_device_refresh)
        idleUntil { code.drawable !== drawn }
        assertNotEquals(first, JsonParser.parseString(qr(code)).asJsonObject)
    }

    @Test
    fun eachMenuOrderShowsAsItsLabelSays() {
        // Device 101 is added to the second seeded group, the one opened as id 2, so three devices
        // are sorted: two online and one offline.
        serve { getAsJsonArray("groups")[1].asJsonObject.getAsJsonArray("devices").add(101) }
        val ops = group(GroupOperationActivity::class.java, 2)
        ops.click(R.id.tv_group_operation_sort)
        val sort = next(ops)
        val rv = sort.rv(R.id.rv_device_sort)
        val names = { visibleTexts(rv).filter { '号' in it } }
        rv.row("3号配电柜")
        // ID and name ascending / descending, then online first (3号配电柜 is offline)
        val up = listOf("1号水泵控制柜", "2号温控箱", "3号配电柜")
        for ((p, shown) in listOf(up, up.reversed(), up, up.reversed(), listOf(up[1], up[0], up[2])).withIndex()) {
            sort.tap(s(R.string.common_sort))
            (shadowOf(app).latestPopupWindow.contentView as ListView).performItemClick(null, p, 0)
            ok()
            // Each pick is confirmed by the ok dialog and then waits for the reloaded names.
            idleUntil { names() == shown }
        }
    }

    @Test
    fun sortingAGroupWithoutDevicesTipsAndGoesBack() {
        serve { getAsJsonArray("groups").add(JsonParser.parseString(emptyGroup)) }
        val ops = group(GroupOperationActivity::class.java, 4)
        ops.click(R.id.tv_group_operation_sort)
        val sort = next(ops)
        // With no devices, the sort screen shows device_group_no and finishes after one second.
        dialog(s(R.string.device_group_no))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(sort.isFinishing)
    }

    // Group register list

    @Test
    fun resourceListWritesTheCheckedDeviceAndFollowsMqtt() {
        serve()
        val a = list(1)
        val (devs, regs) = a.rv(R.id.rv_dev) to a.rv(R.id.reg_rv)
        regs.row("压力")
        assertEquals("1号水泵控制柜", a.findViewById<TextView>(R.id.dev_name).text.toString())
        // The first device is checked by default, and its six registers are listed.
        assertEquals(listOf(0) to 6, devs.bindingAdapter.checkedPosition to regs.adapter!!.itemCount)
        regs.switch("水泵开关").performClick()
        ok()
        // The switch writes false; the check waits until both the server and the switch agree.
        idleUntil { value(101, 0) == "false" && !regs.switch("水泵开关").isChecked }
        regs.tap("运行模式", R.id.enum_item)
        // An enum register is set by picking an entry from the menu dialog; the server then holds
        // 2.
        pick("定时")
        ok()
        idleUntil { value(101, 2) == "2" && "2" in visibleTexts(regs.row("运行模式")) }
        regs.tap("转速", R.id.value_item)
        // A value register is set through the input dialog.
        input("1500")
        ok()
        idleUntil { value(101, 3) == "1500" && "1500" in visibleTexts(regs.row("转速")) }

        push(MqttReg::class.java, """{"deviceId":101,"regItems":[{"regAddr":4,"regData":"41","regName":"温度"}]}""")
        push(MqttWarn::class.java, """{"deviceId":101,"warn":true,"regItems":[{"regAddr":4,"warn":true}]}""")
        // A register update followed by a warn event shows the new value in the warning colour.
        assertEquals(0xFFFFA10F.toInt(), regs.row("41").findViewById<TextView>(R.id.value_item).currentTextColor)
        assertTrue("报警" in visibleTexts(devs.row("1号水泵控制柜")))
        push(MqttStatus::class.java, """{"deviceId":101,"online":false}""")
        assertTrue("离线" in visibleTexts(devs.row("1号水泵控制柜")))
        // After a run=false permission event, a tap on a value opens no dialog, so the latest
        // dialog stays the same.
        push(MqttPerm::class.java, """{"deviceId":101,"run":false}""")
        val last = ShadowDialog.getLatestDialog()
        regs.tap("转速", R.id.value_item)
        assertEquals(last, ShadowDialog.getLatestDialog())

        devs.tap("4号仓库照明", R.id.device_project_item_layout)
        regs.row("照明")
        // Tapping another device moves the checked position and reloads its registers.
        assertEquals(listOf(1), devs.bindingAdapter.checkedPosition)
        a.bar(R.id.bottom_reg_refresh)
        ok()
        a.bar(R.id.bottom_reg_history)
        // History, settings and sort each start their own screen; history gets the checked
        // device's id as a string.
        assertEquals("105", shadowOf(a).nextStartedActivity.getStringExtra("deviceId"))
        a.bar(R.id.bottom_reg_set)
        assertEquals("DeviceSetActivity", started(a))
        a.tap(s(R.string.common_sort))
        assertEquals("DeviceSortActivity", started(a))
    }

    @Test
    fun otherWindowsAskFirstAndInputOutsideTheTypeIsRefused() {
        serve { getAsJsonArray("devices")[4].asJsonObject.addProperty("online", false) }
        // userWindow 1 makes switches and bulk actions ask for confirmation first.
        app.getSharedPreferences("user_prefs", Context.MODE_PRIVATE).edit().putInt("userWindow", 1).commit()
        val a = list(1)
        val regs = a.rv(R.id.reg_rv)
        regs.tap("转速", R.id.value_item)
        input("-5")
        val refused = ShadowDialog.getLatestDialog()
        // A negative number is refused for an unsigned register: the input shows input_error_uint,
        // the dialog stays open and the server keeps its value.
        assertEquals(s(R.string.input_error_uint), "${refused.findViewById<EditText>(R.id.et_input_message).error}")
        assertEquals(true to "1450", refused.isShowing to value(101, 3))
        refused.dismiss()
        regs.switch("水泵开关").performClick()
        // Cancelling the confirmation puts the switch back on and writes nothing.
        dialog("确定要关闭“水泵开关”吗？").findViewById<View>(R.id.tv_message_cancel).performClick()
        idleUntil { regs.switch("水泵开关").isChecked }
        regs.switch("水泵开关").performClick()
        dialog("确定要关闭“水泵开关”吗？").confirm()
        ok()
        idleUntil { value(101, 0) == "false" }
        // fullyOpen asks with its own message, then sets the switch register true.
        a.bar(R.id.bottom_reg_fullyOpen)
        dialog(s(R.string.bottom_menu_reg_fullyOpen2)).confirm()
        ok()
        idleUntil { value(101, 0) == "true" }
        // a write the server refuses (4号仓库照明 is offline) leaves the value that the device has
        a.rv(R.id.rv_dev).tap("4号仓库照明", R.id.device_project_item_layout)
        regs.switch("照明").performClick()
        dialog("确定要关闭“照明”吗？").confirm()
        dialog(s(R.string.DEVICE_NOT_ONLINE_CODE))
        idleUntil { regs.switch("照明").isChecked }
    }

    // Device screens and control history

    @Test
    fun onlineDeviceWritesAndFollowsMqtt() {
        serve()
        val a = fromDeviceTab("泵房项目", "2号温控箱")
        val rv = a.rv(R.id.rv_resource_list)
        // On an online device a switch writes straight away, with no confirmation.
        rv.switch("加热").performClick()
        ok()
        idleUntil { value(102, 0) == "true" && rv.switch("加热").isChecked }
        push(MqttReg::class.java, """{"deviceId":102,"regItems":[{"regAddr":2,"regData":"-12","regName":"室外温度"}]}""")
        push(MqttWarn::class.java, """{"deviceId":102,"warn":true,"regItems":[{"regAddr":2,"warn":true}]}""")
        assertEquals(0xFFFFA10F.toInt(), rv.row("-12").findViewById<TextView>(R.id.value_item).currentTextColor)
        // allClosed needs no confirmation here and sets the switch register false.
        a.bar(R.id.bottom_reg_allClosed)
        idleUntil { value(102, 0) == "false" }
        a.bar(R.id.bottom_reg_set)
        assertEquals("DeviceSetActivity", started(a))
    }

    @Test
    fun offlineDeviceAnswersTapsWithToast1() {
        serve()
        val a = fromDeviceTab("泵房项目", "3号配电柜")
        val rv = a.rv(R.id.rv_resource_list)
        rv.switch("总闸").performClick()
        // On an offline device a switch tap shows toast1 and writes nothing, and the switch
        // returns to checked.
        assertEquals(s(R.string.toast1) to "true", ShadowToast.getTextOfLatestToast() to value(103, 0))
        idleUntil { rv.switch("总闸").isChecked }
        push(MqttReg::class.java, """{"deviceId":103,"regItems":[{"regAddr":1,"regData":"230.1","regName":"电压"}]}""")
        // The set icon still opens ResourceSetActivity for an offline device.
        rv.tap("230.1", R.id.iv_item_res_value_set)
        assertEquals("ResourceSetActivity", started(a))
        a.bar(R.id.bottom_reg_refresh)
        // Refresh goes to the server, which answers DEVICE_NOT_ONLINE_CODE.
        dialog(s(R.string.DEVICE_NOT_ONLINE_CODE))
        a.bar(R.id.bottom_reg_history)
        assertEquals("103", shadowOf(a).nextStartedActivity.getStringExtra("deviceId"))
        a.bar(R.id.bottom_reg_set)
        assertEquals("DeviceSetActivity", started(a))
    }

    @Test
    fun historyShowsEachControlAtPlus8HoursWithItsRegisters() {
        serve()
        val a = fromDeviceTab("泵房项目", "2号温控箱")
        a.rv(R.id.rv_resource_list).switch("加热").performClick()
        ok()
        a.bar(R.id.bottom_reg_history)
        val history = next(a).rv(R.id.rv_history)
        val date = held("device/history/control?deviceId=102").asJsonArray[0].asJsonObject["date"].asString
        // The server's date is read as local time without a zone; the screen shows it eight hours
        // later, formatted as HH:mm:ss.
        val time = LocalDateTime.parse(date.replace(' ', 'T')).plusHours(8).format(DateTimeFormatter.ofPattern("HH:mm:ss"))
        history.row(time)
        // One history row shows time, user, action, result and the register's address, name, type
        // and written data.
        assertEquals(listOf(time, "demo", "写寄存器", "成功", "地址：", "0", "名称：", "加热", "类型：", "Bool", "数据：", "开启"),
            visibleTexts(history).subList(0, 12))
    }

    // Alarm rule

    @Test
    fun alarmRuleIsSentAndTheStoredRuleShown() {
        serve()
        val res = fromDeviceTab("默认分组", "1号水泵控制柜")
        res.rv(R.id.rv_resource_list).tap("温度", R.id.iv_item_res_value_set)
        val set = next(res)
        set.click(R.id.tv_resource_set_warn)
        val warn = next(set)
        val bars = listOf(R.id.warn_set_mode, R.id.warn_set_time, R.id.warn_set_rule, R.id.warn_set_count, R.id.warn_set_timing)
            .map { warn.findViewById<SettingBar>(it) }
        val shown = { bars.map { "${it.rightText}" } }
        // The screen first shows the stored rule, and the wait is for that load to finish.
        idleUntil { shown() == listOf("闭合报警", "0", "触发报警", "3", "10") }
        bars[0].performClick()
        pick("断开报警")
        bars[2].performClick()
        pick("解除触发都报警")
        // A blank count keeps the previous 3, which is why the expected values show 3.
        for ((bar, text) in listOf(bars[1] to "5", bars[3] to " ", bars[4] to "20")) {
            bar.performClick()
            input(text)
        }
        val sent = listOf("断开报警", "5", "解除触发都报警", "3", "20")
        assertEquals(sent, shown())
        warn.click(R.id.submit)
        ok()
        // The server keeps the codes of the chosen entries (2 and 2) with the numbers, followed by
        // two stored values.
        assertEquals(listOf("2", "5", "2", "3", "20", "35.0", "0.0"), held("device/reg/getWarnMore?deviceId=101&addr=4")
            .asJsonObject["items"].asJsonArray.map { it.asJsonObject["value"].asString })
        idleUntil { shown() == sent }
        // Submitting keeps the screen open, showing the rule just sent.
        assertFalse(warn.isFinishing)
    }

    // Rules and error paths

    @Test
    fun withoutRunNothingIsWrittenAndWithoutConfNoAlarmRuleIsSaved() {
        serve()
        val shared = list(3)
        // In the shared group the device has no run permission: the switch opens no dialog and the
        // server keeps false.
        shared.rv(R.id.reg_rv).switch("阀门").performClick()
        assertNull(ShadowDialog.getLatestDialog())
        shared.rv(R.id.reg_rv).tap("流量", R.id.iv_item_res_value_set)
        val set = next(shared)
        set.click(R.id.tv_resource_set_warn)
        // Submitting an alarm rule without permission is refused with
        // NOT_AUTHORIZED_TO_OPERATE_THE_DEVICE.
        next(set).click(R.id.submit)
        dialog(s(R.string.NOT_AUTHORIZED_TO_OPERATE_THE_DEVICE))
        assertEquals("false", value(104, 0))
    }
}
