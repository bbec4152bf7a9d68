/*
 * Loads the combos into a single-choice list through TelephoneComboCallback. A pay button orders
 * the checked combo from the server. Alipay orders go to TelephoneAliPayCallback and WeChat orders
 * to TelephoneWxPayCallback. Both payment paths end in showPayResult, which shows a success or
 * failure tip.
 */
package com.example.alexl.dvceicd.ui.activity

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.example.alexl.dvceicd.R
import com.example.alexl.dvceicd.aop.SingleClick
import com.example.alexl.dvceicd.app.AppActivity
import com.example.alexl.dvceicd.http.api.GetAliPay
import com.example.alexl.dvceicd.http.api.GetCombo
import com.example.alexl.dvceicd.http.api.GetWxPay
import com.example.alexl.dvceicd.model.Combo
import com.example.alexl.dvceicd.ui.dialog.TipsDialog
import com.hjq.http.EasyHttp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/** Buys an SMS / phone-alarm package: pick one combo, then pay with Alipay or WeChat. */
class TelephoneActivity : AppActivity() {
    /**
     * mHandler reads a message only when it carries this what-code, and ignores other codes.
     */
    val SDK_PAY_FLAG = 1
    val rv_tel: RecyclerView? by lazy { findViewById(R.id.rv_telephone_combo) }

    /** Receives Alipay's answer from the paying thread; status "9000" means paid. */
    val mHandler = Handler(Looper.getMainLooper()) { msg ->
        if (msg.what == SDK_PAY_FLAG) showPayResult((msg.obj as? Map<*, *>)?.get("resultStatus") == "9000")
        // Returning true marks every message handled, including those with other codes.
        true
    }

    override fun getLayoutId(): Int = R.layout.activity_telephone

    override fun initView() {
        setOnClickListener(R.id.btn_telephone_alipay, R.id.btn_telephone_wxpay)
        rv_tel?.linear()?.divider(R.drawable.divider_horizontal)?.setup {
            addType<Combo>(R.layout.item_combo)
            // Single mode unchecks the previous combo when another is checked, so at most one is
            // ever chosen.
            setSingleMode(true)
            onChecked { position, checked, _ ->
                (models?.get(position) as Combo).checked = checked
                notifyItemChanged(position)
            }
            // A tap anywhere on the row checks its combo.
            onClick(R.id.item_combo_layout) { setChecked(modelPosition, true) }
        }
    }

    override fun initData() {
        EasyHttp.get(this).api(GetCombo()).request(TelephoneComboCallback(this))
    }

    @SingleClick
    override fun onClick(view: View) {
        val adapter = rv_tel?.bindingAdapter ?: return
        // With no combo checked, for example before the list has loaded, a press does nothing.
        val combo = adapter.checkedPosition.firstOrNull()?.let { adapter.models?.get(it) as Combo } ?: return
        // Any other clicked view, which here can only be the WeChat button, orders a WeChat
        // payment.
        if (view.id == R.id.btn_telephone_alipay)
            EasyHttp.post(this).api(GetAliPay().setComboId(combo.id)).request(TelephoneAliPayCallback(this))
        else
            EasyHttp.post(this).api(GetWxPay().setComboId(combo.id)).request(TelephoneWxPayCallback(this))
    }

    /** Hands the order to the WeChat app; without it installed the payment fails at once. */
    fun startWechatPay(model: GetWxPay.Model) {
        val api = WXAPIFactory.createWXAPI(this, model.appId)
        api.registerApp(model.appId)
        val req = PayReq().apply {
            appId = model.appId
            partnerId = model.partnerId
            prepayId = model.prepayId
            packageValue = model.packageValue
            nonceStr = model.nonceStr
            timeStamp = model.timeStamp
            sign = model.sign
        }
        // A missing WeChat app, or a request that sendReq refuses, shows the failure tip. A
        // request that is sent shows nothing here.
        if (!api.isWXAppInstalled || !api.sendReq(req)) showPayResult(false)
    }

    private fun showPayResult(paid: Boolean) {
        TipsDialog.Builder(this).setIcon(if (paid) R.drawable.tips_finish_ic else R.drawable.tips_error_ic)
            .setMessage(if (paid) R.string.pay_succeed else R.string.pay_fail).show()
    }
}
