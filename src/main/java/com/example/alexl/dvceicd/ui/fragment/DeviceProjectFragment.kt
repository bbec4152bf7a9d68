/*
 * Binds each Group to an item_device_group_set row and requests the groups once in initData. The
 * answer goes to DeviceProjectInitDataCallback, which is given this fragment.
 */
package com.example.alexl.dvceicd.ui.fragment

import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.example.alexl.dvceicd.R
import com.example.alexl.dvceicd.app.AppActivity
import com.example.alexl.dvceicd.app.TitleBarFragment
import com.example.alexl.dvceicd.http.api.DeviceGroup
import com.example.alexl.dvceicd.http.model.Group
import com.hjq.http.EasyHttp

/** The user's device groups, loaded into deviceGroup by DeviceProjectInitDataCallback. */
class DeviceProjectFragment : TitleBarFragment<AppActivity>() {
    /**
     * Internal, so code in the same module, such as that callback, can fill the list. It is looked
     * up on first use.
     */
    internal val deviceGroup: RecyclerView? by lazy { findViewById(R.id.rv_device_project) }

    override fun getLayoutId(): Int = R.layout.fragment_device_project

    override fun initView() {
        deviceGroup?.linear()?.setup {
            addType<Group>(R.layout.item_device_group_set)
        }
    }

    override fun initData() {
        EasyHttp.get(this).api(DeviceGroup()).request(DeviceProjectInitDataCallback(this))
    }
}
