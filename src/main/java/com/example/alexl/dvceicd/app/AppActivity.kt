/*
 * Shared base for the app's screens on top of BaseActivity: each instance is listed in
 * ActivityManager from onCreate until onDestroy. initLayout finds the first TitleBar under the
 * content view, routes its clicks here and passes it to the status bar setup. One loading dialog
 * per screen is built lazily, reused, and dismissed in onDestroy.
 */
package com.example.alexl.dvceicd.app

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast
import androidx.annotation.StringRes
import com.example.alexl.dvceicd.manager.ActivityManager
import com.example.alexl.dvceicd.mqtt.DDKMqttService
import com.gyf.immersionbar.ImmersionBar
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.hjq.base.BaseActivity
import com.hjq.base.BaseDialog
import java.io.Serializable

/** Base of the app's screens: toasts, the loading dialog, the title bar's clicks, the status bar and the MQTT service. */
abstract class AppActivity : BaseActivity(), OnTitleBarListener {

    private var loadingDialog: BaseDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Added before super.onCreate, so the manager lists this screen while the base class sets
        // it up.
        ActivityManager.getInstance().add(this)
        super.onCreate(savedInstanceState)
    }

    override fun initLayout() {
        super.initLayout()
        val bar = findViewById<ViewGroup>(android.R.id.content)?.findTitleBar()
        bar?.setOnTitleBarListener(this)
        // titleBar is added only when a bar was found; init runs either way, so screens without a
        // bar still get the status bar config.
        createStatusBarConfig().apply { bar?.let { titleBar(it) } }.init()
    }

    open fun createStatusBarConfig(): ImmersionBar = ImmersionBar.with(this).statusBarDarkFont(true)

    override fun onLeftClick(view: View) {
        onBackPressed()
    }

    override fun onRightClick(view: View) {}

    fun toast(text: CharSequence?) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
    }

    fun toast(@StringRes id: Int) {
        toast(getString(id))
    }

    fun showDialog() {
        if (isFinishing || isDestroyed) return
        // Built on first use with a bare ProgressBar as its only content, then kept in
        // loadingDialog and reused.
        val dialog = loadingDialog ?: BaseDialog(this).also {
            it.setContentView(ProgressBar(this))
            loadingDialog = it
        }
        // Calling again while it shows does not show it a second time.
        if (!dialog.isShowing) dialog.show()
    }

    fun hideDialog() {
        loadingDialog?.takeIf { it.isShowing }?.dismiss()
    }

    /** The extra as stored; callers cast it (`getSerializable(key) as DeviceModel?`). */
    @Suppress("DEPRECATION")
    fun getSerializable(name: String): Serializable? = bundle?.getSerializable(name)

    /** The extra as the given type (`getSerializable<ResourceModel>(key)`). */
    @Suppress("UNCHECKED_CAST")
    @JvmName("getSerializableAs")
    fun <S : Serializable> getSerializable(name: String): S? = getSerializable(name) as S?

    fun startMqttService() {
        startService(Intent(this, DDKMqttService::class.java))
    }

    override fun onDestroy() {
        hideDialog()
        ActivityManager.getInstance().remove(this)
        super.onDestroy()
    }
}

/** The first TitleBar in this view tree, depth first. */
internal fun ViewGroup.findTitleBar(): TitleBar? {
    // Depth first: a child's subtree is searched before its later siblings, so with children
    // [LinearLayout holding TitleBar A, TitleBar B] the result is A.
    for (i in 0 until childCount) {
        val child = getChildAt(i)
        if (child is TitleBar) return child
        if (child is ViewGroup) child.findTitleBar()?.let { return it }
    }
    return null
}
