/*
 * Drives sign-in and account screens with Robolectric against a test server. Before each test,
 * server starts that server from a temp copy of seed.json. A test that needs another app version,
 * phone or token lifetime calls server again, which replaces the running one. signIn logs in over
 * plain HTTP, skipping the UI, and stores the tokens in the prefs the app reads. Because HTTP
 * replies arrive on other threads, next and tip pump the main looper until the awaited screen or
 * dialog shows.
 */
package com.example.alexl.dvceicd.account

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.example.alexl.dvceicd.R
import com.example.alexl.dvceicd.StubServer
import com.example.alexl.dvceicd.idleUntil
import com.example.alexl.dvceicd.ui.activity.*
import com.example.alexl.dvceicd.ui.fragment.UserFragment
import com.example.alexl.dvceicd.util.SPUtils
import com.example.alexl.dvceicd.visibleTexts
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.hjq.http.EasyConfig
import com.hjq.widget.layout.SettingBar
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** Sign-in and account, from SplashActivity on, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    /**
     * These are getters, so each use reads the current test's application and main looper.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = app.getSharedPreferences("tokenPrefs", Context.MODE_PRIVATE)
    private val looper get() = shadowOf(Looper.getMainLooper())
    /**
     * The test keeps the seed it served so it can compare screens with the content it holds, such
     * as the version text.
     */
    private lateinit var seed: JSONObject
    private val phone = "13800138000"

    @Before
    fun start() = server()

    @After
    fun stop() = StubServer.stop()

    /** Runs the server on a copy of seed.json with the given app version and user phone. */
    private fun server(version: String? = null, mobile: String = phone, ttl: Int = 3600) {
        seed = JSONObject(File("stubs/server/seed.json").readText())
        // The version is changed only when one is given; otherwise the seed's own version is
        // served.
        version?.let { seed.getJSONObject("version").put("version", it) }
        seed.getJSONObject("user").put("mobile", mobile)
        val f = File.createTempFile("seed", ".json").apply { deleteOnExit(); writeText(seed.toString()) }
        StubServer.start("--mqtt", "", "--ttl", "$ttl", "--seed", f.path)
        // The token header is set to null before any sign-in, so requests from a new server start
        // without one unless signIn adds it.
        EasyConfig.getInstance().addHeader("token", null)
    }

    private fun login(user: String = "demo", password: String = "demo123"): JSONObject {
        val body = JSONObject().put("username", user).put("password", password).toString()
        val req = Request.Builder().url(StubServer.url + "auth").post(body.toRequestBody("application/json".toMediaType()))
        // The whole reply is returned, so callers can read both its "data" tokens and its "code".
        return OkHttpClient().newCall(req.build()).execute().use { JSONObject(it.body!!.string()) }
    }

    /** Stores the tokens of a login as the app keeps them; [header] as after the app's start with them. */
    private fun signIn(header: Boolean = true) {
        val d = login().getJSONObject("data")
        // commit writes synchronously, so the tokens are stored before the next activity reads
        // them.
        prefs.edit().putString("token", d.getString("token")).putString("refreshToken", d.getString("refreshToken")).commit()
        // With header false, only the prefs hold the tokens, so the screen under test has to renew
        // and set the header itself.
        if (header) EasyConfig.getInstance().addHeader("token", d.getString("token"))
    }

    private fun <T : Activity> open(c: Class<T>, i: Intent? = null): T = Robolectric.buildActivity(c, i).setup().get()
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    private fun Activity.tap(id: Int) = findViewById<View>(id).performClick()
    private fun string(id: Int) = app.getString(id)

    /** The next screen [a] starts, advancing the clock by [step] ms per round (for delayed starts). */
    private fun next(a: Activity, step: Long = 0): Intent {
        var n: Intent? = null
        // Each round advances the virtual clock by step ms. With the default of 0, delayed tasks
        // never come due, so screens that start later need a step.
        idleUntil { looper.idleFor(Duration.ofMillis(step)); n = shadowOf(a).nextStartedActivity; n != null }
        return n!!
    }

    /** Texts of the next dialog shown. */
    private fun tip(): String {
        val k = ShadowDialog.getShownDialogs().size
        // The dialog count is taken first and the wait is for it to grow, so a dialog left from an
        // earlier step is not read as the new one.
        idleUntil { ShadowDialog.getShownDialogs().size > k }
        return visibleTexts(ShadowDialog.getLatestDialog().window!!.decorView).joinToString("\n")
    }

    private fun userTab(): HomeActivity {
        HomeActivity.start(app, UserFragment::class.java)
        // HomeActivity.start launches from the application context, so the intent is read from the
        // application shadow and used to build the activity.
        return open(HomeActivity::class.java, shadowOf(app).nextStartedActivity)
    }

    @Test
    fun splashWithoutOrWithRefusedTokenOpensLogin() {
        val splash = open(SplashActivity::class.java)
        // With no stored tokens, splash opens login and shows toast14.
        assertEquals(LoginActivity::class.java.name, next(splash).component!!.className)
        assertEquals(string(R.string.toast14), ShadowToast.getTextOfLatestToast())
        // back on the login screen leaves the app, not a blank splash
        assertTrue(splash.isFinishing)
        // A refresh token the server rejects must also end on the login screen; step 100 lets the
        // splash's delay run out.
        prefs.edit().putString("refreshToken", "refused").commit()
        assertEquals(LoginActivity::class.java.name, next(open(SplashActivity::class.java), 100).component!!.className)
    }

    @Test
    fun splashRenewsStoredTokenAndOpensUserTab() {
        signIn(header = false)
        val old = prefs.getString("refreshToken", null)
        // The splash waits at least 1000 ms of virtual clock before starting the next screen, so
        // with a 100 ms step this takes ten or more rounds.
        val t0 = SystemClock.uptimeMillis()
        val i = next(open(SplashActivity::class.java), 100)
        assertTrue(SystemClock.uptimeMillis() - t0 >= 1000)
        // Renewal stores a new refresh token, and the token written to the prefs reads back the
        // same through SPUtils.
        assertNotEquals(old, SPUtils.getInstance(app).refreshToken)
        assertEquals(prefs.getString("token", null), SPUtils.getInstance(app).token)
        val home = open(HomeActivity::class.java, i)
        // The intent from the splash opens the home screen on the user tab.
        assertEquals(R.id.home_nav_user, home.findViewById<BottomNavigationView>(R.id.bnv_home_navigation).selectedItemId)
        idleUntil { home.findViewById<SettingBar>(R.id.sb_person_data_avatar).rightText == "demo" } // header set
    }

    @Test
    fun loginStoresTokensAndOpensHome() {
        val login = open(LoginActivity::class.java)
        login.type(R.id.et_login_account, "demo")
        login.type(R.id.et_login_password, "demo123")
        login.tap(R.id.btn_login_commit)
        assertEquals(HomeActivity::class.java.name, next(login).component!!.className)
        assertNotNull(SPUtils.getInstance(app).refreshToken)
        val a = open(PhoneResetActivity::class.java) // its request carries the header login set
        // The hint ends with the seeded phone only after an authorized request, which shows that
        // login also set the header.
        idleUntil { a.phoneHint?.text?.endsWith(phone) == true }
    }

    @Test
    fun loginWithABlankPasswordAsksForInput() {
        val login = open(LoginActivity::class.java)
        login.type(R.id.et_login_account, "demo")
        login.tap(R.id.btn_login_commit)
        // A blank password is caught before any request: a toast and no new screen.
        assertEquals(string(R.string.login_input_hint), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(login).nextStartedActivity)
    }

    @Test
    fun expiredTokenIsRenewedAndTheRequestSentAgain() {
        server(ttl = 3) // a token lives 2-3 s (whole seconds)
        signIn()
        val old = prefs.getString("token", null)
        // The sleep uses real time, so the server sees the token as expired and the request must
        // renew it and be sent again.
        Thread.sleep(3100)
        val a = open(PhoneResetActivity::class.java)
        idleUntil { a.phoneHint?.text?.endsWith(phone) == true }
        assertNotEquals(old, prefs.getString("token", null))
    }

    @Test
    fun userTabShowsUserAndVersionAndOpensEachRow() {
        signIn()
        val home = userTab()
        idleUntil { home.findViewById<SettingBar>(R.id.sb_person_data_avatar).rightText == "demo" }
        assertNotNull(home.findViewById<ImageView>(R.id.aciv_person_icon).drawable)
        // The version row shows the installed versionName, not the server's version.
        assertEquals(app.packageManager.getPackageInfo(app.packageName, 0).versionName,
            home.findViewById<SettingBar>(R.id.sb_person_data_version).rightText)
        mapOf(R.id.aciv_person_icon to UserSetActivity::class.java, R.id.sb_person_data_avatar to UserSetActivity::class.java,
            R.id.sb_person_data_setting to SetActivity::class.java, R.id.sb_person_data_feedback to FeedBackActivity::class.java,
            R.id.sb_person_data_cost to CostActivity::class.java, R.id.sb_person_data_help to HelpActivity::class.java
        ).forEach { (id, c) -> home.tap(id); assertEquals(c.name, shadowOf(home).nextStartedActivity.component!!.className) }
    }

    @Test
    fun newerVersionOffersTheUpdatePage() {
        signIn()
        val home = userTab()
        home.tap(R.id.sb_person_data_version)
        // The seeded version content appears in the dialog, and confirming it opens
        // BrowserActivity with the download address as its "url" extra.
        assertTrue(tip().contains(seed.getJSONObject("version").getString("content")))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_message_confirm).performClick()
        val i = shadowOf(home).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, i.component!!.className)
        assertEquals("https://www.pgyer.com/YOUR_APP_KEY", i.getStringExtra("url"))
    }

    @Test
    fun passwordIsResetWithAnSmsCode() {
        signIn()
        val set = open(UserSetActivity::class.java)
        set.tap(R.id.sb_user_set_password)
        val forget = open(PasswordForgetActivity::class.java, next(set))
        // The screen fills in the account's phone from the server before the code can be
        // requested.
        idleUntil { forget.findViewById<EditText>(R.id.et_password_forget_phone).text.toString() == phone }
        val countdown = forget.findViewById<android.widget.TextView>(R.id.cv_password_forget_countdown)
        countdown.performClick()
        // The countdown view is disabled while it counts. After one virtual second its text reads
        // 59 and the seconds unit.
        idleUntil { !countdown.isEnabled }
        looper.idleFor(Duration.ofSeconds(1))
        assertEquals("59 秒", countdown.text.toString())
        forget.type(R.id.et_password_forget_code, "123456")
        forget.tap(R.id.btn_password_forget_commit)
        val i = next(forget)
        // The phone and code entered travel as extras to the reset screen, which sends them with
        // the new password.
        assertEquals(listOf(phone, "123456"), listOf(i.getStringExtra("phone"), i.getStringExtra("code")))
        val reset = open(PasswordResetActivity::class.java, i)
        reset.type(R.id.et_password_reset_password1, "newpass1")
        reset.type(R.id.et_password_reset_password2, "newpass1")
        reset.tap(R.id.btn_password_reset_commit)
        assertEquals(string(R.string.password_reset_success), tip())
        // The screen finishes two seconds after the success tip.
        looper.idleFor(Duration.ofSeconds(2))
        assertTrue(reset.isFinishing)
        // A direct login with the new password answers code 200, which shows the server stored it.
        assertEquals(200, login(password = "newpass1").getInt("code"))
    }

    @Test
    fun phoneIsChangedWithAnSmsCode() {
        signIn()
        val set = open(UserSetActivity::class.java)
        set.tap(R.id.sb_user_set_phone)
        val a = open(PhoneResetActivity::class.java, next(set))
        // The hint is the phone label followed by the account's current number.
        idleUntil { a.phoneHint?.text == string(R.string.phone) + phone }
        a.type(R.id.et_phone_reset_phone, "13900139000")
        a.countdownView!!.performClick()
        idleUntil { !a.countdownView!!.isEnabled }
        a.type(R.id.et_phone_reset_code, "123456")
        a.tap(R.id.btn_phone_reset_commit)
        assertEquals(string(R.string.phone_reset_commit_succeed), tip())
        looper.idleFor(Duration.ofSeconds(2))
        assertTrue(a.isFinishing)
        // After the change, the new number works as the login name.
        assertEquals(200, login("13900139000").getInt("code"))
    }

    @Test
    fun logoutForgetsTokensAndOpensLogin() {
        signIn()
        val a = open(SetActivity::class.java)
        a.tap(R.id.sb_set_logout)
        // Logout opens login and removes both tokens from the prefs.
        assertEquals(LoginActivity::class.java.name, next(a).component!!.className)
        assertNull(prefs.getString("token", null))
        assertNull(SPUtils.getInstance(app).refreshToken)
    }

    @Test
    fun signInAndVersionRules() {
        val login = open(LoginActivity::class.java)
        login.type(R.id.et_login_account, "demo")
        login.type(R.id.et_login_password, "wrong")
        login.tap(R.id.btn_login_commit)
        // A wrong password shows the server's error string in a dialog.
        assertEquals(string(R.string.INCORRECT_USER_NAME_OR_PASSWORD), tip())
        // Each pass restarts the server with that version and signs in again. With 4.1.9 the
        // version tap shows toast16. With the installed version, 50 rounds of idling pass with no
        // toast or dialog, so the counts stay at one toast and the one dialog from the wrong
        // password.
        for (v in listOf("4.1.9", app.packageManager.getPackageInfo(app.packageName, 0).versionName!!)) {
            server(version = v)
            signIn()
            userTab().tap(R.id.sb_person_data_version)
            if (v == "4.1.9") idleUntil { ShadowToast.shownToastCount() > 0 } else repeat(50) { looper.idle(); Thread.sleep(40) }
        }
        assertEquals(string(R.string.toast16), ShadowToast.getTextOfLatestToast())
        assertEquals(1, ShadowToast.shownToastCount()) // the same version: nothing
        assertEquals(1, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun smsCodeRules() {
        signIn()
        val forget = open(PasswordForgetActivity::class.java)
        idleUntil { forget.findViewById<EditText>(R.id.et_password_forget_phone).text.isNotEmpty() }
        // A 10-digit number is refused on the device: the field gets a shake animation and a
        // toast, and no code is requested.
        forget.type(R.id.et_password_forget_phone, "1380013800")
        forget.tap(R.id.cv_password_forget_countdown)
        assertNotNull(forget.findViewById<View>(R.id.et_password_forget_phone).animation)
        assertEquals(string(R.string.common_phone_input_error), ShadowToast.getTextOfLatestToast())
        forget.type(R.id.et_password_forget_phone, phone)
        // A 3-digit code is refused locally with common_code_error_hint.
        forget.type(R.id.et_password_forget_code, "123")
        forget.tap(R.id.btn_password_forget_commit)
        assertEquals(string(R.string.common_code_error_hint), ShadowToast.getTextOfLatestToast())
        // The reset screen is started directly with a code that was never sent, and the server
        // answers VERIFICATION_CODE_ERROR.
        PasswordResetActivity.start(app, phone, "000000")
        val reset = open(PasswordResetActivity::class.java, shadowOf(app).nextStartedActivity)
        reset.type(R.id.et_password_reset_password1, "newpass1")
        reset.type(R.id.et_password_reset_password2, "newpass1")
        reset.tap(R.id.btn_password_reset_commit)
        assertEquals(string(R.string.VERIFICATION_CODE_ERROR), tip())
        // With no phone stored for the user, the screen opens in its binding mode, shown by the
        // title.
        server(mobile = "")
        signIn()
        val a = open(PhoneResetActivity::class.java)
        idleUntil { a.titleBar?.title == string(R.string.binding_phone) }
        // The server refuses to send a code to a number starting with 2.
        a.type(R.id.et_phone_reset_phone, "23900139000")
        a.countdownView!!.performClick()
        assertEquals(string(R.string.VERIFICATION_CODE_SENDING_FAILED), tip())
        a.type(R.id.et_phone_reset_phone, "13900139000")
        a.type(R.id.et_phone_reset_code, "000000")
        a.tap(R.id.btn_phone_reset_commit)
        assertEquals(string(R.string.VERIFICATION_CODE_ERROR), tip())
    }
}
