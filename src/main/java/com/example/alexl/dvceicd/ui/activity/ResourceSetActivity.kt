/*
 * Takes one register and its device as extras, titles the screen with the register, and on a tap
 * of the warn button loads the stored alarm settings of that register. It then opens ResourceWarn
 * with them. If either extra is missing, the tap does nothing.
 */
package com.example.alexl.dvceicd.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import com.example.alexl.dvceicd.R
import com.example.alexl.dvceicd.aop.SingleClick
import com.example.alexl.dvceicd.app.AppActivity
import com.example.alexl.dvceicd.http.api.GetWarnMore
import com.example.alexl.dvceicd.http.model.DeviceModel
import com.example.alexl.dvceicd.http.model.HttpData
import com.example.alexl.dvceicd.http.model.ResourceModel
import com.hjq.bar.TitleBar
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback

/** Settings of one register: its alarm rule, opened in ResourceWarn with the stored mode and limits. */
class ResourceSetActivity : AppActivity() {

    companion object {
        private const val INTENT_RESOURCE = "resource"
        private const val INTENT_DEVICE = "device"

        fun start(context: Context, resource: ResourceModel, device: DeviceModel) {
            val intent = Intent(context, ResourceSetActivity::class.java)
            intent.putExtra(INTENT_RESOURCE, resource)
            intent.putExtra(INTENT_DEVICE, device)
            // A context that is not an Activity, such as a service or the application, has no task
            // to start into, so Android needs FLAG_ACTIVITY_NEW_TASK there.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    private var resource: ResourceModel? = null
    private var device: DeviceModel? = null

    override fun getLayoutId(): Int = R.layout.activity_resource_set

    override fun initView() {
        setOnClickListener(R.id.tv_resource_set_warn)
    }

    override fun initData() {
        resource = getSerializable<ResourceModel>(INTENT_RESOURCE)
        device = getSerializable<DeviceModel>(INTENT_DEVICE)
        // The title is the name with the address in brackets, e.g. name Temp and addr 40001 give
        // Temp(40001).
        findViewById<TitleBar>(R.id.tb_resource_set_title)?.setTitle(resource?.name + "(" + resource?.addr + ")")
    }

    @SingleClick
    override fun onClick(view: View) {
        val resource = resource ?: return
        val device = device ?: return
        EasyHttp.get(this).api(GetWarnMore().setDeviceId(device.id).setAddr(resource.addr))
            .request(object : HttpCallback<HttpData<GetWarnMore.Model>>(this) {
                override fun onSucceed(result: HttpData<GetWarnMore.Model>?) {
                    // A missing body or item list becomes an empty list, so the lookups below fall
                    // back to their defaults and do not throw.
                    val items = result?.data?.items.orEmpty()
                    // Finds the item with key "up" or "down" and parses its value, e.g. "12.5"
                    // gives 12.5. No such item, or a non-numeric value, gives 0.0.
                    fun limit(key: String) = items.find { it.key == key }?.value?.toDoubleOrNull() ?: 0.0
                    // The mode is read from the first item by position, not by key, and becomes 0
                    // unless it parses as an integer. The limits follow as upper, then lower.
                    ResourceWarn.start(
                        this@ResourceSetActivity, resource, device,
                        items.getOrNull(0)?.value?.toIntOrNull() ?: 0, limit("up"), limit("down")
                    )
                }

                override fun onFail(e: Exception?) {
                    showFailTips(e)
                }
            })
    }
}
