/*
 * Sets up PhoneResetActivity from the current user's info. With no mobile number on file, the
 * title is changed to the binding-phone text; otherwise the hint shows the existing number after
 * the phone label. Failures show an error tip.
 */
package com.example.alexl.dvceicd.ui.activity

import com.example.alexl.dvceicd.R
import com.example.alexl.dvceicd.http.api.GetUserInfo
import com.example.alexl.dvceicd.http.model.ErrorCode
import com.example.alexl.dvceicd.http.model.HttpData
import com.example.alexl.dvceicd.ui.dialog.TipsDialog
import com.hjq.http.exception.ResultException
import com.hjq.http.listener.HttpCallback

class PhoneResetUserInfoCallback(private val activity: PhoneResetActivity)
  : HttpCallback<HttpData<GetUserInfo.UserInfoBean>>(activity) {
  override fun onSucceed(data: HttpData<GetUserInfo.UserInfoBean>) {
    // Null data, null mobile and an empty mobile all take the title branch; for example, mobile ""
    // changes the title and leaves phoneHint as it was.
    if (data.data?.mobile.isNullOrEmpty())
      activity.titleBar?.title = activity.getString(R.string.binding_phone)
    else
      activity.phoneHint?.text = "${activity.getString(R.string.phone)}${data.data?.mobile}"
  }

  override fun onFail(e: Exception?) {
    // Mapped codes show their string resource, and anything else shows the exception text.
    if (e is ResultException && !e.message.isNullOrBlank() && ErrorCode.map[e.message?.toInt()] != null)
      TipsDialog.Builder(activity).setIcon(R.drawable.tips_error_ic)
        .setMessage(ErrorCode.map[e.message?.toInt()]?.let { activity.getString(it) })
        .show()
    else
      TipsDialog.Builder(activity).setIcon(R.drawable.tips_error_ic).setMessage(e.toString())
        .show()
  }
}
