/*
 * Shows a list of audio items filtered by tab, lets the user switch tabs, and marks the row that
 * is playing with a play/pause icon and a progress bar. onCreateView builds the binding and the
 * adapter before starting the first load, because the load results and getItemCount both need
 * them. loadAudioList runs MusicTypeFetcher on an IO thread and passes the result to MultiCallback
 * on the main thread, keeping only one load in flight. Tab clicks, UpdateListEvent and
 * swipe-refresh all lead back to a reload of currentTab. For users who are not VIP, a shared AdMob
 * banner is moved into bannerContainer. The fragment is registered on EventBus between
 * onCreateView and onDestroyView.
 */
package app.bravevel.ui

import analytics.Analytics
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.format.DateUtils
import android.text.format.Formatter
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.audio.data.ItemData
import app.data.CompositeCallback
import app.data.MultiCallback
import app.data.MultiHandler
import app.listener.ExportDurationUpdater
import app.listener.ItemClickDispatcher
import app.media.MediaFileUtils
import app.player.MediaPlayerManager
import app.util.AdUtils
import com.dradelor.views.ItemPlayProgressView
import com.obsavel.ads.editor.AdMobBannerForEdit
import com.obsavel.mp3editor.act.GoogleVipBuyActivity
import databinding.AudioCenterBinding
import app.event.VipStatusEvent
import event.UpdateListEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import mp3cutter.mp3.music.editor.ringtonemaker.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import bravevel.ItemDeleteTask

/**
 * 音频管理页面（Tab: 全部/音频合并/音频编辑/音频分割/插入音频）。
 * */
class AudioCenterFragment : LazyLoadFragment(), View.OnClickListener {

    companion object {
        @JvmField
        val DEFAULT_TAB = 0

        /**
         * Returns a new fragment each time, with no arguments; the initial tab comes from the
         * currentTab field.
         */
        fun getInstance() = AudioCenterFragment()
    }

    /**
     * Tab code passed to loadAudioList and MusicTypeFetcher; onClick uses 6 for all, 2 for
     * tvBraveVel, 5 for merger, 8 for split and 10 for insert.
     */
    var currentTab = 6
    /**
     * Holds the single outstanding list load; loadAudioList disposes it before starting another,
     * so a slow earlier load cannot deliver its result after a newer tab's result.
     */
    private var loadDisposable: Disposable? = null
    /**
     * Set in onCreateView; reading it earlier, including from getItemCount or the event handlers,
     * throws UninitializedPropertyAccessException.
     */
    lateinit var inflate: AudioCenterBinding

    lateinit var myAudioListAdapter: AudioListAdapter
    /**
     * Shared across binds, so rebinding the playing row can reuse the existing ticker instead of
     * creating a new runnable each time.
     */
    @JvmField var progressUpdater: MediaPlayerManager.ItemProgressTicker? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        inflate = AudioCenterBinding.inflate(inflater, container, false)
        myAudioListAdapter = AudioListAdapter(requireActivity() as AppCompatActivity)
        inflate.recyclerView.layoutManager = LinearLayoutManager(requireActivity())
        inflate.recyclerView.adapter = myAudioListAdapter
        // Runs after the adapter is attached, so the first result delivered on the main thread has
        // an adapter to go into.
        loadAudioList(currentTab)
        inflate.swipeRefreshLayout.setOnRefreshListener(CompositeCallback(this, 8))

        inflate.tvAll.setOnClickListener(this)
        inflate.tvAudioMerger.setOnClickListener(this)
        inflate.tvBraveVel.setOnClickListener(this)
        inflate.tvSplitAudio.setOnClickListener(this)
        inflate.tvInsertAudio.setOnClickListener(this)
        inflate.rlVip.setOnClickListener(this)

        // Banner handling is wrapped in try/catch, so an ad failure only prints a stack trace and
        // does not stop the view from being created.
        val activity = requireActivity()
        val banner = inflate.bannerContainer
        try {
            if (!AdUtils.isVip(activity)) {
                if (AdMobBannerForEdit.instance.isAdLoad) {
                    banner.visibility = View.VISIBLE
                    banner.removeAllViews()
                    // A View can have only one parent, and addView throws IllegalStateException
                    // for a child that is still attached, so the shared banner's old parent is
                    // cleared first.
                    val parent =
                        AdMobBannerForEdit.instance.banner?.parent ?: null
                    if (parent != null) {
                        (AdMobBannerForEdit.instance.banner!!.parent as ViewGroup).removeAllViews()
                    }
                    if (AdMobBannerForEdit.instance.banner != null) {
                        banner.addView(AdMobBannerForEdit.instance.banner)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Paired with unregister in onDestroyView; EventBus throws if the same subscriber is
        // registered twice, so registering here instead of in onCreate would fail when the view is
        // recreated.
        EventBus.getDefault().register(this)
        if (AdUtils.isVip(requireContext())) {
            inflate.rlVip?.visibility = View.GONE
        }
        return inflate.root
    }

    fun getBinding() = inflate

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 音频列表
     */
    inner class AudioListAdapter(
        @JvmField var activity: AppCompatActivity
    ) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Null until a load delivers data; every use treats null as an empty list.
         */
        @JvmField var dataSet: ArrayList<ItemData>? = null
        /**
         * When true, rows show the checkbox and hide the menu and play icon; onBindViewHolder
         * applies this on every bind.
         */
        @JvmField var selectionMode = false
        private var selectAll = false
        @JvmField var actionMode: ActionMode? = null
        @JvmField val fragment = this@AudioCenterFragment


        /**
         * Keyed by adapter position; a missing key means unchecked, so positions must be re-keyed
         * if items move.
         */
        @JvmField var checkedStates = ArrayMap<Int, Boolean>()
        /**
         * Position of the row that owns playback, or -1 for none; every tab switch and onPause
         * reset it to -1.
         */
        @JvmField var selectedPosition = -1

        fun refreshItem(position: Int) = notifyItemChanged(position)

        /**
         * Has a side effect: it toggles emptyView on every call, so a null or empty dataSet, for
         * example before the first load, shows the empty view.
         */
        override fun getItemCount(): Int {
            if ((dataSet?.size ?: 0) == 0) {
                inflate.emptyView.visibility = View.VISIBLE
            } else {
                inflate.emptyView.visibility = View.GONE
            }
            return dataSet?.size ?: 0
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val itemView =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_audio_center_item_layout, parent, false)
            return AudioViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // This cast is valid because onCreateViewHolder only ever creates AudioViewHolder.
            holder as AudioViewHolder
            dataSet?.let { dataSet ->
                val item = dataSet[position]
                holder.moreMenuView?.setOnClickListener(ItemMenuOpener(this, holder, item))
                // Click and long click share the same dispatcher class with code 2 and get
                // separate instances bound to this holder and item.
                holder.itemView.setOnClickListener(ItemClickDispatcher(this, holder, item, 2))
                holder.itemView.setOnLongClickListener(ItemClickDispatcher(this, holder, item, 2))
                val context = holder.itemView.context
                MediaFileUtils.consume(item)
                val name = item.name.toString()
                holder.titleView?.text = name
                // The !! throws NullPointerException if an item has no createDate.
                val date = item.createDate!!
                val dateString = DateUtils.formatDateTime(context, date, DateUtils.FORMAT_SHOW_DATE)
                holder.durationView?.text = dateString
                val size = item.size
                val duration = item.duration
                // A missing or zero size or duration means the metadata is incomplete, so
                // ItemDeleteTask runs on an IO thread and ExportDurationUpdater fills the row on
                // the main thread; errors go to MultiHandler.TASK_17.
                if (size == null || size == 0L
                    || duration == null || duration == 0L
                ) {
                    Observable.just(1)
                        .map(ItemDeleteTask(item, context, this@AudioCenterFragment, 4))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            ExportDurationUpdater(context, item, holder),
                            MultiHandler.TASK_17,
                            Functions.EMPTY_ACTION,
                            Functions.emptyConsumer()
                        )
                } else {
                    // The duration is in milliseconds and is divided by 1000 with integer
                    // division, so 185999 ms becomes 185 s and formatElapsedTime shows "03:05".
                    val sizeString =
                        Formatter.formatFileSize(context, size)
                            .toString() + " (" + DateUtils.formatElapsedTime(duration / 1000) + ")"
                    holder.sizeView?.text = sizeString
                }
            }
            // These visibility lines run even when dataSet is null, so recycled holders always
            // match the current selectionMode.
            holder.checkBox?.visibility = if (selectionMode) View.VISIBLE else View.INVISIBLE
            holder.moreMenuView?.visibility =
                if (selectionMode) View.INVISIBLE else View.VISIBLE
            holder.playIconView?.visibility = if (selectionMode) View.INVISIBLE else View.VISIBLE
            holder.checkBox?.isChecked = checkedStates[position] ?: false
            // Only the selected row reads the player state; while playing it shows the pause icon
            // and drives the progress bar.
            if (selectedPosition == position) {
                val isPlaying = MediaPlayerManager.currentPlayer?.isPlaying ?: false
                holder.playIconView?.setImageResource(
                    if (isPlaying) R.drawable.ic_music_pause else R.drawable.ic_music_play
                )
                /*进度条*/
                if (isPlaying) {
                    val item = dataSet!![position]
                    MediaFileUtils.log("progress")
                    val itemUri = item.uri?.let { Uri.parse(it) }
                    // The existing ticker is kept only if it draws into this holder's progressView
                    // and has an equal uri; when the item has a uri, its label must also equal
                    // item.path. If the holder was recycled to another item, the uri differs and a
                    // new ticker is built.
                    var needNew = true
                    if (progressUpdater != null) {
                        if (holder.progressView == progressUpdater!!.progressView) {
                            if (item.uri != null) {
                                if (progressUpdater!!.label == item.path) {
                                    if (itemUri == progressUpdater!!.uri) {
                                        needNew = false
                                    }
                                }
                            } else {
                                if (itemUri == progressUpdater!!.uri) {
                                    needNew = false
                                }
                            }

                        }
                    }
                    if (needNew) {
                        progressUpdater = MediaPlayerManager.ItemProgressTicker(
                            holder.progressView,itemUri,item.path)
                    }
                    // The ticker is posted to the progress view on each bind of the playing row,
                    // so it runs on the main thread.
                    holder.progressView?.post(progressUpdater!!)
                }
            } else {
                // Rows that are not selected are reset because a recycled holder may still show
                // the pause icon or progress from a row that played earlier.
                holder.playIconView?.setImageResource(R.drawable.ic_music_play)
                holder.progressView?.setProgressPercent(0f)
            }
        }

        /**
         * Yes deletes through ItemDeleteClickListener with the given adapter and holder; Cancel
         * has no listener and only dismisses the dialog.
         */
        fun showDeleteDialog(
            adapter: AudioListAdapter,
            context: Context,
            holder: AudioViewHolder
        ) {
            val builder = AlertDialog.Builder(context)
            builder.setTitle(R.string.delete)
            builder.setMessage(R.string.delete_conform_msg)
            builder.setPositiveButton(R.string.dialog_yes, ItemDeleteClickListener(adapter, holder, context))
            builder.setNegativeButton(R.string.cancel, null)
            builder.show()
        }

        /**
         * Releases the player only when this holder's current adapter position is the selected row
         * and the player is actually playing; otherwise it does nothing.
         */
        fun stopPlaybackIfCurrent(holder: AudioViewHolder) {
            if (selectedPosition == holder.adapterPosition) {
                val player = MediaPlayerManager.currentPlayer
                if (player?.isPlaying == true) {
                    MediaPlayerManager.INSTANCE.release()
                    holder.playIconView?.setImageResource(R.drawable.ic_audio_play)
                }
            }
        }
    }

    /**
     * Every view is nullable because findViewById returns null when the layout lacks that id;
     * callers use safe calls throughout.
     */
    class AudioViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var durationView: TextView? = view.findViewById(R.id.itemDurationTv)
        var titleView: TextView? = view.findViewById(R.id.itemTitleTv)
        @JvmField var sizeView: TextView? = view.findViewById(R.id.itemSizeTv)
        var moreMenuView: ImageView? = view.findViewById(R.id.moreMenu)
        var checkBox: CheckBox? = view.findViewById(R.id.checkBox)
        @JvmField var playIconView: ImageView? = view.findViewById(R.id.playIconIv)
        var progressView: ItemPlayProgressView? = view.findViewById(R.id.itemPlayProgressView)
    }

    /**
     * API 23 and later have the one-argument setTextAppearance; older versions need the Context
     * overload.
     */
    private fun setTabTextStyle(view: TextView, style: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view.setTextAppearance(style)
        } else {
            view.setTextAppearance(requireActivity(), style)
        }
    }

    override fun onClick(v: View?) {
        // Playback stops for every click here, the VIP row included, before the branch runs.
        MediaPlayerManager.INSTANCE.release()
        when (v?.id) {
            R.id.rlVip -> {
                val ctx = requireActivity()
                val intent = Intent(ctx, GoogleVipBuyActivity::class.java)
                intent.putExtra("vip_type", "")
                ctx.startActivity(intent)

                Analytics.getInstance().logEvent("HOMEPAGE_CLICK_BANNER_VIP", "首页点击横幅vip图")
            }

            R.id.tvAll -> {
                // Restyling happens only on a real tab change; for example, tapping All while on
                // tab 2 selects All, sets 6 and clears selectedPosition, while tapping All again
                // skips all of that.
                if (currentTab != 6) {
                    inflate.apply {
                        setTabTextStyle(tvAll, R.style.home_tab_text_style_select)
                        setTabTextStyle(tvAudioMerger, R.style.home_tab_text_style_unselect)
                        setTabTextStyle(tvBraveVel, R.style.home_tab_text_style_unselect)
                        setTabTextStyle(tvSplitAudio, R.style.home_tab_text_style_unselect)
                        setTabTextStyle(tvInsertAudio, R.style.home_tab_text_style_unselect)
                        allIndicator.visibility = View.VISIBLE
                        mergerIndicator.visibility = View.INVISIBLE
                        editorIndicator.visibility = View.INVISIBLE
                        splitIndicator.visibility = View.INVISIBLE
                        insertIndicator.visibility = View.INVISIBLE
                    }

                    currentTab = 6
                    myAudioListAdapter.selectedPosition = -1
                    myAudioListAdapter.notifyDataSetChanged()
                }
            }

            R.id.tvBraveVel -> {
                if (currentTab != 2) {
                    inflate.apply {
                        setTabTextStyle(tvAll, R.style.home_tab_text_style_unselect)
                        setTabTextStyle(tvAudioMerger, R.style.home_tab_text_style_unselect)
                        setTabTextStyle(tvBraveVel, R.style.home_tab_text_style_select)
                        setTabTextStyle(tvSplitAudio, R.style.home_tab_text_style_unselect)
                        setTabTextStyle(tvInsertAudio, R.style.home_tab_text_style_unselect)
                        allIndicator.visibility = View.INVISIBLE
                        mergerIndicator.visibility = View.INVISIBLE
                        editorIndicator.visibility = View.VISIBLE
                        splitIndicator.visibility = View.INVISIBLE
                        insertIndicator.visibility = View.INVISIBLE
                    }
                    currentTab = 2
                    myAudioListAdapter.selectedPosition = -1
                    myAudioListAdapter.notifyDataSetChanged()
                }
            }

            R.id.tvAudioMerger -> {
                if (currentTab != 5) {
                    inflate.apply {
                        setTabTextStyle(tvAll, R.style.home_tab_text_style_unselect)
                        setTabTextStyle(tvAudioMerger, R.style.home_tab_text_style_select)
                        setTabTextStyle(tvBraveVel, R.style.home_tab_text_style_unselect)
                        setTabTextStyle(tvSplitAudio, R.style.home_tab_text_style_unselect)
                        setTabTextStyle(tvInsertAudio, R.style.home_tab_text_style_unselect)
                        allIndicator.visibility = View.INVISIBLE
                        mergerIndicator.visibility = View.VISIBLE
                        editorIndicator.visibility = View.INVISIBLE
                        splitIndicator.visibility = View.INVISIBLE
                        insertIndicator.visibility = View.INVISIBLE
                    }
                    currentTab = 5
                    myAudioListAdapter.selectedPosition = -1
                    myAudioListAdapter.notifyDataSetChanged()
                }
            }

            R.id.tvSplitAudio -> {
                if (currentTab != 8) {
                    inflate.apply {
                        setTabTextStyle(tvAll, R.style.home_tab_text_style_unselect)
                        setTabTextStyle(tvAudioMerger, R.style.home_tab_text_style_unselect)
                        setTabTextStyle(tvBraveVel, R.style.home_tab_text_style_unselect)
                        setTabTextStyle(tvSplitAudio, R.style.home_tab_text_style_select)
                        setTabTextStyle(tvInsertAudio, R.style.home_tab_text_style_unselect)
                        allIndicator.visibility = View.INVISIBLE
                        mergerIndicator.visibility = View.INVISIBLE
                        editorIndicator.visibility = View.INVISIBLE
                        splitIndicator.visibility = View.VISIBLE
                        insertIndicator.visibility = View.INVISIBLE
                    }
                    currentTab = 8
                    myAudioListAdapter.selectedPosition = -1
                    myAudioListAdapter.notifyDataSetChanged()
                }
            }

            R.id.tvInsertAudio -> {

                if (currentTab != 10) {
                    inflate.apply {
                        setTabTextStyle(tvAll, R.style.home_tab_text_style_unselect)
                        setTabTextStyle(tvAudioMerger, R.style.home_tab_text_style_unselect)
                        setTabTextStyle(tvBraveVel, R.style.home_tab_text_style_unselect)
                        setTabTextStyle(tvSplitAudio, R.style.home_tab_text_style_unselect)
                        setTabTextStyle(tvInsertAudio, R.style.home_tab_text_style_select)
                        allIndicator.visibility = View.INVISIBLE
                        mergerIndicator.visibility = View.INVISIBLE
                        editorIndicator.visibility = View.INVISIBLE
                        splitIndicator.visibility = View.INVISIBLE
                        insertIndicator.visibility = View.VISIBLE
                    }
                    currentTab = 10
                    myAudioListAdapter.selectedPosition = -1
                    myAudioListAdapter.notifyDataSetChanged()
                }
            }
        }
        // Runs for every click, even when the tab did not change or the VIP row was tapped, so
        // each tap also reloads the current tab.
        loadAudioList(currentTab)
    }

    /**
     * The previous load is disposed first; the new one maps through MusicTypeFetcher on
     * Schedulers.io(), then passes the result to MultiCallback with code 10 on the main thread,
     * and errors go to MultiHandler.TASK_16.
     */
    fun loadAudioList(tabIndex: Int) {
        loadDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        loadDisposable = Observable.just(1).map(MusicTypeFetcher(tabIndex, this))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                MultiCallback(this,10), MultiHandler.TASK_16,
                Functions.EMPTY_ACTION,
                Functions.emptyConsumer()
            )
    }

    /*音频列表刷新*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(updateList: UpdateListEvent) {
        // Runs on the main thread because of ThreadMode.MAIN, and reloads whatever tab is current
        // when the event arrives.
        loadAudioList(currentTab)
    }

    /**
     * 隐藏广告
     */
    @Subscribe
    fun onEvent(event: VipStatusEvent) {
        // Clears the ad from the banner slot and hides the VIP row, with no reload.
        val parent = inflate.bannerContainer
        parent?.removeAllViews()
        inflate.rlVip.visibility = View.GONE
    }

    override fun onPause() {
        super.onPause()
        // Releasing playback and clearing the selection keep a row from still showing pause or
        // progress when the fragment returns.
        MediaPlayerManager.INSTANCE.release()
        myAudioListAdapter.selectedPosition = -1
        myAudioListAdapter.notifyDataSetChanged()
    }

    override fun onResume() {
        super.onResume()
        // Checks VIP status again on every resume, so the VIP row is hidden if the status changed
        // while the fragment was not in front.
        if (AdUtils.isVip(requireContext())) {
            inflate.rlVip?.visibility = View.GONE
        }
    }

}
