/*
 * Handles a tap on a music row's set-as-ringtone control. If the user is VIP or has bought the
 * selected type, it applies the row's downloaded audio, or starts the download when there is no
 * local file yet. Otherwise it offers a rewarded ad or opens the VIP purchase screen. The download
 * folder path is built once and passed to SaveDownloadListener through an ObjectRef.
 */
package app.music.click

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.ads.reward.RewardedAdManager
import app.ads.reward.RewardedInterstitialManager
import app.bravevel.ui.HomeFragment
import app.core.PromoDialogs
import app.data.AppUtilsKt.updateMusicEntry
import app.util.AdUtils
import app.download.MusicDownloader
import app.util.MathUtils
import com.obsavel.mp3editor.act.GoogleVipBuyActivity
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * Bound to one row: position indexes adapter.musicList, and idRef holds the track id that names
 * its download folder music_<id>.
 */
class MusicItemClickListener
	(val holder: MusicListAdapter.MusicViewHolder,
	 val adapter: MusicListAdapter,
	 val position: Int,
	 val idRef : Ref.IntRef
) : View.OnClickListener {

    override fun onClick(v: View) {

        // The purchased SKUs arrive as one comma-separated string and must match as a whole entry.
        // With "a,b", a selectedTypeId of "b" passes but "ab" does not. An empty or null string
        // counts as not purchased.
        val skuInfos = AdUtils.getPurchasedSkus(holder.ringToneLayout?.context)
        val purchaseState = if  ((skuInfos  != "") && (skuInfos  !=  null )){
            val skuList = skuInfos!!.split(",")
            skuList.contains(HomeFragment.selectedTypeId)
        } else
        {
            false
        }

        if  ( AdUtils.isVip(holder.ringToneLayout?.context)  || purchaseState )  {
            // A purchase alone does not cover pro tracks: for non-VIP users, adapter.openVipPage
            // decides from is_pro, and a true result ends the tap here. Requires the row's entry
            // and its is_pro to be non-null.
            if (!AdUtils.isVip(holder.downloadIv?.context)) {
                val entity = adapter.musicList?.get(position)
                if (adapter.openVipPage(entity!!.is_pro!!)) {
                    return
                }
            }
            val s = Ref.ObjectRef<String>()
            s.element = MusicDownloader.getDownloadDir() + "/music_" + idRef.element
            // Formats are tried in the order m4a, mp3, wav, and only the first existing file is
            // handed to setSystemSound. The row entry is then refreshed through updateMusicEntry.
            if (File("${s.element}/music.m4a").exists()) {
                MathUtils.setSystemSound(
                    holder.itemView.context,
                    "${s.element}/music.m4a",
                    "music",
                    1
                )
                updateMusicEntry(
                    adapter.musicList?.get(position),
                    adapter,
                    false
                )
            } else if (File("${s.element}/music.mp3").exists()) {
                MathUtils.setSystemSound(
                    holder.itemView.context,
                    "${s.element}/music.mp3",
                    "music",
                    1
                )
                updateMusicEntry(
                    adapter.musicList?.get(position),
                    adapter,
                    false
                )
            } else if (File("${s.element}/music.wav").exists()) {
                MathUtils.setSystemSound(
                    holder.itemView.context,
                    "${s.element}/music.wav",
                    "music",
                    1
                )
                updateMusicEntry(
                    adapter.musicList?.get(position),
                    adapter,
                    false
                )
            }
            else
            {
                // With no local file, the zip is downloaded for this id, and SaveDownloadListener
                // gets the row position, holder and shared folder path.
                MusicDownloader.downloadMusic(adapter.musicList?.get(position)?.down_zip_url!!, idRef.element, SaveDownloadListener(adapter, position, holder, s))
            }

        }
        else
        {
            // Without entitlement, a loaded rewarded or rewarded-interstitial ad leads to the
            // reward dialog, which needs the row context to be a FragmentActivity. Only when
            // neither ad is loaded does the purchase screen open; both paths pass
            // "key_choose_ring".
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
