/*
 * Runs an editing screen that places extra audio clips on one timeline and exports the mix. Clips
 * come from a media chooser or an incoming intent, and each gets an IjkMediaPlayer kept in the
 * shared MediaPlayerManager.players map. A custom seek bar (insertSeekBar) draws the timeline, and
 * a ticker Runnable posted to it drives playback. The flags isPlaying and progressTask are kept in
 * step with the play button's icon and label by pausePlayback, resetPlayback and startPlayback.
 * The list under the timeline mirrors the seek bar's non-origin entities, and onDestroy must
 * release every shared player and undo the EventBus registration made in onCreate.
 */
package com.obsavel.mp3editor.act

import app.util.AdUtils
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.AnimationDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.text.format.DateUtils
import android.text.format.Formatter
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import analytics.Analytics
import io.reactivex.Observable
import app.choose.MultiActionClickListener

import com.obsavel.media.ChooseMediaDataActivity

import app.data.ConfigRouter
import app.data.ContinuationCallback
import app.data.MultiCallback
import app.event.VipStatusEvent
import events.EditUnlockEvent
import databinding.ActivityInsertAudioBinding
import app.bravevel.ui.InsertOverlapDialog
import io.reactivex.disposables.Disposable
import hl.productor.ijk.media.player.IjkMediaPlayer
import java.io.File
import java.util.ArrayList
import app.listener.InsertAudioClickListener
import app.listener.InsertAudioEditListener
import app.listener.InsertAudioExportCallback
import app.listener.InsertAudioFunction
import app.listener.InsertAudioLoadConsumer
import app.listener.InsertAudioSeekBarListener
import app.listener.PlaybackProgressListener
import io.reactivex.android.schedulers.AndroidSchedulers
import app.editor.timeline.MusicEntity
import mp3cutter.mp3.music.editor.ringtonemaker.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.audio.ActivityDialogClickListener
import app.audio.MultiActionDialogClickListener
import app.audio.StoragePermissionManager
import app.player.MediaPlayerManager
import prefs.PreferenceHelper
import kotlin.jvm.internal.Ref
import io.reactivex.schedulers.Schedulers
import app.media.MediaFileUtils

/**
 * Screen for placing extra audio clips onto one timeline and exporting the mix; players live in
 * the shared MediaPlayerManager.players map, keyed per entity, not in this instance.
 */
class InsertAudioActivity : BaseChooseSingleFileActivity(), View.OnClickListener {
    /**
     * Assigned in onCreate; the companion helpers and every click handler dereference it, so none
     * of them may run before onCreate.
     */
    lateinit var binding: ActivityInsertAudioBinding

    @JvmField
    var insertItems = ArrayList<MusicEntity>()

    @JvmField
    var sourcePath: String? = null
    /**
     * Disposed in onDestroy when set.
     */
    @JvmField
    var audioTask: Disposable? = null
    @JvmField
    var pendingIndex: Int = 0
    /**
     * Built with the activity itself. Its dataSet holds only the inserted, non-origin clips; the
     * add button caps it at 15 and saving requires at least one.
     */
    @JvmField
    val adapter = InsertedAudioAdapter(this)

    /**
     * UI-level play flag. pausePlayback returns early when it is false, so clearing it without
     * pausing the players would make a later pausePlayback skip pauseAll.
     */
    var isPlaying: Boolean = false
    @JvmField
    var outputExtension: String = ".mp3"
    /**
     * Overwritten in onCreate with the localized R.string.medium, so this literal only holds
     * before onCreate.
     */
    @JvmField
    var qualityName: String = "Medium"
    /**
     * Captured in onPause before pausePlayback clears the play state, and read in onResume to
     * decide whether to restart.
     */
    var wasPlayingOnPause: Boolean = false
    /**
     * Created lazily on the first play tap and then reused. It is a Runnable posted to
     * insertSeekBar and is stopped by clearing its isPlaying flag and removing its callbacks.
     */
    var progressTask: MediaPlayerManager.InsertAudioTicker? = null

    /**
     * Prepares a player for the clip through MediaPlayerManager. The ready callback pauses it
     * straight away, so adding a clip never starts sound by itself. A blank uri string is passed
     * as null rather than parsed.
     */
    fun addPlayerForItem(item: MusicEntity) {
        val uri = if (TextUtils.isEmpty(item.uri)) null else Uri.parse(item.uri)
        MediaPlayerManager.INSTANCE.play(
            this,
            item.srcPath,
            uri,
            object : MediaPlayerManager.PlayerCallback {
                override fun onPlayerReady(p: IjkMediaPlayer, index: Int) {
                    MediaFileUtils.consume("add player:" + item.srcPath + " " + item.uri)
                    p.pause()
                }
            },
            MultiCallback(this, 4),
            null,
            MediaPlayerManager.INSTANCE.createErrorListener(this),
            false,
            item,
        )
    }

    // Moves the timeline range of every entity from index i on by offset.
    fun shiftItemTimes(i: Int, list: ArrayList<MusicEntity>, offset: Int, backward: Boolean) {
        MediaFileUtils.logCurrentStack()
        // An index at or past the end only logs and leaves the list untouched.
        if (i >= list.size) {
            MediaFileUtils.consume("out of bound")
            return
        }
        // Entities are changed in place and the list order is kept. Example: offset 500 forward
        // turns a 1000–3000 range into 1500–3500; backward turns it into 500–2500.
        var index = i
        val total = list.size
        while (index < total) {
            val obj = list[index]
            if (backward) {
                MediaFileUtils.consume(obj.formatTimeRange().toString())
                obj.gVideoStartTime = obj.gVideoStartTime - offset
                obj.gVideoEndTime = obj.gVideoEndTime - offset
            } else {
                obj.gVideoStartTime = obj.gVideoStartTime + offset
                obj.gVideoEndTime = obj.gVideoEndTime + offset
            }
            index++
        }
    }

    fun launchMediaPicker() {
        val intent = Intent(this, ChooseMediaDataActivity::class.java)
        // Asks the chooser for a single item; the result comes back through the inherited
        // chooseMediaLauncher.
        intent.putExtra("TYPE", true)
        intent.putExtra("IS_MULTI_CHOOSE", false)
        chooseMediaLauncher.launch(intent, null)
    }

    /**
     * Does nothing when already paused. Otherwise it resets the flag, icon and ticker before
     * pausing every player, so the ticker cannot post again after the players stop.
     */
    fun pausePlayback() {
        if (!isPlaying) {
            return
        }
        isPlaying = false
        showPlayIcon()
        progressTask?.isPlaying = false
        binding.insertSeekBar.removeCallbacks(progressTask)
        MediaPlayerManager.INSTANCE.pauseAll()
    }

    override fun finishIfNoPlayer() {
        // Finishes only when no entity is loaded in the shared companion field; onCreate calls it
        // when an intent's dataString cannot be parsed.
        if (currentPlayingEntity == null) {
            finish()
        }
    }

    fun releasePlayer(item: MusicEntity) {
        try {
            val key = MediaPlayerManager.INSTANCE.buildKey(item)
            // The player is taken out of the map before it is stopped and released, so the map
            // never keeps a released player. Errors are logged and swallowed.
            val media = MediaPlayerManager.players.remove(key)
            if (media != null) {
                media.stop()
            }
            if (media != null) {
                media.release()
            }
        } catch (th: Throwable) {
            MediaFileUtils.consume(th)
        }
    }

    /**
     * Unlike pausePlayback, it runs even when isPlaying is already false and leaves the players
     * untouched; only the UI and the ticker are reset.
     */
    fun resetPlayback() {
        isPlaying = false
        showPlayIcon()
        progressTask?.isPlaying = false
        binding.insertSeekBar.removeCallbacks(progressTask)
    }

    override fun onPathSelected(str: String) {
    }

    override fun loadAudioFromUri(uri: Uri) {
        // These Ref holders are shared by the map step on the io thread and the consumer on the
        // main thread, which carries results between them. The value 1 only triggers the chain.
        val capturedItem = Ref.BooleanRef()
        val capturedException = Ref.ObjectRef<MusicEntity>()
        val resultHolder = Ref.IntRef()

        Observable.just(1)
            .map(InsertAudioFunction(uri, capturedException, this, capturedItem, resultHolder))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(InsertAudioLoadConsumer(capturedItem, this, resultHolder), ContinuationCallback.RESULT_WRAPPER, ConfigRouter.TASK_4)
    }

    fun showPlayIcon() {
        binding.playIconIv.setImageResource(R.drawable.ic_audio_play)
        binding.playOrPauseTv.setText(R.string.play)
    }

    fun showOverlapDialog() {
        // The dialog gets the seek bar's current entity list and playhead. On result, the list is
        // replaced and the playhead moved to totalDuration, e.g. 65000 ms shows as "01:05".
        val dialog = InsertOverlapDialog(binding.insertSeekBar.mInsertMusicEntityList)
        dialog.curtTimeInTimeline = binding.insertSeekBar.getCurrentPlayingProgressRenderTime()
        dialog.mResultListener = object : InsertOverlapDialog.OnOverlapResultListener {
            override fun onResult(
                totalDuration: Int,
                items: ArrayList<MusicEntity>,
            ) {
                binding.insertSeekBar.mInsertMusicEntityList = items
                binding.insertSeekBar.setPlayingProgressRenderTimeAndInvalidate(totalDuration)
                binding.playTimeTv.text = DateUtils.formatElapsedTime(totalDuration.toLong() / 1000)
                updateTimeLabel(this@InsertAudioActivity)
                // The adapter is rebuilt from the returned list with origin entities skipped, so
                // the list and the timeline agree again.
                adapter.dataSet.clear()
                for (item in items) {
                    if (!item.isOriginEntity) {
                        adapter.dataSet.add(item)
                    }
                }
                adapter.notifyDataSetChanged()
            }
        }
        dialog.show(supportFragmentManager, "edit_overlap_dialog")
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.addFileIv -> {
                pausePlayback()
                val items = binding.insertSeekBar.getEntitiesAtCurrentTime()
                // Inserting is refused while the playhead lies over any inserted clip. Two
                // overlapping entities, or a single non-origin one, both give the toast; only a
                // lone origin entity or an empty spot passes.
                if (items.size > 1 || (items.size == 1 && !items[0].isOriginEntity)) {
                    Toast.makeText(this, R.string.insert_file_range_limit, Toast.LENGTH_SHORT).show()
                    return
                }
                if (adapter.dataSet.size >= 15) {
                    Toast.makeText(this, R.string.file_number, Toast.LENGTH_SHORT).show()
                } else {
                    launchMediaPicker()
                }
            }
            R.id.overlapIv -> {
                Analytics.getInstance().logEvent("INSERTAUDIO_CLICK_OVERLAP", "插入音频点击重叠时长")
                pausePlayback()
                showOverlapDialog()
            }
            R.id.playIconIv -> {
                // The ticker is built on the first play tap only, with PlaybackProgressListener as
                // its progress sink.
                if (progressTask == null) {
                    progressTask = MediaPlayerManager.InsertAudioTicker(binding.insertSeekBar, PlaybackProgressListener(this))
                }
                if (!isPlaying) {
                    isPlaying = true
                    MediaFileUtils.logCurrentStack()
                    binding.playIconIv.setImageResource(R.drawable.ic_audio_pause)
                    binding.playOrPauseTv.setText(R.string.pause)
                    progressTask?.isPlaying = true
                    binding.insertSeekBar.post(progressTask)
                } else {
                    pausePlayback()
                }
            }
            R.id.saveBtn -> {
                pausePlayback()
                if (adapter.dataSet.size == 0) {
                    Toast.makeText(this, R.string.no_added_files, Toast.LENGTH_SHORT).show()
                    return
                }
                val callback = InsertAudioExportCallback(this)
                // One PermissionState is created on first use and stored in
                // StoragePermissionManager.state. Its listener is replaced by a fresh export
                // callback on every save tap.
                val permState = StoragePermissionManager.state ?: StoragePermissionManager.PermissionState().also { StoragePermissionManager.state = it }
                permState.listener = callback
                // When granted, the export runs at once; both other branches ask through the same
                // launcher and differ only in logging.
                if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                    MediaFileUtils.consume("granted android.permission.WRITE_EXTERNAL_STORAGE")
                    callback.onGranted()
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")) {
                    MediaFileUtils.consume("shouldShowRequestPermissionRationale")
                    MediaFileUtils.consume("request android.permission.WRITE_EXTERNAL_STORAGE")
                    StoragePermissionManager.permissionLauncher?.launch("android.permission.WRITE_EXTERNAL_STORAGE", null)
                } else {
                    MediaFileUtils.consume("request android.permission.WRITE_EXTERNAL_STORAGE")
                    StoragePermissionManager.permissionLauncher?.launch("android.permission.WRITE_EXTERNAL_STORAGE", null)
                }
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = ActivityInsertAudioBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val str = resources.getString(R.string.medium)
        qualityName = str
        // Orientation 1 is LinearLayoutManager.VERTICAL, not reversed.
        binding.insertedAudioRCV.setLayoutManager(LinearLayoutManager(this, 1, false))
        binding.insertedAudioRCV.setAdapter(adapter)
        adapter.listener = InsertAudioEditListener(this)
        binding.addFileIv.setOnClickListener(this)
        binding.playIconIv.setOnClickListener(this)
        binding.overlapIv.setOnClickListener(this)
        binding.saveBtn.setOnClickListener(this)
        binding.insertSeekBar.mSeekListener = InsertAudioSeekBarListener(this)
        val action = intent.action
        // VIEW and SEND intents take their audio from data first, then dataString, then
        // EXTRA_STREAM. Only the dataString path is wrapped in try, since Uri.parse runs there.
        if (action != null &&
            (action == "android.intent.action.VIEW" || action == "android.intent.action.SEND")
        ) {
            val uri = intent.data
            val data = intent.dataString
            val uri2 = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
            MediaFileUtils.consume("$uri $data $uri2")
            if (uri != null) {
                handleUri(uri)
            } else if (data != null) {
                try {
                    handleUri(Uri.parse(data))
                } catch (th: Throwable) {
                    MediaFileUtils.consume(th)
                    finishIfNoPlayer()
                }
            } else if (uri2 != null) {
                handleUri(uri2)
            }
        } else if (intent?.getBooleanExtra("isFromEdit", false) == true) {
            val entity = intent?.getParcelableExtra<MusicEntity>("data")
            val uriStr = entity?.uri
            if (uriStr != null) {
                handleUri(Uri.parse(uriStr))
            }
        } else {
            // A plain launch opens the chooser at once.
            launchMediaPicker()
        }
        EventBus.getDefault().register(this)
        val prefs = PreferenceHelper.getPreferences(this, "MP3_CONVERTER")
        // The guide shows only once. With no stored flag the default true shows it (0,
        // View.VISIBLE) and stores false, so later launches hide it (8, View.GONE).
        val showAnim = prefs?.getBoolean("INSERT_ANIM", true) ?: true
        binding.guideGroup.setVisibility(if (showAnim) {
            PreferenceHelper.putValue(this, "MP3_CONVERTER", "INSERT_ANIM", false, 2)
            0
        } else {
            8
        })
        if (binding.guideGroup.getVisibility() == 0) {
            val frame = binding.guideAnimaIv.getDrawable() as AnimationDrawable
            frame.start()
            binding.guideBg.setOnClickListener(MultiActionClickListener(this, 1))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The companion field outlives this instance, so it is cleared here to keep a later screen
        // from seeing a stale entity.
        currentPlayingEntity = null
        audioTask?.dispose()
        // Players that report isPlaying are stopped and reset first; every player, paused ones
        // too, is released before the clear() below.
        val keysIterator = MediaPlayerManager.players.entries.iterator()
        while (keysIterator.hasNext()) {
            try {
                val player = keysIterator.next().value as IjkMediaPlayer?
                val playing = player?.isPlaying == true
                if (playing) {
                    player?.stop()
                }
                if (playing) {
                    player?.reset()
                }
                player?.release()
            } catch (th: Throwable) {
                MediaFileUtils.consume(th)
            }
        }
        // The map and pausedKeys are shared, so they are emptied only after every player has been
        // released.
        MediaPlayerManager.players.clear()
        MediaPlayerManager.pausedKeys.clear()
        EventBus.getDefault().unregister(this)
    }

    override fun onKeyDown(keyCode: Int, keyEvent: KeyEvent?): Boolean {
        // Back first hides a visible guide and only on the next press asks about leaving.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (binding.guideGroup.getVisibility() == View.VISIBLE) {
                binding.guideGroup.setVisibility(View.GONE)
                return true
            }
            confirmExit()
            return true
        }
        return super.onKeyDown(keyCode, keyEvent)
    }

    fun confirmExit() {
        // With no inserted clips there is nothing to lose, so the screen closes without asking.
        val count = adapter.dataSet.size
        if (count == 0) {
            finish()
            return
        }

        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.save_edit_tip)
        builder.setMessage(R.string.save_edit_tip_content)
        // Save or exit is routed through listeners that take this activity.
        builder.setPositiveButton(R.string.save, MultiActionDialogClickListener(this, 1))
        builder.setNegativeButton(R.string.exit, ActivityDialogClickListener(this, 1))
        builder.show()
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == android.R.id.home) {
            confirmExit()
            return true
        }
        return super.onOptionsItemSelected(menuItem)
    }

    override fun onPause() {
        super.onPause()
        var anyPlaying = false
        // The scan stops at the first player that reports playing; only a yes/no answer is kept.
        val entries = MediaPlayerManager.players.entries.iterator()
        while (entries.hasNext()) {
            val player = entries.next().value as IjkMediaPlayer?
            if (player?.isPlaying == true) {
                anyPlaying = true
            }
            if (anyPlaying) {
                break
            }
        }
        wasPlayingOnPause = anyPlaying
        pausePlayback()
    }

    override fun onResume() {
        super.onResume()
        if (wasPlayingOnPause) {
            // Each player named in pausedKeys is restarted at full volume. The set is then cleared
            // so a later resume does not restart them twice, and the ticker is reposted.
            for (key in MediaPlayerManager.pausedKeys) {
                val player = MediaPlayerManager.INSTANCE.getPlayer(key)
                player?.setVolume(1.0f, 1.0f)
                player?.start()
                MediaFileUtils.consume("resume play start")
            }
            MediaPlayerManager.pausedKeys.clear()
            startPlayback()
        }
        // The banner loads only for users without ad-free status and only into an empty container,
        // so returning to the screen does not stack banners.
        if (!AdUtils.isAdFree(this) &&
            binding.bannerAdContainer != null &&
            binding.bannerAdContainer!!.childCount == 0
        ) {
            MediaFileUtils.refreshBanner(this, binding.bannerAdContainer!!)
        }
    }

    fun startPlayback() {
        // Mirrors the play branch of onClick without the lazy ticker creation, so it relies on
        // progressTask already existing.
        isPlaying = true
        MediaFileUtils.logCurrentStack()
        binding.playIconIv.setImageResource(R.drawable.ic_audio_pause)
        binding.playOrPauseTv.setText(R.string.pause)
        progressTask?.isPlaying = true
        binding.insertSeekBar.post(progressTask)
    }

    @Subscribe
    fun onEvent(event: EditUnlockEvent) {
        showOverlapDialog()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: VipStatusEvent) {
        binding.bannerAdContainer?.removeAllViews()
    }

    /**
     * Callbacks from the clip rows; onCreate installs InsertAudioEditListener as the
     * implementation.
     */
    interface InsertAudioItemListener {
        fun onItemCut(item: MusicEntity)
        fun onItemDelete(item: MusicEntity)
        fun onTimelineChanged()
    }

    /**
     * Inner so that it can reach the activity's state; activity is used for toasts.
     */
    inner class InsertedAudioAdapter(@JvmField var activity: AppCompatActivity) : RecyclerView.Adapter<InsertedAudioViewHolder>() {
        @JvmField
        val dataSet = ArrayList<MusicEntity>()
        @JvmField
        var listener: InsertAudioItemListener? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InsertedAudioViewHolder {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.item_inserted_audio_layout, parent, false)
            return InsertedAudioViewHolder(view)
        }

        override fun getItemCount(): Int = dataSet.size

        override fun onBindViewHolder(holder: InsertedAudioViewHolder, position: Int) {
            val context = holder.itemView.context
            val entity = dataSet[position]

            // Shows the trimmed length and not the source length. Example: trim 2000–62000 ms
            // gives 60 s, shown as "01:00".
            holder.durationTv?.text = DateUtils.formatElapsedTime(
                ((entity.trimEndTime - entity.trimStartTime).toLong()) / 1000
            )
            holder.titleTv?.text = entity.name
            holder.sizeTv?.text = Formatter.formatFileSize(context, entity.size)

            // One listener object is shared by the delete, fade and cut buttons of this row, bound
            // to the row's entity.
            val listener = InsertAudioClickListener(this, entity, holder)
            holder.deleteIv?.setOnClickListener(listener)
            holder.fadeIv?.setOnClickListener(listener)
            holder.cutIv?.setOnClickListener(listener)
        }

        fun showMissingFileWarning(item: MusicEntity): Boolean {
            // A file that is missing or zero bytes counts as missing and shows a toast, giving
            // true. A null srcPath counts as present, giving false.
            val missing = item.srcPath?.let { !File(it).exists() || File(it).length() == 0L } ?: false
            if (missing) {
                Toast.makeText(activity, R.string.no_such_file_directory, Toast.LENGTH_SHORT).show()
                return true
            }
            return false
        }
    }

    /**
     * The lookups are nullable so a layout without one of these ids yields null, and binding skips
     * it through ?.
     */
    class InsertedAudioViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleTv: TextView? = itemView.findViewById(R.id.itemTitleTv)
        val durationTv: TextView? = itemView.findViewById(R.id.itemDurationTv)
        val sizeTv: TextView? = itemView.findViewById(R.id.itemSizeTv)
        val fadeIv: ImageView? = itemView.findViewById(R.id.fadeIv)
        val cutIv: ImageView? = itemView.findViewById(R.id.cutIv)
        val deleteIv: ImageView? = itemView.findViewById(R.id.deleteIv)
    }

    companion object {
        @JvmField
        var currentPlayingEntity: MusicEntity? = null

        @JvmStatic
        fun updateTimeLabel(activity: InsertAudioActivity) {
            val currentTime = activity.getCurrentPlayTime()
            activity.binding.totalTimeTv.text = DateUtils.formatElapsedTime(currentTime.toLong() / 1000)
        }

        @JvmStatic
        fun updateCurrentItemLabel(activity: InsertAudioActivity) {
            // Labels the first entity under the playhead. Example: the second of three entities
            // gives "(2/3) name". With no index match there is no prefix, and with nothing under
            // the playhead the label is left unchanged.
            val items = activity.binding.insertSeekBar.getEntitiesAtCurrentTime()
            if (items.isNotEmpty()) {
                val currentItem = items[0]
                val index = activity.binding.insertSeekBar.mInsertMusicEntityList.indexOf(currentItem)
                var prefix = ""
                if (index != -1) {
                    prefix = "(${index + 1}/${activity.binding.insertSeekBar.mInsertMusicEntityList.size}) "
                }
                activity.binding.fileNameTv.text = prefix + currentItem.name
            }
        }
    }

    fun getCurrentPlayTime(): Int {
        // With an empty timeline the loaded entity's duration is used, or 0 if none. Otherwise the
        // seek bar's mTotalTime is returned.
        if (binding.insertSeekBar.mInsertMusicEntityList.size == 0) {
            return currentPlayingEntity?.musicDuration ?: 0
        }
        val totalTime = binding.insertSeekBar.mTotalTime
        MediaFileUtils.consume("mTotalTime:" + totalTime)
        return totalTime
    }
}
