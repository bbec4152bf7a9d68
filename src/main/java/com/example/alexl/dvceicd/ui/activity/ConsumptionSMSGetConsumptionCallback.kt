package com.example.alexl.dvceicd.ui.activity

import com.example.alexl.dvceicd.R
import com.example.alexl.dvceicd.http.api.GetConsumption
import com.example.alexl.dvceicd.http.model.ErrorCode
import com.example.alexl.dvceicd.http.model.HttpData
import com.example.alexl.dvceicd.ui.dialog.TipsDialog
import com.hjq.http.exception.ResultException
import com.hjq.http.listener.HttpCallback

/**
 * Handles the consumption list request for ConsumptionSMSActivity. On success, rows go into the
 * activity's paged list. Every failure ends the page load and is shown in an error TipsDialog.
 */
class ConsumptionSMSGetConsumptionCallback(private val activity: ConsumptionSMSActivity) : HttpCallback<HttpData<List<GetConsumption.Model>>>(activity) {
    override fun onSucceed(data: HttpData<List<GetConsumption.Model>>) {
        activity.prv_layout?.addData(data.getData())
    }

    override fun onFail(e: Exception?) {
        activity.prv_layout?.finishRefresh(false)
        when(e){
            // A known server error code is shown with its localized text
            is ResultException -> if (!e.message.isNullOrBlank()){
                // ErrorCode.map is keyed by the message parsed as an integer.
                if (ErrorCode.map[e.message?.toInt()] != null){
                    TipsDialog.Builder(activity)
                        .setIcon(R.drawable.tips_error_ic)
                        .setMessage(ErrorCode.map[e.message?.toInt()]?.let { activity.getString(it) })
                        .show()
                }else{
                    // If the code has no entry in the map, the raw exception text is shown.
                    TipsDialog.Builder(activity)
                        .setIcon(R.drawable.tips_error_ic)
                        .setMessage(e.toString())
                        .show()

                }
            }else{
                // A blank message falls back to the exception text.
                TipsDialog.Builder(activity)
                    .setIcon(R.drawable.tips_error_ic)
                    .setMessage(e.toString())
                    .show()
            }else -> {
                // Any exception that is not a ResultException also shows its own text.
                TipsDialog.Builder(activity)
                    .setIcon(R.drawable.tips_error_ic)
                    .setMessage(e.toString())
                    .show()
            }
        }
    }
}
