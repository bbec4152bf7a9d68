package com.example.alexl.dvceicd.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.example.alexl.dvceicd.R
import com.example.alexl.dvceicd.app.AppActivity
import com.example.alexl.dvceicd.ui.fragment.DeviceFragment
import com.example.alexl.dvceicd.ui.fragment.HomeRegFragment
import com.example.alexl.dvceicd.ui.fragment.NewsFragment
import com.example.alexl.dvceicd.ui.fragment.UserFragment
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Main screen: four tabs in a bottom navigation, each a fragment kept alive and shown or hidden.
 */
class HomeActivity : AppActivity() {

    companion object {
        private const val INTENT_KEY_FRAGMENT = "fragmentClass"

        fun start(context: Context, fragmentClass: Class<out Fragment>) {
            val intent = Intent(context, HomeActivity::class.java)
            intent.putExtra(INTENT_KEY_FRAGMENT, fragmentClass)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    private val navigation: BottomNavigationView? by lazy { findViewById(R.id.bnv_home_navigation) }
    private val tabIds = intArrayOf(R.id.home_nav_reg, R.id.home_nav_device, R.id.home_nav_news, R.id.home_nav_user)
    private val fragments: List<Fragment> = listOf(
        HomeRegFragment.newInstance(), DeviceFragment.newInstance(),
        NewsFragment.newInstance(null, null), UserFragment.newInstance()
    )

    override fun getLayoutId(): Int = R.layout.activity_home

    override fun initView() {
        navigation?.setOnItemSelectedListener { item ->
            switchFragment(tabIds.indexOf(item.itemId))
            true
        }
    }

    override fun initData() {
        startMqttService()
        val fragmentClass = intent.getSerializableExtra(INTENT_KEY_FRAGMENT)
        val index = fragments.indexOfFirst { it.javaClass == fragmentClass }.coerceAtLeast(0)
        navigation?.selectedItemId = tabIds[index]
        switchFragment(index)
    }

    private fun switchFragment(index: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        fragments.forEachIndexed { i, fragment ->
            if (i == index) {
                if (!fragment.isAdded) transaction.add(R.id.fl_home_container, fragment)
                transaction.show(fragment)
            } else if (fragment.isAdded) {
                transaction.hide(fragment)
            }
        }
        transaction.commitNowAllowingStateLoss()
    }
}
