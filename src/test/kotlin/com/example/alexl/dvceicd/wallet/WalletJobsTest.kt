/*
 * Exercises the user tab's wallet, record lists, package purchase, feedback and help videos, using
 * the server, login and screen helpers of JobTest. Each test opens HomeActivity on UserFragment
 * and taps through to its screen. Failures are produced by StubServer.stop, and serve() brings the
 * server back with a fresh seed and login, optionally editing the seed first so data can change
 * mid-test.
 */
package com.example.alexl.dvceicd.wallet

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.PageRefreshLayout
import com.example.alexl.dvceicd.R
import com.example.alexl.dvceicd.StubServer
import com.example.alexl.dvceicd.idleUntil
import com.example.alexl.dvceicd.news.JobTest
import com.example.alexl.dvceicd.ui.activity.BrowserActivity
import com.example.alexl.dvceicd.ui.fragment.UserFragment
import com.example.alexl.dvceicd.visibleTexts
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** Wallet, packages, payment, feedback and help, from the user tab (UserFragment). */
class WalletJobsTest : JobTest() {
    /**
     * Each call builds a new HomeActivity, so every test starts from a fresh user tab.
     */
    private fun user() = home(UserFragment::class.java)

    @Test
    fun walletAndRecords() {
        val cost = tap(user(), R.id.sb_person_data_cost)
        // Waiting for this text marks the wallet data as loaded before the other texts are read.
        idleUntil { "欠费卡：1 张" in visibleTexts(cost.window.decorView) }
        assertTrue(visibleTexts(cost.window.decorView).containsAll(listOf("剩余：120", "剩余：30")))

        val sms = tap(cost, R.id.ll_cost_sms)
        assertEquals(listOf("报警短信 3号配电柜 离线", "2024-05-12 19:50:00"), visibleTexts(rows(sms, R.id.rv_consumption, 10)[0]))
        // The first page holds 10 records; scrolling to its last row loads the remaining 2, giving
        // 12.
        sms.findViewById<RecyclerView>(R.id.rv_consumption).scrollToPosition(9)
        rows(sms, R.id.rv_consumption, 12)
        val tel = tap(cost, R.id.ll_cost_tel)
        assertEquals("报警电话 3号配电柜 离线 (30秒)", visibleTexts(rows(tel, R.id.rv_consumption, 2)[0])[0])
        // The recharge screen is identified by class simple name only.
        assertEquals("TelephoneActivity", tap(cost, R.id.btn_cost_recharge).javaClass.simpleName)
    }

    @Test
    fun aFailedRecordsLoadEndsSoThatAPullLoadsThemAgain() {
        val cost = tap(user(), R.id.sb_person_data_cost)
        for ((screen, n) in listOf(R.id.ll_cost_sms to 10, R.id.ll_cost_tel to 2)) {
            // The server is stopped before the screen opens, so its first load fails and shows the
            // error dialog that dialog() waits for.
            StubServer.stop()
            val records = tap(cost, screen)
            val prl = records.findViewById<PageRefreshLayout>(R.id.prl_consumption_page)
            dialog()
            // A pull is taken only once the layout has settled back to None, so the wait must come
            // before serve() and autoRefresh.
            idleUntil { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); prl.state == RefreshState.None }
            serve()
            prl.autoRefresh()
            rows(records, R.id.rv_consumption, n)
        }
    }

    @Test
    fun buyAPackage() {
        val pay = tap(tap(user(), R.id.sb_person_data_cost), R.id.btn_cost_recharge)
        val combos = rows(pay, R.id.rv_telephone_combo, 3)
        // The second child of each package row is its RadioButton; only the first package starts
        // selected.
        assertEquals(listOf(true, false), combos.take(2).map { ((it as ViewGroup).getChildAt(1) as RadioButton).isChecked })
        assertEquals(listOf("短信100条", "10.00"), visibleTexts(combos[0]))
        for (button in listOf(R.id.btn_telephone_alipay, R.id.btn_telephone_wxpay)) {
            pay.findViewById<View>(button).performClick()
            assertEquals(pay.getString(R.string.pay_fail), dialog())
            // Dismissing lets the next dialog() wait for a newly shown dialog instead of returning
            // this one.
            ShadowDialog.getLatestDialog().dismiss()
        }
        // the package is no longer sold when the order is placed
        serve { getJSONArray("combos").remove(0) }
        pay.findViewById<View>(R.id.btn_telephone_alipay).performClick()
        assertEquals(pay.getString(R.string.PAY_FOR_FAILURE_CODE), dialog())
    }

    @Test
    fun feedback() {
        val write = tap(tap(user(), R.id.sb_person_data_feedback), R.id.sb_feedback_customize)
        val send = write.findViewById<View>(R.id.btn_customize_send)
        // nothing written: a hint, nothing sent
        write.findViewById<EditText>(R.id.et_customize_content).setText("  ")
        // Text of spaces only counts as empty: a toast hint and no dialog.
        send.performClick()
        assertEquals(write.getString(R.string.feedback_input_hint), ShadowToast.getTextOfLatestToast())
        assertNull(ShadowDialog.getLatestDialog())

        write.findViewById<EditText>(R.id.et_customize_content).setText("希望支持导出历史数据")
        send.performClick()
        assertEquals(write.getString(R.string.feedback_button_send_success), dialog())
        assertFalse(write.isFinishing)
        // The screen finishes only after the success dialog has shown for a while, within one
        // second of looper time.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue(write.isFinishing)
        ShadowDialog.getLatestDialog().dismiss()

        // a failed send shows its tip and the screen stays
        val again = tap(tap(user(), R.id.sb_person_data_feedback), R.id.sb_feedback_customize)
        // Stopped after the screen is open, so only the send fails.
        StubServer.stop()
        again.findViewById<EditText>(R.id.et_customize_content).setText("再试一次")
        again.findViewById<View>(R.id.btn_customize_send).performClick()
        assertEquals(again.getString(R.string.resource_dialog_error), dialog())
        assertFalse(again.isFinishing)
    }

    @Test
    fun helpVideos() {
        val videos = tap(tap(user(), R.id.sb_person_data_help), R.id.sb_help_video)
        val list = rows(videos, R.id.rv_video, 2)
        assertEquals(listOf("添加设备", "设置报警"), list.map { visibleTexts(it)[0] })
        list[1].performClick()
        // Tapping a video opens it in BrowserActivity.
        assertEquals(BrowserActivity::class.java.name, shadowOf(videos).nextStartedActivity.component!!.className)
    }
}
