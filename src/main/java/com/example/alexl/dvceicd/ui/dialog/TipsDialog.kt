/*
 * Sets the dialog_tips layout and fills the icon and message through chained setters. On show, it
 * schedules its own dismissal on the dialog.
 */
package com.example.alexl.dvceicd.ui.dialog

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.example.alexl.dvceicd.R
import com.hjq.base.BaseDialog

/** A short tip (icon and message) that closes itself after its duration, 2000 ms unless set. */
class TipsDialog {

    class Builder(context: Context) : BaseDialog.Builder<Builder>(context) {

        /**
         * In milliseconds, and read when show is called, so setDuration has to come before show.
         */
        private var duration = 2000

        init {
            setContentView(R.layout.dialog_tips)
        }

        private val iconView: ImageView = findViewById(R.id.iv_tips_icon)
        private val messageView: TextView = findViewById(R.id.tv_tips_message)

        fun setIcon(@DrawableRes id: Int) = apply { iconView.setImageResource(id) }

        fun setMessage(@StringRes id: Int) = setMessage(context.getString(id))

        fun setMessage(text: CharSequence?) = apply { messageView.text = text }

        fun setDuration(duration: Int) = apply { this.duration = duration }

        /**
         * The dismissal is posted on the shown dialog with the current duration, e.g. 2000 closes
         * it two seconds after it appears.
         */
        override fun show(): BaseDialog = super.show().also { it.postDelayed({ it.dismiss() }, duration.toLong()) }
    }
}
