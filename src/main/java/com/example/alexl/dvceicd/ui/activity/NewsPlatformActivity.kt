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

/** Platform messages: a paged list of GetNews of type "PLATFORM". */
class NewsPlatformActivity : AppActivity() {
    private val rv_platform by lazy { findViewById<RecyclerView>(R.id.rv_news_platform) }
    private val prv_layout by lazy { findViewById<PageRefreshLayout>(R.id.prl_news_platform_page) }

    override fun getLayoutId(): Int = R.layout.activity_news_platform

    override fun initView() {
        showNewsPages(rv_platform, prv_layout, "PLATFORM")
    }

    override fun initData() {}
}

/**
 * Lists the messages of one type in rv, 10 to a page, loaded by prl's refresh and load-more; of each
 * page only the messages that keep accepts are shown.
 */
internal fun AppActivity.showNewsPages(rv: RecyclerView?, prl: PageRefreshLayout?, type: String, keep: (GetNews.Model) -> Boolean = { true }) {
    rv?.linear()?.divider(R.drawable.divider_horizontal)?.setup {
        addType<GetNews.Model>(R.layout.item_news_warn)
    }
    val activity = this
    prl?.onRefresh {
        EasyHttp.get(activity)
            .api(GetNews().setMessageType(type).setIndex(index).setSize(10))
            .request(object : HttpCallback<HttpData<List<GetNews.Model>>>(activity) {
                override fun onSucceed(data: HttpData<List<GetNews.Model>>) {
                    prl.addData(data.getData()?.filter(keep), hasMore = !data.getData().isNullOrEmpty())
                }

                override fun onFail(e: Exception?) {
                    prl.finishRefresh(false)
                    activity.showFailTips(e)
                }
            })
    }?.autoRefresh()
}
