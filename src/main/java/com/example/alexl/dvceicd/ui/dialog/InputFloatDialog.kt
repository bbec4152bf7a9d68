package com.example.alexl.dvceicd.ui.dialog

import android.content.Context
import android.text.InputType
import com.example.alexl.dvceicd.R

/** The input dialog for floating-point registers: confirm accepts only a finite decimal number. */
class InputFloatDialog {

    interface OnListener : InputDialog.OnListener

    class Builder(context: Context) : InputDialog.AbstractBuilder<Builder>(
        context, InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED or InputType.TYPE_NUMBER_FLAG_DECIMAL,
        R.string.input_error_float, { it.toDoubleOrNull()?.isFinite() == true })
}
