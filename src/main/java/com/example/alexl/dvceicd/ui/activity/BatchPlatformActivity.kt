/*
 * Shows a paged list of batch-task messages and opens BatchDetailsActivity for the tapped row.
 * initView binds each GetNews.Model to a row layout and registers a refresh handler. autoRefresh
 * then triggers the first load. Each load asks GetNews for type "BATCHTASK", with the
 * PageRefreshLayout's current page index and 10 rows. The rows returned are handed back to that
 * layout.
 */
package com.example.alexl.dvceicd.ui.activity

import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.PageRefreshLayout
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.example.alexl.dvceicd.R
import com.example.alexl.dvceicd.app.AppActivity
import com.example.alexl.dvceicd.http.api.GetNews
import com.example.alexl.dvceicd.http.model.HttpData
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

class BatchPlatformActivity: AppActivity() {
    private val rv_platform by lazy {findViewById<RecyclerView>(R.id.rv_batch_platform)}
    private val prv_layout by lazy{findViewById<PageRefreshLayout>(R.id.prl_batch_platform_page)}
    var grouid = ""
    var templateid = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_batch_platform
    }

    override fun initView() {
        // Rows are laid out vertically with a horizontal divider; only GetNews.Model items have a
        // registered layout.
        rv_platform?.linear()?.divider(R.drawable.divider_horizontal)?.setup {
            addType<GetNews.Model>(R.layout.item_news_warn)
            // The click is bound to the new_warn view inside each row. The tapped row's model
            // supplies the three IDs passed on.
            onClick(R.id.new_warn) {
                BatchDetailsActivity.start(
                    this@BatchPlatformActivity,
                    getModel<GetNews.Model>().groupId,
                    getModel<GetNews.Model>().templateId,
                    getModel<GetNews.Model>().batchId)
            }
        }

        // index comes from the PageRefreshLayout, so each refresh or further load asks for the
        // page it is on.
        prv_layout?.onRefresh {
            getBatchNews(index, 10, true)
        }?.autoRefresh()
    }

    override fun initData() {
    }

    private fun getBatchNews(index: Int, size: Int, isRefresh: Boolean) {
        EasyHttp.get(this)
            .api(GetNews().apply {
                setMessageType("BATCHTASK")
                this.setIndex(index)
                this.setSize(size)
            })
            .request(object : HttpCallback<HttpData<List<GetNews.Model>>>(this) {

                override fun onStart(call: Call) {
                    // Replaces the callback's start handling with hiding the dialog, leaving the
                    // refresh indicator as the visible progress.
                    hideDialog()
                }

                override fun onSucceed(data: HttpData<List<GetNews.Model>>) {
                    // Gives the page's rows to the PageRefreshLayout, which places them by its
                    // current index.
                    prv_layout?.addData(data.getData())
                }
            })
    }
}
