package com.example.alexl.dvceicd.news

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.PageRefreshLayout
import com.drake.brv.utils.models
import com.example.alexl.dvceicd.R
import com.example.alexl.dvceicd.StubServer
import com.example.alexl.dvceicd.http.api.GetNews
import com.example.alexl.dvceicd.idleUntil
import com.example.alexl.dvceicd.ui.activity.*
import com.example.alexl.dvceicd.ui.fragment.NewsFragment
import com.example.alexl.dvceicd.visibleTexts
import com.hjq.http.EasyConfig
import com.scwang.smart.refresh.layout.constant.RefreshState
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.text.SimpleDateFormat
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/** Shared setup of the message and wallet tests: the stand-in server (seed as changed), a login, screen helpers. */
@RunWith(RobolectricTestRunner::class)
abstract class JobTest {
    val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() = serve()

    @After
    fun stop() = StubServer.stop()

    fun serve(edit: JSONObject.() -> Unit = {}) {
        val seed = File.createTempFile("seed", ".json").apply { deleteOnExit() }
        seed.writeText(JSONObject(File("stubs/server/seed.json").readText()).apply(edit).toString())
        StubServer.start("--mqtt", "", "--seed", seed.path)
        val body = """{"username":"demo","password":"demo123"}""".toRequestBody("application/json".toMediaType())
        OkHttpClient().newCall(Request.Builder().url(StubServer.url + "auth").post(body).build()).execute().use {
            EasyConfig.getInstance().addHeader("token", JSONObject(it.body!!.string()).getJSONObject("data").getString("token"))
        }
    }

    fun open(i: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(i.component!!.className) as Class<Activity>, i).setup().get()
    }

    /** HomeActivity on [tab], as LoginActivity starts it. */
    fun home(tab: Class<out Fragment>): Activity = HomeActivity.start(app, tab).let { open(shadowOf(app).nextStartedActivity) }

    /** Taps view [id] of [a] and opens the screen it starts. */
    fun tap(a: Activity, id: Int): Activity = a.findViewById<View>(id).performClick().let { open(shadowOf(a).nextStartedActivity) }

    /** The shown rows of list [id] once it holds [n] (the refresh layout's loading runs on the clock). */
    fun rows(a: Activity, id: Int, n: Int): List<View> {
        val rv = a.findViewById<RecyclerView>(id)
        idleUntil { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); rv.adapter?.itemCount == n && rv.childCount > 0 }
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    fun dialog(): String {
        idleUntil { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); ShadowDialog.getLatestDialog()?.isShowing == true }
        return visibleTexts(ShadowDialog.getLatestDialog().window!!.decorView).joinToString()
    }
}

/** Messages and batch tasks, from the message tab (NewsFragment). */
class NewsJobsTest : JobTest() {
    private val utc = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").apply { timeZone = TimeZone.getTimeZone("UTC") }

    @Test
    fun batchTaskMessagesAndTheirDetails() {
        val list = tap(home(NewsFragment::class.java), R.id.sb_batch_platform)
        val row = rows(list, R.id.rv_batch_platform, 2)[1]
        val (title, message, time) = visibleTexts(row)
        assertEquals("批量任务完成" to "夜间关泵: 1台成功, 1台失败", title to message)
        // seeded 120 min before the server started; shown in UTC+8
        val shift = utc.parse(time)!!.time - System.currentTimeMillis() + 120 * 60_000
        assertTrue(time, Math.abs(shift - 8 * 3600_000) < 300_000)

        row.performClick()
        val i = shadowOf(list).nextStartedActivity
        assertEquals(listOf("2", "T1", "B1"), listOf("groupId", "templateId", "batchId").map { i.getStringExtra(it) })
        val details = open(i)
        val devices = rows(details, R.id.rv_batch_detail, 2)
        assertTrue(visibleTexts(details.window.decorView).containsAll(listOf("夜间关泵", "泵房项目", time)))
        assertEquals(listOf("2号温控箱", "102", "操作成功"), visibleTexts(devices[0]))
        assertEquals(listOf("3号配电柜", "103", "操作失败", "重试"), visibleTexts(devices[1]))
        val status = devices.map { it.findViewById<TextView>(R.id.tv_item_statue).currentTextColor }
        assertEquals(listOf(Color.parseColor("#5CB354"), Color.parseColor("#FFA10F")), status)
    }

    @Test
    fun platformAndAlarmMessages() {
        val home = home(NewsFragment::class.java)
        val platform = tap(home, R.id.sb_news_platform)
        assertEquals(listOf("平台维护通知", "新功能上线"), rows(platform, R.id.rv_news_platform, 2).map { visibleTexts(it)[0] })
        val warn = tap(home, R.id.sb_news_warn)
        assertEquals(listOf("温度 36℃ 超过上限 35", "故障指示 已恢复"), rows(warn, R.id.rv_news_warn, 2).map { visibleTexts(it)[1] })
    }

    @Test
    fun pagesRefreshAndFailures() {
        serve {
            val news = getJSONArray("news")
            for (m in 1..12) news.put(JSONObject().put("messageType", "WARN").put("time", 1000 + m).put("title", "报警$m"))
        }
        // 10 a page, newest first; the end of the list loads the next page; a pull starts again at page 1
        val warn = open(Intent(app, NewWarnActivity::class.java))
        assertEquals("1号水泵控制柜报警", visibleTexts(rows(warn, R.id.rv_news_warn, 10)[0])[0])
        val rv = warn.findViewById<RecyclerView>(R.id.rv_news_warn)
        var end = true // each jump changes the shown range, so the list reports a scroll until the next page loads
        idleUntil { rv.scrollToPosition(if (end) 9 else 0); end = !end; ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); rv.adapter?.itemCount == 14 }
        rv.scrollToPosition(0)
        val prl = warn.findViewById<PageRefreshLayout>(R.id.prl_news_warn_page)
        // a pull is taken only once the layout has settled from the one before
        fun settle() = idleUntil { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); prl.state == RefreshState.None }
        settle()
        prl.autoRefresh()
        rows(warn, R.id.rv_news_warn, 10)
        // the search keeps, page after page, the messages whose title or text holds the typed text; empty keeps all
        fun search(text: String, n: Int): List<String> {
            settle()

            warn.findViewById<TextView>(R.id.search_warn).text = text
            warn.findViewById<View>(R.id.device_search).performClick()
            rows(warn, R.id.rv_news_warn, n)
            return rv.models!!.map { (it as GetNews.Model).title }
        }
        assertEquals(listOf("报警1", "报警10", "报警11", "报警12"), search("报警1", 4))
        assertEquals(listOf("1号水泵控制柜报警"), search("36℃", 1))
        search("", 10)

        // the batch is asked for with the group and template of its message: others are refused
        BatchDetailsActivity.start(app, "1", "T1", "B1")
        open(shadowOf(app).nextStartedActivity)
        assertEquals(app.getString(R.string.YOU_HAVE_NO_RIGHT_TO_MANIPULATE_THIS_TEMPLATE), dialog())

        // the UTC+8 shift crosses midnight; no time leaves the text as it was
        val tv = TextView(app)
        GetNews.Model.timeToLocal(tv, "2024-05-01 20:30:00")
        GetNews.Model.timeToLocal(tv, null)
        assertEquals("2024-05-02 04:30:00", tv.text.toString())
    }
}
