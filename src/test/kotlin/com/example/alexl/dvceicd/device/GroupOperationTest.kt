package com.example.alexl.dvceicd.device

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.alexl.dvceicd.R
import com.example.alexl.dvceicd.idleUntil
import com.example.alexl.dvceicd.ui.activity.GroupOperationActivity
import com.google.gson.JsonParser
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Job 2: a group's operations, sharing it by QR code and sorting its devices. */
class GroupOperationTest : DeviceJobTest() {
    private fun operations(id: Int, name: String) = open(GroupOperationActivity::class.java,
        Intent(app, GroupOperationActivity::class.java).putExtra("groupId", id).putExtra("groupName", name))

    private fun qr(view: ImageView): String {
        val b = (view.drawable as BitmapDrawable).bitmap
        val px = IntArray(b.width * b.height).also { b.getPixels(it, 0, b.width, 0, 0, b.width, b.height) }
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(b.width, b.height, px)))).text
    }

    @Test
    fun shareDrawsTheServersTokenAndRefreshAsksAgain() {
        serve()
        val ops = operations(2, "泵房项目")
        ops.findViewById<TextView>(R.id.tv_group_operation_share).performClick()
        val share = next(ops)
        val code = share.findViewById<ImageView>(R.id.iv_device_share)
        idleUntil { code.drawable is BitmapDrawable }
        assertEquals("分组名称：泵房项目", share.findViewById<TextView>(R.id.iv_device_deviceid).text.toString())
        val first = JsonParser.parseString(qr(code)).asJsonObject
        assertEquals("sharedevice" to "2", first["type"].asString to first["content"].asJsonObject["groupId"].asString)
        assertEquals(3, first["content"].asJsonObject["token"].asString.split('.').size)
        val drawn = code.drawable
        share.findViewById<TextView>(R.id.bt_device_refresh).performClick()
        idleUntil { code.drawable !== drawn }
        assertNotEquals(first, JsonParser.parseString(qr(code)).asJsonObject)
    }

    @Test
    fun eachMenuOrderSendsIndexesAndTheListComesBackInTheNewOrder() {
        serve()
        val ops = operations(1, "默认分组")
        ops.findViewById<TextView>(R.id.tv_group_operation_sort).performClick()
        val sort = next(ops)
        val rv = sort.findViewById<RecyclerView>(R.id.rv_device_sort)
        val names = { rv.texts().filter { '号' in it } }
        rv.row("4号仓库照明")
        assertEquals(listOf("1号水泵控制柜", "4号仓库照明"), names())
        val orders = listOf(0 to listOf("4号仓库照明", "1号水泵控制柜"), 1 to listOf("1号水泵控制柜", "4号仓库照明"),
            2 to listOf("4号仓库照明", "1号水泵控制柜"), 3 to listOf("1号水泵控制柜", "4号仓库照明"), 4 to listOf("4号仓库照明", "1号水泵控制柜"))
        for ((position, shown) in orders) {
            sort.window.decorView.tap(app.getString(R.string.common_sort))
            val menu = shadowOf(app).latestPopupWindow.contentView as ListView
            menu.performItemClick(null, position, 0)
            assertTrue(dialog(app.getString(R.string.resource_dialog_ok)).isNotEmpty())
            idleUntil { names() == shown }
        }
    }

    @Test
    fun sortingAGroupWithoutDevicesTipsAndGoesBack() {
        serve { getAsJsonArray("groups").add(JsonParser.parseString("""{"id":4,"name":"空分组","defaultGroup":false,"sort":3,"mark":"","devices":[]}""")) }
        val ops = operations(4, "空分组")
        ops.findViewById<TextView>(R.id.tv_group_operation_sort).performClick()
        val sort = next(ops)
        dialog(app.getString(R.string.device_group_no))
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertTrue(sort.isFinishing)
    }
}
