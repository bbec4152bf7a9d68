/*
 * Describes a paged query to the device task batch endpoint and the response models it returns.
 * Callers chain the setters, each of which stores one parameter and returns the same instance,
 * before handing the request to the HTTP layer. The response is a Model that groups DeviceTaskList
 * entries under a template and group. The "status" binding adapter on DeviceTaskList colours and
 * labels a TextView from each entry's boolean status.
 */
package com.example.alexl.dvceicd.http.api

import android.graphics.Color
import android.widget.TextView
import androidx.databinding.BaseObservable
import androidx.databinding.BindingAdapter
import com.example.alexl.dvceicd.R
import com.example.alexl.dvceicd.app.AppApplication
import com.example.alexl.dvceicd.model.Task
import com.hjq.http.config.IRequestApi
import java.io.Serializable

class GetBatchQuery : IRequestApi {
    override fun getApi(): String {
        return "device/task/batchQuery/"
    }

    private var batchId: String? = null
    private var groupId: String? = null
    private var templateId: String? = null
    private var index: Int? = null
    private var size: Int? = null

    /**
     * Passing null clears the stored value; every setter returns this so calls can be chained.
     */
    fun setBatchId(batchId: String?): GetBatchQuery {
        this.batchId = batchId

        return this
    }

    fun setGroupId(groupId: String?): GetBatchQuery {
        this.groupId = groupId

        return this
    }

    fun setTemplateId(templateId: String?): GetBatchQuery {
        this.templateId = templateId

        return this
    }

    fun setIndex(index: Int?): GetBatchQuery{
        this.index = index
        return this
    }

    fun setSize(size: Int?): GetBatchQuery{
        this.size = size
        return this
    }

    /**
     * taskList and task have no defaults, so both must be supplied at construction, and taskList
     * may be null.
     */
    data class Model(
        val templateId: String = "",
        val templateName: String = "",
        val groupId: String = "",
        val groupName: String = "",
        val addTime: String = "",
        var taskList: List<DeviceTaskList>?,
        var task:Task
    ): BaseObservable()


    data class DeviceTaskList(val deviceName: String = "", val deviceId: String = "", val status: Boolean = false): BaseObservable(),
        Serializable {
        companion object{
            @JvmStatic
            @BindingAdapter("status")
            fun setTaskStatus(devState: TextView, status: Boolean) {
                // True shows the ok string in green and false shows the error string in orange; if
                // the application context is null, the safe-call chain yields null and the text is
                // cleared.
                if (status == true) {
                    devState.setTextColor(Color.parseColor("#5CB354"))
                    devState.text = AppApplication.get_context()?.resources?.getString(R.string.resource_dialog_ok)
                }
                else {
                    devState.setTextColor(Color.parseColor("#FFA10F"))
                    devState.text = AppApplication.get_context()?.resources?.getString(R.string.resource_dialog_error)
                }
            }
        }
    }
}
