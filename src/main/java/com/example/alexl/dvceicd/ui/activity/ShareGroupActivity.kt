/*
 * Shows a share QR code for a device group. initData reads groupId and groupName from the
 * launching intent, fills the name label and sends a GET request of GetShareGroup for that group.
 * ShareGroupRefreshCallback hands the returned token back to setQRcode, which serialises group id
 * and token to JSON and draws it as a 400x400 QR image. The refresh button repeats the same
 * request, so each tap replaces the code on screen.
 */
package com.example.alexl.dvceicd.ui.activity

import android.graphics.BitmapFactory
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton

import com.example.alexl.dvceicd.R
import com.example.alexl.dvceicd.aop.SingleClick
import com.example.alexl.dvceicd.app.AppActivity
import com.example.alexl.dvceicd.http.api.GetShareGroup
import com.example.alexl.dvceicd.manager.Content
import com.example.alexl.dvceicd.manager.ShareGroup
import com.example.alexl.dvceicd.ui.dialog.TipsDialog
import com.google.gson.Gson
import com.hjq.bar.TitleBar
import com.hjq.http.EasyHttp
import com.yzq.zxinglibrary.encode.CodeCreator

class ShareGroupActivity : AppActivity() {
    // 生成二维码
    private val ivShareCode by lazy { findViewById<ImageView>(R.id.iv_device_share) }
    private val tvGroupName by lazy { findViewById<TextView>(R.id.iv_device_deviceid) }
    private val acpRefresh by lazy { findViewById<AppCompatButton>(R.id.bt_device_refresh) }
    private val titleBar by lazy { findViewById<TitleBar>(R.id.titleBar) }
    /**
     * groupID must be assigned in initData before refreshShareCode reads it, or the lateinit
     * access throws.
     */
    lateinit var groupID: String
    lateinit var groupName: String
    lateinit var res: String
    override fun getLayoutId(): Int {
        // Reuses the device share layout, so the group name goes into the view with id
        // iv_device_deviceid.
        return R.layout.activity_share_device
    }

    @SingleClick
    override fun onClick(view: View) {
        when (view.id) {
            R.id.bt_device_refresh -> {
                refreshShareCode()
            }
        }
    }

    override fun initView() {
        setOnClickListener(R.id.bt_device_refresh)

    }

    override fun initData() {
        titleBar?.setTitle(getString(R.string.device_group_share))
        // The id arrives as an Int extra and is kept as text; a missing extra gives the default 0,
        // stored as "0".
        this.groupID = intent.getIntExtra("groupId", 0).toString()
        this.groupName = intent.getStringExtra("groupName").toString()
        if (groupID.isNullOrBlank()) {
            return
        }
        this.tvGroupName?.text = getString(R.string.device_group_name)+ "：" + groupName
        refreshShareCode()
    }


    private fun refreshShareCode() {
        EasyHttp.get(this).api(GetShareGroup().apply {
            this.groupId = groupID
        }).request(ShareGroupRefreshCallback(this))
    }

    fun setQRcode(refreshToken: GetShareGroup.RefreshToken?) {
        if (refreshToken == null) {
            TipsDialog.Builder(this).setIcon(R.drawable.tips_error_ic).show()
            return
        }
        // The payload carries the same "sharedevice" tag as the device share, and Gson turns it
        // into the string encoded in the code.
        var sharetoken =
            ShareGroup("sharedevice", Content(refreshToken.groupId, refreshToken.token))
        val gson = Gson()
        val res = gson.toJson(sharetoken)
        // img_1 is passed as the logo bitmap; a null result leaves whatever image was shown
        // before.
        val bitmap = CodeCreator.createQRCode(
            res, 400, 400,
            BitmapFactory.decodeResource(resources, R.drawable.img_1)
        )
        if (bitmap != null)
            ivShareCode?.setImageBitmap(bitmap)
    }
}
