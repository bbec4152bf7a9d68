package com.example.alexl.dvceicd.ui.activity

import com.example.alexl.dvceicd.R
import com.example.alexl.dvceicd.app.AppActivity
import com.example.alexl.dvceicd.ui.fragment.DeviceProjectFragment

/** Group settings: hosts the group list of DeviceProjectFragment. */
class GroupSetActivity : AppActivity() {

    override fun getLayoutId(): Int = R.layout.activity_group_set

    override fun initView() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_group_set_container, DeviceProjectFragment()).commitAllowingStateLoss()
    }

    override fun initData() {}
}
