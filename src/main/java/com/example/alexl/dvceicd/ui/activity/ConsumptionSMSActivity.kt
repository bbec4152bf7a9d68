/*
 * Lists SMS-type consumption records. The page refresh layout calls onRefresh for the first load
 * and for each further page, each call asks GetConsumption for type SMS at the layout's current
 * index, and ConsumptionSMSGetConsumptionCallback handles the reply with this activity. It shares
 * its layout with the phone-alarm screen and differs only in title, type and row layout.
 */
package com.example.alexl.dvceicd.ui.activity

import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.PageRefreshLayout
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.example.alexl.dvceicd.R
import com.example.alexl.dvceicd.app.AppActivity
import com.example.alexl.dvceicd.http.api.GetConsumption
import com.hjq.bar.TitleBar
import com.hjq.http.EasyHttp

/** SMS consumption records, 10 to a page. */
class ConsumptionSMSActivity : AppActivity() {
    /**
     * Nullable lazy lookups, so a missing view makes the setup calls below skip instead of
     * throwing.
     */
    private val rv_sms: RecyclerView? by lazy { findViewById(R.id.rv_consumption) }
    val prv_layout: PageRefreshLayout? by lazy { findViewById(R.id.prl_consumption_page) }

    override fun getLayoutId(): Int = R.layout.activity_consumption

    override fun initView() {
        findViewById<TitleBar>(R.id.tb_consumption_title)?.title = getString(R.string.consumption_sms_title)
        rv_sms?.linear()?.divider(R.drawable.divider_horizontal)?.setup {
            addType<GetConsumption.Model>(R.layout.item_consumption)
        }
        // autoRefresh starts the first load as soon as the listener is set.
        prv_layout?.onRefresh {
            EasyHttp.get(this@ConsumptionSMSActivity)
                .api(GetConsumption().setType("SMS").setIndex(index).setSize(10))
                .request(ConsumptionSMSGetConsumptionCallback(this@ConsumptionSMSActivity))
        }?.autoRefresh()
    }

    override fun initData() {}
}
