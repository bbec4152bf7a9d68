/*
 * Loads a device's timed tasks through TimeTaskListCallback and shows the counts held in used and
 * total. A tap on a task sends a PATCH with the opposite of its enable flag, and the answer goes
 * to TimeTaskPatchCallback. getTimeTask requests the list again.
 */
package com.example.alexl.dvceicd.ui.activity

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.example.alexl.dvceicd.R
import com.example.alexl.dvceicd.app.AppActivity
import com.example.alexl.dvceicd.http.api.GetTimeTask
import com.example.alexl.dvceicd.http.api.PatchTimeTask
import com.example.alexl.dvceicd.model.Task
import com.hjq.http.EasyHttp

/** A device's timed tasks with the used and allowed counts; tapping a task switches it on or off. */
class TimeTaskListActivity : AppActivity() {
    val rv_time: RecyclerView? by lazy { findViewById(R.id.rv_time_task) }
    private val countView: TextView? by lazy { findViewById(R.id.tv_time_task_count) }
    /**
     * Each assignment to used or total redraws the count label, so setting both redraws it twice.
     */
    var used = 0
        set(value) {
            field = value
            showCount()
        }
    var total = 0
        set(value) {
            field = value
            showCount()
        }
    private var deviceId: String? = null

    override fun getLayoutId(): Int = R.layout.activity_time_task_list

    override fun initView() {
        rv_time?.linear()?.setup {
            addType<Task>(R.layout.item_time_task)
            onClick(R.id.cl_item_time_task) {
                val task = getModel<Task>()
                // The request carries the flipped flag. The row itself is not changed here.
                EasyHttp.patch(this@TimeTaskListActivity)
                    .api(PatchTimeTask().setDeviceId(deviceId).setTaskId(task.taskId).setEnable(!task.enable))
                    .request(TimeTaskPatchCallback(this@TimeTaskListActivity))
            }
        }
    }

    override fun initData() {
        // Read before the first load, since every request here carries the device id. A missing
        // extra leaves it null.
        deviceId = getString("deviceId")
        getTimeTask()
    }

    fun getTimeTask() {
        EasyHttp.get(this).api(GetTimeTask().setDeviceId(deviceId)).request(TimeTaskListCallback(this))
    }

    private fun showCount() {
        countView?.text = getString(R.string.time_task_count, used, total)
    }
}
