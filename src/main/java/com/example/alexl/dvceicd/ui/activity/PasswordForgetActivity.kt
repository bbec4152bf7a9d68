/*
 * Shows a screen where the user enters a phone number and an SMS code. On opening, it fetches the
 * current user's info and puts the returned mobile into the phone field. The countdown view also
 * acts as the send-code button: it checks the phone length, posts GetCodeApi, and starts counting
 * only on success. The commit button is enabled through InputTextManager. It checks both lengths,
 * sends no request of its own, and hands phone and code to PasswordResetActivity before finishing.
 * Both requests report failures in a TipsDialog, using the mapped ErrorCode string when the
 * message is a known code and the exception text otherwise.
 */
package com.example.alexl.dvceicd.ui.activity

import android.view.KeyEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.example.alexl.dvceicd.R
import com.example.alexl.dvceicd.aop.SingleClick
import com.example.alexl.dvceicd.app.AppActivity
import com.example.alexl.dvceicd.http.api.GetCodeApi
import com.example.alexl.dvceicd.http.api.GetUserInfo
import com.example.alexl.dvceicd.http.model.ErrorCode
import com.example.alexl.dvceicd.http.model.HttpData
import com.example.alexl.dvceicd.manager.InputTextManager
import com.example.alexl.dvceicd.ui.dialog.TipsDialog
import com.hjq.http.EasyHttp
import com.hjq.http.exception.ResultException
import com.hjq.http.listener.HttpCallback
import com.hjq.widget.view.CountdownView

/**
 *    desc   : 忘记密码界面
 */
class PasswordForgetActivity : AppActivity(), TextView.OnEditorActionListener {

    /**
     * Views are found lazily on first use, so they resolve after the layout is set. Each is null
     * if its id is not in the layout.
     */
    private val phoneView: EditText? by lazy { findViewById(R.id.et_password_forget_phone) }
    private val codeView: EditText? by lazy { findViewById(R.id.et_password_forget_code) }
    private val countdownView: CountdownView? by lazy { findViewById(R.id.cv_password_forget_countdown) }
    private val commitView: Button? by lazy { findViewById(R.id.btn_password_forget_commit) }

    override fun getLayoutId(): Int = R.layout.password_forget_activity

    override fun initView() {
        // 设置点击监听
        setOnClickListener(countdownView, commitView)
        // 输入法的完成键直接触发提交
        codeView?.setOnEditorActionListener(this)

        // The enable link is built only when the commit button exists. It ties the button's
        // enabled state to the phone and code fields.
        commitView?.let {
            // 输入框内容满足条件时才允许点击提交按钮
            InputTextManager.with(this)
                .addView(phoneView)
                .addView(codeView)
                .setMain(it)
                .build()
        }

        // Fills the phone field when the response arrives, which replaces anything the user has
        // already typed there.
        getUserInfo()
    }

    override fun initData() {}

    @SingleClick
    override fun onClick(view: View) {
        when (view) {
            countdownView -> {
                // Only the length is checked. If phoneView is null, its text is null and toString
                // gives "null" (4 characters), so this error path runs.
                if (phoneView?.text.toString().length != 11) {
                    phoneView?.startAnimation(
                        AnimationUtils.loadAnimation(
                            context,
                            R.anim.shake_anim
                        )
                    )
                    toast(R.string.common_phone_input_error)
                    return
                }
                // 隐藏软键盘
                hideKeyboard(currentFocus);
                EasyHttp.post(this)
                    .api(GetCodeApi().apply { phone = phoneView?.text.toString() })
                    .request(object : HttpCallback<HttpData<Void?>>(this) {
                        override fun onSucceed(data: HttpData<Void?>) {
                            toast(R.string.common_code_send_hint)
                            // Counting starts only after the server accepts the request, so a
                            // failed send leaves the button free to try again.
                            countdownView?.start()
                        }

                        override fun onFail(e: Exception) {
                            if (e is ResultException) {
                                // The message is read as an integer code whose map value is a
                                // string resource id. A blank message, or a code absent from
                                // ErrorCode.map, falls through to the generic dialog below.
                                if (!e.message.isNullOrBlank() && ErrorCode.map[e.message?.toInt()] != null) {
                                    TipsDialog.Builder(this@PasswordForgetActivity)
                                        .setIcon(R.drawable.tips_error_ic)
                                        .setMessage(ErrorCode.map[e.message?.toInt()]?.let { getString(it) })
                                        .show()
                                    return
                                }
                            }
                            // The generic fallback shows e.toString(), which carries the exception
                            // class name along with its message.
                            TipsDialog.Builder(this@PasswordForgetActivity)
                                .setMessage(e.toString())
                                .setIcon(R.drawable.tips_error_ic)
                                .show()
                        }
                    })
            }

            commitView -> {
                // 验证手机号码和验证码的合法性
                if (phoneView?.text.toString().length != 11) {
                    phoneView?.startAnimation(
                        AnimationUtils.loadAnimation(
                            context,
                            R.anim.shake_anim
                        )
                    )
                    toast(R.string.common_phone_input_error)
                    return
                }
                // The expected code length comes from the sms_code_length integer resource, so
                // changing that resource changes this check.
                if (codeView?.text.toString().length != resources.getInteger(R.integer.sms_code_length)) {
                    codeView?.startAnimation(
                        AnimationUtils.loadAnimation(
                            context,
                            R.anim.shake_anim
                        )
                    )
                    toast(R.string.common_code_error_hint)
                    return
                }
                // 手机号码和获取的验证码看起来都是没问题的
                PasswordResetActivity.start(this, phoneView?.text.toString(), codeView?.text.toString())
                finish()
            }
        }
    }

    /**
     * Only the IME done action is handled, and only while the commit button is enabled. Returning
     * false leaves every other action to the system.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (commitView != null && commitView!!.isEnabled) {
                onClick(commitView!!)
                return true
            }
        }
        return false
    }

    // 获取当前登录的用户信息
    private fun getUserInfo() {
        EasyHttp.get(this)
            .api(GetUserInfo())
            .request(object : HttpCallback<HttpData<GetUserInfo.UserInfoBean?>>(this@PasswordForgetActivity) {
                override fun onSucceed(data: HttpData<GetUserInfo.UserInfoBean?>) {
                    // If the data or its mobile is null, toString puts the text "null" into the
                    // phone field.
                    phoneView?.setText(data.getData()?.mobile.toString())
                }

                override fun onFail(e: Exception) {
                    if (e is ResultException) {
                        if (!e.message.isNullOrBlank() && ErrorCode.map[e.message?.toInt()] != null) {
                            TipsDialog.Builder(this@PasswordForgetActivity)
                                .setIcon(R.drawable.tips_error_ic)
                                .setMessage(ErrorCode.map[e.message?.toInt()]?.let { getString(it) })
                                .show()
                            return
                        }
                    }
                    TipsDialog.Builder(this@PasswordForgetActivity)
                        .setIcon(R.drawable.tips_error_ic)
                        .setMessage(e.toString())
                        .show()
                }
            })
    }
}
