// Stand-in for BRV's BindingAdapter: written from this app's callers. A RecyclerView.Adapter over a flat list
// (each expanded ItemExpand is followed by its sublist, then the footers); rows bind through data binding (variable 1).
package com.drake.brv

import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.drake.brv.item.ItemExpand
import com.drake.brv.item.ItemHover
import com.drake.brv.item.ItemPosition

class BindingAdapter : RecyclerView.Adapter<BindingAdapter.BindingViewHolder>() {
    private var rv: RecyclerView? = null
    private val data = ArrayList<Any?>()
    private val footers = ArrayList<Any?>()
    @PublishedApi
    internal val typePool = LinkedHashMap<Class<*>, Any?.(Int) -> Int>()
    private val clickListeners = HashMap<Int, BindingViewHolder.(Int) -> Unit>()
    private val longClickListeners = HashMap<Int, BindingViewHolder.(Int) -> Unit>()
    private var onBind: (BindingViewHolder.() -> Unit)? = null
    private var onChecked: ((position: Int, checked: Boolean, allChecked: Boolean) -> Unit)? = null
    /**
     * This is null until setItemTouchHelper is called, so rows cannot be dragged; BRV starts with
     * a helper built on its default drag callback.
     */
    private var itemTouchHelper: ItemTouchHelper? = null
    private var hoverEnabled = false
    private var singleExpandMode = false
    private var singleMode = false
    /**
     * Sticky rows are drawn here as an overlay on any layout manager, while BRV sticks the real
     * row views and needs its own hover layout managers.
     */
    private val hover = Hover()
    private var toggleMode = false
    val checkedPosition = ArrayList<Int>()

    var models: List<Any?>?
        get() = data
        set(value) {
            data.clear()
            data.addAll(flat(value))
            checkedPosition.clear()
            notifyDataSetChanged()
        }

    val mutable: MutableList<Any?> get() = data

    internal fun addModels(list: List<Any?>?) {
        val added = flat(list)
        data.addAll(added)
        notifyItemRangeInserted(data.size - added.size, added.size)
    }

    inline fun <reified M> addType(layout: Int) {
        typePool[M::class.java] = { layout }
    }

    @Suppress("UNCHECKED_CAST")
    inline fun <reified M> addType(noinline block: M.(Int) -> Int) {
        typePool[M::class.java] = block as Any?.(Int) -> Int
    }

    fun onBind(block: BindingViewHolder.() -> Unit) {
        onBind = block
    }

    fun onClick(id: Int, block: BindingViewHolder.(Int) -> Unit) {
        clickListeners[id] = block
    }

    fun onClick(vararg id: Int, block: BindingViewHolder.(Int) -> Unit) {
        for (i in id) clickListeners[i] = block
    }

    @JvmName("onClickId")
    infix fun Int.onClick(block: BindingViewHolder.(Int) -> Unit) {
        clickListeners[this] = block
    }

    /**
     * This has no throttling and registers a plain click that replaces any onClick for the id;
     * BRV's onFastClick ignores repeat taps within a short interval.
     */
    fun onFastClick(id: Int, block: BindingViewHolder.(Int) -> Unit) {
        clickListeners[id] = block
    }

    fun onLongClick(vararg id: Int, block: BindingViewHolder.(Int) -> Unit) {
        for (i in id) longClickListeners[i] = block
    }

    fun onChecked(block: (position: Int, checked: Boolean, allChecked: Boolean) -> Unit) {
        onChecked = block
    }

    fun setItemTouchHelper(helper: ItemTouchHelper?) {
        itemTouchHelper?.attachToRecyclerView(null)
        itemTouchHelper = helper
        rv?.let { helper?.attachToRecyclerView(it) }
    }

    fun setHoverEnabled(enabled: Boolean) {
        hoverEnabled = enabled
        rv?.invalidate()
    }

    fun setSingleExpandMode(single: Boolean) {
        singleExpandMode = single
    }

    fun setSingleMode(single: Boolean) {
        singleMode = single
    }

    /**
     * This only flips the flag and redraws every row; BRV's toggle also reports the new mode to
     * rows through onToggle, which this stub lacks.
     */
    fun toggle() {
        toggleMode = !toggleMode
        notifyDataSetChanged()
    }

    fun setChecked(position: Int, checked: Boolean) {
        if (position !in 0 until itemCount || checkedPosition.contains(position) == checked) return
        if (checked && singleMode) checkedPosition.toList().forEach { setChecked(it, false) }
        if (checked) checkedPosition.add(position) else checkedPosition.remove(position)
        onChecked?.invoke(position, checked, checkedPosition.size == itemCount)
        notifyItemChanged(position)
    }

    fun addFooter(model: Any?, index: Int = -1, animation: Boolean = false) {
        val i = if (index == -1) footers.size else index
        footers.add(i, model)
        if (animation) notifyItemInserted(data.size + i) else notifyDataSetChanged()
    }

    private fun item(position: Int): Any? = if (position < data.size) data[position] else footers[position - data.size]

    private fun flat(list: List<Any?>?): List<Any?> {
        val out = ArrayList<Any?>()
        list?.forEachIndexed { i, m ->
            out.add(m)
            if (m is ItemExpand) {
                m.itemGroupPosition = i
                if (m.itemExpand) out.addAll(flat(m.itemSublist))
            }
        }
        return out
    }

    private fun expandedSize(m: ItemExpand) = if (m.itemExpand) flat(m.itemSublist).size else 0

    private fun expand(position: Int): Int {
        var pos = position
        val m = data[pos] as ItemExpand
        if (m.itemExpand) return 0
        if (singleExpandMode) {
            var i = 0
            while (i < data.size) {
                val o = data[i]
                if (i != pos && o is ItemExpand && o.itemExpand && (pos < i || pos > i + expandedSize(o))) {
                    val removed = collapse(i)
                    if (i < pos) pos -= removed
                }
                i++
            }
        }
        m.itemExpand = true
        val sub = flat(m.itemSublist)
        data.addAll(pos + 1, sub)
        notifyItemChanged(pos)
        notifyItemRangeInserted(pos + 1, sub.size)
        return sub.size
    }

    private fun collapse(position: Int): Int {
        val m = data[position] as ItemExpand
        val n = expandedSize(m)
        m.itemExpand = false
        data.subList(position + 1, position + 1 + n).clear()
        notifyItemChanged(position)
        notifyItemRangeRemoved(position + 1, n)
        return n
    }

    override fun getItemCount() = data.size + footers.size

    override fun getItemViewType(position: Int): Int {
        val m = item(position)
        val type = m?.let { typePool[it.javaClass] } ?: typePool.entries.firstOrNull { it.key.isInstance(m) }?.value
        ?: throw NoSuchElementException("No addType<${m?.javaClass?.name}>(layout) for position $position")
        return m.type(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val holder = BindingViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))
        for ((id, block) in clickListeners) holder.itemView.findViewById<View>(id)?.setOnClickListener { holder.block(id) }
        for ((id, block) in longClickListeners) holder.itemView.findViewById<View>(id)?.setOnLongClickListener {
            holder.block(id)
            true
        }
        return holder
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        holder.bind(item(position), position)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        rv = recyclerView
        itemTouchHelper?.attachToRecyclerView(recyclerView)
        recyclerView.addItemDecoration(hover)
        recyclerView.addOnItemTouchListener(hover)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        itemTouchHelper?.attachToRecyclerView(null)
        recyclerView.removeItemDecoration(hover)
        recyclerView.removeOnItemTouchListener(hover)
        rv = null
    }

    inner class BindingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding: ViewDataBinding? = try {
            DataBindingUtil.bind(itemView)
        } catch (e: IllegalArgumentException) {
            null
        }
        private var model: Any? = null
        private var boundPosition = RecyclerView.NO_POSITION

        val modelPosition: Int
            get() = bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION } ?: boundPosition

        internal fun bind(m: Any?, position: Int) {
            model = m
            boundPosition = position
            if (m is ItemPosition) m.itemPosition = position
            binding?.setVariable(1, m)
            binding?.executePendingBindings()
            onBind?.invoke(this)
        }

        @Suppress("UNCHECKED_CAST")
        fun <M> getModel(): M = model as M

        @Suppress("UNCHECKED_CAST")
        fun <B : ViewBinding> getBinding(): B = binding as B

        fun <V : View> findView(id: Int): V = itemView.findViewById(id)

        fun expandOrCollapse(): Int =
            if ((model as ItemExpand).itemExpand) collapse(modelPosition) else expand(modelPosition)

        fun findParentViewHolder(): BindingViewHolder? {
            for (i in modelPosition - 1 downTo 0) {
                val m = data[i]
                if (m is ItemExpand && m.itemExpand && m.itemSublist?.any { it === model } == true) {
                    val recycler = rv ?: return null
                    return recycler.findViewHolderForAdapterPosition(i) as? BindingViewHolder
                        ?: onCreateViewHolder(recycler, getItemViewType(i)).also { it.bind(m, i) }
                }
            }
            return null
        }
    }

    /** Draws the nearest ItemHover row above the first visible one at the top of the list and takes taps on it. */
    private inner class Hover : RecyclerView.ItemDecoration(), RecyclerView.OnItemTouchListener {
        private val holders = HashMap<Int, BindingViewHolder>()
        private var shown: BindingViewHolder? = null
        private var dy = 0f

        override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            shown = null
            if (!hoverEnabled || parent.childCount == 0) return
            val first = parent.getChildAdapterPosition(parent.getChildAt(0))
            if (first == RecyclerView.NO_POSITION || first >= itemCount) return
            val pos = (first downTo 0).firstOrNull { (item(it) as? ItemHover)?.itemHover == true } ?: return
            val type = getItemViewType(pos)
            val holder = holders.getOrPut(type) { onCreateViewHolder(parent, type) }
            holder.bind(item(pos), pos)
            val v = holder.itemView
            v.measure(
                View.MeasureSpec.makeMeasureSpec(parent.width - parent.paddingLeft - parent.paddingRight, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            v.layout(0, 0, v.measuredWidth, v.measuredHeight)
            dy = parent.paddingTop.toFloat()
            for (i in 0 until parent.childCount) {
                val child = parent.getChildAt(i)
                val p = parent.getChildAdapterPosition(child)
                if (p > pos && p < itemCount && (item(p) as? ItemHover)?.itemHover == true) {
                    dy = minOf(dy, (child.top - v.measuredHeight).toFloat())
                    break
                }
            }
            c.save()
            c.translate(parent.paddingLeft.toFloat(), dy)
            v.draw(c)
            c.restore()
            shown = holder
        }

        private fun hit(view: View, x: Float, y: Float): Int? {
            if (x < 0 || y < 0 || x >= view.width || y >= view.height || view.visibility != View.VISIBLE) return null
            if (view is ViewGroup) for (i in view.childCount - 1 downTo 0) {
                val child = view.getChildAt(i)
                hit(child, x - child.left, y - child.top)?.let { return it }
            }
            return view.id.takeIf { clickListeners.containsKey(it) }
        }

        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            val v = shown?.itemView ?: return false
            return e.actionMasked == MotionEvent.ACTION_DOWN && e.y >= dy && e.y < dy + v.height
        }

        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
            val holder = shown ?: return
            if (e.actionMasked != MotionEvent.ACTION_UP) return
            val id = hit(holder.itemView, e.x - rv.paddingLeft, e.y - dy) ?: return
            clickListeners[id]?.invoke(holder, id)
        }

        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
    }
}
