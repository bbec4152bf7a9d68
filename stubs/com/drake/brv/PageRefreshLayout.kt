// Stand-in for BRV's PageRefreshLayout: written from this app's callers. A SmartRefreshLayout that pages:
// onRefresh { } loads page `index` (from 1), addData() fills the RecyclerView inside and moves to the next page,
// and reaching the end of the list loads the next page while the last one was not empty; finishRefresh ends a load,
// done or failed.
package com.drake.brv

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.bindingAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.wrapper.RefreshHeaderWrapper

class PageRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SmartRefreshLayout(context, attrs) {
    var index = 1
    private var refresh: (PageRefreshLayout.() -> Unit)? = null
    private var hasMore = false
    private var loading = false
    private var rv: RecyclerView? = null
    private val scroll = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (hasMore && !loading && !recyclerView.canScrollVertically(1)) {
                loading = true
                refresh?.invoke(this@PageRefreshLayout)
            }
        }
    }

    init {
        setOnRefreshListener {
            index = 1
            loading = true
            refresh?.invoke(this)
        }
    }

    // Without a header SmartRefreshLayout never reaches the refreshing state, so autoRefresh() would not load page 1.
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (refreshHeader == null) setRefreshHeader(RefreshHeaderWrapper(View(context)))
    }

    override fun finishRefresh(delayed: Int, success: Boolean, noMoreData: Boolean?): RefreshLayout {
        loading = false
        return super.finishRefresh(delayed, success, noMoreData)
    }

    fun onRefresh(block: PageRefreshLayout.() -> Unit): PageRefreshLayout {
        refresh = block
        return this
    }

    fun addData(data: List<Any?>?, adapter: BindingAdapter? = null, hasMore: Boolean = !data.isNullOrEmpty()) {
        val recycler = findRecyclerView(this)
        if (recycler != null && recycler !== rv) {
            rv?.removeOnScrollListener(scroll)
            recycler.addOnScrollListener(scroll)
            rv = recycler
        }
        val target = adapter ?: recycler?.bindingAdapter ?: return
        if (index == 1) target.models = data else target.addModels(data)
        index++
        this.hasMore = hasMore
        finishRefresh()
    }

    private fun findRecyclerView(view: View): RecyclerView? {
        if (view is RecyclerView) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findRecyclerView(view.getChildAt(i))?.let { return it }
        return null
    }
}
