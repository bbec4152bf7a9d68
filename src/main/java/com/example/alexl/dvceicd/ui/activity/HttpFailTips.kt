package com.example.alexl.dvceicd.ui.activity

import android.app.Activity
import com.example.alexl.dvceicd.R
import com.example.alexl.dvceicd.http.model.ErrorCode
import com.example.alexl.dvceicd.ui.dialog.TipsDialog
import com.hjq.http.exception.ResultException

/** Shows a failed request as the callbacks do: a mapped error code's text, else the exception. */
internal fun Activity.showFailTips(e: Exception?) {
    val code = if (e is ResultException) e.message?.toIntOrNull() else null
    TipsDialog.Builder(this).setIcon(R.drawable.tips_error_ic)
        .setMessage(ErrorCode.map[code]?.let { getString(it) } ?: e.toString()).show()
}
