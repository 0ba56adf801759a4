package com.quamedex.ssbsqidas.kbdwry

import android.os.Looper
import api.ApiServer
import com.qmuiteam.qmui.qqface.QMUIQQFaceView
import com.quamedex.ssbsqidas.kbdwry.ad.AdGate
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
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
