/*
 * Profile tab hosted by HomeActivity. Taps on the avatar and setting rows open their activities,
 * and the version row asks the server for the latest version, which may lead to an update dialog.
 * Each time the fragment resumes it fetches user info through EasyHttp, then draws the avatar as a
 * circle and shows the username. Views are looked up lazily on first use, so they should only be
 * touched after the layout from getLayoutId exists. Both requests handle failure the same way: a
 * numeric error message is mapped through ErrorCode.map to a string resource, and any other
 * message is shown as is in a TipsDialog.
 */
package com.example.alexl.dvceicd.ui.fragment

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.example.alexl.dvceicd.R
import com.example.alexl.dvceicd.aop.SingleClick
import com.example.alexl.dvceicd.app.TitleBarFragment
import com.example.alexl.dvceicd.http.api.GetUserInfo
import com.example.alexl.dvceicd.http.api.GetVersion
import com.example.alexl.dvceicd.http.glide.GlideApp
import com.example.alexl.dvceicd.http.model.ErrorCode
import com.example.alexl.dvceicd.http.model.HttpData
import com.example.alexl.dvceicd.ui.activity.BrowserActivity
import com.example.alexl.dvceicd.ui.activity.CostActivity
import com.example.alexl.dvceicd.ui.activity.FeedBackActivity
import com.example.alexl.dvceicd.ui.activity.HelpActivity
import com.example.alexl.dvceicd.ui.activity.HomeActivity
import com.example.alexl.dvceicd.ui.activity.SetActivity
import com.example.alexl.dvceicd.ui.activity.UserSetActivity
import com.example.alexl.dvceicd.ui.dialog.MessageDialog
import com.example.alexl.dvceicd.ui.dialog.TipsDialog
import com.example.alexl.dvceicd.util.Version
import com.hjq.base.BaseDialog
import com.hjq.http.EasyHttp
import com.hjq.http.exception.ResultException
import com.hjq.http.listener.HttpCallback
import com.hjq.widget.layout.SettingBar

class UserFragment : TitleBarFragment<HomeActivity>() {
    /**
     * Looked up once on first access and cached after that. It resolves the same avatar row id
     * that sb_name uses.
     */
    private val sb_Layout: ViewGroup? by lazy {
        findViewById(R.id.sb_person_data_avatar)
    }
    companion object {
        fun newInstance(): UserFragment {
            return UserFragment()
        }
    }

    val scivIcon: ImageView? by lazy {
        findViewById(R.id.aciv_person_icon)
    }

    /**
     * Resolves the avatar row, so getUserInfo writes the username as that row's right-hand text.
     */
    val sb_name: SettingBar? by lazy {
        findViewById(R.id.sb_person_data_avatar)
    }

    private val sb_version: SettingBar? by lazy {
        findViewById(R.id.sb_person_data_version)
    }

    @SingleClick
    override fun onClick(view: View) {
        // The icon and its row both open UserSetActivity. The version row is the only branch that
        // does not navigate; it starts a server check instead.
        when (view.id) {
            R.id.aciv_person_icon, R.id.sb_person_data_avatar -> {
                startActivity(UserSetActivity::class.java)
            }
            R.id.sb_person_data_setting -> {
                startActivity(SetActivity::class.java)
            }
            R.id.sb_person_data_feedback -> {
                startActivity(FeedBackActivity::class.java)
            }
            R.id.sb_person_data_cost -> {
                startActivity(CostActivity::class.java)
            }
            R.id.sb_person_data_help -> {
                startActivity(HelpActivity::class.java)
            }
            R.id.sb_person_data_version -> {
                getVersion()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_user
    }

    override fun initView() {
        // Each id registered here needs a matching branch in onClick, since the when has no else
        // and any other id is ignored there.
        setOnClickListener(
            R.id.sb_person_data_feedback,
            R.id.sb_person_data_cost,
            R.id.sb_person_data_setting,
            R.id.aciv_person_icon,
            R.id.sb_person_data_avatar,
            R.id.sb_person_data_help,
            R.id.sb_person_data_version
        )
    }

    override fun initData() {
        // Shows the installed versionName, read with flags 0. If context is null, the null-safe
        // chain passes null to the row instead of throwing.
        sb_version?.setRightText(context?.packageManager?.getPackageInfo(requireContext().packageName, 0)?.versionName)
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the avatar and name every time the fragment becomes visible again, for example
        // after returning from UserSetActivity.
        getUserInfo()
    }

    override fun isStatusBarEnabled(): Boolean {
        // 使用沉浸式状态栏
        return !super.isStatusBarEnabled()
    }

    private fun getVersion(){
        EasyHttp.get(this)
            .api(GetVersion())
            .request(object : HttpCallback<HttpData<GetVersion.Model>>(this) {
                override fun onSucceed(result: HttpData<GetVersion.Model>?) {
                    // Local versionName to compare against; the !! throws if the package info
                    // yields no name.
                    val versionCode = requireContext().packageManager?.getPackageInfo(requireContext().packageName, 0)
                        ?.versionName!!
                    // Only two results are acted on. A result of -1 shows toast16 and stops, a
                    // result of 1 opens the update dialog with the server's content text, and any
                    // other value does nothing.
                    val compareVersion = Version.compareVersion(result?.data?.version!!, versionCode)
                    if (compareVersion == -1) {
                        toast(getString(R.string.toast16))
                        return
                    }
                    if (compareVersion == 1){
                        showUpdate(result?.data?.content!!)
                    }
                }

                override fun onFail(e: Exception?) {
                    if (e is ResultException) {
                        val errorCode = e.message
                        if (!errorCode.isNullOrBlank()) {
                            // 解析接口错误提示并显示
                            ErrorCode.map[e.message?.toInt()]?.let {
                                TipsDialog.Builder(requireContext())
                                    .setIcon(R.drawable.tips_error_ic)
                                    .setMessage(getString(it))
                                    .show()
                                // Closes the loading dialog on this path as well as on the generic
                                // path below.
                                hideDialog()
                                return
                            }
                        }
                    }
                    // Reached for non-ResultException errors, for blank messages and for codes
                    // missing from the map.
                    TipsDialog.Builder(requireContext())
                        .setIcon(R.drawable.tips_error_ic)
                        .setMessage(e?.message)
                        .show()
                    hideDialog()
                }

            })
    }

    private fun showUpdate(log: String) {
        MessageDialog.Builder(requireContext())
            .setTitle(getString(R.string.title1))
            .setMessage(log)
            .setConfirm(getString(R.string.common_update))
            .setCancel(getString(R.string.common_cancel))
            .setListener(object : MessageDialog.OnListener {
                override fun onConfirm(dialog: BaseDialog) {
                    // Confirm opens the download page in BrowserActivity. Cancel adds nothing,
                    // because onCancel is empty.
                    BrowserActivity.start(requireContext(),"https://www.pgyer.com/YOUR_APP_KEY");
                }

                override fun onCancel(dialog: BaseDialog) {
                }
            })
            .show()
    }

    private fun getUserInfo() {
        EasyHttp.get(this)
            .api(GetUserInfo())
            .request(object : HttpCallback<HttpData<GetUserInfo.UserInfoBean>>(this) {
                override fun onSucceed(data: HttpData<GetUserInfo.UserInfoBean>) {
                    scivIcon?.let {
                        // CenterCrop runs first to fill the view, then CircleCrop rounds the
                        // result. The placeholder drawable covers both loading and a failed load.
                        GlideApp.with(this@UserFragment)
                            .load(data.data?.icon)
                            .placeholder(R.drawable.avatar_placeholder_ic)
                            .error(R.drawable.avatar_placeholder_ic)
                            .transform(MultiTransformation<Bitmap>(CenterCrop(), CircleCrop()))
                            .into(it)
                    }
                    sb_name?.setRightText(data.data?.username)
                }

                override fun onFail(e: Exception?) {
                    if (e is ResultException) {
                        val errorCode = e.message
                        if (!errorCode.isNullOrBlank()) {
                            // 解析接口错误提示并显示
                            ErrorCode.map[e.message?.toInt()]?.let {
                                TipsDialog.Builder(requireContext())
                                    .setIcon(R.drawable.tips_error_ic)
                                    .setMessage(getString(it))
                                    .show()
                                // Unlike the version request, neither branch of this failure
                                // handler calls hideDialog.
                                return
                            }
                        }
                    }
                    // Uses toString rather than message, so the dialog text includes the
                    // exception's class name.
                    TipsDialog.Builder(requireContext())
                        .setIcon(R.drawable.tips_error_ic)
                        .setMessage(e.toString())
                        .show()
                }
            })
    }

}
