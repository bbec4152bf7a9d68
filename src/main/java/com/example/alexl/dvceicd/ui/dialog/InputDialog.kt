/*
 * The builder holds the title, input and button views of dialog_input. Subclasses choose only the
 * input type, the check run on confirm and the error text. Setters return the concrete builder B,
 * so chained calls keep the subclass type. Confirm trims and checks the text, then closes and
 * calls onConfirm; cancel closes and calls onCancel.
 */
package com.example.alexl.dvceicd.ui.dialog

import android.content.Context
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.StringRes
import com.example.alexl.dvceicd.R
import com.hjq.base.BaseDialog

/** A text input with a title and confirm / cancel buttons; confirm hands the trimmed text to the listener. */
class InputDialog {

    interface OnListener {
        fun onConfirm(dialog: BaseDialog?, content: String)

        /**
         * Optional, so a listener that only handles confirm need not override it.
         */
        fun onCancel(dialog: BaseDialog?) {}
    }

    /**
     * Plain text with a check that passes everything, so even empty text confirms and the error id
     * 0 is never read.
     */
    class Builder(context: Context) : AbstractBuilder<Builder>(context, InputType.TYPE_CLASS_TEXT, 0, { true })

    /**
     * The builder the input dialogs share: [accepts] checks the text on confirm; text it refuses stays in the
     * dialog with the [error] message shown on the input.
     */
    @Suppress("UNCHECKED_CAST")
    abstract class AbstractBuilder<B : AbstractBuilder<B>>(
        context: Context,
        inputType: Int,
        @StringRes private val error: Int,
        private val accepts: (String) -> Boolean
    ) : BaseDialog.Builder<B>(context) {

        private var listener: OnListener? = null

        // Must stay above the view properties below. Kotlin runs init blocks and property
        // initializers in source order, and findViewById needs the content view set first.
        init {
            setContentView(R.layout.dialog_input)
            setOnClickListener(R.id.tv_input_confirm, R.id.tv_input_cancel)
        }

        private val titleView: TextView = findViewById(R.id.tv_input_title)
        private val inputView: EditText = findViewById<EditText>(R.id.et_input_message).also { it.inputType = inputType }
        private val confirmView: TextView = findViewById(R.id.tv_input_confirm)
        private val cancelView: TextView = findViewById(R.id.tv_input_cancel)

        fun setTitle(text: CharSequence?): B {
            titleView.text = text
            return this as B
        }

        fun setContent(text: CharSequence?): B {
            inputView.setText(text)
            // Puts the cursor after the text, e.g. after "12.5" it sits at position 4.
            inputView.setSelection(inputView.length())
            return this as B
        }

        fun setHint(text: CharSequence?): B {
            inputView.hint = text
            return this as B
        }

        fun setConfirm(text: CharSequence?): B {
            confirmView.text = text
            return this as B
        }

        fun setCancel(text: CharSequence?): B {
            cancelView.text = text
            return this as B
        }

        fun setListener(listener: OnListener): B {
            this.listener = listener
            return this as B
        }

        override fun onClick(view: View) {
            if (view.id == R.id.tv_input_confirm) {
                // Spaces around the entry are dropped before the check, so " 7 " is checked and
                // delivered as "7".
                val content = inputView.text.toString().trim()
                if (!accepts(content)) {
                    inputView.error = context.getString(error)
                    return
                }
                // The dialog closes before the listener runs, in both branches.
                dismiss()
                listener?.onConfirm(dialog, content)
            } else {
                dismiss()
                listener?.onCancel(dialog)
            }
        }
    }
}
