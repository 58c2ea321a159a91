/*
 * Runs one of two deferred actions chosen by id. Id 0 dismisses a still-showing progress dialog
 * and then shows a rewarded ad on a live activity. Any other id requests the music list for every
 * category in a response except the one matching the fragment's current tab. Both args are untyped
 * and cast according to id, so a caller must pair each id with the matching objects or run()
 * throws ClassCastException.
 */
package app.ads.reward;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import app.media.MediaFileUtils;
import app.bravevel.ui.HomeFragment;
import app.viewmodel.NetViewModel;

import com.obsavel.mp3editor.data.MusicTypeEntity;
import com.obsavel.mp3editor.data.MusicTypeResp;

import java.util.ArrayList;
import java.util.Objects;

/** 调用 android.os.Handler.post(java.lang.Runnable) 方法时使用的可执行对象 */
public final class ActionRunnable implements Runnable {

  /**
   * Selects the branch in run(): 0 shows the ad, and any other value loads the category lists.
   */
  public final int id;
  public final Object arg1;
  public final Object arg2;

  public ActionRunnable(Object arg1, Object arg2, int id) {
    this.id = id;
    this.arg1 = arg1;
    this.arg2 = arg2;
  }

  @Override
  public final void run() {
    switch (this.id) {
      case 0: // 展示激励插屏广告
        // arg1为RewardedInterstitialManager对象，arg2为Activity对象
        RewardedInterstitialManager manager = (RewardedInterstitialManager) arg1;
        Activity i = (Activity) arg2;
        Objects.requireNonNull(manager);
        // On a finishing activity the whole branch is skipped, so neither the dialog nor the ad is
        // touched.
        if (!i.isFinishing()) {
          if (manager.progressDialog != null && manager.progressDialog.isShowing()) {
            // A failed dismiss is only logged, so the ad is still shown afterwards.
            try {
              manager.progressDialog.dismiss();
            } catch (Throwable th) {
              MediaFileUtils.consume(th.toString());
            }
          }
          manager.rewardedAd.show(i, manager.rewardListener);
        }
        break;
      default: // 为当前标签以外的各音乐分类加载列表
        // arg1为MusicTypeResp对象，arg2为HomeFragment对象
        MusicTypeResp musicTypeResp = (MusicTypeResp) arg1;
        HomeFragment homeFragment = (HomeFragment) arg2;
        if (musicTypeResp.getMusicTypelist() != null) {
          ArrayList<MusicTypeEntity> musicTypelist = musicTypeResp.getMusicTypelist();
          // The list was checked for null just above, so this is simply the list size.
          int intValue = (musicTypelist != null ? Integer.valueOf(musicTypelist.size()) : null).intValue();
          for (int i2 = 0; i2 < intValue; i2++) {
            ArrayList<MusicTypeEntity> musicTypelist2 = musicTypeResp.getMusicTypelist();
            // Only the current tab's category is skipped. For example, with category ids 1, 2 and
            // 3 and currentTab 2, only ids 1 and 3 are requested.
            if ((musicTypelist2 != null ? musicTypelist2.get(i2) : null).getId() != homeFragment.currentTab) {
              NetViewModel viewModel = homeFragment.getViewModel();
              FragmentActivity requireActivity = homeFragment.getActivity();
              ArrayList<MusicTypeEntity> musicTypelist3 = musicTypeResp.getMusicTypelist();
              viewModel.getMusicsList(requireActivity, (musicTypelist3 != null ? musicTypelist3.get(i2) : null).getId(), false);
            }
          }
          break;
        }
        break;
    }
  }
}
