/*
 * Handles a tap on a music row's trim control. Once the user is entitled, it opens
 * TrimMusicActivity on the row's local audio file, or downloads the track when no file is present
 * yet. The pro-track gate runs before the entitlement check, so adapter.openVipPage can stop a
 * non-VIP user even after they have bought the selected type. Any playing preview is paused and
 * the row icons are reset before the editor starts. Users without entitlement get the same
 * rewarded-ad or VIP-purchase fallback as the ringtone tap.
 */
package app.music.click

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.ads.reward.RewardedAdManager
import app.ads.reward.RewardedInterstitialManager
import app.bravevel.ui.HomeFragment
import app.core.PromoDialogs
import app.editor.timeline.MusicEntity
import app.player.MediaPlayerManager
import app.util.AdUtils
import app.download.MusicDownloader
import com.obsavel.mp3editor.act.GoogleVipBuyActivity
import com.obsavel.mp3editor.act.TrimMusicActivity
import hl.productor.ffmpeg.ScopedStorageURI
import java.io.File
import kotlin.jvm.internal.Ref
import mp3cutter.mp3.music.editor.ringtonemaker.R

/**
 * Same row binding as the ringtone listener: position indexes adapter.musicList, and idRef names
 * the folder music_<id>.
 */
class TrimClickListener(
	val holder: MusicListAdapter.MusicViewHolder,
	val adapter: MusicListAdapter,
	val position: Int,
	val idRef : Ref.IntRef
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Runs for every non-VIP tap before entitlement is known. Requires a non-null entry and a
        // non-null is_pro.
        if (!AdUtils.isVip(holder.downloadIv?.context)) {
            val entity = adapter.musicList?.get(position)
            if (adapter.openVipPage(entity!!.is_pro!!)) {
                return
            }
        }
        val skuInfos = AdUtils.getPurchasedSkus(holder.ringToneLayout?.context)
        // The user counts as entitled when the comma-separated SKU string contains selectedTypeId
        // as a whole entry. An empty or null string gives false.
        val purchaseState = if  ((skuInfos  != "") && (skuInfos  !=  null )){
            val skuList = skuInfos!!.split(",")
            skuList.contains(HomeFragment.selectedTypeId)
        } else
        {
            false
        }

        if  ( AdUtils.isVip(holder.ringToneLayout?.context)  || purchaseState )  {
            val s = Ref.ObjectRef<String>()
            s.element = MusicDownloader.getDownloadDir() + "/music_" + idRef.element
            // Checked in the order m4a, mp3, wav. The three branches differ only in the file
            // extension, and only the first existing file is opened.
            if (File("${s.element}/music.m4a").exists()) {
                // The editor receives both the plain path and a content Uri that ScopedStorageURI
                // derives from it.
                val uri = ScopedStorageURI.getContentUriFromPath(
                    s.element + "/music.m4a",
                    true, true
                )
                // Only a player that reports isPlaying is paused. Both this row's play icon and
                // the adapter's current icon are set back to the play image, so neither keeps
                // showing a playing state.
                if ( MediaPlayerManager.currentPlayer?.isPlaying() == true)
                {
                    MediaPlayerManager.currentPlayer?.pause()
                    holder.playIv?.setImageResource(R.drawable.ic_music_play)
                    adapter.currentIcon?.setImageResource(R.drawable.ic_music_play)
                }

                val file = s.element
                // MusicEntity carries the path and the Uri and is passed to TrimMusicActivity
                // under "data", with "isFromEdit" set to true.
                val musicEntity = MusicEntity(0, "$file/music.m4a", 0, uri)
                val intent = Intent(
                    holder.itemView.context,
                    TrimMusicActivity::class.java
                )
                intent.putExtra("data", musicEntity)
                intent.putExtra("isFromEdit", true)
                holder.itemView.context.startActivity(intent)
            } else if (File("${s.element}/music.mp3").exists()) {
                val uri = ScopedStorageURI.getContentUriFromPath(
                    s.element + "/music.mp3",
                    true, true
                )
                if ( MediaPlayerManager.currentPlayer?.isPlaying() == true)
                {
                    MediaPlayerManager.currentPlayer?.pause()
                    holder.playIv?.setImageResource(R.drawable.ic_music_play)
                    adapter.currentIcon?.setImageResource(R.drawable.ic_music_play)
                }

                val file = s.element
                val musicEntity = MusicEntity(0, "$file/music.mp3", 0, uri)
                val intent = Intent(
                    holder.itemView.context,
                    TrimMusicActivity::class.java
                )
                intent.putExtra("data", musicEntity)
                intent.putExtra("isFromEdit", true)
                holder.itemView.context.startActivity(intent)
            } else if (File("${s.element}/music.wav").exists()) {
                val uri = ScopedStorageURI.getContentUriFromPath(
                    s.element + "/music.wav",
                    true, true
                )
                if ( MediaPlayerManager.currentPlayer?.isPlaying() == true)
                {
                    MediaPlayerManager.currentPlayer?.pause()
                    holder.playIv?.setImageResource(R.drawable.ic_music_play)
                    adapter.currentIcon?.setImageResource(R.drawable.ic_music_play)
                }

                val file = s.element
                val musicEntity = MusicEntity(0, "$file/music.wav", 0, uri)
                val intent = Intent(
                    holder.itemView.context,
                    TrimMusicActivity::class.java
                )
                intent.putExtra("data", musicEntity)
                intent.putExtra("isFromEdit", true)
                holder.itemView.context.startActivity(intent)
            }else{
                // With no local file, the zip is downloaded for this id. CopyDownloadListener
                // takes holder before position, the reverse of SaveDownloadListener, and also gets
                // the shared folder path.
                MusicDownloader.downloadMusic(adapter.musicList?.get(position)?.down_zip_url!!, idRef.element, CopyDownloadListener(adapter, holder, position, s))
            }


        }
        else
        {

            // Fallback for users without entitlement: the reward dialog when either ad is loaded,
            // otherwise the purchase screen. The row context must be a FragmentActivity for the
            // dialog.
            if (RewardedInterstitialManager.getInstance().loaded ||
                RewardedAdManager.getInstance().loaded)
            {
                PromoDialogs.showRewardAdDialog(holder.ringToneLayout?.context as FragmentActivity, "key_choose_ring")
            }
            else
            {
                val context = holder.ringToneLayout?.context!!
                val intent = Intent(context, GoogleVipBuyActivity::class.java)
                intent.putExtra("vip_type", "key_choose_ring") //要传递给其他activity的数据
                context.startActivity(intent)
            }

        }
    }

}
