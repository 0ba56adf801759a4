package com.quamedex.ssbsqidas.kbdwry

import android.os.Looper
import api.ApiServer
import com.qmuiteam.qmui.qqface.QMUIQQFaceView
import androidx.viewpager.widget.ViewPager
import com.quamedex.ssbsqidas.kbdwry.activity.MainActivity
import com.quamedex.ssbsqidas.kbdwry.ad.AdGate
import com.quamedex.ssbsqidas.kbdwry.base.BaseFragment
import jzfd.ssbsqidas.kbdwry.R
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.nio.file.Paths

/** Runs the main looper until cond holds, for work that other threads post back. */
fun idleUntil(timeoutMs: Long = 15000, cond: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (cond()) return
        Thread.sleep(20)
    }
    fail("condition not met in $timeoutMs ms")
}

/** Clicks view and runs what the click posts to the main looper. */
fun click(view: View?) {
    view!!.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** The view under this one that shows exactly text, or null. */
fun View.byText(text: String): View? = if (this is TextView && this.text.toString() == text) this
else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).byText(text) } }

fun latestDialogView(): View = ShadowDialog.getLatestDialog().window!!.decorView

/** Launches the launcher activity and selects page index, whose fragment is a T. */
inline fun <reified T : BaseFragment> mainPage(index: Int): Pair<MainActivity, T> {
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    main.findViewById<ViewPager>(R.id.view_pager).currentItem = index
    shadowOf(Looper.getMainLooper()).idle()
    return main to main.supportFragmentManager.fragments.filterIsInstance<T>().single()
}

/** The texts of the shown TextViews under view, in layout order. */
fun texts(view: View): List<String> = when {
    !view.isShown -> emptyList()
    view is TextView -> listOf(view.text.toString())
    view is QMUIQQFaceView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/**
 * Starts the API stand-in on dataDir, points the app at it and asks for the config again, as the
 * app does at start. Call stopApi when done.
 */
fun startApi(dataDir: String = "stubs/api/data"): ApiServer {
    val server = ApiServer(Paths.get(dataDir))
    System.setProperty("api.baseUrl", server.start(0))
    AdGate.load()
    return server
}

fun stopApi(server: ApiServer) {
    server.stop()
    System.clearProperty("api.baseUrl")
}
