package com.example.alexl.dvceicd.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.example.alexl.dvceicd.R
import com.example.alexl.dvceicd.aop.SingleClick
import com.example.alexl.dvceicd.app.AppActivity
import com.example.alexl.dvceicd.http.api.PatchPassword
import com.hjq.http.EasyHttp

/** Sets a new password, sent with the phone and SMS code PasswordForgetActivity collected. */
class PasswordResetActivity : AppActivity() {
    companion object {
        fun start(context: Context, phone: String, code: String) {
            val intent = Intent(context, PasswordResetActivity::class.java)
                .putExtra("phone", phone).putExtra("code", code)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    private val passwordView1: EditText? by lazy { findViewById(R.id.et_password_reset_password1) }
    private val passwordView2: EditText? by lazy { findViewById(R.id.et_password_reset_password2) }
    private val commitView: Button? by lazy { findViewById(R.id.btn_password_reset_commit) }

    override fun getLayoutId(): Int = R.layout.activity_password_reset

    override fun initView() {
        setOnClickListener(commitView)
    }

    override fun initData() {}

    @SingleClick
    override fun onClick(view: View) {
        val password = passwordView1?.text.toString()
        if (password.isEmpty() || password != passwordView2?.text.toString()) {
            toast(R.string.password_reset_mismatch)
            return
        }
        hideKeyboard(currentFocus)
        EasyHttp.patch(this).api(PatchPassword().setPhone(intent.getStringExtra("phone"))
            .setCode(intent.getStringExtra("code")).setPassword(password))
            .request(PasswordResetOnClickCallback(this))
    }
}
