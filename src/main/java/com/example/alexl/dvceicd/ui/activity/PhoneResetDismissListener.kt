package com.example.alexl.dvceicd.ui.activity

import com.hjq.base.BaseDialog

/** Closes PhoneResetActivity once the "phone changed" tip is gone. */
class PhoneResetDismissListener(private val activity: PhoneResetActivity) : BaseDialog.OnDismissListener {
    override fun onDismiss(dialog: BaseDialog?) {
        activity.finish()
    }
}
