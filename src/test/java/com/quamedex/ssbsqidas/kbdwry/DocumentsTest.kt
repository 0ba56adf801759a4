/*
 * Drives the documents tab, its row actions, the folder chooser, FileUtils and FileRepository
 * under Robolectric, all against one real folder that setUp empties before each test. Files come
 * from put, which writes each file's own relative path as its content, so a later readText shows
 * which file ended up where. Storage access is switched with the shadow AppOpsManager mode for
 * manage-external-storage, not with runtime permissions. Results of started activities are fed
 * back with receiveResult, and the main looper is then idled, because list loads and toasts are
 * posted back to it.
 */
package com.quamedex.ssbsqidas.kbdwry

import android.app.Activity
import android.app.AppOpsManager
import android.content.Intent
import android.os.Looper
import android.os.Process
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.quamedex.ssbsqidas.kbdwry.activity.MainActivity
import com.quamedex.ssbsqidas.kbdwry.activity.SelectActivity
import com.quamedex.ssbsqidas.kbdwry.adapter.WjAdapter
import com.quamedex.ssbsqidas.kbdwry.fragment.WjFragment
import com.quamedex.ssbsqidas.kbdwry.fragment.WordFragment
import com.quamedex.ssbsqidas.kbdwry.util.AudioPresets
import com.quamedex.ssbsqidas.kbdwry.util.FileRepository
import com.quamedex.ssbsqidas.kbdwry.util.FileUtils
import jzfd.ssbsqidas.kbdwry.R
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.nio.file.Paths

/** Documents (WordFragment, WjFragment) and the folder chooser (SelectActivity), jobs 5 and 6. */
@RunWith(RobolectricTestRunner::class)
class DocumentsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Root for every file these tests make; setUp also hands this path to ShadowEnvironment, so
     * the app's listings and the test's files are the same folder.
     */
    private val ext = File(AudioPresets.EXTERNAL_DIR)

    @Before
    fun setUp() {
        // SelectActivity reads the root once per class load; FileRepository asks each time: one dir.
        ext.deleteRecursively(); ext.mkdirs()
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(ext.path))
    }

    /**
     * Creates each relative path under ext, making its parent folders, and writes the path itself
     * as content; for example put("d.pdf") writes 5 bytes, which is the size the details dialog
     * must report later.
     */
    private fun put(vararg names: String) = names.map { File(ext, it).apply { parentFile!!.mkdirs(); writeText(it) } }
    /**
     * Sets the manage-external-storage app op for this uid and package; the tests use MODE_IGNORED
     * for storage refused and MODE_ALLOWED for storage granted.
     */
    private fun storage(mode: Int) = shadowOf(app.getSystemService(AppOpsManager::class.java))
        .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.packageName, mode)
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * Names come from the adapter's data, not from laid-out rows, so rows off screen still count.
     */
    private fun names(rv: RecyclerView) = (rv.adapter as WjAdapter).data.map { it.name }
    /**
     * Returns the latest toast text and clears the record, so a later call cannot pick up a toast
     * left over from an earlier step.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast().also { ShadowToast.reset() }

    @Test
    fun documentsTabPromptsListsAndActsOnRows() {
        // dest is a folder beside the five files; the expected tab lists never contain it, so
        // folders must not appear as documents.
        put("a.doc", "b.xlsx", "c.pptx", "d.pdf", "e.txt"); val dest = File(ext, "dest").apply { mkdirs() }
        // Storage starts refused, so the tab must show its prompt and build no pages.
        storage(AppOpsManager.MODE_IGNORED)
        val (main, word) = mainPage<WordFragment>(2)
        val prompt = word.requireView().findViewById<View>(R.id.empty_picker_media)
        assertTrue(texts(prompt).contains("未开启权限，开启存储权限，即可获取文档信息"))
        assertNull(word.requireView().findViewById<ViewPager>(R.id.pager).adapter)
        // The prompt's button explains, then asks through the grant screen; granted there, pages build.
        click(prompt.byText("立即开启")); click(latestDialogView().byText("去开启"))
        // The grant screen is whatever the dialog's button started for a result; the test only
        // passes that intent back.
        val grant = shadowOf(main).nextStartedActivityForResult.intent
        // The mode flips before the result is delivered, so the access check made on that result
        // sees access granted.
        storage(AppOpsManager.MODE_ALLOWED); shadowOf(main).receiveResult(grant, Activity.RESULT_OK, null); idle()
        assertFalse(prompt.isShown)
        // Of the pager's WjFragment children, the visible one is the one whose userVisibleHint is
        // set.
        fun page() = word.childFragmentManager.fragments.filterIsInstance<WjFragment>().first { it.userVisibleHint }
            .requireView() as RecyclerView
        val tabs = word.requireView().findViewById<RecyclerView>(R.id.recycler_view_title)
        // Tab 0 lists all five documents by name; tabs 1 to 5 each list one type, in the order
        // doc, xlsx, pptx, pdf, txt.
        val want = listOf("a.doc b.xlsx c.pptx d.pdf e.txt", "a.doc", "b.xlsx", "c.pptx", "d.pdf", "e.txt")
        // Going from the last tab down to the first leaves tab 0 as the visible page, and the row
        // actions below work on that page.
        for (i in 5 downTo 0) {
            // A shown page loads on a thread under a loading tip; all tips gone, every load is in.
            click(tabs.getChildAt(i)); idleUntil { ShadowDialog.getShownDialogs().none { it.isShowing } }
            assertEquals(want[i], names(page()).joinToString(" "))
        }
        val rv = page()
        fun act(row: Int, id: Int) = click(rv.getChildAt(row).findViewById(id))
        fun edit() = rv.getChildAt(0).findViewById<View>(R.id.edit).isShown
        // A row's edit controls stay hidden until its check box is tapped.
        assertFalse(edit()); act(0, R.id.iv_item_home_file_check); assertTrue(edit())
        // Move and copy go through SelectActivity; its answer comes back as the result.
        fun select(row: Int, id: Int, code: Int, data: Intent?) {
            act(row, id)
            val i = shadowOf(main).nextStartedActivityForResult.intent
            assertEquals(SelectActivity::class.java.name, i.component!!.className)
            shadowOf(main).receiveResult(i, code, data); idle()
        }
        // qtv1 moves the file: a.doc leaves ext for dest with its content intact, and tab 0 drops
        // the row straight away.
        select(0, R.id.qtv1, Activity.RESULT_OK, Intent().putExtra("movePath", dest.path))
        assertEquals("移动成功！", toast())
        assertEquals("a.doc", File(dest, "a.doc").readText()); assertFalse(File(ext, "a.doc").exists())
        assertEquals("b.xlsx c.pptx d.pdf e.txt", names(rv).joinToString(" "))
        // An OK result without movePath is reported as a wrong folder, and nothing is moved.
        select(0, R.id.qtv1, Activity.RESULT_OK, Intent())
        assertEquals("选择目录有误！", toast())
        select(0, R.id.qtv3, Activity.RESULT_CANCELED, null)
        assertEquals("您取消了操作！", toast())
        // qtv3 copies: the source stays, and the list keeps four rows.
        select(0, R.id.qtv3, Activity.RESULT_OK, Intent().putExtra("movePath", dest.path))
        assertEquals("copy成功！", toast())
        assertEquals("b.xlsx", File(dest, "b.xlsx").readText()); assertTrue(File(ext, "b.xlsx").exists())
        assertEquals(4, names(rv).size)
        // Row 1 is now c.pptx; qtv4 deletes it only after the confirm dialog's button.
        act(1, R.id.qtv4)
        click(latestDialogView().byText("确定"))
        assertFalse(File(ext, "c.pptx").exists()); assertEquals("b.xlsx d.pdf e.txt", names(rv).joinToString(" "))
        // qtv5 shows the file's name, full path and size, which are the 5 bytes put wrote for
        // d.pdf.
        act(1, R.id.qtv5)
        val details = texts(latestDialogView())
        assertTrue(details.containsAll(listOf("名称：d.pdf", "路径：${File(ext, "d.pdf").path}", "大小：5 B")))
        // Recreated (turned, or restored), the system makes the pages again from their saved state.
        main.recreate(); idle()
    }

    @Test
    fun listMode2OpensTheTappedFile() {
        put("x/r.PDF")
        val a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The fragment is added straight onto the content view, outside the pager, and last()
        // picks it over any WjFragment the main screen made.
        a.supportFragmentManager.beginTransaction().add(android.R.id.content, WjFragment(6, 2)).commitNow()
        val rv = a.supportFragmentManager.fragments.filterIsInstance<WjFragment>().last().requireView() as RecyclerView
        // Rows load off the main thread, so the test waits until the first row is laid out.
        idleUntil { rv.childCount > 0 }
        click(rv.getChildAt(0))
        val i = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, i.action)
        // ext/x/r.PDF is mapped to external/x/r.PDF under the provider authority; the upper-case
        // extension still gives application/pdf, and read access is granted on the intent.
        assertEquals("content://jzfd.ssbsqidas.kbdwry.fileprovider/external/x/r.PDF", i.data.toString())
        assertEquals("application/pdf", i.type)
        assertTrue(i.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }

    @Test
    fun selectActivityChoosesAFolder() {
        // Only A and Z may be offered: the hidden .h folder, the Android folder and plain files
        // such as k.txt are not choices.
        put("A/B/f.txt", "Z/g.txt", ".h/i.txt", "Android/j.txt", "k.txt")
        storage(AppOpsManager.MODE_IGNORED)
        val c = Robolectric.buildActivity(SelectActivity::class.java).setup(); val s = c.get()
        // The chooser asks for access as soon as it starts; cancelling that request leaves the
        // empty view showing its no-permission text.
        val grant = shadowOf(s).nextStartedActivityForResult.intent
        shadowOf(s).receiveResult(grant, Activity.RESULT_CANCELED, null); idle()
        assertTrue(texts(s.findViewById(R.id.empty_view)).contains("未授予相关权限"))
        // Confirming with nothing checked only toasts and keeps the activity open.
        click(s.findViewById(R.id.qib_sys)); assertEquals("请先选择", toast())
        // After access is granted, a full pause-to-resume cycle makes the chooser list the root.
        storage(AppOpsManager.MODE_ALLOWED); c.pause().stop().restart().start().resume(); idle()
        val rv = s.findViewById<RecyclerView>(R.id.recycler_home); val up = s.findViewById<TextView>(R.id.tv_home_folder)
        fun rows() = (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.tv_item_home_file_name).text.toString() }
        assertEquals(listOf("A", "Z"), rows())
        // Tapping a folder row goes into it: the list shows its child folders, and tv_home_folder
        // shows a back line above the current path.
        click(rv.getChildAt(0))
        assertEquals(listOf("B"), rows()); assertEquals("返回上一级\n${File(ext, "A").path}", up.text.toString())
        // Back on screen, the list is built again from the top, and so are its label and way back.
        c.pause().stop().restart().start().resume(); idle()
        assertEquals(listOf("A", "Z"), rows()); assertEquals(ext.path, up.text.toString())
        click(rv.getChildAt(0))
        // Going into A and then tapping the label returns to the root list and its plain path
        // label.
        click(up)
        assertEquals(listOf("A", "Z"), rows()); assertEquals(ext.path, up.text.toString())
        click(s.findViewById(R.id.qib_sys)); assertEquals("请先选择", toast())
        // Checking Z's box selects it; confirming finishes with RESULT_OK and Z's path in
        // movePath, the same extra the documents tab reads back.
        click(rv.getChildAt(1).findViewById(R.id.iv_item_home_file_check))
        click(s.findViewById(R.id.qib_sys))
        assertTrue(s.isFinishing); assertEquals(Activity.RESULT_OK, shadowOf(s).resultCode)
        assertEquals(File(ext, "Z").path, shadowOf(s).resultIntent.getStringExtra("movePath"))
    }

    @Test
    fun fileUtilsReportWhetherTheyWorked() {
        // Each FileUtils call reports success as a Boolean: a missing source, a missing target
        // folder or a missing file to delete gives false and leaves the files as they were.
        val (a, b) = put("a.txt", "d/e/b.txt"); val d = File(ext, "d"); val no = File(ext, "no/x").path
        assertTrue(FileUtils.copyFile(a.path, "$ext/c.txt")); assertEquals("a.txt", File(ext, "c.txt").readText())
        assertFalse(FileUtils.copyFile("$ext/none", "$ext/c2.txt"))
        // Onto itself: must refuse, not empty the file.
        assertFalse(FileUtils.copyFile(a.path, a.path)); assertEquals("a.txt", a.readText())
        assertTrue(FileUtils.copyDir(d.path, "$ext/d2")); assertEquals("d/e/b.txt", File(ext, "d2/e/b.txt").readText())
        assertFalse(FileUtils.copyDir("$ext/none", "$ext/d3"))
        // Moving into a folder that does not exist fails, and the source stays in place.
        assertFalse(FileUtils.moveFile(a, no)); assertTrue(a.exists())
        assertTrue(FileUtils.moveFile(a, "$ext/m.txt")); assertFalse(a.exists()); assertEquals("a.txt", File(ext, "m.txt").readText())
        assertFalse(FileUtils.deleteFile(no)); assertTrue(FileUtils.deleteFile(b.path)); assertFalse(b.exists())
        assertTrue(FileUtils.deleteDir("$ext/d2")); assertFalse(File(ext, "d2").exists())
    }

    @Test
    fun fileRepositoryFindsVisibleDocumentsByType() {
        // The mix covers case: upper-case extensions still count, while hidden files, files in
        // hidden folders, files under Android, png files and the .bak file must be left out.
        put("b.DOCX", "a/c.xls", "a/z/d.txt", "e.png", "f.txt.bak", ".g.txt", ".h/i.pdf", "Android/j.doc", "k.pptx", "l.ppt")
        val repo = FileRepository.getInstance(app)
        // queryFiles(0) returns full paths in path order, nested folders included, so a/c.xls
        // comes before b.DOCX.
        assertEquals(listOf("$ext/a/c.xls", "$ext/a/z/d.txt", "$ext/b.DOCX", "$ext/k.pptx", "$ext/l.ppt"), repo.queryFiles(0).map { it.path })
        assertEquals(listOf("k.pptx", "l.ppt"), repo.queryByParent(5).map { it.name })
    }
}
