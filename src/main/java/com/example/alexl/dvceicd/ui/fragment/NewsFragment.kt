/*
 * A HomeActivity tab whose fragment_news layout holds buttons that open other screens. initView
 * makes the fragment the click listener for four buttons. onClick sends three of them to
 * BatchPlatformActivity, NewsPlatformActivity and NewWarnActivity. sb_news_news falls into the
 * empty else branch and opens nothing. newInstance builds the fragment with two optional strings
 * in its arguments Bundle.
 */
package com.example.alexl.dvceicd.ui.fragment

import android.os.Bundle
import android.view.View
import com.example.alexl.dvceicd.R
import com.example.alexl.dvceicd.app.TitleBarFragment
import com.example.alexl.dvceicd.ui.activity.BatchPlatformActivity
import com.example.alexl.dvceicd.ui.activity.HomeActivity
import com.example.alexl.dvceicd.ui.activity.NewWarnActivity
import com.example.alexl.dvceicd.ui.activity.NewsPlatformActivity

class NewsFragment : TitleBarFragment<HomeActivity>() {
    companion object {
        @JvmStatic
        fun newInstance(param1: String?, param2: String?): NewsFragment {
            return NewsFragment().apply {
                // Both keys are always written, so a null argument is stored as a null value under
                // param1 or param2.
                arguments = Bundle().apply {
                    putString("param1", param1)
                    putString("param2", param2)
                }
            }
        }
    }

    private var param1: String? = null
    private var param2: String? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_news
    }

    override fun initView() {
        setOnClickListener(
            R.id.sb_news_warn,
            R.id.sb_news_platform,
            R.id.sb_news_news,
            R.id.sb_batch_platform
        )
    }

    override fun initData() {

    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.sb_batch_platform -> {
                startActivity(BatchPlatformActivity::class.java)
            }

            R.id.sb_news_platform -> {
                startActivity(NewsPlatformActivity::class.java)
            }

            R.id.sb_news_warn -> {
                startActivity(NewWarnActivity::class.java)
            }
            else -> {}
        }
    }

    /**
     * Returns the opposite of the base TitleBarFragment's answer, so the status bar setting is the
     * reverse of that default.
     */
    override fun isStatusBarEnabled(): Boolean {
        // 使用沉浸式状态栏
        return !super.isStatusBarEnabled()
    }
}
