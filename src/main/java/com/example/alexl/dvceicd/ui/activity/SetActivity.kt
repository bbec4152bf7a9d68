/*
 * A tap on the logout row clears the access and refresh tokens and every entry in the tokenPrefs
 * preferences. It then stops the MQTT service and opens the login screen in a fresh task.
 */
package com.example.alexl.dvceicd.ui.activity

import android.content.Intent
import android.view.View
import androidx.core.content.edit
import com.example.alexl.dvceicd.R
import com.example.alexl.dvceicd.aop.SingleClick
import com.example.alexl.dvceicd.app.AppActivity
import com.example.alexl.dvceicd.mqtt.DDKMqttService
import com.example.alexl.dvceicd.util.SPUtils

/** App settings: logging out forgets the stored tokens and returns to the login screen. */
class SetActivity : AppActivity() {

    override fun getLayoutId(): Int = R.layout.activity_set

    override fun initView() {
        setOnClickListener(R.id.sb_set_logout)
    }

    override fun initData() {}

    @SingleClick
    override fun onClick(view: View) {
        SPUtils.getInstance(this).token = null
        SPUtils.getInstance(this).refreshToken = null
        getSharedPreferences("tokenPrefs", MODE_PRIVATE).edit { clear() }
        stopService(Intent(this, DDKMqttService::class.java))
        startActivity(Intent(this, LoginActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        finish()
    }
}
