package com.example.alexl.dvceicd.ui.activity

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import com.example.alexl.dvceicd.R
import com.example.alexl.dvceicd.aop.SingleClick
import com.example.alexl.dvceicd.app.AppActivity
import com.example.alexl.dvceicd.http.api.GetShareUserPermission
import com.example.alexl.dvceicd.http.api.PatchPermission
import com.hjq.http.EasyHttp

/** The six permissions one share user has on a device; saving sends them all. */
class PermissionSetActivity : AppActivity() {
    val devRun: SwitchCompat? by lazy { findViewById(R.id.sw_permission_run) }
    val devConf: SwitchCompat? by lazy { findViewById(R.id.sw_permission_conf) }
    val devDevice: SwitchCompat? by lazy { findViewById(R.id.sw_permission_dev) }
    val devSms: SwitchCompat? by lazy { findViewById(R.id.sw_permission_sms) }
    val devTele: SwitchCompat? by lazy { findViewById(R.id.sw_permission_tel) }
    val devWarn: SwitchCompat? by lazy { findViewById(R.id.sw_permission_warn) }
    private var deviceId: String? = null
    private var userId = 0

    override fun getLayoutId(): Int = R.layout.activity_permission_set

    override fun initView() {
        setOnClickListener(R.id.btn_permission_save)
    }

    override fun initData() {
        deviceId = getString("deviceId")
        userId = intent.getIntExtra("userId", 0)
        EasyHttp.get(this).api(GetShareUserPermission().setDeviceId(deviceId).setUserId(userId))
            .request(PermissionSetLoadCallback(this))
    }

    @SingleClick
    override fun onClick(view: View) {
        EasyHttp.patch(this)
            .api(PatchPermission().setDeviceId(deviceId).setUserId(userId)
                .setRun(devRun?.isChecked).setConf(devConf?.isChecked).setDev(devDevice?.isChecked)
                .setSms(devSms?.isChecked).setTel(devTele?.isChecked).setWarn(devWarn?.isChecked))
            .request(PermissionSetSaveCallback(this))
    }
}
