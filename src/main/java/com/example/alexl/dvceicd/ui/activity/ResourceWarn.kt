/*
 * Shows and edits the alarm settings of one resource address on one device. A caller opens the
 * screen through start, which passes the resource, the device, the mode and two thresholds as
 * intent extras. initView reads those extras back, and initData calls getWarn to fetch the stored
 * settings into the five SettingBar rows and the rule field. Menus and input dialogs change the
 * rows and the mode and rule fields. The submit button and the title bar's right action both read
 * the rows back and send everything through patchWarn.
 */
package com.example.alexl.dvceicd.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import com.example.alexl.dvceicd.R
import com.example.alexl.dvceicd.app.AppActivity
import com.example.alexl.dvceicd.http.api.GetWarnMore
import com.example.alexl.dvceicd.http.api.PatchWarnMore
import com.example.alexl.dvceicd.http.model.DeviceModel
import com.example.alexl.dvceicd.http.model.ErrorCode
import com.example.alexl.dvceicd.http.model.HttpData
import com.example.alexl.dvceicd.http.model.ResourceModel
import com.example.alexl.dvceicd.ui.dialog.InputDialog
import com.example.alexl.dvceicd.ui.dialog.MenuDialog
import com.example.alexl.dvceicd.ui.dialog.TipsDialog
import com.hjq.base.BaseDialog
import com.hjq.http.EasyHttp
import com.hjq.http.exception.ResultException
import com.hjq.http.listener.HttpCallback
import com.hjq.widget.layout.SettingBar

class ResourceWarn : AppActivity() {

    /**
     * Extra keys shared by start, which writes them, and initView, which reads them back; the two
     * must stay in step.
     */
    companion object {
        private const val INTENT_RESOURCE_RESOURCE = "resource"
        private const val INTENT_RESOURCE_DEVICE = "device"
        private const val INTENT_RESOURCE_MODE = "mode"
        private const val INTENT_RESOURCE_UP = "up"
        private const val INTENT_RESOURCE_DOWN = "down"

        /**
         * The only entry point that supplies every extra initView needs, since initView unwraps
         * each one with !! and fails if any is absent.
         */
        fun start(
            context: Context,
            resource: ResourceModel,
            device: DeviceModel,
            mode: Int,
            up: Double,
            down: Double
        ) {
            context.startActivity(Intent(context, ResourceWarn::class.java).apply {
                putExtra(INTENT_RESOURCE_RESOURCE, resource)
                putExtra(INTENT_RESOURCE_DEVICE, device)
                putExtra(INTENT_RESOURCE_MODE, mode)
                putExtra(INTENT_RESOURCE_UP, up)
                putExtra(INTENT_RESOURCE_DOWN, down)
                // Starting an activity from a non-Activity context such as an Application requires
                // FLAG_ACTIVITY_NEW_TASK; an Activity context starts it in the caller's task.
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            })
        }
    }


    /**
     * Lookups run lazily on first use, so these rows must not be read before the layout from
     * getLayoutId is in place.
     */
    private val warnMode: SettingBar? by lazy { findViewById(R.id.warn_set_mode) }
    private val warnTime: SettingBar? by lazy { findViewById(R.id.warn_set_time) }
    private val warnRule: SettingBar? by lazy { findViewById(R.id.warn_set_rule) }
    private val warnCount: SettingBar? by lazy { findViewById(R.id.warn_set_count) }
    private val warnTiming: SettingBar? by lazy { findViewById(R.id.warn_set_timing) }

    /**
     * Set once in initView; getWarn and patchWarn read the device id and resource address from
     * them with !!.
     */
    private var selectResource: ResourceModel? = null
    private var selectDevice: DeviceModel? = null

    /**
     * Last response from getWarn; its items are read by position as mode, delay time, rule, count
     * and timing.
     */
    var regWarn: GetWarnMore.Model? = null

    /**
     * Starts as the mode extra. getWarn changes only the label, so this field keeps the intent
     * value until the mode menu is used, and this field is what gets sent.
     */
    private var mode = 0

    /**
     * Only passed through to the request, never edited on this screen; a value of 3.5 is sent as
     * the text "3.5".
     */
    private var Up = 0.0
    private var Down = 0.0
    /**
     * Holds "1" or "2" from the rule menu or the fetched item, and stays null if neither has set
     * it, which patchWarn then passes on as null.
     */
    var rule: String? = null
    /**
     * Filled from the row texts just before each request, so they always carry what the rows show
     * at that moment.
     */
    private var time: String? = null
    private var count: String? = null
    private var timing: String? = null


    override fun getLayoutId(): Int {
        return R.layout.activity_warn_set
    }

    override fun initView() {
        selectResource = getSerializable<ResourceModel>(INTENT_RESOURCE_RESOURCE)!!
        selectDevice = getSerializable<DeviceModel>(INTENT_RESOURCE_DEVICE)!!
        mode = getSerializable<Int>(INTENT_RESOURCE_MODE)!!
        Up = getSerializable<Double>(INTENT_RESOURCE_UP)!!
        Down = getSerializable<Double>(INTENT_RESOURCE_DOWN)!!

        // Routes taps on the five rows and the submit button to onClick.
        setOnClickListener(
            R.id.warn_set_mode,
            R.id.warn_set_time,
            R.id.warn_set_rule,
            R.id.warn_set_count,
            R.id.warn_set_timing,
            R.id.submit
        )
    }

    override fun initData() {
        getWarn()
    }

    /**
     * Sends the same request as the submit button, with the rows read back the same way.
     */
    override fun onRightClick(view: View) {

        time = warnTime?.rightText.toString()
        count = warnCount?.rightText.toString()
        timing = warnTiming?.rightText.toString()

        patchWarn(
            selectResource!!.addr,
            mode,
            Up.toString(),
            Down.toString(),
            rule,
            time!!,
            count!!,
            timing!!
        )
    }


    override fun onClick(view: View) {

        when (view.id) {
            // The list position doubles as the mode code, so the menu order must match the 0, 1
            // and 2 mapping used here and in getWarn.
            R.id.warn_set_mode -> {
                // 不报警是0
                // 闭合报警是1
                // 断开报警是2

                val listData: MutableList<String> = mutableListOf(
                    "不报警",
                    "闭合报警",
                    "断开报警",
                )

                MenuDialog.Builder(this)
                    .setGravity(Gravity.CENTER)
                    .setList(listData)
                    .setListener(object : MenuDialog.OnListener<String> {
                        override fun onCancel(dialog: BaseDialog?) {
                            super.onCancel(dialog)
                        }

                        // Positions outside 0 to 2 fall through to the empty branch and leave both
                        // the label and mode unchanged.
                        override fun onSelected(dialog: BaseDialog?, position: Int, data: String) {

                            when (position) {
                                0 -> {
                                    warnMode?.rightText = "不报警"
                                    mode = 0
                                }
                                1 -> {
                                    warnMode?.rightText = "闭合报警"
                                    mode = 1
                                }
                                2 -> {
                                    warnMode?.rightText = "断开报警"
                                    mode = 2
                                }

                                else -> {}

                            }

                        }

                    })
                    .show()

            }
            // Edits only the row text; time is taken from that text when a request is sent.
            R.id.warn_set_time -> {
                InputDialog.Builder(this)
                    .setTitle("修改延迟时间（分钟）")
                    .setContent(warnTime?.rightText)
                    .setHint("")
                    .setConfirm(getString(R.string.common_confirm))
                    .setCancel(getString(R.string.common_cancel))
                    .setListener(object : InputDialog.OnListener {
                        override fun onConfirm(dialog: BaseDialog?, content: String) {
                            // Blank input closes the dialog and keeps the previous row text
                            // instead of clearing it.
                            if (content.isBlank()) {
                                dialog?.dismiss()
                                return
                            }
                            warnTime?.rightText = content
                        }

                        override fun onCancel(dialog: BaseDialog?) {
                        }
                    })
                    .show()

            }
            // Unlike the mode menu, positions 0 and 1 map to the codes "1" and "2", which match
            // the values getWarn expects in the third item.
            R.id.warn_set_rule -> {


                val listData: MutableList<String> = mutableListOf(
                    "触发报警",
                    "解除触发都报警",
                )

                MenuDialog.Builder(this)
                    .setGravity(Gravity.CENTER)
                    .setList(listData)
                    .setListener(object : MenuDialog.OnListener<String> {
                        override fun onCancel(dialog: BaseDialog?) {
                            super.onCancel(dialog)
                        }

                        override fun onSelected(dialog: BaseDialog?, position: Int, data: String) {

                            when (position) {
                                0 -> {
                                    warnRule?.rightText = "触发报警"
                                    rule = "1"
                                }
                                1 -> {
                                    warnRule?.rightText = "解除触发都报警"
                                    rule = "2"
                                }
                                else -> {}

                            }

                        }

                    })
                    .show()
            }
            // Same flow as the delay time row; an empty entry leaves the old count in place.
            R.id.warn_set_count -> {
                InputDialog.Builder(this)
                    .setTitle("修改报警次数")
                    .setContent(warnCount?.rightText)
                    .setHint("")
                    .setConfirm(getString(R.string.common_confirm))
                    .setCancel(getString(R.string.common_cancel))
                    .setListener(object : InputDialog.OnListener {
                        override fun onConfirm(dialog: BaseDialog?, content: String) {
                            if (content.isBlank()) {
                                dialog?.dismiss()
                                return
                            }
                            warnCount?.rightText = content
                        }

                        override fun onCancel(dialog: BaseDialog?) {
                        }
                    })
                    .show()
            }
            // Same flow as the count row, but it writes into the timing row that later fills
            // timing.
            R.id.warn_set_timing -> {
                InputDialog.Builder(this)
                    .setTitle("修改报警次数")
                    .setContent(warnTiming?.rightText)
                    .setHint("")
                    .setConfirm(getString(R.string.common_confirm))
                    .setCancel(getString(R.string.common_cancel))
                    .setListener(object : InputDialog.OnListener {
                        override fun onConfirm(dialog: BaseDialog?, content: String) {
                            if (content.isBlank()) {
                                dialog?.dismiss()
                                return
                            }
                            warnTiming?.rightText = content
                        }

                        override fun onCancel(dialog: BaseDialog?) {
                        }
                    })
                    .show()
            }
            // Reads the rows into time, count and timing, then sends them together with mode, rule
            // and the two thresholds.
            R.id.submit -> {

                time = warnTime?.rightText.toString()
                count = warnCount?.rightText.toString()
                timing = warnTiming?.rightText.toString()

                patchWarn(
                    selectResource!!.addr,
                    mode,
                    Up.toString(),
                    Down.toString(),
                    rule,
                    time!!,
                    count!!,
                    timing!!
                )
            }

            else -> {}
        }
    }


    //获取报警信息
    fun getWarn() {

        EasyHttp.get(this)
            .api(GetWarnMore().apply {
                // Both ids are unwrapped with !!, so this relies on initView having run first.
                setDeviceId(selectDevice?.id!!)
                setAddr(selectResource?.addr!!)
            })
            .request(object : HttpCallback<HttpData<GetWarnMore.Model>>(this) {
                override fun onSucceed(result: HttpData<GetWarnMore.Model>?) {
                    regWarn = result?.getData()

                    // Assumes at least five items in a fixed order. Unknown mode codes leave the
                    // label as it was.
                    when (regWarn?.items?.get(0)?.value) {
                        "0" -> warnMode?.rightText = "不报警"
                        "1" -> warnMode?.rightText = "闭合报警"
                        "2" -> warnMode?.rightText = "断开报警"
                    }

                    // Delay time, count and timing are shown as the raw text from the server.
                    warnTime?.rightText = regWarn?.items?.get(1)?.value
                    when (regWarn?.items?.get(2)?.value) {
                        "1" -> warnRule?.rightText = "触发报警"
                        "2" -> warnRule?.rightText = "解除触发都报警"
                    }
                    warnCount?.rightText = regWarn?.items?.get(3)?.value
                    warnTiming?.rightText = regWarn?.items?.get(4)?.value

                    // Takes the rule code straight from the third item, so a later submit resends
                    // the stored rule unless the menu changes it.
                    rule = regWarn?.items?.get(2)?.value
                }

                // A ResultException whose message is a numeric code found in ErrorCode.map shows
                // that mapped string. Any other failure shows the generic error text.
                override fun onFail(e: Exception) {
                    if (e is ResultException) {
                        val code = e.message
                        // The message is parsed as an int and looked up twice, once to test and
                        // once to build the text.
                        if (!code.isNullOrBlank() && ErrorCode.map.get(code.toInt()) != null) {

                            TipsDialog.Builder(this@ResourceWarn)
                                .setIcon(R.drawable.tips_error_ic)
                                .setMessage(ErrorCode.map.get(code.toInt())?.let { getString(it) })
                                .show()
                            return
                        }

                    }
                    // Fallback reached for non-ResultException errors and for codes that
                    // ErrorCode.map does not know.
                    TipsDialog.Builder(this@ResourceWarn)
                        .setIcon(R.drawable.tips_error_ic)
                        .setMessage(getString(R.string.resource_dialog_error))
                        .show()
                    return
                }
            })
    }

    /**
     * Every value is written onto one PatchWarnMore request, and the device id comes from
     * selectDevice rather than a parameter.
     */
    private fun patchWarn(
        addr: Int,
        mode: Int,
        up: String,
        down: String,
        rule: String?,
        time: String,
        count: String,
        timing: String
    ) {
        EasyHttp.patch(this)
            .api(PatchWarnMore().apply {
                this.setDeviceId(selectDevice?.id!!)
                this.setAddr(addr)
                this.setMode(mode)
                this.setUp(up)
                this.setDown(down)
                this.setRule(rule)
                this.setTime(time)
                this.setCount(count)
                this.setTiming(timing)
            })
            .request(object : HttpCallback<HttpData<Any>>(this) {

                // Shows the success tip before the reload, so the dialog appears even if the
                // following fetch fails.
                override fun onSucceed(result: HttpData<Any>?) {
                    TipsDialog.Builder(this@ResourceWarn)
                        .setIcon(R.drawable.tips_finish_ic)
                        .setMessage(getString(R.string.resource_dialog_ok))
                        .show()
                    // The screen stays open and getWarn reloads the stored values into it.
                    getWarn()

                }

                // Uses the same error mapping as getWarn's failure handler, with a known code
                // preferred over the generic message.
                override fun onFail(e: Exception) {
                    if (e is ResultException) {
                        val code = e.message
                        if (!code.isNullOrBlank() && ErrorCode.map.get(code.toInt()) != null) {

                            TipsDialog.Builder(this@ResourceWarn)
                                .setIcon(R.drawable.tips_error_ic)
                                .setMessage(ErrorCode.map.get(code.toInt())?.let { getString(it) })
                                .show()
                            return
                        }

                    }
                    TipsDialog.Builder(this@ResourceWarn)
                        .setIcon(R.drawable.tips_error_ic)
                        .setMessage(getString(R.string.resource_dialog_error))
                        .show()
                    return
                }
            })
    }

}
