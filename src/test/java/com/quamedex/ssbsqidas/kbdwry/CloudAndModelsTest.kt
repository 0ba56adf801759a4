/*
 * Robolectric tests for the cloud upload path and several small model and adapter classes. A
 * class-wide OSS-compatible server stores objects under a temporary folder, and its endpoint is
 * published through the oss.endpoint property before any upload runs; the upload helper turns
 * OssManager's callback into a blocking result. The remaining tests check TextModel's JSON
 * parsing, HomeFileModel's suffix-to-icon mapping, selection in BaseCheckPositionAdapter and the
 * variables BaseAdapterDataBinding sets per row, observed through the recording Rec binding.
 */
package com.quamedex.ssbsqidas.kbdwry

import android.content.ContextWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.databinding.ITEM_WORK_TAG
import androidx.databinding.Rec
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quamedex.ssbsqidas.kbdwry.adapter.BaseAdapterDataBinding
import com.quamedex.ssbsqidas.kbdwry.adapter.BaseCheckPositionAdapter
import com.quamedex.ssbsqidas.kbdwry.entity.HomeFileModel
import com.quamedex.ssbsqidas.kbdwry.entity.TextModel
import com.quamedex.ssbsqidas.kbdwry.util.oss.OssManager
import com.quamedex.ssbsqidas.kbdwry.util.oss.UploadCallback
import jzfd.ssbsqidas.kbdwry.R
import org.junit.AfterClass
import org.junit.Assert.*
import org.junit.BeforeClass
import org.junit.ClassRule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import oss.OssServer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.random.Random

/** Jobs 14 (cloud upload through OssManager to the OSS stand-in) and 15 (the smaller public calls). */
@RunWith(RobolectricTestRunner::class)
class CloudAndModelsTest {
    companion object {
        /**
         * ClassRule creates the folder before BeforeClass runs and removes it after AfterClass, so
         * the server root exists for the whole class.
         */
        @ClassRule @JvmField val store = TemporaryFolder()
        lateinit var server: OssServer
        lateinit var endpoint: String

        @BeforeClass @JvmStatic fun startOss() {
            server = OssServer(store.root.toPath())
            // Port 0 lets the server choose a free port; the returned endpoint keeps it so a test
            // can restart on the same one.
            endpoint = server.start(0)
            System.setProperty("oss.endpoint", endpoint)
        }

        @AfterClass @JvmStatic fun stopOss() {
            server.stop()
            System.clearProperty("oss.endpoint")
        }
    }

    /** Uploads and waits for the callback: the URL on success, false on failure. */
    private fun upload(path: String): Any? {
        // The callback may come from another thread, so the latch blocks until one of the two
        // callbacks fires.
        val done = CountDownLatch(1)
        var result: Any? = null
        OssManager.getInstance().uploadFile(path, object : UploadCallback {
            override fun onSuccess(url: String?) { result = url; done.countDown() }
            override fun onFailure() { result = false; done.countDown() }
        })
        // Fails instead of hanging when no callback arrives within 60 seconds.
        assertTrue(done.await(60, TimeUnit.SECONDS))
        return result
    }

    @Test
    fun uploadStoresSameBytesUnderKeyNamedByUrl() {
        // A seeded generator gives the same 200,000 bytes on every run.
        val bytes = Random(7).nextBytes(200_000)
        val url = upload(store.newFile().apply { writeBytes(bytes) }.path) as String
        // The key is audio/, eight digits and 32 lowercase hex characters; the URL must be
        // endpoint, bucket and key followed by a query string, and the stored object must equal
        // the input.
        val key = Regex("audio/\\d{8}/[0-9a-f]{32}").find(url)!!.value
        assertTrue(url, url.startsWith("$endpoint/example-bucket/$key?"))
        assertArrayEquals(bytes, server.stored("example-bucket", key).toFile().readBytes())
    }

    @Test
    fun uploadWithServerStoppedReportsFailure() {
        // Stopping the shared server makes the upload fail; finally restarts it on the old port,
        // parsed after the endpoint's last colon, so later tests still reach it.
        server.stop()
        try {
            assertEquals(false, upload(store.newFile().apply { writeText("take") }.path))
        } finally {
            server.start(endpoint.substringAfterLast(':').toInt())
        }
    }

    @Test
    fun gsonModelParsesResponseAndRejectsEmptyOrBrokenInput() {
        val m = TextModel.getGsonModel("""{"Response":{"Error":{"Code":"AuthFailure","Message":"m"},"RequestId":"r1"}}""")
        assertEquals("AuthFailure", m.response.error.code)
        assertEquals("r1", m.response.requestId)
        // Empty and truncated JSON both give null, while null input throws NullPointerException.
        assertNull(TextModel.getGsonModel(""))
        assertNull(TextModel.getGsonModel("{\"Response\":"))
        assertThrows(NullPointerException::class.java) { TextModel.getGsonModel(null) }
    }

    @Test
    fun flagAndIconFollowLastSuffixIgnoringCase() {
        val unknown = R.mipmap.file_unknown
        // Only the text after the last dot counts, case ignored, so a.mp3.ZIP is a zip. Unknown
        // suffixes, no dot, or nothing before the dot give flag 10 with the unknown icon; an empty
        // or null name gives flag 1 with that icon, and JPG gives icon 0.
        val expected = mapOf(
            "a.mp3.ZIP" to (1 to R.mipmap.ic_iswj), "report.final.PDF" to (2 to R.mipmap.file_pdf),
            "a.Docx" to (3 to R.mipmap.file_word), "a.PPT" to (4 to R.mipmap.file_ppt),
            "a.xlsx" to (5 to R.mipmap.file_excel), "a.MP4" to (6 to R.mipmap.file_video),
            "a.Mp3" to (7 to R.mipmap.file_music), "a.TXT" to (8 to R.mipmap.file_text),
            "a.JPG" to (9 to 0), "a.xyz" to (10 to unknown), "noext" to (10 to unknown),
            ".mp3" to (10 to unknown), "" to (1 to unknown), null to (1 to unknown))
        val actual = expected.keys.associateWith { n -> HomeFileModel().apply { fileName = n; setFlagAndIcon() }.let { it.flag to it.icon } }
        assertEquals(expected, actual)
    }

    @Test
    fun checkPositionSelectsWithinDataAndMinusOneClears() {
        val a = object : BaseCheckPositionAdapter<String, BaseViewHolder>(R.layout.item_work, mutableListOf("a", "b", "c")) {
            override fun convert(holder: BaseViewHolder, item: String) {}
        }
        // Selecting 2 succeeds; selecting it again, or 3, past the end of three items, returns
        // false.
        assertTrue(a.updateCheckPosition(2))
        assertEquals("c", a.checkData())
        assertFalse(a.updateCheckPosition(2))
        assertFalse(a.updateCheckPosition(3))
        // updateCheckData replaces the item at the checked position.
        a.updateCheckData("C")
        assertEquals(listOf("a", "b", "C"), a.data)
        // setList clears the selection; -1 still returns true, and with nothing checked
        // updateCheckData leaves the data unchanged.
        a.setList(listOf("x", "y"))
        assertNull(a.checkData())
        assertTrue(a.updateCheckPosition(-1))
        assertNull(a.checkData())
        a.updateCheckData("z")
        assertEquals(listOf("x", "y"), a.data)
    }

    /** Lays out a RecyclerView on the adapter and returns each row's setVariable calls. */
    private fun rows(adapter: BaseAdapterDataBinding<String, Rec>): List<List<Pair<Int, Any?>>> {
        val app = RuntimeEnvironment.getApplication()
        // Inflates item_work with the root tag the databinding compiler writes into binding layouts.
        val ctx = object : ContextWrapper(app) {
            val inflater = LayoutInflater.from(app).cloneInContext(this).apply {
                factory = LayoutInflater.Factory { n, c, attrs -> if (n == "LinearLayout") LinearLayout(c, attrs).apply { tag = ITEM_WORK_TAG } else null }
            }
            // Only the layout inflater is swapped; every other service comes from the application.
            override fun getSystemService(name: String): Any? = if (name == LAYOUT_INFLATER_SERVICE) inflater else super.getSystemService(name)
        }
        val rv = RecyclerView(ctx).apply { layoutManager = LinearLayoutManager(ctx); this.adapter = adapter }
        // An exact 1080 by 1920 measure and layout binds a holder for each of these few rows, so
        // every position can be read.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        @Suppress("UNCHECKED_CAST")
        return (0 until adapter.itemCount).map { (rv.findViewHolderForAdapterPosition(it) as BaseDataBindingHolder<Rec>).dataBinding!!.calls }
    }

    @Test
    fun dataBindingRowGetsItemPositionAndSharedData() {
        // Id 1 is the item, 2 the position and 3 a shared value, so row 1 records b, then its
        // position 1, then the shared string.
        val adapter = BaseAdapterDataBinding<String, Rec>(R.layout.item_work, 1, mutableListOf("a", "b"))
        adapter.addBindingPosition(2)
        adapter.addBindingData(hashMapOf(3 to "shared"))
        assertEquals(listOf(1 to "b", 2 to 1, 3 to "shared"), rows(adapter)[1])
    }

    @Test
    fun dataBindingSkipsZeroIdsAndMapEntryReplacesAndWins() {
        // Item id 0 binds nothing, so the single row records no calls.
        assertEquals(listOf(emptyList<Any>()), rows(BaseAdapterDataBinding(R.layout.item_work, 0, mutableListOf("a"))))
        val adapter = BaseAdapterDataBinding<String, Rec>(R.layout.item_work, 1, mutableListOf("a"))
        adapter.addBindingData(1, "old")
        // The second value under id 1 replaces the first, and map entries are set after the item,
        // so 1 to new follows 1 to a and wins.
        adapter.addBindingData(1, "new")
        assertEquals(listOf(listOf(1 to "a", 1 to "new")), rows(adapter))
    }
}
