/*
 * Shows the user's commonly used device registers fetched over HTTP, lets the user write new
 * values to writable ones, and keeps the shown values current from MQTT value and warning events.
 * initView reads the saved layout flag and builds either a two-column or a one-column list; both
 * builders register the same item types and click handlers and then reload the data. A tap goes
 * through showRegDialog to a dialog for that register type, and confirming it calls setRegData,
 * which posts the write and then patches the rows from the response or rolls them back on failure.
 * The list models are shared mutable state: the MQTT observers, the write path and
 * refreshControlData all edit them in place and then ask the adapter to redraw.
 */
package com.example.alexl.dvceicd.ui.fragment

import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.DefaultDecoration
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.grid
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.example.alexl.dvceicd.MqttReg
import com.example.alexl.dvceicd.R
import com.example.alexl.dvceicd.app.AppActivity
import com.example.alexl.dvceicd.app.TitleBarFragment
import com.example.alexl.dvceicd.http.api.DeleteCommonlyResources
import com.example.alexl.dvceicd.http.api.GetCommonlyUsed
import com.example.alexl.dvceicd.http.api.GetUserModel
import com.example.alexl.dvceicd.http.api.PostWriteReg
import com.example.alexl.dvceicd.http.model.DeviceModel
import com.example.alexl.dvceicd.http.model.ErrorCode
import com.example.alexl.dvceicd.http.model.HttpData
import com.example.alexl.dvceicd.http.model.ResourceModel
import com.example.alexl.dvceicd.model.MqttWarn
import com.example.alexl.dvceicd.model.WriteRegs
import com.example.alexl.dvceicd.ui.dialog.InputFloatDialog
import com.example.alexl.dvceicd.ui.dialog.InputIntDialog
import com.example.alexl.dvceicd.ui.dialog.InputUIntDialog
import com.example.alexl.dvceicd.ui.dialog.MenuDialog
import com.example.alexl.dvceicd.ui.dialog.MessageDialog
import com.example.alexl.dvceicd.ui.dialog.TipsDialog
import com.hjq.base.BaseDialog
import com.hjq.http.EasyHttp
import com.hjq.http.exception.ResultException
import com.hjq.http.listener.HttpCallback
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class HomeRegFragment : TitleBarFragment<AppActivity>() {

    /**
     * Views are looked up lazily on first use and are nullable, so every use below goes through a
     * safe call and does nothing if the lookup gave null.
     */
    private val refreshLayout: SmartRefreshLayout? by lazy { findViewById(R.id.rl_reg_refresh) }
    private val rvHomeList: RecyclerView? by lazy { findViewById(R.id.rv_reg_list) }
    private val layoutToggle : AppCompatImageView? by lazy { findViewById(R.id.aciv_home_toggle) }
    /**
     * Always matches the layout set by gridLayout or rowLayout, and is written to home_prefs by
     * them.
     */
    private var showGrid = true


    companion object {
        fun newInstance(): HomeRegFragment {
            return HomeRegFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_reg
    }

    override fun initView() {
        // The saved flag defaults to true, so the grid is shown until the user switches to rows
        // once.
        val sharedPreferences = requireContext().getSharedPreferences("home_prefs", Context.MODE_PRIVATE)
        showGrid = sharedPreferences.getBoolean("showGrid", true)
        // This spacing does not stay: the layout builder called just below removes every
        // DefaultDecoration before adding its own.
        rvHomeList?.divider {
            setDivider(10, true)
        }

        if(showGrid) {
            gridLayout()
        }else {
            rowLayout()
        }
    }

    override fun initData() {
        // This request stores userWindow, which showRegDialog reads for Bool registers; until it
        // succeeds the default 0 applies, so a Bool tap writes at once without asking.
        getUserModel()
        setOnClickListener(R.id.aciv_home_toggle)
        // Both observers are bound to this fragment's lifecycle, so events only reach the list
        // while the fragment is active.
        LiveEventBus.get(MqttReg::class.java).observe(this, mqttResource())
        LiveEventBus.get(MqttWarn::class.java).observe(this, mqttWarn())
    }

    override fun onResume() {
        super.onResume()
        // The list is fetched again each time the fragment comes back to the foreground, which
        // also picks up entries added or removed elsewhere.
        getCommonlyUsed()
    }

    override fun onClick(view: View) {
        when(view.id) {
            R.id.aciv_home_toggle -> {
                // showGrid is not flipped here; each builder sets it and saves it after rebuilding
                // the list.
                if (showGrid) {
                    rowLayout()
                } else {
                    gridLayout()
                }
            }
        }
    }

    /**
     * 获取常用寄存器
     */
    internal fun getCommonlyUsed() {
        // On success the whole model list is replaced, so any values patched locally by MQTT
        // events or writes are swapped for the server's copy.
        EasyHttp.get(this)
            .api(GetCommonlyUsed())
            .request(object : HttpCallback<HttpData<List<GetCommonlyUsed.Model>>>(this) {
                override fun onSucceed(result: HttpData<List<GetCommonlyUsed.Model>>?) {
                    rvHomeList?.models = result?.getData()
                }
            })
    }

    /**
     * Picks the dialog from the register's type string; any type not named in a branch matches
     * nothing, so no dialog opens.
     */
    internal fun showRegDialog(resourceModel: ResourceModel, deviceModel: DeviceModel) {
        // 过滤只读的情况
        if (!resourceModel.rw) {
            // When rw is false no dialog opens, which is how taps on read-only rows end here
            // without effect.
            return
        }
        // The value stored by getUserModel; 0 when it has not been saved yet.
        val userWindow = requireContext().getSharedPreferences("user_prefs", Context.MODE_PRIVATE).getInt("userWindow", 0)

        when (resourceModel.type) {
            "UInt16", "UInt32", "UInt64" -> {
                InputUIntDialog.Builder(requireContext())
                    .setTitle(resourceModel.name)
                    .setContent(resourceModel.value)
                    .setHint("")
                    .setConfirm(getString(R.string.common_confirm))
                    .setCancel(getString(R.string.common_cancel))
                    .setListener(object : InputUIntDialog.OnListener {
                        override fun onConfirm(dialog: BaseDialog?, content: String) {
                            // The dialog's text is sent unchanged as a single WriteRegs, addressed
                            // by the register's addr and type.
                            setRegData(mutableListOf(WriteRegs(resourceModel.addr, resourceModel.type, content)), deviceModel)
                        }
                    })
                    .show()
            }
            "Int16", "Int32" -> {
                InputIntDialog.Builder(requireContext())
                    .setTitle(resourceModel.name)
                    .setContent(resourceModel.value)
                    .setHint("")
                    .setConfirm(getString(R.string.common_confirm))
                    .setCancel(getString(R.string.common_cancel))
                    .setListener(object : InputIntDialog.OnListener {
                        override fun onConfirm(dialog: BaseDialog?, content: String) {
                            setRegData(mutableListOf(WriteRegs(resourceModel.addr, resourceModel.type, content)), deviceModel)
                        }
                    })
                    .show()
            }
            "Float32", "Float64" -> {
                InputFloatDialog.Builder(requireContext())
                    .setTitle(resourceModel.name)
                    .setContent(resourceModel.value)
                    .setHint("")
                    .setConfirm(getString(R.string.common_confirm))
                    .setCancel(getString(R.string.common_cancel))
                    .setListener(object : InputFloatDialog.OnListener {
                        override fun onConfirm(dialog: BaseDialog?, content: String) {
                            setRegData(mutableListOf(WriteRegs(resourceModel.addr, resourceModel.type, content)), deviceModel)
                        }
                    })
                    .show()
            }
            "Enum" -> {
                // Menu entries are the v field of each item, in list order.
                val dataStr = resourceModel.items.map { it.v }

                MenuDialog.Builder(requireContext())
                    .setGravity(Gravity.CENTER)
                    .setList(dataStr)
                    .setListener(object : MenuDialog.OnListener<String> {
                        override fun onSelected(dialog: BaseDialog?, position: Int, data: String) {
                            // The index of the chosen entry is written, not its text: picking the
                            // third entry writes "2", so the order of items decides the value
                            // sent.
                            setRegData(mutableListOf(WriteRegs(resourceModel.addr, resourceModel.type, position.toString())), deviceModel)
                        }
                    })
                    .show()
            }
            "Bool" -> {
                // With userWindow 0 the switch flips straight away; any other value asks for
                // confirmation first.
                if(userWindow == 0) {
                    val data = mutableListOf<WriteRegs>()
                    // Only the exact text "true" counts as on, so any other current value, such as
                    // "1", gives newValue true and writes "true".
                    val newValue = resourceModel.value != "true"
                    data.add(WriteRegs(resourceModel.addr, resourceModel.type, newValue.toString()))
                    setRegData(data, deviceModel)
                } else {
                    // The prompt follows the current state: a register that is on gets the close
                    // text, anything else gets the open text, each formatted with the register
                    // name.
                    val message: String = if (resourceModel.value == "true") {
                        val format = resources.getString(R.string.resource_dialog_close)
                        String.format(format, resourceModel.name)
                    } else {
                        val format = resources.getString(R.string.resource_dialog_open)
                        String.format(format, resourceModel.name)
                    }

                    MessageDialog.Builder(requireContext())
                        .setTitle(resourceModel.name)
                        .setMessage(message)
                        .setConfirm(getString(R.string.common_confirm))
                        .setCancel(getString(R.string.common_cancel))
                        .setListener(object : MessageDialog.OnListener {
                            override fun onConfirm(dialog: BaseDialog?) {
                                val newValue = resourceModel.value != "true"
                                setRegData(mutableListOf(WriteRegs(resourceModel.addr, resourceModel.type, newValue.toString())), deviceModel)
                            }

                            override fun onCancel(dialog: BaseDialog?) {
                                // Cancelling writes nothing but rebinds every row so they show the
                                // unchanged model values again.
                                rvHomeList?.bindingAdapter?.notifyDataSetChanged()
                            }
                        })
                        .show()
                }
            }
        }
    }

    /**
     * 设置寄存器
     */
    internal fun setRegData(writeRegs: List<WriteRegs>, deviceModel: DeviceModel) {
        // Only Bool writes are applied to the rows before the request, judged by the first entry's
        // type alone. The rows are not redrawn here; that waits for refreshControlData on success
        // or the rollback in onFail.
        if(writeRegs.size > 0 && writeRegs[0].type == "Bool") {
            for (writeReg in writeRegs) {
                rvHomeList?.models?.forEach {
                    it as GetCommonlyUsed.Model
                    // A row matches only when both the device id and the register addr agree.
                    if(it.deviceDTO.id == deviceModel.id) {
                        if (it.regDTO.addr == writeReg.addr) {
                            it.regDTO.value = writeReg.value
                        }
                    }
                }
            }
        }
        EasyHttp.post(this)
            .api(PostWriteReg().apply {
                setDeviceId(deviceModel.id.toString())
                setResource(writeRegs)
            })
            .request(object : HttpCallback<HttpData<PostWriteReg.PostWriteRegResult>>(this) {
                override fun onSucceed(data: HttpData<PostWriteReg.PostWriteRegResult>?) {
                    TipsDialog.Builder(requireContext())
                        .setIcon(R.drawable.tips_finish_ic)
                        .setMessage(getString(R.string.resource_dialog_ok))
                        .show()

                    // The registers returned by the server overwrite the rows, so the early local
                    // value gives way to the value the server reports.
                    data?.getData()?.let {
                        refreshControlData(it)
                    }
                }

                override fun onFail(e: Exception) {
                    // Undoes the early Bool update by inverting only "true" and "false": a write
                    // of "true" sets the row back to "false". Any other text is left as it is.
                    if(writeRegs.size > 0 && writeRegs[0].type == "Bool") {
                        for (writeReg in writeRegs) {
                            rvHomeList?.models?.forEach {
                                it as GetCommonlyUsed.Model
                                if(it.deviceDTO.id == deviceModel.id) {
                                    if (it.regDTO.addr == writeReg.addr) {
                                        if(writeReg.value == "true") {
                                            it.regDTO.value = "false"
                                        } else if (writeReg.value == "false") {
                                            it.regDTO.value = "true"
                                        }
                                    }
                                }
                            }
                        }
                        rvHomeList?.bindingAdapter?.notifyDataSetChanged()
                    }
                    // A ResultException whose message, read as an int, is a key in ErrorCode.map
                    // shows that mapped string and returns early; every other failure shows
                    // e.toString(). getUserModel and deleteCommonlyReg handle failures in the same
                    // way.
                    if (e is ResultException) {
                        if(!e.message.isNullOrBlank()) {
                            if (ErrorCode.map[e.message?.toInt()] != null) {
                                TipsDialog.Builder(requireContext())
                                    .setIcon(R.drawable.tips_error_ic)
                                    .setMessage(ErrorCode.map[e.message?.toInt()]?.let {
                                        getString(it)
                                    })
                                    .show()
                                return
                            }
                        }
                    }
                    TipsDialog.Builder(requireContext())
                        .setIcon(R.drawable.tips_error_ic)
                        .setMessage(e.toString())
                        .show()
                }
            })
    }

    private fun getUserModel() {
        EasyHttp.get(this)
            .api(GetUserModel())
            .request(object : HttpCallback<HttpData<GetUserModel.Model>>(this) {

                override fun onSucceed(data: HttpData<GetUserModel.Model>?) {
                    // Both mode and window must be present; if either is null nothing is stored
                    // and any earlier values stay.
                    data?.getData()?.mode ?: return
                    data.getData()?.window ?: return

                    val editor = requireContext().getSharedPreferences("user_prefs", Context.MODE_PRIVATE).edit()
                    editor.putInt("userModel", data.getData()?.mode!!)
                    editor.putInt("userWindow", data.getData()?.window!!)
                    // apply saves the edits to disk in the background, and later reads in this
                    // process already see the new values.
                    editor.apply()
                }

                override fun onFail(e: Exception) {
                    if (e is ResultException) {
                        if(!e.message.isNullOrBlank()) {
                            if(ErrorCode.map[e.message?.toInt()] != null) {
                                TipsDialog.Builder(requireContext())
                                    .setIcon(R.drawable.tips_error_ic)
                                    .setMessage(ErrorCode.map[e.message?.toInt()]?.let { getString(it) })
                                    .show()
                                return
                            }
                        }
                    }
                    TipsDialog.Builder(requireContext())
                        .setIcon(R.drawable.tips_error_ic)
                        .setMessage(e.toString())
                        .show()
                }
            })
    }

    /**
     * Removes one entry from the commonly used list by its id and reloads the list on success; the
     * response body is ignored.
     */
    internal fun deleteCommonlyReg(id: Int) {
        EasyHttp.delete(this)
            .api(DeleteCommonlyResources().apply { this.id = id })
            .request(object : HttpCallback<HttpData<GetUserModel.Model>>(this) {

                override fun onSucceed(data: HttpData<GetUserModel.Model>?) {
                    getCommonlyUsed()
                }

                override  fun onFail(e: Exception) {
                    if (e is ResultException) {
                        if(!e.message.isNullOrBlank()) {
                            if(ErrorCode.map[e.message?.toInt()] != null) {
                                TipsDialog.Builder(requireContext())
                                    .setIcon(R.drawable.tips_error_ic)
                                    .setMessage(ErrorCode.map[e.message?.toInt()]?.let { getString(it) })
                                    .show()
                                return
                            }
                        }
                    }
                    TipsDialog.Builder(requireContext())
                        .setIcon(R.drawable.tips_error_ic)
                        .setMessage(e.toString())
                        .show()
                }
            })
    }

    private fun gridLayout() {
        layoutToggle?.setBackgroundResource(R.drawable.ic_home_column_layout)
        // Two columns. The item types and click handlers are registered again on every switch, so
        // gridLayout and rowLayout must keep the same set. The spacing added before is dropped
        // first, so that switching never stacks it.
        rvHomeList?.run { for (i in itemDecorationCount - 1 downTo 0) if (getItemDecorationAt(i) is DefaultDecoration) removeItemDecorationAt(i) }
        // grid(2) gives two columns; rowLayout uses grid(1) and otherwise builds the same list.
        rvHomeList?.grid(2)?.divider {
            setDivider(10, true)
        }?.setup {
            // Layout per row: a Bool with rw true uses the switch layout, a Bool without it uses
            // the read-only switch layout, Enum uses the enum layout, and every other type uses
            // the value layout, so a Float32 row gets item_home_reg_value.
            addType<GetCommonlyUsed.Model> { if (regDTO.type == "Bool") { if (regDTO.rw) R.layout.item_home_reg_switch else R.layout.item_home_reg_switch_only_read } else if (regDTO.type == "Enum") R.layout.item_home_reg_enum else R.layout.item_home_reg_value }

            // The footer has its own plain layout. Its cl_item_reg_add view triggers a reload.
            addType<GetCommonlyUsed.Footer>(R.layout.item_home_reg)


            // Taps on an item body or its switch open the dialog. The switch layout body is not
            // listed here, only under long press.
            onClick(
                R.id.cl_item_enum_layout,
                R.id.cl_item_value_layout,
                R.id.sb_find_switch, R.id.sb_find_enum, R.id.sb_find_value) {
                val model = getModel<GetCommonlyUsed.Model>()
                showRegDialog(model.regDTO, model.deviceDTO)
            }

            onLongClick(
                R.id.cl_item_enum_layout,
                R.id.cl_item_value_layout,
                R.id.cl_item_switch_layout,
                R.id.cl_item_switch_layout_only_read) {
                // The id passed is the list entry's own id, not the register addr, so a long press
                // removes the entry even for read-only rows.
                deleteCommonlyReg(getModel<GetCommonlyUsed.Model>().id)
            }


            // The set views on each item type open the same dialog as the item body.
            onClick(
                R.id.iv_item_switch_set,
                R.id.iv_item_enum_set,
                R.id.iv_item_value_set) {
                val model = getModel<GetCommonlyUsed.Model>()
                showRegDialog(model.regDTO, model.deviceDTO)
            }

            onClick(
                R.id.cl_item_reg_add) {
                // The footer's view only reloads the list.
                getCommonlyUsed()
            }
        }

        // setup registers a fresh adapter, so the footer is added again after each rebuild.
        rvHomeList?.bindingAdapter?.addFooter(GetCommonlyUsed.Footer(true), animation = true)

        showGrid = true

        val editor = requireContext().getSharedPreferences("home_prefs", Context.MODE_PRIVATE).edit()
        editor.putBoolean("showGrid", true)
        editor.apply()
        // Fetches again so the rebuilt adapter fills with current data in the new layout.
        getCommonlyUsed()
    }

    private fun rowLayout() {
        layoutToggle?.setBackgroundResource(R.drawable.ic_home_grid_layout)
        // One column. Apart from the icon, the column count and the saved flag, this mirrors
        // gridLayout.
        rvHomeList?.run { for (i in itemDecorationCount - 1 downTo 0) if (getItemDecorationAt(i) is DefaultDecoration) removeItemDecorationAt(i) }
        rvHomeList?.grid(1)?.divider {
            setDivider(10, true)
        }?.setup {
            // Same choice as in gridLayout, using the _row layouts.
            addType<GetCommonlyUsed.Model> { if (regDTO.type == "Bool") { if (regDTO.rw) R.layout.item_home_reg_switch_row else R.layout.item_home_reg_switch_only_read_row } else if (regDTO.type == "Enum") R.layout.item_home_reg_enum_row else R.layout.item_home_reg_value_row }

            addType<GetCommonlyUsed.Footer>(R.layout.item_home_reg)

            onClick(
                R.id.cl_item_enum_layout,
                R.id.cl_item_value_layout,
                R.id.sb_find_switch, R.id.sb_find_enum, R.id.sb_find_value) {
                val model = getModel<GetCommonlyUsed.Model>()
                showRegDialog(model.regDTO, model.deviceDTO)
            }

            onLongClick(
                R.id.cl_item_enum_layout,
                R.id.cl_item_value_layout,
                R.id.cl_item_switch_layout,
                R.id.cl_item_switch_layout_only_read) {
                deleteCommonlyReg(getModel<GetCommonlyUsed.Model>().id)
            }

            onClick(
                R.id.iv_item_switch_set,
                R.id.iv_item_enum_set,
                R.id.iv_item_value_set) {
                val model = getModel<GetCommonlyUsed.Model>()
                showRegDialog(model.regDTO, model.deviceDTO)
            }

            onClick(
                R.id.cl_item_reg_add) {
                getCommonlyUsed()
            }
        }

        rvHomeList?.bindingAdapter?.addFooter(GetCommonlyUsed.Footer(true), animation = true)

        showGrid = false

        val editor = requireContext().getSharedPreferences("home_prefs", Context.MODE_PRIVATE).edit()
        editor.putBoolean("showGrid", showGrid)
        editor.apply()
        getCommonlyUsed()
    }

    /**
     * 订阅Mqtt消息
     */
    private fun mqttResource(): Observer<MqttReg> {
        // For each register in the message, every row is scanned and the one whose device id and
        // addr match takes the new regData. For example, an item with regAddr 3 for device 5
        // updates only the row whose deviceDTO.id is 5 and regDTO.addr is 3. The whole list is
        // redrawn once per message.
        return Observer { mqttReg ->
            mqttReg.regItems.forEach {
                rvHomeList?.models?.forEach { reg ->
                    reg as GetCommonlyUsed.Model
                    if(reg.deviceDTO.id == mqttReg.deviceId) {
                        if (reg.regDTO.addr == it.regAddr) {
                            reg.regDTO.value = it.regData
                        }
                    }
                }
            }
            rvHomeList?.bindingAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * 订阅警告消息
     */
    private fun mqttWarn(): Observer<MqttWarn> {
        // Uses the same device id and addr matching as mqttResource, but sets the warn flag
        // instead of the value.
        return Observer { warn ->
            warn.regItems.forEach {
                rvHomeList?.models?.forEach { reg ->
                    reg as GetCommonlyUsed.Model
                    if(reg.deviceDTO.id == warn.deviceId) {
                        if (reg.regDTO.addr == it.regAddr) {
                            reg.regDTO.warn = it.isWarn
                        }
                    }
                }
            }
            rvHomeList?.bindingAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * 更新由Http获取到的数据
     * @param controlData 寄存器新数据
     */
    internal fun refreshControlData(controlData: PostWriteReg.PostWriteRegResult) {
        // The returned deviceId is converted to an int before it is compared; if it is null the
        // comparison fails for every row and nothing changes.
        rvHomeList?.models?.forEach {
            it as GetCommonlyUsed.Model
            if(it.deviceDTO.id == controlData.deviceId?.toInt()) {
                controlData.regs?.forEach { reg ->
                    if(it.regDTO.addr == reg.addr) {
                        it.regDTO.value = reg.value
                    }
                }
            }
        }
        // One redraw after all matching rows are patched, so a write that returns several
        // registers still refreshes the list only once.
        rvHomeList?.bindingAdapter?.notifyDataSetChanged()
    }
}
