package com.example.alexl.dvceicd.ui.activity

import android.view.View
import com.example.alexl.dvceicd.R
import com.example.alexl.dvceicd.aop.SingleClick
import com.example.alexl.dvceicd.app.AppActivity

/** Help: leads to the tutorial videos. */
class HelpActivity : AppActivity() {

    override fun getLayoutId(): Int = R.layout.activity_help

    override fun initView() {
        setOnClickListener(R.id.sb_help_video)
    }

    override fun initData() {}

    @SingleClick
    override fun onClick(view: View) {
        startActivity(VideoActivity::class.java)
    }
}
