package com.example.alexl.dvceicd.ui.activity

import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.example.alexl.dvceicd.R
import com.example.alexl.dvceicd.aop.SingleClick
import com.example.alexl.dvceicd.app.AppActivity
import com.example.alexl.dvceicd.http.api.GetCodeApi
import com.example.alexl.dvceicd.http.api.GetUserInfo
import com.example.alexl.dvceicd.http.api.PatchPhone
import com.hjq.bar.TitleBar
import com.hjq.http.EasyHttp
import com.hjq.widget.view.CountdownView

/** Binds or changes the account's phone number with an SMS code sent to the new number. */
class PhoneResetActivity : AppActivity() {
    val titleBar: TitleBar? by lazy { findViewById(R.id.tb_phone_reset_title) }
    val phoneHint: TextView? by lazy { findViewById(R.id.tv_phone_reset_hint) }
    private val phoneView: EditText? by lazy { findViewById(R.id.et_phone_reset_phone) }
    private val codeView: EditText? by lazy { findViewById(R.id.et_phone_reset_code) }
    val countdownView: CountdownView? by lazy { findViewById(R.id.cv_phone_reset_countdown) }
    private val commitView: Button? by lazy { findViewById(R.id.btn_phone_reset_commit) }

    override fun getLayoutId(): Int = R.layout.activity_phone_reset

    override fun initView() {
        setOnClickListener(countdownView, commitView)
    }

    override fun initData() {
        EasyHttp.get(this).api(GetUserInfo()).request(PhoneResetUserInfoCallback(this))
    }

    @SingleClick
    override fun onClick(view: View) {
        val phone = phoneView?.text.toString()
        if (phone.length != 11) {
            phoneView?.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake_anim))
            toast(R.string.common_phone_input_error)
            return
        }
        when (view) {
            countdownView -> {
                hideKeyboard(currentFocus)
                EasyHttp.post(this).api(GetCodeApi().apply { this.phone = phone })
                    .request(PhoneResetSendCodeCallback(this))
            }
            commitView -> {
                val code = codeView?.text.toString()
                if (code.length != resources.getInteger(R.integer.sms_code_length)) {
                    codeView?.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake_anim))
                    toast(R.string.common_code_error_hint)
                    return
                }
                EasyHttp.patch(this).api(PatchPhone().setPhone(phone).setCode(code))
                    .request(PhoneResetCommitCallback(this))
            }
        }
    }
}
