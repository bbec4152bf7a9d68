/*
 * Shows any list through an ArrayAdapter with the platform simple_list_item_1 row, so each row
 * displays the item's toString. The same list is kept in data so the tapped item can be handed to
 * the listener by its position.
 */
package com.example.alexl.dvceicd.ui.dialog

import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import com.example.alexl.dvceicd.R
import com.hjq.base.BaseDialog

/** A list of choices and a cancel button; a tap closes it and tells the listener the position and item. */
class MenuDialog {

    interface OnListener<T> {
        fun onSelected(dialog: BaseDialog?, position: Int, data: T)

        fun onCancel(dialog: BaseDialog?) {}
    }

    class Builder(context: Context) : BaseDialog.Builder<Builder>(context), AdapterView.OnItemClickListener {

        private var data: List<*> = emptyList<Any>()
        private var listener: OnListener<Any?>? = null

        init {
            setContentView(R.layout.dialog_menu)
            setOnClickListener(R.id.tv_menu_cancel)
        }

        /**
         * Declared after the init block, so the layout exists when the view is found. The builder
         * itself receives item taps.
         */
        private val listView: ListView = findViewById<ListView>(R.id.lv_menu_list).also { it.onItemClickListener = this }

        fun setList(data: List<*>) = apply {
            this.data = data
            listView.adapter = ArrayAdapter<Any?>(context, android.R.layout.simple_list_item_1, data)
        }

        /**
         * The caller must keep T in step with the list given to setList; the cast itself checks
         * nothing.
         */
        @Suppress("UNCHECKED_CAST")
        fun <T> setListener(listener: OnListener<T>) = apply { this.listener = listener as OnListener<Any?> }

        override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            dismiss()
            listener?.onSelected(dialog, position, data[position])
        }

        /**
         * Only the cancel button is registered for clicks, so every click here is a cancel.
         */
        override fun onClick(view: View) {
            dismiss()
            listener?.onCancel(dialog)
        }
    }
}
