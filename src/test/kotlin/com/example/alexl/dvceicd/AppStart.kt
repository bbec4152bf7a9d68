package com.example.alexl.dvceicd

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import com.example.alexl.dvceicd.ui.activity.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The README's start command runs this: the app from SplashActivity against the server and broker that
 * start.sh points it at, signs in through LoginActivity as a user would, and prints the screen reached.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        var screen: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        fun follow(): Activity {
            var next: Intent? = null
            idleUntil(15_000) { next = shadowOf(screen).nextStartedActivity; next != null }
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(next!!.component!!.className) as Class<Activity>
            return Robolectric.buildActivity(cls, next).setup().get()
        }
        screen = follow()
        println("Screen: ${screen.javaClass.simpleName}")
        screen.findViewById<EditText>(R.id.et_login_account).setText(System.getProperty("start.account", "demo"))
        screen.findViewById<EditText>(R.id.et_login_password).setText(System.getProperty("start.password", "demo123"))
        screen.findViewById<android.view.View>(R.id.btn_login_commit).performClick()
        screen = follow()
        repeat(40) { shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(50) }
        println("Screen: ${screen.javaClass.simpleName}")
        visibleTexts(screen.window.decorView).forEach { println("  $it") }
    }
}
