/*
 * Builds the request for device/history/control and defines the row types used to show its result.
 * A caller chains the setters to fill the device id, time range and size. Each setter returns the
 * same object. Model holds one history entry, with its register actions as a list of RES. Both
 * classes carry BRV expand state for list items. Their companion binding adapters let layouts
 * format the status and time text into a TextView.
 */
package com.example.alexl.dvceicd.http.api

import android.graphics.Color
import android.widget.TextView
import androidx.databinding.BaseObservable
import androidx.databinding.BindingAdapter
import com.drake.brv.item.ItemExpand
import com.drake.brv.item.ItemHover
import com.drake.brv.item.ItemPosition
import com.hjq.http.config.IRequestApi
import java.text.SimpleDateFormat
import java.util.Calendar


/**
 * Fields left unset stay null, because each one starts as null and only its setter changes it.
 */
class HistoryData:IRequestApi {

    /**
     * One register action within an entry: the register's address, name, type and value. Its
     * itemSublist defaults to an empty list, so it has no children to expand.
     */
    data class RES(
        val addr:String = "",
        val regName:String="",
        val type:String="",
        val value:String="",
        override var itemExpand: Boolean = false,
        override var itemGroupPosition: Int = 0,
        override var itemSublist: List<Any?>? = emptyList<Any>()
    ):ItemExpand {

        companion object {
            @JvmStatic
            @BindingAdapter("historyDataStatus")
            fun setHistoryStatus(textView: TextView, value:String?){
                if(value=="true"){
                    textView.text = "开启"
                    textView.setTextColor(Color.parseColor("#5CB354"))
                }else if(value=="false"){
                    textView.text = "关闭"
                    textView.setTextColor(Color.parseColor("#FFA10F"))
                }else{
                    textView.text = value
                }
            }
        }

    }

    override fun getApi(): String {
        return "device/history/control"
    }

    private var deviceId:String? = null
    private var startTime: String? = null
    private var endTime: String? = null
    private var size: Int? = null

    /**
     * Stores the value and returns this, so calls chain as
     * HistoryData().setDeviceId(id).setSize(20).
     */
    fun setDeviceId(deviceId:String?):HistoryData{
        this.deviceId = deviceId
        return this
    }

    fun setStartTime(startTime: String?):HistoryData{
        this.startTime = startTime
        return this
    }

    fun setEndTime(endTime: String?):HistoryData{
        this.endTime = endTime
        return this
    }

    fun setSize(size: Int?):HistoryData{
        this.size = size
        return this
    }

    /**
     * One history entry, with regActionList holding its RES rows. itemHover defaults to true while
     * itemExpand defaults to false.
     */
    data class Model(
        val username:String="",
        val deviceId:String="",
        val deviceName:String="",
        val regActionList:List<RES> = mutableListOf(),
        val action: String="",
        val result:String="",
        val date:String="",
        override var itemPosition: Int = 0,
        override var itemExpand: Boolean = false,
        override var itemHover: Boolean = true,
        override var itemGroupPosition: Int = 0,
        override var itemSublist: List<Any?>? = mutableListOf(),
    ): BaseObservable(),ItemPosition,ItemExpand,ItemHover {
        companion object {
            @JvmStatic
            @BindingAdapter("historyDataTime")
            fun setHistoryTime(textView: TextView, time:String?){
                // A null time leaves the view's text unchanged. Otherwise the full date-time
                // string is parsed, moved eight hours forward, and shown as time of day only, so
                // "… 23:30:00" appears as "07:30:00" and the day change is dropped. Text that does
                // not match the pattern makes parse throw a ParseException.
                if(time!=null){
                    val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    val formatTime = SimpleDateFormat("HH:mm:ss")
                    val date = format.parse(time)
                    val calendar = Calendar.getInstance()
                    calendar.time = date
                    calendar.add(Calendar.HOUR_OF_DAY,8)
                    textView.text = formatTime.format(calendar.time)
                }
            }
        }
    }

}
