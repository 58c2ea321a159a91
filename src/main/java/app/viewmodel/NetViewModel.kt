package app.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obsavel.libenjoynet.EnAppRemoteRequest
import com.obsavel.mp3editor.data.BaseRequestParams
import com.obsavel.mp3editor.data.ConfigResponse
import com.obsavel.mp3editor.data.LoadState
import com.obsavel.mp3editor.data.MusicTypeRequestParams
import com.obsavel.mp3editor.data.MusicTypeResp
import com.obsavel.mp3editor.data.MusicsListRequestParams
import com.obsavel.mp3editor.data.MusicsListResp
import com.obsavel.mp3editor.data.ShuffleAdResponse
import com.obsavel.mp3editor.data.ShuffleInfoRequestParams
import com.obsavel.mp3editor.data.SubscribeRequestParams
import java.util.Locale

/**
 * The content server's requests, each a POST of its request params as JSON to a path named after
 * the params class, relative to EnNetManager's base URL; each reply (null on failure) lands in its
 * LiveData, and vipLiveData carries the load state of the requests that show it.
 */
class NetViewModel : ViewModel() {
    @JvmField val musicTypeLiveData = MutableLiveData<MusicTypeResp?>()
    @JvmField val musicsListLiveData = MutableLiveData<MusicsListResp?>()
    @JvmField val shuffleAdLiveData = MutableLiveData<ShuffleAdResponse?>()
    @JvmField val configLiveData = MutableLiveData<ConfigResponse?>()
    /**
     * Shared by every request with showLoading set: each posts Loading when it starts and Complete
     * when its reply arrives.
     */
    @JvmField val vipLiveData = MutableLiveData<LoadState>()

    fun getMusicType(activity: FragmentActivity?) =
        post(activity, "musicType", MusicTypeRequestParams(), MusicTypeResp::class.java, musicTypeLiveData, true)

    /** The url carries the type id, so the lists of several types can be requested at once. */
    fun getMusicsList(activity: FragmentActivity?, typeId: Int, showLoading: Boolean) = post(
        activity, "musicsList?typeId=$typeId",
        MusicsListRequestParams().apply { this.typeId = typeId },
        MusicsListResp::class.java, musicsListLiveData, showLoading
    )

    /**
     * versionName stays null without an activity, but post then returns without sending anything.
     */
    fun getShuffleInfo(activity: FragmentActivity?, showLoading: Boolean) = post(
        activity, "shuffleInfo", ShuffleInfoRequestParams().apply { appVerName = activity?.run { packageManager.getPackageInfo(packageName, 0).versionName } },
        ShuffleAdResponse::class.java, shuffleAdLiveData, showLoading
    )

    fun getVipConfig(activity: FragmentActivity?) =
        post(activity, "subscribe", SubscribeRequestParams(), ConfigResponse::class.java, configLiveData, true)

    private fun <T> post(activity: FragmentActivity?, url: String, params: BaseRequestParams, clazz: Class<T>, target: MutableLiveData<T?>, showLoading: Boolean) {
        // With no activity there is no request and no LiveData update, so observers keep their
        // last value.
        if (activity == null) return
        // Package and language are set on every request and overwrite whatever the caller put in
        // the params.
        params.pkgName = activity.packageName
        params.lang = Locale.getDefault().language
        if (showLoading) vipLiveData.postValue(LoadState.Loading())
        // postValue lets the reply be delivered from any thread.
        EnAppRemoteRequest.postData(activity, url, params, clazz) { data: T? ->
            target.postValue(data)
            // Complete is posted on failure too, since a failed request still delivers a null
            // reply.
            if (showLoading) vipLiveData.postValue(LoadState.Complete())
        }
    }
}
