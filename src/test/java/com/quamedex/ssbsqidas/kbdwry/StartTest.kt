/*
 * Finds the launcher activity through the package manager's launch intent, starts it and checks
 * its five tab titles in order. It then prints every shown text and draws the window into
 * target/start-screen.png. GraphicsMode NATIVE makes Robolectric render real pixels, so the PNG
 * shows the laid-out screen.
 */
package com.quamedex.ssbsqidas.kbdwry

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.google.android.material.tabs.TabLayout
import jzfd.ssbsqidas.kbdwry.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The start: the manifest's launcher activity, its texts printed and its screen drawn to a PNG. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {
    @Test
    fun launcherShowsTabbedMainScreen() {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        assertEquals(listOf("录音", "作品", "文档", "媒体", "设置"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        val root = activity.window.decorView
        println("Screen texts: " + texts(root))
        // The bitmap takes the decor view's laid-out size, which setup and the idle above have
        // already given it.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File("target/start-screen.png").absoluteFile
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen drawn to: $png")
    }
}
