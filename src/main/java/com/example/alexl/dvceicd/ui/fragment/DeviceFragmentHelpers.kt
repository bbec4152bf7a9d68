package com.example.alexl.dvceicd.ui.fragment

import com.drake.brv.BindingAdapter
import com.example.alexl.dvceicd.R
import com.example.alexl.dvceicd.http.model.DeviceModel
import com.example.alexl.dvceicd.http.model.Group
import com.example.alexl.dvceicd.ui.activity.DeviceSortActivity

/** The drag icon of a group tile opens the device sorting of that group. */
internal fun groupDragClick(fragment: DeviceFragment): BindingAdapter.BindingViewHolder.(Int) -> Unit = {
    DeviceSortActivity.start(fragment.requireContext(), getModel<Group>().id)
}

/** The drag icon of a device row opens the device sorting of the group the row sits under. */
internal fun deviceDragClick(fragment: DeviceFragment): BindingAdapter.BindingViewHolder.(Int) -> Unit = {
    findParentViewHolder()?.getModel<Group>()?.let { DeviceSortActivity.start(fragment.requireContext(), it.id) }
}

/** Device rows of the project list. */
internal val deviceItemRenderer: DeviceModel.(Int) -> Int = { R.layout.item_device_project_item_device }

/** Groups by their sort field, highest first, as devices are shown by index. */
internal fun deviceGroupSortComparator(): Comparator<Group> = compareByDescending { it.sort }
