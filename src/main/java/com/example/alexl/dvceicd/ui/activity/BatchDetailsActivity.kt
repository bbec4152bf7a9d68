/*
 * Opened through start with a batch id, group id and template id in the intent. The page refresh
 * layout drives loading: autoRefresh fires the first load, and each call of onRefresh sends the
 * three ids with the layout's current index and a page size of 10. On success the reply fills the
 * template, group and time rows and hands its task list to the layout. A failed load ends the
 * refresh as failed and shows the error.
 */
package com.example.alexl.dvceicd.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.example.alexl.dvceicd.R
import com.example.alexl.dvceicd.app.AppActivity
import com.example.alexl.dvceicd.databinding.ActivityBatchDetailsBinding
import com.example.alexl.dvceicd.http.api.GetBatchQuery
import com.example.alexl.dvceicd.http.api.GetNews
import com.example.alexl.dvceicd.http.model.HttpData
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback

/** One batch task: its template, group and time, and the result on each device, 10 to a page. */
class BatchDetailsActivity : AppActivity() {
    companion object {
        fun start(context: Context, groupId: String, templateId: String, batchId: String) {
            val intent = Intent(context, BatchDetailsActivity::class.java)
                .putExtra("groupId", groupId).putExtra("templateId", templateId).putExtra("batchId", batchId)
            // Android requires the new-task flag when starting an activity from a context that is
            // not an activity.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /**
     * Binds the first child of the content frame, the inflated layout; lazy, so the lookup waits
     * for first use instead of running at construction, when there is no view yet.
     */
    private val binding by lazy {
        ActivityBatchDetailsBinding.bind(findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
    }

    override fun getLayoutId(): Int = R.layout.activity_batch_details

    override fun initView() {
        binding.tbBatchPlatformTitle.title = getString(R.string.batch_details_title)
        binding.tbBatchTemplateName.leftText = getString(R.string.batch_details_template)
        binding.tbBatchGroupName.leftText = getString(R.string.batch_details_group)
        binding.tbBatchAddTime.leftText = getString(R.string.batch_details_time)
        // Each row binds one DeviceTaskList element from the reply's task list.
        binding.rvBatchDetail.linear().divider(R.drawable.divider_horizontal).setup {
            addType<GetBatchQuery.DeviceTaskList>(R.layout.item_batch_details)
        }
        val prl = binding.prlBatchPlatformPage
        // Inside this block, index is the layout's current page, so page 2 asks for the second set
        // of 10.
        prl.onRefresh {
            EasyHttp.get(this@BatchDetailsActivity)
                .api(GetBatchQuery().setBatchId(intent.getStringExtra("batchId"))
                    .setGroupId(intent.getStringExtra("groupId"))
                    .setTemplateId(intent.getStringExtra("templateId")).setIndex(index).setSize(10))
                .request(object : HttpCallback<HttpData<GetBatchQuery.Model>>(this@BatchDetailsActivity) {
                    override fun onSucceed(data: HttpData<GetBatchQuery.Model>) {
                        // Each field is read null-safely, so a reply without data passes null to
                        // every row and to addData.
                        binding.tbBatchTemplateName.setRightText(data.data?.templateName)
                        binding.tbBatchGroupName.setRightText(data.data?.groupName)
                        // addTime goes through the news model's converter, which writes the result
                        // into the time row's right view.
                        GetNews.Model.timeToLocal(binding.tbBatchAddTime.rightView, data.data?.addTime)
                        prl.addData(data.data?.taskList)
                    }

                    override fun onFail(e: Exception?) {
                        // false marks this refresh as failed before the error is shown.
                        prl.finishRefresh(false)
                        showFailTips(e)
                    }
                })
        }.autoRefresh()
    }

    override fun initData() {}
}
