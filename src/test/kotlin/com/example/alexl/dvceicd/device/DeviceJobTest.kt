package com.example.alexl.dvceicd.device

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.example.alexl.dvceicd.R
import com.example.alexl.dvceicd.StubServer
import com.example.alexl.dvceicd.idleUntil
import com.example.alexl.dvceicd.ui.activity.HomeActivity
import com.example.alexl.dvceicd.ui.fragment.DeviceFragment
import com.example.alexl.dvceicd.visibleTexts
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.hjq.gson.factory.GsonFactory
import com.jeremyliao.liveeventbus.LiveEventBus
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Shared setup of the device job tests: the stand-in server on a (changed) seed, a login, screen helpers. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w480dp-h1600dp")
abstract class DeviceJobTest {
    val app: Application get() = RuntimeEnvironment.getApplication()

    @After
    fun stopServer() = StubServer.stop()

    /** Serves the seed as changed by [edit]; the refresh token of a login goes to "tokenPrefs", where TokenInterceptor finds it. */
    fun serve(edit: JsonObject.() -> Unit = {}) {
        val seed = JsonParser.parseString(File("stubs/server/seed.json").readText()).asJsonObject.apply(edit)
        val file = File.createTempFile("seed", ".json").apply { deleteOnExit(); writeText(seed.toString()) }
        StubServer.start("--mqtt", "", "--seed", file.path)
        val data = call("POST", "auth", """{"username":"demo","password":"demo123"}""").asJsonObject
        app.getSharedPreferences("tokenPrefs", 0).edit().putString("refreshToken", data["refreshToken"].asString).commit()
    }

    /** What the server holds at [path] (GET with the token the app stored). */
    fun held(path: String) = call("GET", path, token = app.getSharedPreferences("tokenPrefs", 0).getString("token", null))

    /** The value the server holds for register [addr] of [device]. */
    fun value(device: Int, addr: Int) = held("device/reg?deviceId=$device").asJsonArray
        .first { it.asJsonObject["addr"].asInt == addr }.asJsonObject["value"].asString

    /** Taps [device] under [group] in the device tab, answering the screen that opens. */
    fun fromDeviceTab(group: String, device: String): Activity {
        HomeActivity.start(app, DeviceFragment::class.java)
        val home = open(HomeActivity::class.java, shadowOf(app).nextStartedActivity)
        val rv = home.findViewById<RecyclerView>(R.id.rv_device)
        rv.row(group).findViewById<View>(R.id.group_project_item_layout).performClick()
        rv.row(device).findViewById<View>(R.id.device_project_item_layout).performClick()
        return next(home)
    }

    /** A JSON request to the stand-in server, answering its data. */
    fun call(method: String, path: String, json: String? = null, token: String? = null): JsonElement {
        val body = json?.toRequestBody("application/json".toMediaType())
        val req = Request.Builder().url(StubServer.url + path).method(method, body)
        token?.let { req.header("token", it) }
        val reply = OkHttpClient().newCall(req.build()).execute().body!!.string()
        return JsonParser.parseString(reply).asJsonObject["data"]
    }

    fun <A : Activity> open(cls: Class<A>, intent: Intent? = null): A = Robolectric.buildActivity(cls, intent).setup().get()

    /** The screen [from] starts next (once it does), built from its intent. */
    fun next(from: Activity): Activity {
        idleUntil { shadowOf(from).peekNextStartedActivity() != null }
        val intent = shadowOf(from).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        return open(Class.forName(intent.component!!.className) as Class<Activity>, intent)
    }

    fun nextName(from: Activity): String? = shadowOf(from).nextStartedActivity?.component?.shortClassName?.substringAfterLast('.')

    /** The row of [rv] that shows [text], once the list shows it. */
    fun RecyclerView.row(text: String): View {
        idleUntil { (0 until childCount).any { text in visibleTexts(getChildAt(it)) } }
        return (0 until childCount).map { getChildAt(it) }.first { text in visibleTexts(it) }
    }

    fun RecyclerView.texts(): List<String> = visibleTexts(this)

    /** The texts of the dialog shown last, once one shows [text] (or any, for null). */
    fun dialog(text: String? = null): List<String> {
        idleUntil { ShadowDialog.getLatestDialog()?.let { d -> d.isShowing && (text == null || text in visibleTexts(d.window!!.decorView)) } == true }
        return visibleTexts(ShadowDialog.getLatestDialog().window!!.decorView)
    }

    fun tapDialog(text: String) = ShadowDialog.getLatestDialog().window!!.decorView.tap(text)

    /** Picks [text] in the menu dialog shown last. */
    fun pick(text: String) {
        val list = dialog(text).let { ShadowDialog.getLatestDialog().findViewById<android.widget.ListView>(R.id.lv_menu_list) }
        val i = (0 until list.count).first { list.getItemAtPosition(it) == text }
        list.performItemClick(list.getChildAt(i), i, i.toLong())
    }

    /** Taps the view under this one that shows [text]. */
    fun View.tap(text: String): Boolean = find(this, text)!!.performClick()

    private fun find(v: View, text: String): View? = when {
        v is android.widget.TextView && v.text.toString() == text -> v
        v is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }

    /** Posts an MQTT event on the bus the way DDKMqttService does. */
    fun <T : com.jeremyliao.liveeventbus.core.LiveEvent> push(cls: Class<T>, json: String) {
        LiveEventBus.get(cls).post(GsonFactory.getSingletonGson().fromJson(json, cls))
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }
}
