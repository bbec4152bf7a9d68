/*
 * A builder sets a ListView as the popup content, fills it from string resources and listens for
 * taps on it. A tap dismisses the window first, then passes the position and the text at that
 * position to the listener.
 */
package com.example.alexl.dvceicd.ui.popup

import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.annotation.StringRes
import com.hjq.base.BasePopupWindow

/** A drop-down list of texts; a tap closes it and tells the listener the position and text. */
class ListPopup {

    interface OnListener<T> {
        fun onSelected(popupWindow: BasePopupWindow?, position: Int, data: T)
    }

    class Builder(context: Context) : BasePopupWindow.Builder<Builder>(context), AdapterView.OnItemClickListener {

        /**
         * The ListView is registered as the click target and the content in init, so setList can
         * be called at any time after construction.
         */
        private val listView = ListView(context)
        private var data: List<String> = emptyList()
        private var listener: OnListener<String>? = null

        init {
            listView.onItemClickListener = this
            setContentView(listView)
        }

        fun setList(@StringRes vararg ids: Int) = apply {
            // The resolved texts are kept in data as well as given to the adapter. onItemClick
            // indexes data by the adapter position, so the two lists must match.
            data = ids.map { context.getString(it) }
            listView.adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, data)
        }

        fun setListener(listener: OnListener<String>) = apply { this.listener = listener }

        override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            dismiss()
            // With no listener set, a tap only closes the popup.
            listener?.onSelected(popupWindow, position, data[position])
        }
    }
}
