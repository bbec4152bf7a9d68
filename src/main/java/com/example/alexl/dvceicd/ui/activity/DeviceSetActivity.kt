/*
 * start puts the device and the group name into the intent; initData reads the device back and
 * keeps its id as text for every later action. Three rows open other screens with that id; the
 * send and receive rows put SendFragment or ReceiveFragment into the linkage frame, each replacing
 * whichever fragment was there before.
 */
package com.example.alexl.dvceicd.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import com.example.alexl.dvceicd.R
import com.example.alexl.dvceicd.aop.SingleClick
import com.example.alexl.dvceicd.app.AppActivity
import com.example.alexl.dvceicd.http.model.DeviceModel
import com.example.alexl.dvceicd.ui.fragment.ReceiveFragment
import com.example.alexl.dvceicd.ui.fragment.SendFragment
import com.hjq.bar.TitleBar

/**
 * Settings of one device: share it, its share users, timed tasks, and the linkage rules it sends
 * or receives, shown below the rows.
 */
class DeviceSetActivity : AppActivity() {

    companion object {
        private const val INTENT_DEVICE = "device"
        private const val INTENT_GROUP_NAME = "groupName"

        fun start(context: Context, device: DeviceModel, groupName: String) {
            val intent = Intent(context, DeviceSetActivity::class.java)
            // Read back with getSerializable in initData.
            intent.putExtra(INTENT_DEVICE, device)
            intent.putExtra(INTENT_GROUP_NAME, groupName)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Text form of the device id, set in initData and passed to every opened screen and fragment.
     */
    private var deviceId = ""

    override fun getLayoutId(): Int = R.layout.activity_device_set

    override fun initView() {
        setOnClickListener(
            R.id.tv_device_set_share, R.id.tv_device_set_users, R.id.tv_device_set_task,
            R.id.tv_device_set_send, R.id.tv_device_set_receive
        )
    }

    override fun initData() {
        val device = getSerializable<DeviceModel>(INTENT_DEVICE)
        deviceId = device?.id.toString()
        // The title is the device name, a middle dot, then the text getString returns for the
        // group-name key.
        findViewById<TitleBar>(R.id.tb_device_set_title)?.setTitle(device?.name + " · " + getString(INTENT_GROUP_NAME))
    }

    @SingleClick
    override fun onClick(view: View) {
        when (view.id) {
            R.id.tv_device_set_share -> open(ShareDeviceActivity::class.java)
            R.id.tv_device_set_users -> open(PermissionActivity::class.java)
            R.id.tv_device_set_task -> open(TimeTaskListActivity::class.java)
            // commitAllowingStateLoss lets the swap proceed even after state is saved, accepting
            // that the change may be lost on restore.
            R.id.tv_device_set_send -> supportFragmentManager.beginTransaction()
                .replace(R.id.fl_device_set_linkage, SendFragment.newInstance(deviceId)).commitAllowingStateLoss()
            R.id.tv_device_set_receive -> supportFragmentManager.beginTransaction()
                .replace(R.id.fl_device_set_linkage, ReceiveFragment.newInstance(deviceId)).commitAllowingStateLoss()
        }
    }

    private fun open(activity: Class<out Activity>) {
        // Each opened screen receives only the id, under the deviceId extra.
        startActivity(Intent(this, activity).putExtra("deviceId", deviceId))
    }
}
