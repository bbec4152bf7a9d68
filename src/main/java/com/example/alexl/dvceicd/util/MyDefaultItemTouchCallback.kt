package com.example.alexl.dvceicd.util

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.drake.brv.item.ItemDrag
import com.drake.brv.utils.bindingAdapter

/**
 * Drag to reorder in lists built with setup { }: a row whose model is ItemDrag moves in the directions its
 * itemOrientationDrag allows, and only over rows of the same model class.
 */
class MyDefaultItemTouchCallback : ItemTouchHelper.Callback() {

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val model = (viewHolder as? BindingAdapter.BindingViewHolder)?.getModel<Any?>()
        return makeMovementFlags((model as? ItemDrag)?.itemOrientationDrag ?: 0, 0)
    }

    override fun onMove(recyclerView: RecyclerView, source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val adapter = recyclerView.bindingAdapter
        val list = adapter.mutable
        val from = source.bindingAdapterPosition
        val to = target.bindingAdapterPosition
        if (from !in list.indices || to !in list.indices || list[from]?.javaClass != list[to]?.javaClass) return false
        list.add(to, list.removeAt(from))
        adapter.notifyItemMoved(from, to)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
}
