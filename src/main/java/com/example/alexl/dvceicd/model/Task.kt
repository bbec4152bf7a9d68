/*
 * Holds one scheduled task, with an address, start and stop times and values, a type and repeat
 * days, and supplies data binding adapters that turn its fields into text. Layouts pass the hour
 * and minute pairs, which become HH:mm strings, and the week list, which becomes a repeat label
 * read from string resources through the application context. Serializable lets a whole task, week
 * list included, be serialized.
 */
package com.example.alexl.dvceicd.model

import android.widget.TextView
import androidx.databinding.BaseObservable
import androidx.databinding.BindingAdapter
import com.drake.brv.item.ItemPosition
import com.example.alexl.dvceicd.R
import com.example.alexl.dvceicd.app.AppApplication
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * The week list holds day numbers from 0 (Sunday) to 6 (Saturday), as customRepeat reads them, and
 * a lone 7 gets its own label.
 */
data class Task(
    var addr: Int = 0,
    var enable: Boolean = false,
    var name: String = "",
    var startHour: Int = 0,
    var startMinute: Int = 0,
    var startValue: String = "true",
    var stopHour: Int = 0,
    var stopMinute: Int = 0,
    var stopValue: String = "false",
    var taskId: Int = 0,
    var type: String = "Bool",
    var week: MutableList<Int> = mutableListOf(),
    override var itemPosition: Int = 0
) : BaseObservable(), ItemPosition, Serializable{
    companion object {
        @BindingAdapter("startHour", "startMinute", requireAll = true)
        @JvmStatic
        fun setStartTime(textView: TextView, startHour: Int, startMinute: Int) {
            // Only the hour and minute are set on today's calendar, so the date never shows;
            // startHour 9 with startMinute 5 renders 09:05.
            val startTime = Calendar.getInstance()
            startTime[Calendar.HOUR_OF_DAY] = startHour
            startTime[Calendar.MINUTE] = startMinute
            val simpleDateFormat = SimpleDateFormat("HH:mm")
            val startTimeString = simpleDateFormat.format(startTime.time)
            textView.text = startTimeString
        }
        @BindingAdapter("stopHour", "stopMinute", requireAll = true)
        @JvmStatic
        fun setStopTime(textView: TextView, stopHour: Int, stopMinute: Int) {
            // Formats the stop pair the same way as setStartTime.
            val stopTime = Calendar.getInstance()
            stopTime[Calendar.HOUR_OF_DAY] = stopHour
            stopTime[Calendar.MINUTE] = stopMinute
            val simpleDateFormat = SimpleDateFormat("HH:mm")
            val stopTimeString = simpleDateFormat.format(stopTime.time)
            textView.text = stopTimeString
        }
        @BindingAdapter("week", requireAll = true)
        @JvmStatic
        fun setRepeatType(textView: TextView, week: MutableList<Int>) {
            // The sort reorders the bound list in place, changing the task's own week. The when
            // branches compare lists by content and order, so [5,1,2,3,4] matches the weekday
            // label only after sorting to [1,2,3,4,5].
            var repeat: String?
            week.sort()
            val everyDay = mutableListOf(0, 1, 2, 3, 4, 5, 6)
            // A 7 mixed with other days adds no text in customRepeat.
            val one = mutableListOf(7)
            val five = mutableListOf(1, 2, 3, 4, 5)
            repeat = when (week) {
                everyDay -> {AppApplication.get_context()?.resources?.getString(R.string.everyday)}
                five -> {AppApplication.get_context()?.resources?.getString(R.string.five)}
                one -> {AppApplication.get_context()?.resources?.getString(R.string.one)}
                else -> {customRepeat(week)}
            }
            textView.text = repeat
        }
        // Joins the day names of the given week days, each preceded by a space
        private fun customRepeat(week: List<Int>): String {
            // An empty week gives an empty string, and every name starts with a space, so [1,3]
            // gives a leading space before the Monday and Tuesday names.
            var repeatLabel = ""
            for (day in week) {
                if (day == 0) {repeatLabel += " " + (AppApplication.get_context()?.resources?.getString(R.string.Sunday))}
                if (day == 1) {repeatLabel += " " + (AppApplication.get_context()?.resources?.getString(R.string.Monday))}
                if (day == 2) {repeatLabel += " " + (AppApplication.get_context()?.resources?.getString(R.string.Tuesday))}
                if (day == 3) {repeatLabel += " " + (AppApplication.get_context()?.resources?.getString(R.string.Wednesday))}
                if (day == 4) {repeatLabel += " " + (AppApplication.get_context()?.resources?.getString(R.string.Thursday))}
                if (day == 5) {repeatLabel += " " + (AppApplication.get_context()?.resources?.getString(R.string.Friday))}
                if (day == 6) {repeatLabel += " " + (AppApplication.get_context()?.resources?.getString(R.string.Saturday))}
            }
            return repeatLabel
        }
    }
}
