/*
 * Puts the server's video list into VideoActivity's rvVideo. On failure it shows an error tips
 * dialog and then hides the activity's dialog.
 */
package com.example.alexl.dvceicd.ui.activity

import com.drake.brv.utils.setModels
import com.example.alexl.dvceicd.R
import com.example.alexl.dvceicd.http.api.GetVideo
import com.example.alexl.dvceicd.http.model.ErrorCode
import com.example.alexl.dvceicd.http.model.HttpData
import com.example.alexl.dvceicd.ui.dialog.TipsDialog
import com.hjq.http.exception.ResultException
import com.hjq.http.listener.HttpCallback

class VideoListCallback (private val activity: VideoActivity) : HttpCallback<HttpData<MutableList<GetVideo.Model>>>(activity) {

    override fun onSucceed(result: HttpData<MutableList<GetVideo.Model>>?) {
        // A null result passes null to setModels, and this success path does not call hideDialog.
        activity.rvVideo?.setModels(result?.data)
    }

    override fun onFail(e: Exception?) {
        // Mapped codes get their localized string, and other failures show e.toString().
        if (e is ResultException && e.message != null && !e.message!!.isBlank() &&
            ErrorCode.map[e.message!!.toInt()] != null)
            TipsDialog.Builder(activity)
                .setIcon(R.drawable.tips_error_ic)
                .setMessage(ErrorCode.map[e.message!!.toInt()]?.let { activity.getString(it) }).show()
        else
            TipsDialog.Builder(activity)
                .setIcon(R.drawable.tips_error_ic)
                .setMessage(e.toString()).show()

        // This runs after either dialog branch.
        activity.hideDialog()
    }
}
