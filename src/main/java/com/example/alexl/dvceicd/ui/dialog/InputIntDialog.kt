package com.example.alexl.dvceicd.ui.dialog

import android.content.Context
import android.text.InputType
import com.example.alexl.dvceicd.R

/** The input dialog for signed integer registers: confirm accepts only a whole number, negative or not. */
class InputIntDialog {

    interface OnListener : InputDialog.OnListener

    class Builder(context: Context) : InputDialog.AbstractBuilder<Builder>(
        context, InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED, R.string.input_error_int,
        { it.toLongOrNull() != null })
}
