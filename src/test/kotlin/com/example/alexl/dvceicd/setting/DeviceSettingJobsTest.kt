/*
 * Drives DeviceSetActivity and the screens and fragments it opens under Robolectric against
 * StubServer, checking what each screen shows and what its taps change on the server. Before each
 * test, logIn starts StubServer and logs in as the demo user, putting the returned token in the
 * global EasyConfig headers; stop shuts the server down afterwards. Screens are reached the way
 * the app reaches them: a start helper or a click records an Intent on a shadow, and build turns
 * that Intent into a fully set-up Activity. Loading is asynchronous, so helpers such as rv and row
 * poll with idleUntil before views are read. Dialogs are read through ShadowDialog's latest
 * dialog.
 */
package com.example.alexl.dvceicd.setting

import android.app.Activity
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.example.alexl.dvceicd.R
import com.example.alexl.dvceicd.StubServer
import com.example.alexl.dvceicd.http.model.DeviceModel
import com.example.alexl.dvceicd.idleUntil
import com.example.alexl.dvceicd.model.Task
import com.example.alexl.dvceicd.ui.activity.*
import com.example.alexl.dvceicd.ui.fragment.ReceiveFragment
import com.example.alexl.dvceicd.ui.fragment.SendFragment
import com.example.alexl.dvceicd.visibleTexts
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.hjq.bar.TitleBar
import com.hjq.http.EasyConfig
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Device settings (DeviceSetActivity) and the screens it opens, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp")
class DeviceSettingJobsTest {
    @Before
    fun logIn() {
        // Unlike JobTest.serve, no --seed file is passed, so the server keeps its own default
        // data.
        StubServer.start("--mqtt", "")
        val body = """{"username":"demo","password":"demo123"}""".toRequestBody("application/json".toMediaType())
        // The login call is synchronous, so the token header is in place before any screen is
        // built, and use closes the response.
        OkHttpClient().newCall(Request.Builder().url(StubServer.url + "auth").post(body).build()).execute().use {
            // The token is read from data.token; a body without it throws here and fails the
            // setup.
            EasyConfig.getInstance().addHeader("token", JSONObject(it.body!!.string()).getJSONObject("data").getString("token"))
        }
    }

    @After
    fun stop() = StubServer.stop()

    /**
     * Starts the class named in the Intent's component, passing the Intent itself so the screen
     * sees its extras, and runs create, start and resume through setup().
     */
    private fun build(i: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(i.component!!.className) as Class<Activity>, i).setup().get()
    }

    /**
     * Each call consumes one recorded Intent, so it fails if nothing has been started since the
     * previous call on that context.
     */
    private fun next(from: ContextWrapper) = build(shadowOf(from).nextStartedActivity)

    /** DeviceSetActivity as the device screens start it. */
    private fun deviceSet(id: Int): Activity {
        // Started from the application context, so the Intent is recorded on the application's
        // shadow and read back by next(app).
        val app = RuntimeEnvironment.getApplication()
        // The title bar joins the device name and this place text, as the first test checks:
        // "设备101 · 车间".
        DeviceSetActivity.start(app, DeviceModel(id = id, name = "设备$id"), "车间")
        return next(app)
    }

    /** Taps a row of DeviceSetActivity and returns the screen it opens. */
    private fun openFrom(id: Int, row: Int) = deviceSet(id).let { it.findViewById<View>(row).performClick(); next(it) }

    /**
     * Polls until the list with this id exists and holds exactly count items; a view not yet
     * inflated gives null and keeps the wait going.
     */
    private fun rv(a: Activity, id: Int, count: Int): RecyclerView {
        idleUntil { a.findViewById<RecyclerView>(id)?.adapter?.itemCount == count }
        return a.findViewById(id)
    }

    /**
     * Waits until position i has a laid-out holder, so only rows actually on screen can be
     * returned.
     */
    private fun row(rv: RecyclerView, i: Int): View {
        idleUntil { rv.findViewHolderForAdapterPosition(i) != null }
        return rv.findViewHolderForAdapterPosition(i)!!.itemView
    }

    /**
     * Texts of the latest dialog's window, or an empty list when no dialog exists;
     * ShadowDialog.reset empties it between checks.
     */
    private fun dialogTexts() = ShadowDialog.getLatestDialog()?.window?.decorView?.let { visibleTexts(it) }.orEmpty()

    /**
     * Depth-first: the view itself is tested first, then each child in order, so the first match
     * in layout order wins; null if none.
     */
    private fun <V : View> find(c: Class<V>, v: View): V? = c.takeIf { it.isInstance(v) }?.cast(v)
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(c, g.getChildAt(it)) } }

    /**
     * Reified form, letting callers write find<ListView>(v).
     */
    private inline fun <reified V : View> find(v: View): V? = find(V::class.java, v)

    /** Taps the first item of the popup menu on screen. */
    private fun tapPopupItem() {
        // A popup menu lives in its own window, not in the activity's, so every root view known to
        // WindowManagerGlobal is searched and the last root holding a ListView is taken as the
        // newest popup.
        val g = WindowManagerGlobal.getInstance()
        g.viewRootNames.mapNotNull { find<ListView>(g.getRootView(it)) }.last().performItemClick(null, 0, 0)
    }

    /**
     * Reads the bitmap's ARGB pixels, binarizes them and decodes with PURE_BARCODE, which expects
     * the image to hold only the code. Throws if the drawable is not a BitmapDrawable or no code
     * is found.
     */
    private fun qr(iv: ImageView): String {
        val b = (iv.drawable as BitmapDrawable).bitmap
        val px = IntArray(b.width * b.height).also { b.getPixels(it, 0, b.width, 0, 0, b.width, b.height) }
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(b.width, b.height, px))), mapOf(com.google.zxing.DecodeHintType.PURE_BARCODE to true)).text
    }

    @Test
    fun deviceSetOpensEachScreenForItsDevice() {
        val set = deviceSet(101)
        assertEquals("设备101 · 车间", set.findViewById<TitleBar>(R.id.tb_device_set_title).title)
        // These three rows each start an activity carrying deviceId as the string "101"; the
        // Intents are only inspected, never built.
        for ((row, screen) in listOf(R.id.tv_device_set_share to ShareDeviceActivity::class,
                R.id.tv_device_set_users to PermissionActivity::class, R.id.tv_device_set_task to TimeTaskListActivity::class)) {
            set.findViewById<View>(row).performClick()
            val i = shadowOf(set).nextStartedActivity
            assertEquals(screen.java.name, i.component!!.className)
            assertEquals("101", i.getStringExtra("deviceId"))
        }
        // Send and receive swap a fragment into fl_device_set_linkage instead of starting an
        // activity, so the wait is on the fragment manager.
        for ((row, fragment) in listOf(R.id.tv_device_set_send to SendFragment::class, R.id.tv_device_set_receive to ReceiveFragment::class)) {
            set.findViewById<View>(row).performClick()
            idleUntil { fragment.isInstance((set as FragmentActivity).supportFragmentManager.findFragmentById(R.id.fl_device_set_linkage)) }
        }
    }

    @Test
    fun shareDeviceDrawsTheServersTokenAndRefreshes() {
        val share = openFrom(101, R.id.tv_device_set_share)
        val iv = share.findViewById<ImageView>(R.id.iv_device_share)
        idleUntil { iv.drawable != null }
        // The decoded text is JSON with a type and a content object holding groupId and token.
        val first = JSONObject(qr(iv))
        assertEquals("sharedevice", first.getString("type"))
        assertEquals("101", first.getJSONObject("content").getString("groupId"))
        share.findViewById<View>(R.id.bt_device_refresh).performClick()
        // The code is decoded again on every poll until its text changes after the refresh.
        idleUntil { qr(iv) != first.toString() }
        assertNotEquals(first.getJSONObject("content").getString("token"), JSONObject(qr(iv)).getJSONObject("content").getString("token"))
    }

    @Test
    fun tappingAShareUserAsksThenDeletesAndReloads() {
        val users = openFrom(101, R.id.tv_device_set_users)
        val rv = rv(users, R.id.rv_permission_user, 2)
        assertTrue(visibleTexts(rv).containsAll(listOf("李工", "王班长")))
        // Tapping a user row asks for confirmation before anything is deleted.
        row(rv, 1).performClick()
        assertEquals(listOf("删除用户", "确定要删除该用户吗？"), dialogTexts().take(2))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_message_confirm).performClick()
        // Confirming deletes on the server and reloads the list, 2 users down to 1.
        idleUntil { rv.adapter!!.itemCount == 1 }
        assertFalse(visibleTexts(rv).contains("王班长"))
    }

    @Test
    fun cancellingTheDeleteKeepsTheUser() {
        val users = openFrom(101, R.id.tv_device_set_users)
        row(rv(users, R.id.rv_permission_user, 2), 0).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_message_cancel).performClick()
        // A freshly opened screen still loads 2 users, showing the cancel left the server
        // unchanged.
        rv(openFrom(101, R.id.tv_device_set_users), R.id.rv_permission_user, 2)
    }

    @Test
    fun permissionSetLoadsTheSixSwitchesAndSaves() {
        val users = openFrom(101, R.id.tv_device_set_users)
        val rv = rv(users, R.id.rv_permission_user, 2)
        // Each call consumes one started Intent, so calling it twice yields two separate screens.
        fun open(): PermissionSetActivity {
            row(rv, 0).findViewById<View>(R.id.tv_item_user_permission_set).performClick()
            return next(users) as PermissionSetActivity
        }
        // The order here fixes the order of the expected lists below.
        fun PermissionSetActivity.switches() = listOf(devRun, devConf, devDevice, devSms, devTele, devWarn).map { it!!.isChecked }
        val set = open()
        // The switches are filled in after loading, and devRun is expected on, so its turning on
        // marks the load as done.
        idleUntil { set.devRun!!.isChecked }
        assertEquals(listOf(true, false, false, true, false, true), set.switches())
        // Switching on devConf turns the second entry from false to true, which the reopened
        // screen must show.
        set.devConf!!.isChecked = true
        set.findViewById<View>(R.id.btn_permission_save).performClick()
        idleUntil { set.isFinishing }
        assertTrue(dialogTexts().contains("操作成功"))
        val again = open()
        idleUntil { again.devRun!!.isChecked }
        assertEquals(listOf(true, true, false, true, false, true), again.switches())
    }

    @Test
    fun timedTasksShowTimesRepeatAndCountsAndToggle() {
        val tasks = openFrom(101, R.id.tv_device_set_task)
        val rv = rv(tasks, R.id.rv_time_task, 2)
        assertTrue(visibleTexts(tasks.window.decorView).containsAll(listOf("已用 2 / 共 10", "早间开泵", "06:30", "08:00",
            "工作日", "夜间模式", "22:00", "06:00", "每天")))
        assertTrue(find<CompoundButton>(row(rv, 0))!!.isChecked)
        // Tapping a task row toggles its switch through the server; the first row goes from on to
        // off.
        row(rv, 0).performClick()
        idleUntil { !find<CompoundButton>(row(rv, 0))!!.isChecked }
        assertTrue(dialogTexts().contains("操作成功"))
    }

    @Test
    fun sendLinksExpandAndALongPressDeletesOne() {
        val set = deviceSet(101)
        set.findViewById<View>(R.id.tv_device_set_send).performClick()
        val rv = rv(set, R.id.rv_linkage_send, 2)
        row(rv, 0).performClick()
        // Expanding the first send group shows its 2 links, 2 rows becoming 4.
        idleUntil { rv.adapter!!.itemCount == 4 }
        assertTrue(visibleTexts(rv).containsAll(listOf("水泵开关", "加热", "总闸", "转速")))
        row(rv, 1).performLongClick()
        tapPopupItem()
        // Deleting a link reloads the list collapsed, back to 2 rows.
        idleUntil { rv.adapter!!.itemCount == 2 }
        row(rv, 0).performClick()
        // Expanding again gives 3 rows: two groups and the one remaining link.
        idleUntil { rv.adapter!!.itemCount == 3 }
        assertFalse(visibleTexts(rv).contains("加热"))
    }

    @Test
    fun receiveLinksListAndDeletingOneReloads() {
        val set = deviceSet(101)
        set.findViewById<View>(R.id.tv_device_set_receive).performClick()
        val rv = rv(set, R.id.rv_linkage_receive, 1)
        row(rv, 0).performClick()
        // The single receive group expands to show one link, 1 row becoming 2.
        idleUntil { rv.adapter!!.itemCount == 2 }
        assertTrue(visibleTexts(rv).containsAll(listOf("水泵开关", "加热", "102")))
        row(rv, 1).performLongClick()
        tapPopupItem()
        // Deleting that only link leaves no rows, so the empty view is shown.
        idleUntil { set.findViewById<View>(R.id.tv_linkage_receive_empty).isShown }
    }

    @Test
    fun rulesAndErrorPaths() {
        // Repeat labels: "once" and day names in week order.
        val tv = TextView(RuntimeEnvironment.getApplication())
        // A list holding 7 yields the single-run label.
        Task.setRepeatType(tv, mutableListOf(7))
        assertEquals("仅一次", tv.text)
        // The days are put in week order, so [6, 0] shows day 0 before day 6, each with a leading
        // space.
        Task.setRepeatType(tv, mutableListOf(6, 0))
        assertEquals(" 周日 周六", tv.text)
        // A device without links shows the empty state.
        val set = deviceSet(105)
        set.findViewById<View>(R.id.tv_device_set_send).performClick()
        idleUntil { set.findViewById<View>(R.id.tv_linkage_send_empty)?.isShown == true }
        // A shared-in device the user may not manage: the error code's text; a saved permission fails and stays.
        val share = openFrom(104, R.id.tv_device_set_share)
        idleUntil { dialogTexts().contains("无权操作该设备") }
        // Clearing the latest dialog makes the next wait see only a newly shown one.
        ShadowDialog.reset()
        // Built directly with its extras: deviceId as a string, userId as an Int.
        val perm = build(Intent(share, PermissionSetActivity::class.java).putExtra("deviceId", "104").putExtra("userId", 1002))
        idleUntil { dialogTexts().contains("无权操作该设备") }
        ShadowDialog.reset()
        perm.findViewById<View>(R.id.btn_permission_save).performClick()
        idleUntil { dialogTexts().contains("无权操作该设备") }
        // A failed save leaves the screen open.
        assertFalse(perm.isFinishing)
        // No server: the generic error.
        StubServer.stop()
        share.findViewById<View>(R.id.bt_device_refresh).performClick()
        idleUntil { dialogTexts().contains("操作失败") }
    }
}
