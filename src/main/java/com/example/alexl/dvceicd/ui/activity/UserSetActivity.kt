/*
 * Two rows open other screens: the phone row opens PhoneResetActivity and the password row opens
 * PasswordForgetActivity. Nothing is loaded, so initData is empty.
 */
package com.example.alexl.dvceicd.ui.activity

import android.view.View
import com.example.alexl.dvceicd.R
import com.example.alexl.dvceicd.aop.SingleClick
import com.example.alexl.dvceicd.app.AppActivity

/** Account settings: change the phone number, or reset the password by SMS code. */
class UserSetActivity : AppActivity() {

    override fun getLayoutId(): Int = R.layout.activity_user_set

    override fun initView() {
        setOnClickListener(R.id.sb_user_set_phone, R.id.sb_user_set_password)
    }

    override fun initData() {}

    @SingleClick
    override fun onClick(view: View) {
        // Ids other than the two registered rows fall through with no action.
        when (view.id) {
            R.id.sb_user_set_phone -> startActivity(PhoneResetActivity::class.java)
            R.id.sb_user_set_password -> startActivity(PasswordForgetActivity::class.java)
        }
    }
}
