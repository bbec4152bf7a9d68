package com.example.alexl.dvceicd.ui.dialog

import android.content.Context
import android.text.InputType
import com.example.alexl.dvceicd.R

/** The input dialog for unsigned integer registers: confirm accepts only a whole number from 0 up to 2^64 - 1. */
class InputUIntDialog {

    interface OnListener : InputDialog.OnListener

    class Builder(context: Context) : InputDialog.AbstractBuilder<Builder>(
        context, InputType.TYPE_CLASS_NUMBER, R.string.input_error_uint, { it.toULongOrNull() != null })
}
