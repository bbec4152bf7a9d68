package com.example.alexl.dvceicd.ui.activity

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.bindingAdapter
import com.example.alexl.dvceicd.http.api.DeviceSortList
import com.example.alexl.dvceicd.http.model.DeviceModel
import com.example.alexl.dvceicd.util.MyDefaultItemTouchCallback
import com.google.gson.Gson

/** The list is shown highest index first, so a row's place stands for index = count - 1 - position. */
private fun placeIndex(count: Int, position: Int) = count - 1 - position

/** A bound row's model takes the index of the place it is shown at. */
internal fun deviceSortOnBind(adapter: BindingAdapter): BindingAdapter.BindingViewHolder.() -> Unit = {
    getModel<DeviceModel>().index = placeIndex(adapter.itemCount, modelPosition)
}

/** Drag a row up or down to reorder; on release after a move the shown order is saved with setDeviceSort. */
internal fun deviceSortCallback(activity: DeviceSortActivity): ItemTouchHelper.Callback = object : ItemTouchHelper.Callback() {
    private val move = MyDefaultItemTouchCallback()
    private var moved = false

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) =
        move.getMovementFlags(recyclerView, viewHolder)

    override fun onMove(recyclerView: RecyclerView, source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) =
        move.onMove(recyclerView, source, target).also { moved = moved || it }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        if (!moved) return
        moved = false
        val devices = recyclerView.bindingAdapter.mutable.filterIsInstance<DeviceModel>()
        activity.deviceList = devices.toMutableList()
        activity.setDeviceSort(Gson().toJson(devices.mapIndexed { i, d -> DeviceSortList(d.id, placeIndex(devices.size, i)) }))
    }
}
