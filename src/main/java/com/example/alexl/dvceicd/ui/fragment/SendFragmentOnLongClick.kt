/*
 * Long-press handler for rows in SendFragment's nested linkage list, in the (holder, position)
 * lambda form a BindingAdapter expects. It opens a PopupMenu from popup_menu anchored on the
 * pressed row. When an item is chosen, it asks the fragment to delete the link between the row's
 * Remote and its parent Bind.
 */
package com.example.alexl.dvceicd.ui.fragment

import com.drake.brv.BindingAdapter
import com.example.alexl.dvceicd.R
import com.example.alexl.dvceicd.http.api.GetLinkage
import androidx.appcompat.widget.PopupMenu
import androidx.core.view.GravityCompat

internal class SendFragmentOnLongClick(private val fragment: SendFragment) :
    (BindingAdapter.BindingViewHolder, Int) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, position: Int) {
        // The !! on context throws if the fragment is not attached when the row is long-pressed.
        PopupMenu(fragment.context!!, holder.itemView).apply {
            menuInflater.inflate(R.menu.popup_menu, menu)
            gravity = GravityCompat.END
            // Any menu item deletes the linkage between the parent bind and this remote
            setOnMenuItemClickListener {
                val remote = holder.getModel<GetLinkage.Remote>()
                // The parent holder is the bind row this remote is nested under; if none is found
                // or it has no Bind model, nothing is deleted.
                val parentHolder = holder.findParentViewHolder()

                parentHolder?.getModel<GetLinkage.Bind>()?.let { bind ->
                    fragment.DeleteLinkAge(
                        bind.regAddr,
                        remote.remoteDeviceid,
                        remote.remoteRegAddr

                    )
                }
                // Returning true marks the menu click as handled, including when no delete was
                // sent.
                true
            }
            show()
        }
    }
}
