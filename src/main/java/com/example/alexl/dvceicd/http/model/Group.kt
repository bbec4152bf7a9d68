/*
 * Describes one device group and its devices, and also serves as a BRV RecyclerView item. The
 * override fields carry expand, hover, position and drag state. BaseObservable lets data binding
 * observe the object.
 */
package com.example.alexl.dvceicd.http.model

import androidx.databinding.BaseObservable
import androidx.recyclerview.widget.ItemTouchHelper
import com.drake.brv.item.ItemDrag
import com.drake.brv.item.ItemExpand
import com.drake.brv.item.ItemHover
import com.drake.brv.item.ItemPosition
import java.io.Serializable

/**
 * Every property has a default, so Group() works. itemOrientationDrag ORs the UP and DOWN flags,
 * which allows vertical dragging only.
 */
data class Group(
    val defaultGroup: Boolean = false,
    val id: Int = 0,
    var listDeviceDTO: List<DeviceModel> = emptyList(),
    val name: String = "",
    var sort: Int = 0,
    val userId: Int = 0,
        val groupNum: Int = 0,
        val onlineNum: Int = 0,
        var mark: Any? = "",
        var checked: Boolean = false,
        override var itemHover: Boolean = true,
        override var itemExpand: Boolean = false,
        override var itemGroupPosition: Int =0,
        override var itemPosition: Int = 0,
        override var itemOrientationDrag: Int = ItemTouchHelper.DOWN or ItemTouchHelper.UP,
) : BaseObservable(), Serializable, ItemExpand, ItemPosition, ItemHover, ItemDrag {

    // The sublist shown when expanded is always the group's device list
    override var itemSublist: List<Any?>? = emptyList()
        get() = listDeviceDTO
}
