package com.example.alexl.dvceicd.device

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.models
import com.example.alexl.dvceicd.R
import com.example.alexl.dvceicd.http.model.DeviceModel
import com.example.alexl.dvceicd.http.model.Group
import com.example.alexl.dvceicd.idleUntil
import com.example.alexl.dvceicd.model.MqttWarn
import com.example.alexl.dvceicd.ui.activity.HomeActivity
import com.example.alexl.dvceicd.ui.fragment.DeviceFragment
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Job 1: the device tab (DeviceFragment) in both user modes, its search and group settings. */
class DeviceFragmentTest : DeviceJobTest() {
    private fun home() = HomeActivity.start(app, DeviceFragment::class.java)
        .let { Robolectric.buildActivity(HomeActivity::class.java, shadowOf(app).nextStartedActivity).setup() }

    @Test
    fun projectListOpensDevicesKeepsTheOpenGroupAndMarksWarnings() {
        serve()
        val home = home()
        val rv = home.get().findViewById<RecyclerView>(R.id.rv_device)
        rv.row("默认分组")
        val prefs = app.getSharedPreferences("user_prefs", 0)
        assertEquals(listOf(0, 0), listOf(prefs.getInt("userModel", -1), prefs.getInt("userWindow", -1)))
        assertEquals(listOf("共享设备", "1/1", "泵房项目", "1/2", "默认分组", "2/2"), rv.texts())
        rv.row("泵房项目").findViewById<View>(R.id.group_project_item_layout).performClick()
        rv.row("2号温控箱").findViewById<View>(R.id.device_project_item_layout).performClick()
        val online = shadowOf(home.get()).nextStartedActivity
        assertEquals("ResourceActivity" to "泵房项目", online.component!!.shortClassName.substringAfterLast('.') to online.getStringExtra("groupName"))
        assertEquals(102, (online.getSerializableExtra("resource") as DeviceModel).id)
        rv.row("3号配电柜").findViewById<View>(R.id.device_project_item_layout).performClick()
        assertEquals("Resource_OfflineActivity", nextName(home.get()))

        val before = rv.models!![0]
        home.pause().resume()
        idleUntil { rv.models!!.firstOrNull().let { it != null && it !== before } }
        assertEquals(listOf("泵房项目", "1/2", "2号温控箱", "在线", "3号配电柜", "离线"), rv.texts().subList(2, 8))
        push(MqttWarn::class.java, """{"deviceId":102,"warn":true,"regItems":[]}""")
        assertEquals(listOf("2号温控箱", "报警"), visibleTextsOf(rv.row("2号温控箱")))

        rv.row("默认分组").findViewById<View>(R.id.group_project_item_layout).performClick()
        rv.row("4号仓库照明").findViewById<View>(R.id.device_project_item_layout).performClick()
        assertEquals(app.getString(R.string.toast2), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(home.get()).nextStartedActivity)
        assertEquals(false, "3号配电柜" in rv.texts())
    }

    @Test
    fun gridOpensGroupScreensAndDragsAndAnEmptyGroupOnlyTips() {
        serve {
            getAsJsonObject("user").addProperty("mode", 1)
            getAsJsonArray("groups").add(JsonParser.parseString("""{"id":4,"name":"空分组","defaultGroup":false,"sort":3,"mark":"","devices":[]}"""))
        }
        val home = home().get()
        val rv = home.findViewById<RecyclerView>(R.id.rv_device)
        rv.row("泵房项目").findViewById<View>(R.id.group_item_resource_layout).performClick()
        val list = shadowOf(home).nextStartedActivity
        assertEquals(listOf<Any?>("DeviceResourceListActivity", 2, "泵房项目"),
            listOf(list.component!!.shortClassName.substringAfterLast('.'), list.getIntExtra("groupId", 0), list.getStringExtra("groupName")))
        rv.row("泵房项目").findViewById<View>(R.id.group_item_operation_layout).performClick()
        assertEquals("GroupOperationActivity", nextName(home))
        rv.row("空分组").findViewById<View>(R.id.group_item_operation_layout).performClick()
        assertEquals(app.getString(R.string.no_device), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(home).nextStartedActivity)

        val tile = rv.row("默认分组")
        tile.findViewById<View>(R.id.iv_boarder_item_drag).performClick()
        rv.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(rv.width, rv.height, android.graphics.Bitmap.Config.ARGB_8888)))
        assertEquals(true, tile.getTag(androidx.recyclerview.R.id.item_touch_helper_previous_elevation) != null)
        assertNull(shadowOf(home).nextStartedActivity)
    }

    @Test
    fun rightButtonListsGroupsAndSearchFindsDevicesByName() {
        serve()
        val home = home().get()
        home.findViewById<View>(R.id.rv_device).rootView.tap(app.getString(R.string.group_set_title))
        val groups = next(home).findViewById<RecyclerView>(R.id.rv_device_project)
        groups.row("共享设备")
        assertEquals(listOf("默认分组", "泵房项目", "共享设备"), groups.texts().filter { it in listOf("默认分组", "泵房项目", "共享设备") })
        home.findViewById<View>(R.id.device_search_layout).performClick()
        val search = next(home)
        search.findViewById<EditText>(R.id.et_search_device).setText("号")
        val found = search.findViewById<RecyclerView>(R.id.rv_search_device)
        found.row("4号仓库照明")
        assertEquals(listOf("1号水泵控制柜", "4号仓库照明", "2号温控箱", "3号配电柜"), found.texts().filter { '号' in it })
    }

    private fun visibleTextsOf(v: View) = com.example.alexl.dvceicd.visibleTexts(v)
}
