package com.example.alexl.dvceicd.ui.activity

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.example.alexl.dvceicd.R
import com.example.alexl.dvceicd.app.AppActivity
import com.example.alexl.dvceicd.http.api.GetShareUserList
import com.hjq.http.EasyHttp

/**
 * The users a device is shared with: a tap on a row asks to delete the share, a tap on its
 * permission label opens their permissions.
 */
class PermissionActivity : AppActivity() {
    val rvUser: RecyclerView? by lazy { findViewById(R.id.rv_permission_user) }
    var deviceID = ""

    override fun getLayoutId(): Int = R.layout.activity_permission

    override fun initView() {
        rvUser?.linear()?.setup {
            addType<GetShareUserList.ShareUserListItem>(R.layout.item_user_permission)
            onClick(R.id.tv_item_user_permission_set) {
                startActivity(
                    Intent(this@PermissionActivity, PermissionSetActivity::class.java).putExtra("deviceId", deviceID)
                        .putExtra("userId", getModel<GetShareUserList.ShareUserListItem>().userId)
                )
            }
            onClick(R.id.cl_item_user_permission, block = ShareUserItemClick(this@PermissionActivity))
        }
    }

    override fun initData() {
        deviceID = getString("deviceId").toString()
        getShareUserList(deviceID)
    }

    fun getShareUserList(deviceID: String) {
        EasyHttp.get(this).api(GetShareUserList().setDeviceId(deviceID)).request(ShareUserListCallback(this))
    }
}
