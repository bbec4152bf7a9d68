/*
 * Requests the video list when opened, with VideoListCallback, which is given this activity. A tap
 * on a row opens that row's url in BrowserActivity.
 */
package com.example.alexl.dvceicd.ui.activity

import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.example.alexl.dvceicd.R
import com.example.alexl.dvceicd.app.AppActivity
import com.example.alexl.dvceicd.http.api.GetVideo
import com.hjq.http.EasyHttp

/** Tutorial videos; a tapped one plays in the browser screen. */
class VideoActivity : AppActivity() {
    /**
     * Looked up on first use, which happens in initView after the layout is set.
     */
    val rvVideo: RecyclerView? by lazy { findViewById(R.id.rv_video) }

    override fun getLayoutId(): Int = R.layout.activity_video

    override fun initView() {
        rvVideo?.linear()?.divider(R.drawable.divider_horizontal)?.setup {
            addType<GetVideo.Model>(R.layout.item_video)
            onClick(R.id.item_video_layout) {
                // The url of the model bound to the tapped row is passed unchanged to the browser
                // screen.
                BrowserActivity.start(this@VideoActivity, getModel<GetVideo.Model>().url)
            }
        }
    }

    override fun initData() {
        EasyHttp.get(this).api(GetVideo()).request(VideoListCallback(this))
    }
}
