package com.example.alexl.dvceicd.ui.activity

import android.content.Intent
import android.view.View
import com.example.alexl.dvceicd.R
import com.example.alexl.dvceicd.aop.SingleClick
import com.example.alexl.dvceicd.app.AppActivity
import com.hjq.bar.TitleBar

/** Operations on one device group: share it by QR code, or sort its devices. */
class GroupOperationActivity : AppActivity() {
    private var groupId = 0
    private var groupName = ""

    override fun getLayoutId(): Int = R.layout.activity_group_operation

    override fun initView() {
        setOnClickListener(R.id.tv_group_operation_share, R.id.tv_group_operation_sort)
    }

    override fun initData() {
        groupId = intent.getIntExtra("groupId", 0)
        groupName = intent.getStringExtra("groupName").toString()
        findViewById<TitleBar>(R.id.tb_group_operation_title)?.setTitle(groupName)
    }

    @SingleClick
    override fun onClick(view: View) {
        when (view.id) {
            R.id.tv_group_operation_share -> startActivity(
                Intent(this, ShareGroupActivity::class.java)
                    .putExtra("groupId", groupId).putExtra("groupName", groupName)
            )
            R.id.tv_group_operation_sort -> DeviceSortActivity.start(this, groupId)
        }
    }
}
