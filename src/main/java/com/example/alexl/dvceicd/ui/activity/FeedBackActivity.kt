/*
 * Only the customize row is registered for clicks, so onClick opens CustomizeActivity without
 * checking which view was tapped.
 */
package com.example.alexl.dvceicd.ui.activity

import android.view.View
import com.example.alexl.dvceicd.R
import com.example.alexl.dvceicd.aop.SingleClick
import com.example.alexl.dvceicd.app.AppActivity

/** Feedback entry: leads to the screen where the user writes feedback. */
class FeedBackActivity : AppActivity() {

    override fun getLayoutId(): Int = R.layout.activity_feed_back

    override fun initView() {
        setOnClickListener(R.id.sb_feedback_customize)
    }

    override fun initData() {}

    @SingleClick
    override fun onClick(view: View) {
        startActivity(CustomizeActivity::class.java)
    }
}
