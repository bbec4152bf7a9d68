/*
 * Handles taps on a grid group card's resource area. Empty groups, with groupNum 0, show the
 * no-device toast. Any other group starts DeviceResourceListActivity with its id and name under
 * the "groupId" and "groupName" extras. The fragment supplies the context, strings and activity
 * start.
 */
package com.example.alexl.dvceicd.ui.fragment

import android.content.Intent
import com.drake.brv.BindingAdapter
import com.example.alexl.dvceicd.R
import com.example.alexl.dvceicd.http.model.Group
import com.example.alexl.dvceicd.ui.activity.DeviceResourceListActivity

internal class GroupResourceListClick(private val fragment: DeviceFragment) : (BindingAdapter.BindingViewHolder, Int) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, position: Int) {

        // The model comes from the tapped holder, so the position argument is not needed.
        val group = holder.getModel<Group>()
        if (group.groupNum==0){
            fragment.toast(fragment.getString(R.string.no_device))
        }else{
            val intent= Intent(fragment.context, DeviceResourceListActivity::class.java)
            intent.putExtra("groupId",group.id)
            intent.putExtra("groupName",group.name)
            fragment.startActivity(intent)
        }

    }
}
