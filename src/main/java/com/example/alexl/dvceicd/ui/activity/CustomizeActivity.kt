/*
 * The send button triggers onClick, which trims the text, refuses empty input with a hint toast,
 * hides the keyboard and posts the text through PostFeedBack, with CustomizeSendFeedBackCallback
 * handling the reply.
 */
package com.example.alexl.dvceicd.ui.activity

import android.view.View
import android.widget.EditText
import com.example.alexl.dvceicd.R
import com.example.alexl.dvceicd.aop.SingleClick
import com.example.alexl.dvceicd.app.AppActivity
import com.example.alexl.dvceicd.http.api.PostFeedBack
import com.hjq.http.EasyHttp

/** Writes and sends the user's feedback text. */
class CustomizeActivity : AppActivity() {
    private val contentView: EditText? by lazy { findViewById(R.id.et_customize_content) }

    override fun getLayoutId(): Int = R.layout.activity_customize

    override fun initView() {
        setOnClickListener(R.id.btn_customize_send)
    }

    override fun initData() {}

    @SingleClick
    override fun onClick(view: View) {
        // Trimming means input made only of spaces counts as empty.
        val content = contentView?.text.toString().trim()
        if (content.isEmpty()) {
            toast(R.string.feedback_input_hint)
            return
        }
        // The keyboard closes before the request, while the focused view is still known.
        hideKeyboard(currentFocus)
        EasyHttp.post(this).api(PostFeedBack().setContent(content)).request(CustomizeSendFeedBackCallback(this))
    }
}
