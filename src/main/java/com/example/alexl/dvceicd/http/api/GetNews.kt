/*
 * Requests the device push-message history, paged by index and size and optionally filtered by
 * message type. The setters chain in the same way as the other request builders. Model holds one
 * message and implements ItemPosition so a list can record its position. The "localtime" binding
 * adapter rewrites the time string eight hours later in the same format.
 */
package com.example.alexl.dvceicd.http.api

import android.widget.TextView
import androidx.databinding.BaseObservable
import androidx.databinding.BindingAdapter
import com.drake.brv.item.ItemPosition
import com.hjq.http.config.IRequestApi
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class GetNews : IRequestApi {
    override fun getApi(): String {
        return "device/history/push/"
    }

    private var index: Int? = null
    private var  messageType: String? = null
    private var size: Int? = null

    fun setMessageType(messageType: String?): GetNews{
        this.messageType = messageType
        return this
    }

    fun setIndex(index: Int?): GetNews{
        this.index = index
        return this
    }

    fun setSize(size: Int?): GetNews{
        this.size = size
        return this
    }


    /**
     * itemPosition is a var with a default of 0 so the list can overwrite it.
     */
    data class Model(val message: String = "",
                     val messageType: String = "",
                     val time: String = "",
                     val title: String = "", val userId:Int = 0, val groupId: String = "", val templateId: String = "",
                     val batchId: String = "", override var itemPosition: Int =0): BaseObservable(),
        ItemPosition{
        companion object{
            @JvmStatic
            @BindingAdapter("localtime")
            fun timeToLocal(textView: TextView, utcTime: String?){
                // The same formatter, in the default zone, both parses and formats, so the result
                // is always a fixed eight hours later.
                val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                // A null time returns without touching the text, and a string that does not match
                // the pattern makes parse throw.
                val utcDate:Date = formatter.parse(utcTime ?: return)
                //UTC时间加8小时转为东八区时间
                val cal: Calendar = Calendar.getInstance()
                cal.time = utcDate
                // Adding hours rolls the date over, so 20:30:00 becomes 04:30:00 on the next day.
                cal.add(Calendar.HOUR_OF_DAY, 8)
                textView.text = formatter.format(cal.time)

            }
        }
    }
}
