// Stand-in for BRV's DefaultDecoration: written from this app's callers. Spacing between items (setDivider)
// or a drawable line under each row (divider(drawable)).
package com.drake.brv

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class DefaultDecoration(private val context: Context) : RecyclerView.ItemDecoration() {
    private var size = 1
    private var drawable: Drawable? = null

    fun setDivider(width: Int = 1, dp: Boolean = false) {
        size = if (dp) Math.round(width * context.resources.displayMetrics.density) else width
    }

    internal fun setDrawable(id: Int) {
        drawable = ContextCompat.getDrawable(context, id)?.also { if (it.intrinsicHeight > 0) size = it.intrinsicHeight }
    }

    /**
     * Every row gets an offset, the last one included; BRV leaves the list's edges bare unless
     * startVisible or endVisible is set.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.layoutManager is GridLayoutManager) outRect.set(size / 2, size / 2, size / 2, size / 2)
        else outRect.set(0, 0, 0, size)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val d = drawable ?: return
        for (i in 0 until parent.childCount) {
            val top = parent.getChildAt(i).bottom
            d.setBounds(parent.paddingLeft, top, parent.width - parent.paddingRight, top + size)
            d.draw(c)
        }
    }
}
