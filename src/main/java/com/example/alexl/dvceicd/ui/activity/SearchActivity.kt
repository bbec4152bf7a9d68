/*
 * Downloads every group with its devices once and flattens them into one list held in memory. That
 * list is filtered locally as the user types. Both the load and each edit call showMatches, so
 * matches appear whichever of text or data arrives first.
 */
package com.example.alexl.dvceicd.ui.activity

import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.example.alexl.dvceicd.R
import com.example.alexl.dvceicd.app.AppActivity
import com.example.alexl.dvceicd.http.api.GetAllGroupDevice
import com.example.alexl.dvceicd.http.model.DeviceModel
import com.example.alexl.dvceicd.http.model.Group
import com.example.alexl.dvceicd.http.model.HttpData
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback

/** Device search: lists the devices of all groups whose name contains the typed text. */
class SearchActivity : AppActivity() {
    private val searchView: EditText? by lazy { findViewById(R.id.et_search_device) }
    private val rvSearch: RecyclerView? by lazy { findViewById(R.id.rv_search_device) }
    private var devices: List<DeviceModel> = emptyList()

    override fun getLayoutId(): Int = R.layout.activity_search

    override fun initView() {
        rvSearch?.linear()?.setup {
            addType<DeviceModel>(R.layout.item_search_device)
        }
        // Filtering runs on each edit against the list already held, and no request is sent per
        // keystroke.
        searchView?.doAfterTextChanged { showMatches() }
    }

    override fun initData() {
        EasyHttp.get(this).api(GetAllGroupDevice())
            .request(object : HttpCallback<HttpData<MutableList<Group>>>(this) {
                override fun onSucceed(result: HttpData<MutableList<Group>>?) {
                    // Each load replaces the whole list. The device lists are joined in group
                    // order.
                    devices = result?.data.orEmpty().flatMap { it.listDeviceDTO }
                    showMatches()
                }

                override fun onFail(e: Exception?) {
                    showFailTips(e)
                }
            })
    }

    private fun showMatches() {
        // Leading and trailing spaces are ignored, so "  pump " matches as "pump" does.
        val text = searchView?.text.toString().trim()
        // Empty text shows no rows rather than all devices. Matching ignores case, so "PU" finds
        // "Pump 1".
        rvSearch?.models = if (text.isEmpty()) emptyList() else devices.filter { it.name.contains(text, true) }
    }
}
