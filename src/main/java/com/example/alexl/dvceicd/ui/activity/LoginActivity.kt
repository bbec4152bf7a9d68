package com.example.alexl.dvceicd.ui.activity

import android.view.View
import android.widget.EditText
import com.example.alexl.dvceicd.R
import com.example.alexl.dvceicd.aop.SingleClick
import com.example.alexl.dvceicd.app.AppActivity
import com.example.alexl.dvceicd.http.api.LoginApi
import com.example.alexl.dvceicd.http.model.HttpData
import com.example.alexl.dvceicd.ui.fragment.HomeRegFragment
import com.example.alexl.dvceicd.util.SPUtils
import com.hjq.http.EasyConfig
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback

/** Account and password login; the tokens are kept for SplashActivity and TokenInterceptor. */
class LoginActivity : AppActivity() {
    private val accountView: EditText? by lazy { findViewById(R.id.et_login_account) }
    private val passwordView: EditText? by lazy { findViewById(R.id.et_login_password) }

    override fun getLayoutId(): Int = R.layout.activity_login

    override fun initView() {
        setOnClickListener(R.id.btn_login_commit)
    }

    override fun initData() {}

    @SingleClick
    override fun onClick(view: View) {
        val account = accountView?.text.toString()
        val password = passwordView?.text.toString()
        if (account.isBlank() || password.isBlank()) {
            toast(getString(R.string.login_input_hint))
            return
        }
        EasyHttp.post(this)
            .api(LoginApi().setUsername(account).setPassword(password))
            .request(object : HttpCallback<HttpData<LoginApi.Bean>>(this) {
                override fun onSucceed(result: HttpData<LoginApi.Bean>?) {
                    SPUtils.getInstance(this@LoginActivity).token = result?.data?.token
                    SPUtils.getInstance(this@LoginActivity).refreshToken = result?.data?.refreshToken
                    EasyConfig.getInstance().addHeader("token", result?.data?.token)
                    HomeActivity.start(this@LoginActivity, HomeRegFragment::class.java)
                    finish()
                }

                override fun onFail(e: Exception?) {
                    showFailTips(e)
                }
            })
    }
}
