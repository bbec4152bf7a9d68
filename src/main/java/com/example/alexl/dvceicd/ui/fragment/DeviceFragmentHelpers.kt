package com.example.alexl.dvceicd.ui.fragment

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.example.alexl.dvceicd.R
import com.example.alexl.dvceicd.http.model.DeviceModel
import com.example.alexl.dvceicd.http.model.Group

/** The drag icon of a group tile starts dragging the tile (with the list's ItemTouchHelper). */
internal fun groupDragClick(fragment: DeviceFragment): BindingAdapter.BindingViewHolder.(Int) -> Unit = { startDrag() }

/** The drag icon of a device row starts dragging the row. */
internal fun deviceDragClick(fragment: DeviceFragment): BindingAdapter.BindingViewHolder.(Int) -> Unit = { startDrag() }

private fun BindingAdapter.BindingViewHolder.startDrag() {
    val rv = itemView.parent as? RecyclerView ?: return
    (0 until rv.itemDecorationCount).map { rv.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().firstOrNull()?.startDrag(this)
}

/** Device rows of the project list. */
internal val deviceItemRenderer: DeviceModel.(Int) -> Int = { R.layout.item_device_project_item_device }

/** Groups by their sort field, highest first, as devices are shown by index. */
internal fun deviceGroupSortComparator(): Comparator<Group> = compareByDescending { it.sort }
