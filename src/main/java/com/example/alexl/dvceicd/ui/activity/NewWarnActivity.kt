package com.example.alexl.dvceicd.ui.activity

import android.view.ViewGroup
import com.example.alexl.dvceicd.R
import com.example.alexl.dvceicd.app.AppActivity
import com.example.alexl.dvceicd.databinding.ActivityNewWarnBinding

/** Alarm messages: a paged list of GetNews of type "WARN"; the search button keeps those whose title or text holds the typed text. */
class NewWarnActivity : AppActivity() {
    private val binding by lazy {
        ActivityNewWarnBinding.bind(findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
    }
    private var search = ""

    override fun getLayoutId(): Int = R.layout.activity_new_warn

    override fun initView() {
        binding.tbNewsWarnTitle.title = getString(R.string.news_warn_title)
        showNewsPages(binding.rvNewsWarn, binding.prlNewsWarnPage, "WARN") { search in it.title || search in it.message }
        binding.deviceSearch.setOnClickListener {
            search = binding.searchWarn.text.toString()
            binding.prlNewsWarnPage.autoRefresh()
        }
    }

    override fun initData() {}
}
