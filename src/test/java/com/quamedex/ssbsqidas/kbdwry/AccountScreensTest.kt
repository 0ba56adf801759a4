/*
 * Robolectric tests that drive the account screens through real activity lifecycles and check
 * which screens they start, what they show and what they store in shared preferences. Tests that
 * need config or policy text start a local API server, and tearDown stops whichever one a test
 * left running; tests that stop it themselves clear the api.baseUrl property afterwards.
 * Ad-dependent behaviour is checked both with the gate open and with a config that closes it.
 * Started intents are read from the shadow activity's queue, one per click.
 */
package com.quamedex.ssbsqidas.kbdwry

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.quamedex.ssbsqidas.kbdwry.activity.*
import com.quamedex.ssbsqidas.kbdwry.ad.AdGate
import com.quamedex.ssbsqidas.kbdwry.ad.AdSdkManager
import com.quamedex.ssbsqidas.kbdwry.fragment.SetFragment
import jzfd.ssbsqidas.kbdwry.R
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.nio.file.Files
import java.util.concurrent.TimeUnit

/** Jobs 7-12: settings, real-name, feedback, about, privacy and the ad gate, from the launcher. */
@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {
    /**
     * Looked up on each access so every test sees the application Robolectric created for it.
     */
    private val app: Context get() = RuntimeEnvironment.getApplication()
    /**
     * A field so tearDown can stop the server even when an assertion fails mid-test; tests that
     * stop it themselves set it to null so it is not stopped twice.
     */
    private var server: api.ApiServer? = null

    @After
    fun tearDown() {
        server?.let { stopApi(it) }
    }

    /**
     * setup runs create, start, post-create, resume and visible, so views exist and listeners are
     * attached before the test touches them.
     */
    private inline fun <reified T : Activity> launch(intent: Intent = Intent(app, T::class.java)): T =
        Robolectric.buildActivity(T::class.java, intent).setup().get()

    /**
     * Takes the fragment half of what mainPage returns for page index 4.
     */
    private fun settingsPage(): SetFragment = mainPage<SetFragment>(4).second

    /**
     * nextStartedActivity removes the intent it returns, so successive calls read successive
     * launches and each click is checked in order.
     */
    private fun startedFrom(activity: Activity): Intent = shadowOf(activity).nextStartedActivity

    @Test
    fun settingsEntriesOpenTheirScreens() {
        server = startApi()
        // The real-name entry's visibility depends on the gate, so the test waits for the config
        // to load first.
        idleUntil { AdGate.isEnabled() }
        val page = settingsPage()
        val view = page.requireView()
        val host = page.requireActivity()
        val real = view.findViewById<View>(R.id.qib_real)
        assertEquals(View.VISIBLE, real.visibility)

        // With no saved identity the entry opens Authentication with type 1.
        click(real)
        val auth = startedFrom(host)
        assertEquals(Authentication::class.java.name, auth.component!!.className)
        assertEquals(1, auth.getIntExtra("type", 0))
        // A stored name and id in the status prefs switch the same entry from the form to the
        // check screen.
        app.getSharedPreferences("status", 0).edit().putString("name", "张三").putString("id", "1").commit()
        click(real)
        assertEquals(CheckIdCardActivity::class.java.name, startedFrom(host).component!!.className)

        click(view.findViewById(R.id.qib_report))
        assertTrue(texts(latestDialogView()).contains("投诉已受理"))

        click(view.findViewById(R.id.qib_share))
        val chooser = startedFrom(host)
        // Sharing goes through a chooser titled with the app name; the wrapped send intent carries
        // text containing it.
        assertEquals(app.getString(R.string.app_name), chooser.getStringExtra(Intent.EXTRA_TITLE))
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains(app.getString(R.string.app_name)))

        val screens = mapOf(R.id.qib_feedback to FeedbackActivity::class.java, R.id.qib_about to AboutActivity::class.java,
            R.id.qib_ad_set to SetPersonalizedActivity::class.java, R.id.qib_private to PrivacyActivity::class.java)
        for ((id, screen) in screens) {
            click(view.findViewById(id))
            assertEquals(screen.name, startedFrom(host).component!!.className)
        }
    }

    @Test
    fun adGateStaysClosedUnlessTheConfigLeavesAdsOn() {
        val dir = Files.createTempDirectory("api")
        // A config reply with closeAd set to 1, under which the gate must stay closed and the
        // real-name and report entries hidden.
        File(dir.toFile(), "queryConfigByKey.json").writeText("""{"code":200,"closeAd":1,"vacation":0}""")
        server = startApi(dir.toString())
        // A fixed sleep, because the claim is that the gate never opens, and no condition can be
        // waited for.
        Thread.sleep(500)
        val page = settingsPage()
        assertFalse(AdGate.isEnabled())
        assertEquals(View.GONE, page.requireView().findViewById<View>(R.id.qib_real).visibility)
        assertEquals(View.GONE, page.requireView().findViewById<View>(R.id.qib_report).visibility)

        server!!.stop()
        server = null
        // With the server gone, reloading the gate fails and must still leave ads off.
        AdGate.load()
        Thread.sleep(500)
        System.clearProperty("api.baseUrl")
        assertFalse(AdGate.isEnabled())
    }

    @Test
    fun adsOnStartTheSdkAndBannersStayEmptyWithoutFill() {
        server = startApi()
        // Waits for both the gate and the SDK so the banners are judged with ads enabled; with no
        // fill both containers must still end up GONE.
        idleUntil { AdGate.isEnabled() && AdSdkManager.isSdkReady() }
        val select = launch<SelectActivity>()
        // Drains the main looper so work the activity posted while starting has run before
        // visibility is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, select.findViewById<FrameLayout>(R.id.bannerView).visibility)
        assertEquals(View.GONE, select.findViewById<FrameLayout>(R.id.bannerView2).visibility)
    }

    @Test
    fun personalisedAdsSwitchRoundTripsThroughPrefs() {
        val first = launch<SetPersonalizedActivity>().findViewById<SwitchCompat>(R.id.switch_personalized)
        // The switch shows on when ADNotice holds no isOpen value.
        assertTrue(first.isChecked)
        click(first)
        // Read with default true, so false proves the click wrote the value.
        assertFalse(app.getSharedPreferences("ADNotice", 0).getBoolean("isOpen", true))
        // A fresh activity reads the stored value back into the switch.
        assertFalse(launch<SetPersonalizedActivity>().findViewById<SwitchCompat>(R.id.switch_personalized).isChecked)
    }

    @Test
    fun realNameSubmitsOnlyValidDataAndSavesAfterTheDelay() {
        val auth = launch<Authentication>(Intent(app, Authentication::class.java).putExtra("type", 1))
        val name = auth.findViewById<EditText>(R.id.et_name)
        val id = auth.findViewById<EditText>(R.id.et_id)
        val sure = auth.findViewById<View>(R.id.qtv_sure)
        name.setText("张三")
        // This number fails the check, so the button stays unselected and unclickable; the X
        // variant below passes.
        id.setText("110105194912310021")
        assertFalse(sure.isSelected || sure.isClickable)
        id.setText("11010519491231002X")
        assertTrue(sure.isSelected && sure.isClickable)
        // No log line may contain the number's first 17 characters.
        assertTrue(ShadowLog.getLogs().none { it.msg.contains("11010519491231002") })
        name.setText("Tom")
        // A Latin name fails the name rule and disables the button again.
        assertFalse(sure.isClickable)
        name.setText("张三")

        sure.performClick()
        // At 4 seconds nothing is saved; by 10 seconds the delayed save has stored the id, shown
        // the success toast and started the check screen.
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS)
        assertNull(app.getSharedPreferences("status", 0).getString("id", null))
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS)
        assertEquals("实名认证成功", ShadowToast.getTextOfLatestToast())
        assertEquals(CheckIdCardActivity::class.java.name, startedFrom(auth).component!!.className)
        // A new check screen reads name and id back from prefs, keeping the upper-case X as typed.
        val check = launch<CheckIdCardActivity>()
        assertEquals("姓名：张三", check.findViewById<TextView>(R.id.tv_name).text.toString())
        assertEquals("身份证号码：11010519491231002X", check.findViewById<TextView>(R.id.tv_id).text.toString())
    }

    @Test
    fun idCardRules() {
        val auth = launch<Authentication>()
        // A lower-case x check character passes; a letter among the first 17 characters fails.
        assertTrue(auth.validateIdCard("11010519491231002x"))
        assertFalse(auth.validateIdCard("1101051949123100AX"))
        // A 15-digit number has no check character: its digits are all there is to check.
        assertTrue(auth.validateIdCard("110105491231002"))
        assertTrue(Authentication.isChineseName("欧阳娜娜"))
        // Empty names and names with a space fail.
        assertFalse(Authentication.isChineseName(""))
        assertFalse(Authentication.isChineseName("张 三"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun feedbackNeedsOneFieldAndShowsThePickedImage() {
        val feedback = launch<FeedbackActivity>()
        // With every field empty, submitting toasts a prompt and leaves the screen open.
        click(feedback.findViewById(R.id.btnSubmit))
        assertEquals("请输入您的意见或建议", ShadowToast.getTextOfLatestToast())
        assertFalse(feedback.isFinishing)

        click(feedback.findViewById(R.id.qiv_choice))
        val pick = shadowOf(feedback).nextStartedActivityForResult
        assertEquals("image/*", pick.intent.type)
        val png = File(app.cacheDir, "pick.png")
        png.outputStream().use {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        shadowOf(feedback).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
        val image = feedback.findViewById<ImageView>(R.id.qiv_choice)
        // The image may load after the result arrives, so the test waits until the first pixel is
        // red.
        idleUntil { (image.drawable as? BitmapDrawable)?.bitmap?.getPixel(0, 0) == Color.RED }

        // A phone number alone satisfies the one-field rule, so submitting toasts success and
        // finishes.
        feedback.findViewById<EditText>(R.id.edit_phone).setText("13800000000")
        click(feedback.findViewById(R.id.btnSubmit))
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("反馈成功"))
        assertTrue(feedback.isFinishing)
    }

    @Test
    fun aboutShowsVersionAndOpensPoliciesAndIcp() {
        val about = launch<AboutActivity>()
        assertEquals("V1.0.2", about.findViewById<TextView>(R.id.version).text.toString())
        click(about.findViewById(R.id.qib_user))
        // The user agreement opens the policy screen with type 1, the privacy entry with type 0.
        assertEquals(1, startedFrom(about).getIntExtra("type", -1))
        click(about.findViewById(R.id.qib_private))
        assertEquals(0, startedFrom(about).getIntExtra("type", -1))
        click(about.findViewById(R.id.tv_icp))
        val icp = startedFrom(about)
        assertEquals(IcpActivity::class.java.name, icp.component!!.className)
        // The ICP string resource must appear in the launched screen's view tree.
        assertTrue(texts(launch<IcpActivity>(icp).window.decorView).contains(app.getString(R.string.icp_text)))
    }

    @Test
    fun privacyTextComesFromTheApiAndAFailureSaysSo() {
        server = startApi()
        val text = launch<PrivacyActivity>(Intent(app, PrivacyActivity::class.java).putExtra("type", 1))
            .findViewById<TextView>(R.id.tv_content)
        // The text arrives after the request completes, so the test waits until it is non-empty.
        idleUntil { text.text.isNotEmpty() }
        assertTrue(text.text.startsWith("用户协议"))

        server!!.stop()
        server = null
        // Launched after the server stopped, the request fails and the screen shows the network
        // error message.
        val failed = launch<PrivacyActivity>().findViewById<TextView>(R.id.tv_content)
        idleUntil { failed.text.isNotEmpty() }
        System.clearProperty("api.baseUrl")
        assertEquals("获取失败，请检查网络后重试", failed.text.toString())
    }
}
