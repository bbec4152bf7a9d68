/*
 * Three rows lead on: the SMS records, the phone-alarm records and the top-up screen. The balances
 * are fetched in onResume rather than initData, and CostGetWalletCallback receives the reply
 * together with this activity.
 */
package com.example.alexl.dvceicd.ui.activity

import android.view.View
import android.widget.TextView
import com.example.alexl.dvceicd.R
import com.example.alexl.dvceicd.aop.SingleClick
import com.example.alexl.dvceicd.app.AppActivity
import com.example.alexl.dvceicd.http.api.GetWallet
import com.hjq.http.EasyHttp

/** Wallet: SMS and phone-alarm balances, SIM cards in arrears, the records and the top-up. */
class CostActivity : AppActivity() {
    /**
     * Lazy, nullable lookups of the SMS, phone-alarm and SIM texts that show the wallet figures.
     */
    val walletSms: TextView? by lazy { findViewById(R.id.tv_cost_sms) }
    val walletTele: TextView? by lazy { findViewById(R.id.tv_cost_tel) }
    val walletSim: TextView? by lazy { findViewById(R.id.tv_cost_sim) }

    override fun getLayoutId(): Int = R.layout.activity_cost

    override fun initView() {
        setOnClickListener(R.id.ll_cost_sms, R.id.ll_cost_tel, R.id.btn_cost_recharge)
    }

    override fun initData() {}

    override fun onResume() {
        super.onResume()
        // Reloaded on each return, so a top-up shows at once.
        EasyHttp.get(this).api(GetWallet()).request(CostGetWalletCallback(this))
    }

    @SingleClick
    override fun onClick(view: View) {
        // Ids other than these three do nothing.
        when (view.id) {
            R.id.ll_cost_sms -> startActivity(ConsumptionSMSActivity::class.java)
            R.id.ll_cost_tel -> startActivity(ConsumptionTelActivity::class.java)
            // The top-up button opens TelephoneActivity.
            R.id.btn_cost_recharge -> startActivity(TelephoneActivity::class.java)
        }
    }
}
