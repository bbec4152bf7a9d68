package com.example.alexl.dvceicd.app

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import com.gyf.immersionbar.ImmersionBar
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.hjq.base.BaseFragment

/** Base of the home tabs: the title bar's clicks come here; toasts and the loading dialog go through the host. */
abstract class TitleBarFragment<A : AppActivity> : BaseFragment<A>(), OnTitleBarListener {

    private var bar: TitleBar? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bar = (view as? ViewGroup)?.findTitleBar()
        bar?.setOnTitleBarListener(this)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        if (isStatusBarEnabled()) {
            ImmersionBar.with(this).statusBarDarkFont(true).apply { bar?.let { titleBar(it) } }.init()
        }
    }

    /** Whether this tab sets the status bar itself when shown. */
    open fun isStatusBarEnabled(): Boolean = false

    override fun onRightClick(view: View) {}

    fun toast(text: CharSequence?) {
        attachActivity?.toast(text)
    }

    fun toast(@StringRes id: Int) {
        attachActivity?.toast(id)
    }

    fun showDialog() {
        attachActivity?.showDialog()
    }

    fun hideDialog() {
        attachActivity?.hideDialog()
    }
}
