/*
 * Reads the device id from the extras and shows it on screen. It asks the server for a share token
 * when opened and on each press of the refresh button. The answer goes to
 * ShareDeviceRefreshCallback, which is given this activity; setQRcode turns a token into the QR
 * image.
 */
package com.example.alexl.dvceicd.ui.activity

import android.graphics.BitmapFactory
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.example.alexl.dvceicd.R
import com.example.alexl.dvceicd.aop.SingleClick
import com.example.alexl.dvceicd.app.AppActivity
import com.example.alexl.dvceicd.http.api.GetShareDevice
import com.example.alexl.dvceicd.manager.Content
import com.example.alexl.dvceicd.manager.ShareGroup
import com.example.alexl.dvceicd.ui.dialog.TipsDialog
import com.google.gson.Gson
import com.hjq.bar.TitleBar
import com.hjq.http.EasyHttp
import com.yzq.zxinglibrary.encode.CodeCreator

/** Shows a QR code that shares this device; the refresh button asks for a new share token. */
class ShareDeviceActivity : AppActivity() {
    private val ivShareCode: ImageView? by lazy { findViewById(R.id.iv_device_share) }
    private var deviceId = ""

    override fun getLayoutId(): Int = R.layout.activity_share_device

    override fun initView() {
        setOnClickListener(R.id.bt_device_refresh)
    }

    override fun initData() {
        deviceId = getString("deviceId").toString()
        findViewById<TitleBar>(R.id.titleBar)?.setTitle(getString(R.string.device_set_share))
        findViewById<TextView>(R.id.iv_device_deviceid)?.text = "ID：$deviceId"
        // The first code is requested as soon as the screen opens, with no press needed.
        refreshShareCode()
    }

    @SingleClick
    override fun onClick(view: View) {
        if (view.id == R.id.bt_device_refresh) refreshShareCode()
    }

    private fun refreshShareCode() {
        EasyHttp.get(this).api(GetShareDevice().apply { this.deviceId = this@ShareDeviceActivity.deviceId })
            .request(ShareDeviceRefreshCallback(this))
    }

    /**
     * A null token only shows the error tip and leaves the current image in place.
     */
    fun setQRcode(refreshToken: GetShareDevice.RefreshToken?) {
        if (refreshToken == null) {
            TipsDialog.Builder(this).setIcon(R.drawable.tips_error_ic).show()
            return
        }
        // The QR text is the JSON of a ShareGroup typed "sharedevice", which carries the device id
        // and token from the server answer.
        val res = Gson().toJson(ShareGroup("sharedevice", Content(refreshToken.deviceId, refreshToken.token)))
        // Draws a 400 by 400 pixel code with the img_1 drawable as its logo. A null bitmap keeps
        // the previous image.
        val bitmap = CodeCreator.createQRCode(res, 400, 400, BitmapFactory.decodeResource(resources, R.drawable.img_1))
        if (bitmap != null) ivShareCode?.setImageBitmap(bitmap)
    }
}
