/*
 * Exercises the record tab, saving a take into the voice screen, voice-effect export, the works
 * list and the media picker page under Robolectric. Playback is observed through
 * ShadowMediaPlayer: its create listener hands the test each player, and its media info provider
 * fixes the durations. The permission, ad and real-name gates are passed by granting permissions,
 * writing the status preferences and starting the local API server. The effect test runs the real
 * FFmpeg.execute and checks the output with the ffprobe command, so that tool must be on the path.
 * The works list and the export finish on other threads, so those steps wait with idleUntil.
 */
package com.quamedex.ssbsqidas.kbdwry

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.content.pm.PackageManager
import android.media.RingtoneManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.doris.media.picker.model.MediaModel
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.quamedex.ssbsqidas.kbdwry.activity.Authentication
import com.quamedex.ssbsqidas.kbdwry.activity.MainActivity
import com.quamedex.ssbsqidas.kbdwry.activity.VoiceActivity
import com.quamedex.ssbsqidas.kbdwry.ad.AdGate
import com.quamedex.ssbsqidas.kbdwry.base.BaseFragment
import com.quamedex.ssbsqidas.kbdwry.fragment.*
import jzfd.ssbsqidas.kbdwry.R
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.concurrent.TimeUnit

/** Jobs 1-4 and 13: record, save a take, voice effects, my works and the media picker page. */
@RunWith(RobolectricTestRunner::class)
class RecordAndWorksTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val looper get() = shadowOf(Looper.getMainLooper())
    /**
     * The my-works folder, taken from the app's audioPath; saved takes and exported effects both
     * land here.
     */
    private val works get() = File(App.getContext().audioPath)

    private inline fun <reified T : BaseFragment> page(index: Int): Pair<MainActivity, View> =
        mainPage<T>(index).let { (main, page) -> main to page.requireView() }

    /**
     * Two taps start and then stop a recording; the 600 ms of looper time let the stop finish
     * before the caller saves.
     */
    private fun takeOne(view: View) {
        click(view.findViewById(R.id.tvRecord))
        click(view.findViewById(R.id.tvRecord))
        looper.idleFor(600, TimeUnit.MILLISECONDS)
    }

    /**
     * Writes a one-second 440 Hz sine wave into cacheDir with FFmpeg; ffmpeg chooses the container
     * from the file extension, and exit code 0 means the write worked.
     */
    private fun tone(name: String) = File(app.cacheDir, name).also {
        val code = ffmpeg.FFmpeg.execute("-y", "-f", "lavfi", "-i", "sine=frequency=440:duration=1", it.path)
        assertEquals(0, code)
    }

    /**
     * Asks ffprobe for the container name and the stream sample rate, one bare CSV value per line;
     * stderr is merged into the output, so any error shows up in the returned text.
     */
    private fun probe(file: File): String {
        val p = ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=format_name:stream=sample_rate",
            "-of", "csv=p=0", file.path).redirectErrorStream(true).start()
        return p.inputStream.bufferedReader().readText().also { p.waitFor() }
    }

    @Test
    fun recordExplainsPermissionThenRecordsPlaysSeeksAndResets() {
        var shadow: ShadowMediaPlayer? = null
        ShadowMediaPlayer.setCreateListener { _, s -> shadow = s }
        // Every player reports 3000 ms, so once prepared the total time reads 00:03.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3000, 0) }
        val (main, view) = page<RecordFragment>(0)
        val record = view.findViewById<TextView>(R.id.tvRecord)
        // Saving before any take only shows the no-file dialog.
        click(view.findViewById(R.id.tvSave))
        assertTrue(texts(latestDialogView()).contains("暂无录音文件"))

        // The first record tap shows an explanation; the system request goes out only after the
        // dialog's button is tapped.
        click(record)
        assertTrue(texts(latestDialogView()).contains(app.getString(R.string.permission_record_storage)))
        click(latestDialogView().byText("去开启"))
        // Robolectric records the request without answering it, so the test grants RECORD_AUDIO
        // itself and calls back with every requested permission granted.
        val asked = shadowOf(main).lastRequestedPermission
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        looper.idle()
        assertEquals("暂停录制", record.text.toString())
        // While recording runs, save is refused with a dialog.
        click(view.findViewById(R.id.tvSave))
        assertTrue(texts(latestDialogView()).contains("当前正在录音，请先停止录音"))

        click(record)
        looper.idleFor(600, TimeUnit.MILLISECONDS)
        assertEquals("录制结束", record.text.toString())
        val name = view.findViewById<TextView>(R.id.tvFileName).text.toString()
        assertTrue(File(works, name).exists())
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.viewMusic).visibility)
        // The prepared callback is fired directly; after it, the 3000 ms duration shows as 00:03.
        shadow!!.invokePreparedListener()
        assertEquals("00:03", view.findViewById<TextView>(R.id.tvTotalTime).text.toString())

        val play = view.findViewById<ImageView>(R.id.ivMusicPlay)
        click(play)
        assertTrue(shadow!!.isReallyPlaying)
        val seekBar = view.findViewById<SeekBar>(R.id.sbMusic)
        val seek = shadowOf(seekBar).onSeekBarChangeListener
        // Between start and stop tracking, moving the bar only updates the play-time label; the
        // player seeks on release, as the 2000 in currentPositionRaw shows.
        seek.onStartTrackingTouch(seekBar)
        seekBar.progress = 2000
        assertEquals("00:02", view.findViewById<TextView>(R.id.tvPlayTime).text.toString())
        seek.onStopTrackingTouch(seekBar)
        looper.idle()
        assertEquals(2000, shadow!!.currentPositionRaw)
        click(play)
        assertFalse(shadow!!.isReallyPlaying)
        // Paused, the progress ticks keep the place, and play goes on from it.
        val at = shadow!!.currentPositionRaw
        // 150 ms of real time lets the progress ticks run; a paused player's position must not
        // move meanwhile.
        Thread.sleep(150); looper.idle()
        assertEquals(at, shadow!!.currentPositionRaw)
        click(play)
        assertTrue(shadow!!.isReallyPlaying); assertTrue(shadow!!.currentPositionRaw >= at)

        // Reset clears the take: the button label returns, the player view hides, a new file name
        // is shown and the cache record folder is gone.
        click(view.findViewById(R.id.tvReset))
        assertEquals("点击录制", record.text.toString())
        assertEquals(View.GONE, view.findViewById<View>(R.id.viewMusic).visibility)
        assertNotEquals(name, view.findViewById<TextView>(R.id.tvFileName).text.toString())
        assertFalse(File(app.cacheDir, "record").exists())
        // Destroyed while playing, the page lets its player go and its ticks stop.
        val player = shadow!!
        main.recreate(); looper.idle(); Thread.sleep(150); looper.idle()
        assertEquals(ShadowMediaPlayer.State.END, player.state)
    }

    @Test
    fun saveOpensVoiceScreenAndAdsOnAskRealNameFirst() {
        // Permission is granted up front, so the first record tap records without a dialog.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        val (main, f) = mainPage<RecordFragment>(0)
        val view = f.requireView()
        takeOne(view)
        click(view.findViewById(R.id.tvSave))
        // Save starts VoiceActivity with the take as a serializable MediaModel whose name matches
        // the shown file name and whose path exists.
        val voice = shadowOf(main).nextStartedActivity
        assertEquals(VoiceActivity::class.java.name, voice.component!!.className)
        val take = voice.getSerializableExtra("model") as MediaModel
        assertEquals(view.findViewById<TextView>(R.id.tvFileName).text.toString(), take.name)
        assertTrue(File(take.path).exists())
        // Shown again (back from that screen), the page opens nothing more.
        val fm = main.supportFragmentManager
        // Dropping the page to STARTED and raising it back to RESUMED replays the resume the page
        // gets when the user comes back to it.
        fm.beginTransaction().setMaxLifecycle(f, Lifecycle.State.STARTED).commitNow()
        fm.beginTransaction().setMaxLifecycle(f, Lifecycle.State.RESUMED).commitNow(); looper.idle()
        assertNull(shadowOf(main).nextStartedActivity)

        val server = startApi()
        try {
            // Once the server answers, AdGate turns on, and from then on save asks for real-name
            // verification first.
            idleUntil { AdGate.isEnabled() }
            click(view.findViewById(R.id.tvSave))
            assertEquals(Authentication::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
            // A name and an id in the status preferences count as verified, so the next save goes
            // on to VoiceActivity.
            app.getSharedPreferences("status", 0).edit().putString("name", "张三").putString("id", "1").commit()
            click(view.findViewById(R.id.tvSave))
            looper.idle()
            assertEquals(VoiceActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
            // After reset, recording starts again straight away, with no permission dialog.
            click(view.findViewById(R.id.tvReset))
            click(view.findViewById(R.id.tvRecord))
            looper.idle()
            assertEquals("暂停录制", view.findViewById<TextView>(R.id.tvRecord).text.toString())
        } finally {
            stopApi(server)
        }
    }

    @Test
    fun voiceEffectsWriteTheChosenPresetAndFormatIntoWorks() {
        val take = MediaModel().apply { name = "take.m4a"; path = tone("take.m4a").path }
        val voice = Robolectric.buildActivity(VoiceActivity::class.java,
            Intent(app, VoiceActivity::class.java).putExtra("model", take)).setup().get()
        assertEquals("take.m4a", voice.findViewById<TextView>(R.id.tv_name).text.toString())
        val effects = voice.findViewById<RecyclerView>(R.id.rv_effect)
        val formats = voice.findViewById<RecyclerView>(R.id.rv_format)
        // Eight effects are offered; the test uses positions 0, 4 and 2, with formats 1 for wav
        // and 0 for mp3, judging by the expected file names.
        assertEquals(8, effects.adapter!!.itemCount)
        // Each save picks an effect and a format, then waits for the saved toast; the file is
        // named take_, then the effect label, then the format's extension.
        fun save(effect: Int, format: Int, expected: String): File {
            click(effects.findViewHolderForAdapterPosition(effect)!!.itemView)
            click(formats.findViewHolderForAdapterPosition(format)!!.itemView)
            click(voice.findViewById(R.id.tv_save))
            idleUntil { ShadowToast.getTextOfLatestToast() == "已保存到我的作品" }
            ShadowToast.reset()
            return File(works, expected).also { assertTrue(it.exists()) }
        }
        val plain = save(0, 1, "take_正常.wav")
        val robot = save(4, 1, "take_机器人.wav")
        val funny = save(2, 0, "take_搞笑.mp3")
        // The plain wav keeps 44100 Hz, and its probe lines joined by commas must read exactly
        // 44100,wav.
        assertEquals("44100,wav", probe(plain).lines().joinToString(",") { it.trim() }.trim(','))
        assertTrue(probe(robot).contains("wav"))
        // Robot must differ from plain byte for byte, so the effect changed the audio and not just
        // the name.
        assertFalse(plain.readBytes().contentEquals(robot.readBytes()))
        assertTrue(probe(funny).contains("mp3"))
    }

    @Test
    fun worksListRenamesSetsRingtoneAndDeletes() {
        works.mkdirs()
        File(works, "a.mp3").writeText("a")
        File(works, "b.wav").writeText("b")
        val (main, view) = page<WorkFragment>(1)
        val list = view.findViewById<RecyclerView>(R.id.recycler_work)
        // Rows come from a scan of the works folder made off the main thread, so the test waits
        // until both files are listed.
        idleUntil { list.adapter?.itemCount == 2 }
        fun row(i: Int) = list.findViewHolderForAdapterPosition(i)!!.itemView
        val first = row(0).findViewById<TextView>(R.id.tv_item1).text.toString()

        // Setting a ringtone writes the system's default ringtone URI, which is checked through
        // RingtoneManager.
        click(row(0).findViewById(R.id.tvSetRingtone))
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast())
        assertNotNull(RingtoneManager.getActualDefaultRingtoneUri(main, RingtoneManager.TYPE_RINGTONE))

        row(0).performLongClick()
        click(latestDialogView().byText("重命名"))
        val rename = ShadowDialog.getLatestDialog()
        // The rename box is found by its prefilled text, the current name without its extension.
        val edit = rename.window!!.decorView.byText(first.substringBefore(".")) as EditText
        // An empty name toasts and keeps the dialog open.
        edit.setText("")
        click(rename.window!!.decorView.byText("确定"))
        assertEquals("请输入名称", ShadowToast.getTextOfLatestToast())
        assertTrue(rename.isShowing)
        edit.setText("新名字")
        click(rename.window!!.decorView.byText("确定"))
        // The extension is kept: if row 0 is a.mp3, renaming it to 新名字 gives 新名字.mp3.
        val renamed = "新名字." + first.substringAfter(".")
        assertTrue(File(works, renamed).exists() && !File(works, first).exists())
        assertEquals(renamed, row(0).findViewById<TextView>(R.id.tv_item1).text.toString())

        row(0).performLongClick()
        click(latestDialogView().byText("删除"))
        click(latestDialogView().byText("确定"))
        // Delete goes through the long-press menu and a confirm, removes the file and leaves one
        // row.
        assertFalse(File(works, renamed).exists())
        assertEquals(1, list.adapter!!.itemCount)
    }

    @Test
    fun pickerPageLaunchesEachKindAndTitlesTheResult() {
        val (main, view) = page<TestFragment>(3)
        val buttons = listOf(R.id.btn_picker1, R.id.btn_picker2, R.id.btn_picker3, R.id.btn_picker4)
        val kinds = listOf("image/*", "image/*", "video/*", "audio/*")
        // Button 1 picks one image and titles the page with its path; buttons 2 to 4 allow
        // several, and the title counts the two URIs sent back.
        val titles = listOf("/sdcard/p0", "选择了2张图片", "选择了2个视频", "选择了2个音频")
        for (i in 0..3) {
            click(view.findViewById(buttons[i]))
            val pick = shadowOf(main).nextStartedActivityForResult.intent
            assertEquals(kinds[i], pick.type)
            assertEquals(i > 0, pick.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false))
            val uris = listOf("/sdcard/p$i", "/sdcard/q$i").map { Uri.fromFile(File(it)) }
            val data = Intent().setData(uris[0])
            // For multi-select, both URIs go into clipData while data keeps the first; a single
            // pick is read from data alone.
            if (i > 0) data.clipData = ClipData.newRawUri("", uris[0]).apply { addItem(ClipData.Item(uris[1])) }
            shadowOf(main).receiveResult(pick, Activity.RESULT_OK, data)
            looper.idle()
            assertEquals(titles[i], view.findViewById<QMUITopBarLayout>(R.id.topBar).titleView!!.text.toString())
        }
    }
}
