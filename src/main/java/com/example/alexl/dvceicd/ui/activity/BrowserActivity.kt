/*
 * Started through start with a url extra. initView installs a plain WebViewClient, initData loads
 * the url, and back steps through the page history before closing the screen.
 */
package com.example.alexl.dvceicd.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.webkit.WebView
import android.webkit.WebViewClient
import com.example.alexl.dvceicd.R
import com.example.alexl.dvceicd.app.AppActivity

/** Shows one web page (the update download page) in the app. */
class BrowserActivity : AppActivity() {
    companion object {
        fun start(context: Context, url: String) {
            val intent = Intent(context, BrowserActivity::class.java).putExtra("url", url)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    private val webView: WebView? by lazy { findViewById(R.id.wv_browser_view) }

    override fun getLayoutId(): Int = R.layout.activity_browser

    override fun initView() {
        // Without a client, tapping a link would hand the page to an outside browser instead of
        // this view.
        webView?.webViewClient = WebViewClient()
    }

    override fun initData() {
        // With no url extra, nothing is loaded.
        intent.getStringExtra("url")?.let { webView?.loadUrl(it) }
    }

    override fun onBackPressed() {
        // Compared with true because webView is nullable; a missing view falls through to the
        // normal back action.
        if (webView?.canGoBack() == true) webView?.goBack() else super.onBackPressed()
    }
}
