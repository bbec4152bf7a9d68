/*
 * Splash screen that decides where the app opens. With a stored refresh token, it sets that token
 * as the "token" header and sends a PUT RefreshToken request. On success it saves the new token
 * pair in both the tokenPrefs preferences and SPUtils, updates the header and opens HomeActivity
 * on UserFragment. On failure it opens LoginActivity. Both outcomes wait 1000 ms before navigating
 * and then finish the splash.
 */
package com.example.alexl.dvceicd.ui.activity

import android.content.Intent

import androidx.core.content.edit

import com.example.alexl.dvceicd.R
import com.example.alexl.dvceicd.app.AppActivity
import com.example.alexl.dvceicd.http.api.RefreshToken
import com.example.alexl.dvceicd.http.model.HttpData
import com.example.alexl.dvceicd.ui.fragment.UserFragment
import com.example.alexl.dvceicd.util.SPUtils
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.hjq.http.EasyConfig
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback

import okhttp3.Call

class SplashActivity : AppActivity() {

    override fun getLayoutId(): Int {
        return R.layout.splash_activity
    }

    override fun initView() {

    }

    override fun initData() {
        // 获取token令牌
        val sharedPreferences = getSharedPreferences("tokenPrefs", MODE_PRIVATE)
        val refreshToken = SPUtils.getInstance(this).refreshToken
        // Without a stored refresh token there is nothing to renew, so login opens at once and
        // the splash is finished, as on the other paths.
        if (refreshToken.isNullOrBlank()) {
            startActivity(LoginActivity::class.java)
            toast(getString(R.string.toast14))
            finish()
            return
        }
        // The refresh request authenticates with the refresh token itself in the shared header.
        // After success, the header is replaced by the new access token.
        EasyConfig.getInstance().addHeader("token",refreshToken)
        EasyHttp.put(this)
            .api(RefreshToken())
            .request(object : HttpCallback<HttpData<RefreshToken.Bean>>(this@SplashActivity) {
                override fun onStart(call: Call) {
                    // Calls hideDialog as the request starts, so no loading dialog sits over the
                    // splash.
                    hideDialog()
                }

                override fun onSucceed(data: HttpData<RefreshToken.Bean>) {
                    postDelayed({
                        // Both stores are written, so code reading either tokenPrefs or SPUtils
                        // sees the same renewed pair.
                        sharedPreferences.edit {
                            this.putString("token", data.data?.token)
                            this.putString("refreshToken", data.data?.refreshToken)
                        }
                        SPUtils.getInstance(this@SplashActivity).token = data.data?.token
                        SPUtils.getInstance(this@SplashActivity).refreshToken = data.data?.refreshToken
                        // Later EasyHttp requests carry the new access token from here on.
                        EasyConfig.getInstance().addHeader("token",data.data?.token)
                        HomeActivity.start(context, UserFragment::class.java)
                        finish()
                    }, 1000)
                }

                override fun onFail(e: Exception?) {
                    postDelayed({
                        startActivity(LoginActivity::class.java)
                        finish()
                    }, 1000)
                }
            })
    }

    override fun createStatusBarConfig(): ImmersionBar {
        return super.createStatusBarConfig()
            .hideBar(BarHide.FLAG_HIDE_BAR) // 隐藏状态栏和导航栏
    }

    override fun onBackPressed() {
        // 禁用返回键
    }

    override fun initActivity() {
        // 如果当前不是任务栈的根页面，且是从桌面图标启动的，则直接关闭
        if (!isTaskRoot) {
            intent?.let {
                // A launcher tap into a task that already has activities only closes this splash.
                // The user returns to the running task rather than getting a second start.
                if (it.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN == it.action) {
                    finish()
                    return
                }
            }
        }

        // Base setup runs only when the splash was not closed above.
        super.initActivity()
    }

    override fun onDestroy() {
        super.onDestroy()
    }


}
