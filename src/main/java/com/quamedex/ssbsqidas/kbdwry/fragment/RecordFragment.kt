/*
 * Records a clip into a cache file, then lets the user play it back and open VoiceActivity with it
 * after a video ad. A tap on tvRecord or tvSave only stores pendingAction and calls showVideoAd,
 * and onFragmentShown later runs the stored action once. recordState moves from 0 to 3 to -1
 * through toggleRecording and back to 0 on reset, and tvSave checks it before saving. During
 * playback a background executor ticks every 50 ms and posts to ProgressHandler on the main
 * looper, which moves sbMusic or rewinds the player; the player controls share the seeking and
 * paused flags with it.
 */
package com.quamedex.ssbsqidas.kbdwry.fragment

import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.widget.SeekBar
import com.doris.media.picker.b.d_2
import com.doris.media.picker.b.e_2
import com.doris.media.picker.model.MediaModel
import com.quamedex.ssbsqidas.kbdwry.App
import com.quamedex.ssbsqidas.kbdwry.util.FileUtils
import com.quamedex.ssbsqidas.kbdwry.util.PrefsHelper
import com.quamedex.ssbsqidas.kbdwry.util.RecordUtils
import com.quamedex.ssbsqidas.kbdwry.activity.Authentication
import com.quamedex.ssbsqidas.kbdwry.activity.VoiceActivity
import com.quamedex.ssbsqidas.kbdwry.ad.AdFragment
import com.quamedex.ssbsqidas.kbdwry.ad.AdGate
import jzfd.ssbsqidas.kbdwry.R
import kotlinx.android.synthetic.main.fragment_record.*
import java.io.File
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

class RecordFragment : AdFragment() {

    private lateinit var mRecordUtils: RecordUtils
    /**
     * 0 means nothing recorded, 3 means recording in progress, and -1 means stopped with a file;
     * no other value is assigned here.
     */
    private var recordState: Int = 0
    private var recordFile: File? = null
    private var filePath: String? = null
    private var timer: ScheduledThreadPoolExecutor? = null
    private var timerRunning: Boolean = false
    private var seeking: Boolean = false
    private var paused: Boolean = false
    private var prepared: Boolean = false
    /**
     * Playback position that maps to seek bar progress 0, added or subtracted in every conversion
     * between the two; with 0 the bar value equals milliseconds, so position 1200 gives progress
     * 1200.
     */
    private val progressOffset: Int = 0
    /**
     * Copied from player.duration in the prepared listener; the tick handler treats reaching it as
     * the end of the clip.
     */
    private var duration: Int = 0
    private var fileName: String = ""
    private var mediaModel: MediaModel? = null
    private val player = MediaPlayer()
    /**
     * -1 means nothing is waiting to run.
     */
    private var pendingAction: Int = -1 // 0 录制 1 下一步
    private val progressHandler = ProgressHandler()

    /**
     * Uses the main looper, so each tick sent from the executor thread reaches the views on the UI
     * thread.
     */
    private inner class ProgressHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // While the user drags the seek bar, ticks are ignored so the thumb does not jump back
            // under the finger. A paused player keeps its place the same way.
            if (seeking || paused) {
                return
            }
            val position = player.currentPosition
            // Playback that has ended or reached the recorded length rewinds to progressOffset
            // and resets the controls to the play state.
            if (!player.isPlaying || position >= duration) {
                // The rewind also covers position >= duration while still playing, which is why
                // the player is paused first.
                if (player.isPlaying) {
                    player.pause()
                }
                player.seekTo(progressOffset)
                ivMusicPlay.setImageResource(R.mipmap.icon_play)
                sbMusic.progress = 0
                return
            }
            sbMusic.progress = position - progressOffset
        }
    }

    /**
     * Called after each finished take, and setting the listeners again replaces the previous ones.
     * Play restarts the tick timer each time, while pause only sets paused so ticks skip their
     * updates.
     */
    private fun bindPlayerControls() {
        ivMusicPlay.setOnClickListener {
            if (player.isPlaying) {
                ivMusicPlay.setImageResource(R.mipmap.icon_play)
                player.pause()
                paused = true
            } else {
                ivMusicPlay.setImageResource(R.mipmap.icon_pause)
                paused = false
                player.start()
                startProgressTimer()
            }
        }
        sbMusic.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                tvPlayTime.text = d_2.o(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                seeking = true
            }

            // On release the player jumps to the bar's value shifted by progressOffset, and ticks
            // resume moving the bar from there.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seeking = false
                player.seekTo(sbMusic.progress + progressOffset)
            }
        })
    }

    /**
     * Opens fileName inside the RecordUtils output directory and prepares it synchronously; reset
     * clears the earlier take so the same player object is reused. The prepared listener fills the
     * time labels and bar max only while prepared is false, and tvReset clears that flag for the
     * next take.
     */
    private fun preparePlayer() {
        player.reset()
        player.setDataSource(mRecordUtils.getOutputDir().toString() + "/" + fileName)
        player.isLooping = false
        player.prepare()
        player.setOnPreparedListener {
            if (!prepared) {
                val durationText = d_2.o(player.duration)
                tvPlayTime.text = "00:00"
                tvTotalTime.text = durationText
                sbMusic.max = player.duration
                sbMusic.progress = 0
                duration = player.duration
                prepared = true
            }
        }
        // Completion only swaps the icon; the rewind to progressOffset and the bar reset come from
        // the next tick.
        player.setOnCompletionListener {
            ivMusicPlay.setImageResource(R.mipmap.icon_play)
        }
    }

    /**
     * From state 0 a new file is created in the cache directory, recording starts, the chronometer
     * starts from zero and the player area hides. From state 3 the stop work is delayed 500 ms.
     */
    private fun toggleRecording() {
        when (recordState) {
            0 -> {
                recordState = 3
                recordFile = FileUtils.createFile(mRecordUtils.getCacheDir())
                mRecordUtils.startRecord(recordFile)
                chronometer.base = SystemClock.elapsedRealtime()
                chronometer.start()
                tvRecord.text = "暂停录制"
                iv_state.setImageResource(R.mipmap.audio_record_ic02)
                setMusicViewVisible(false)
            }
            3 -> {
                // Setting -1 before the delayed block means any further tap matches no branch, so
                // recording cannot restart until tvReset sets the state back to 0.
                recordState = -1
                tvRecord.postDelayed({
                    chronometer.stop()
                    tvRecord.text = "录制结束"
                    iv_state.setImageResource(R.mipmap.audio_record_ic01)
                    mRecordUtils.stopRecord()
                    // On success filePath keeps the absolute path that tvSave later puts in the
                    // MediaModel; otherwise the player area stays hidden and a failure tip shows.
                    if (recordFile != null && recordFile!!.exists()) {
                        filePath = recordFile?.absolutePath
                        d_2.m(mContext, recordFile?.absolutePath)
                        setMusicViewVisible(true)
                        preparePlayer()
                        bindPlayerControls()
                    } else {
                        showFailTip(tvRecord, "录音保存失败")
                    }
                }, 500)
            }
        }
    }

    private fun setMusicViewVisible(isVisible: Boolean) {
        if (isVisible) {
            viewMusic.visibility = View.VISIBLE
        } else {
            viewMusic.visibility = View.GONE
        }
    }

    /**
     * Because timerRunning is set true first, stopProgressTimer(false) gets past its own guard,
     * shuts down any earlier executor and in its finally block puts a new two-thread executor in
     * timer, which the !! below relies on. Ticks start at once and repeat every 50 ms, 20 per
     * second.
     */
    private fun startProgressTimer() {
        if (timerRunning) {
            return
        }
        timerRunning = true
        stopProgressTimer(false)
        timer!!.scheduleAtFixedRate(
            Runnable { progressHandler.sendEmptyMessage(0) },
            0,
            50,
            TimeUnit.MILLISECONDS
        )
    }

    /**
     * With releaseExecutor true timer is left null; with false a fresh executor replaces it even
     * if shutdown threw.
     */
    private fun stopProgressTimer(releaseExecutor: Boolean) {
        if (!timerRunning) {
            return
        }
        timerRunning = false
        try {
            if (timer != null) {
                timer!!.shutdown()
                timer = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            if (!releaseExecutor) {
                timer = ScheduledThreadPoolExecutor(2)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_record
    }

    override fun initView() {
        super.initView()
        mRecordUtils = RecordUtils()
        fileName = mRecordUtils.setRecordFileName()
        tvFileName.text = fileName
        // The callback given to e_2.f does not record directly: it sets pendingAction to 0 and
        // shows the ad, and toggleRecording runs later from onFragmentShown.
        tvRecord.setOnClickListener {
            e_2.f(
                childFragmentManager,
                mActivity,
                App.getContext().getString(R.string.permission_record_storage),
                object : e_2.b {
                    override fun a() {
                        pendingAction = 0
                        showVideoAd()
                    }
                },
                "android.permission.RECORD_AUDIO",
                "android.permission.MANAGE_EXTERNAL_STORAGE"
            )
        }
        // States 0 and 3 only show tips, so a MediaModel is built only in state -1. When
        // AdGate.isEnabled() is false the ad runs at once; otherwise the name and id stored under
        // "status" must both be non-empty, or Authentication opens and nothing is left pending.
        tvSave.setOnClickListener {
            if (recordState == 0) {
                showNoticeTip(tvRecord, "暂无录音文件")
            } else if (recordState == 3) {
                showNoticeTip(tvRecord, "当前正在录音，请先停止录音")
            } else {
                mediaModel = MediaModel()
                mediaModel!!.name = fileName
                mediaModel!!.path = filePath.toString()
                if (!AdGate.isEnabled()) {
                    pendingAction = 1
                    showVideoAd()
                    return@setOnClickListener
                }
                val prefsHelper = PrefsHelper(mContext, "status")
                val name = prefsHelper.getString("name", "")
                val id = prefsHelper.getString("id", "")
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(id)) {
                    Authentication.start(mContext, 0)
                } else {
                    pendingAction = 1
                    showVideoAd()
                }
            }
        }
        // Returns to state 0, deletes the cache directory that holds takes and picks a new file
        // name; clearing prepared lets the next take's prepared listener fill the labels again.
        tvReset.setOnClickListener {
            recordState = 0
            setMusicViewVisible(false)
            prepared = false
            tvPlayTime.text = "00:00"
            tvTotalTime.text = "00:00"
            FileUtils.deleteDir(mRecordUtils.getCacheDir())
            fileName = mRecordUtils.setRecordFileName()
            tvFileName.text = fileName
            mRecordUtils.reset()
            chronometer.stop()
            chronometer.base = SystemClock.elapsedRealtime()
            tvRecord.text = "点击录制"
            iv_state.setImageResource(R.mipmap.audio_record_ic01)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is a field that lives as long as the fragment instance, so it is released
        // here rather than with the views.
        player.release()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The ticks touch this view, so they end with it; the next play starts a new executor.
        timer?.shutdownNow()
        progressHandler.removeCallbacksAndMessages(null)
    }

    override fun onFragmentShown() {
        super.onFragmentShown()
        // Case 1 needs mediaModel, which only the tvSave path in state -1 sets; if it is null the
        // block returns before pendingAction is cleared.
        tvRecord.post {
            when (pendingAction) {
                0 -> toggleRecording()
                1 -> {
                    val model = mediaModel ?: return@post
                    VoiceActivity.start(mContext, model)
                }
            }
            // Done once: showing the page again (say, back from VoiceActivity) repeats nothing.
            pendingAction = -1
        }
    }
}
