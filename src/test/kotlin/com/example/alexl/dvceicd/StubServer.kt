package com.example.alexl.dvceicd

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.hjq.http.EasyConfig
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.ServerSocket
import java.net.Socket

/** Test helper: runs the stand-in server (stubs/server/server.py) on a free loopback port and points the app at it. */
object StubServer {
    private var process: Process? = null
    var url = ""

    fun start(vararg args: String): String {
        stop()
        val port = ServerSocket(0).use { it.localPort }
        process = ProcessBuilder(listOf("python3", "stubs/server/server.py", "--port", "$port") + args)
            .directory(File(System.getProperty("user.dir"))).redirectErrorStream(true)
            .redirectOutput(ProcessBuilder.Redirect.DISCARD).start()
        val end = System.currentTimeMillis() + 10_000
        while (runCatching { Socket("127.0.0.1", port).close() }.isFailure) {
            check(System.currentTimeMillis() < end) { "stand-in server did not start" }
            Thread.sleep(50)
        }
        url = "http://127.0.0.1:$port/"
        System.setProperty("dvceicd.auth.url", url + "auth")
        EasyConfig.getInstance().setServer(url)
        return url
    }

    fun stop() {
        process?.destroy()
        process?.waitFor()
        process = null
    }
}

/** Runs the main looper until [done] holds (HTTP replies arrive from other threads), at most [millis]. */
fun idleUntil(millis: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + millis
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
    }
}

/** The texts of the visible TextViews under [view], in tree order. */
fun visibleTexts(view: View): List<String> = when {
    !view.isShown -> emptyList()
    view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
    view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
    else -> emptyList()
}

/** Signs in as the seeded user through LoginActivity (tokens stored as it stores them); answers the intent it starts. */
fun signInToHome(): android.content.Intent {
    val login = org.robolectric.Robolectric.buildActivity(com.example.alexl.dvceicd.ui.activity.LoginActivity::class.java).setup().get()
    login.findViewById<TextView>(R.id.et_login_account).text = "demo"
    login.findViewById<TextView>(R.id.et_login_password).text = "demo123"
    login.findViewById<View>(R.id.btn_login_commit).performClick()
    var next: android.content.Intent? = null
    idleUntil { next = shadowOf(login).nextStartedActivity; next != null }
    return next!!
}
