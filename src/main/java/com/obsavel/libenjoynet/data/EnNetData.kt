package com.obsavel.libenjoynet.data

import retrofit2.Call
import java.util.concurrent.ConcurrentHashMap

/** Requests in flight and download progress, both keyed by url. */
object EnNetData {
    private val requestCache = ConcurrentHashMap<String, Call<*>>()
    val downloadCache: MutableMap<String, EnDownloadInfo> = ConcurrentHashMap()

    fun getRequestCache(url: String): Call<*>? = requestCache[url]

    fun addRequestCache(url: String, call: Call<*>) {
        // A second call for the same url replaces the first, which is then no longer tracked here.
        requestCache[url] = call
    }

    fun removeRequestCache(url: String) {
        requestCache.remove(url)
    }

    fun getDownloadInfo(url: String): EnDownloadInfo? = downloadCache[url]

    fun updateDownloadInfo(url: String, info: EnDownloadInfo) {
        downloadCache[url] = info
    }

    /** Changes only the given values of a stored record; with no record for url nothing happens. */
    fun updateDownloadInfo(
        url: String,
        downloadLength: Long? = null,
        totalLength: Long? = null,
        status: EnDownloadStatus? = null
    ) {
        val info = downloadCache[url] ?: return
        // Fields are set one at a time on the shared record, so a reader may see some updated and
        // not others.
        downloadLength?.let { info.availableLength = it }
        totalLength?.let { info.totalLength = it }
        status?.let { info.status = it }
    }

    fun removeDownloadInfo(url: String) {
        downloadCache.remove(url)
    }
}
