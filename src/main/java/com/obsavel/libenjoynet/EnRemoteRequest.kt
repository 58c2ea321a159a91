/*
 * Sends Retrofit calls built from the service interface and handles results in three ways: a
 * suspend variant that runs the call blocking on the IO dispatcher and returns the parsed data,
 * and two callback variants that enqueue the call asynchronously. Every request and download is
 * keyed by its url in EnNetData's request cache, so a second call for the same url is dropped
 * while the first is in flight, and each completion or failure path removes the entry again.
 * Loading dialogs are reference-counted per LifecycleOwner through startLoading and endLoading,
 * which requests call in pairs when showLoading is set. Downloads stream the response body into a
 * file from createFile. The resumable variant also records total length, written length and status
 * in EnNetData's download info, and writes through a RandomAccessFile positioned at startRange.
 */
package com.obsavel.libenjoynet

import android.text.TextUtils

import androidx.lifecycle.LifecycleOwner

import com.obsavel.libenjoynet.data.BaseData
import com.obsavel.libenjoynet.data.EnDownloadInfo
import com.obsavel.libenjoynet.data.EnDownloadStatus
import com.obsavel.libenjoynet.data.EnNetData
import com.obsavel.libenjoynet.listener.DownloadListener
import com.obsavel.libenjoynet.listener.EnLoadingEvent
import com.obsavel.libenjoynet.listener.EnNetIResultBack

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.ResponseBody

import log.LogUtils

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.io.RandomAccessFile

/**
 * 网络发送端
 *
 * @param Api 服务接口类型
 * @property loadingEvent EnLoadingEvent?
 * @property loadingMap MutableMap<LifecycleOwner, Int>  owner:loading加载和消失容器
 * @property downloadMap MutableMap<LifecycleOwner, MutableMap<String, Call<Any>>>   owner:下载请求容器
 */
open class EnRemoteRequest<Api : Any>(
    //返回Api对应服务器类文件
    serviceApiClass: Class<Api>
) : EnBaseRemoteRequest<Api>(serviceApiClass) {

    /**
     * When this is null, startLoading and endLoading return at once and never touch loadingMap, so
     * no counting happens for requests made while it is unset.
     */
    var loadingEvent: EnLoadingEvent? = null
    /**
     * Number of outstanding loading requests per owner. An owner is present only while its count
     * is at least 1, and every read and write happens inside synchronized(loadingMap).
     */
    private val loadingMap = mutableMapOf<LifecycleOwner, Int>()
    private val downloadMap = mutableMapOf<LifecycleOwner, MutableMap<String, Call<Any>>>()

    /**
     * 数据请求方法
     *
     * @param Data
     * @param owner LifecycleOwner
     * @param url String
     * @param apiFun Function1<Api, Call<ResponseBody>>
     * @param showLoading Boolean
     * @param clazz Class<Data>
     * @return Data?
     */
    suspend fun <Data : Any> enqueue(
        owner: LifecycleOwner,              //用于显示和关闭请求等待动画
        url: String,                        //请求路径
        apiFun: (Api) -> Call<ResponseBody>, //请求方法
        showLoading: Boolean = true,        //是否显示请求等待动画
        clazz: Class<Data>                  //解析类型
    ): Data? {
        // The url is the dedupe key: while a call for it is cached, this returns null without
        // starting anything, which the caller cannot tell apart from a failed request or parse.
        if (EnNetData.getRequestCache(url) != null) {
            LogUtils.logger.d(EnNetManager.logCategory, "请求正在执行")
            return null
        }
        if (showLoading) {
            startLoading(owner)
        }
        // call.execute() blocks, so it runs on Dispatchers.IO; withContext returns to the caller's
        // dispatcher afterwards, so endLoading runs in the same context as startLoading.
        val result = withContext(Dispatchers.IO) {
            val call = apiFun(mainService)
            // Cached before execute so that duplicates arriving during the blocking call are
            // rejected by the check above.
            EnNetData.addRequestCache(url, call)
            var data: Data? = null
            try {
                val response = call.execute()
                // For a response with no body, body()!! throws; the exception is caught below and
                // data stays null.
                data = parse(response.body()!!.string(), clazz)
                LogUtils.logger.d(EnNetManager.logCategory, "数据请求成功", response)
                // Removed on both the success and the failure path so the same url can be
                // requested again.
                EnNetData.removeRequestCache(url)
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.logger.e(EnNetManager.logCategory, "数据请求失败", e.message)
                EnNetData.removeRequestCache(url)
            }
            data
        }
        // Reached after both success and caught failure, so the loading count is balanced either
        // way.
        if (showLoading) {
            endLoading(owner)
        }
        return result
    }


    /**
     * 数据请求方法
     *
     * （通过直接去解析结果判断是否请求成功）
     *
     * @param Data
     * @param owner LifecycleOwner
     * @param url String
     * @param apiFun Function1<Api, Call<ResponseBody>>
     * @param showLoading Boolean
     * @param callback (EnNetIResultBack<Data>)?
     * @param clazz Class<Data>
     */
    fun <Data> enqueue(
        owner: LifecycleOwner,               //用于显示和关闭请求等待动画
        url: String,                        //请求路径
        apiFun: (Api) -> Call<ResponseBody>, //请求方法
        showLoading: Boolean = true,        //是否显示请求等待动画
        callback: EnNetIResultBack<Data>? = null,   //请求结果回调
        clazz: Class<Data>
    ) where Data : BaseData {
        if (EnNetData.getRequestCache(url) != null) {
            LogUtils.logger.d(EnNetManager.logCategory, "请求正在执行")
            return
        }
        // onStart fires only after the dedupe check passes, so a dropped duplicate gets no
        // callbacks at all.
        callback?.onStart()
        if (showLoading) {
            startLoading(owner)
        }

        val call: Call<ResponseBody> = apiFun(mainService)
        EnNetData.addRequestCache(url, call)
        // Asynchronous: this method returns immediately, and the outcome arrives through
        // onResponse or onFailure.
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                LogUtils.logger.d(EnNetManager.logCategory, "数据请求成功", response)
                if (showLoading) {
                    endLoading(owner)
                }
                // body() may be null here; let still runs, parse receives null, and a null result
                // takes the onError branch.
                response.body().let {
                    val data: Data? = parse(it?.string(), clazz)
                    // Removed before the callbacks run, so a callback may start a new request for
                    // the same url.
                    EnNetData.removeRequestCache(url)
                    // Success needs both a parsed object and retCode 1; for example retCode 0 logs
                    // the code and retMsg and calls onError("请求失败"). onEnd follows either branch.
                    if (data != null && data.retCode == 1) {
                        callback?.onSuccess(data)
                    } else {
                        LogUtils.logger.e(EnNetManager.logCategory, data?.retCode, data?.retMsg)
                        callback?.onError("请求失败")
                    }
                    callback?.onEnd()
                }
            }

            // Network errors and cancellations end here; onEnd still fires after onError, so
            // callers can rely on onStart and onEnd being paired.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                LogUtils.logger.e(EnNetManager.logCategory, "数据请求失败", t.message)
                EnNetData.removeRequestCache(url)
                if (showLoading) {
                    endLoading(owner)
                }
                //回调 失败
                callback?.onError("请求失败")
                callback?.onEnd()
            }
        })
    }

    /**
     * 数据请求方法 (调用方法不支持协程)
     *
     * 解析结果需要自行判断
     *
     * @param Data
     * @param owner LifecycleOwner
     * @param url String
     * @param apiFun Function1<Api, Call<ResponseBody>>
     * @param showLoading Boolean
     * @param callback ((Data?) -> Unit)?
     * @param clazz Class<Data>
     */
    fun <Data> enqueue(
        owner: LifecycleOwner,               //用于显示和关闭请求等待动画
        url: String,                        //请求路径
        apiFun: (Api) -> Call<ResponseBody>, //请求方法
        showLoading: Boolean = true,        //是否显示请求等待动画
        callback: ((Data?) -> Unit)? = null,  //请求结果回调
        clazz: Class<Data>
    ) {
        // Same url dedupe as the other variants; a dropped duplicate never invokes the callback.
        if (EnNetData.getRequestCache(url) != null) {
            LogUtils.logger.d(EnNetManager.logCategory, "请求正在执行")
            return
        }
        if (showLoading) {
            startLoading(owner)
        }

        val call = apiFun(mainService)
        EnNetData.addRequestCache(url, call)
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                LogUtils.logger.d(EnNetManager.logCategory, "数据请求成功", response)
                // Removed before the callback runs, so the callback can issue the same url again.
                EnNetData.removeRequestCache(url)
                if (showLoading) {
                    endLoading(owner)
                }
                // No retCode check: the callback gets whatever parse returns, and the caller must
                // judge success itself.
                callback?.invoke(parse(response.body()?.string(), clazz))
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                LogUtils.logger.e(EnNetManager.logCategory, "数据请求失败", t.message)
                EnNetData.removeRequestCache(url)
                if (showLoading) {
                    endLoading(owner)
                }
                // Network failure is reported as null, the same value a failed parse yields.
                callback?.invoke(null)
            }
        })
    }

    /**
     * 开始等待视图
     *
     * @param owner LifecycleOwner
     */
    fun startLoading(owner: LifecycleOwner) {
        if (loadingEvent == null) {
            return
        }
        synchronized(loadingMap) {
            // The first call for an owner stores 1 and shows the dialog; later calls only
            // increment. For example, two requests from one owner show the dialog once and leave a
            // count of 2.
            loadingMap[owner]?.let {
                loadingMap[owner] = loadingMap[owner]!! + 1
            } ?: run {
                LogUtils.logger.d(EnNetManager.logCategory, "loading对话框显示调用")
                loadingMap[owner] = 1
                loadingEvent?.showLoading(owner)
            }
        }
    }

    /**
     * 结束等待视图
     *
     * @param owner LifecycleOwner
     */
    fun endLoading(owner: LifecycleOwner) {
        if (loadingEvent == null) {
            return
        }
        synchronized(loadingMap) {
            // An owner without an entry is ignored. A count of 1 dismisses the dialog and removes
            // the owner; a higher count is decremented. From a count of 2, the first end leaves 1
            // and the second dismisses.
            loadingMap[owner]?.let {
                if (it - 1 < 1) {
                    LogUtils.logger.d(EnNetManager.logCategory, "loading对话框关闭调用")
                    loadingEvent?.dismissLoading(owner)
                    loadingMap.remove(owner)
                } else {
                    loadingMap[owner] = loadingMap[owner]!! - 1
                }
            }
        }
    }

    /**
     * 取消请求(取消网络请求和取消下载)
     *
     * @param url String
     */
    fun cancelDownload(url:String){
        // Dropping the download info as well means a later downloadResume for this url starts from
        // a fresh record with totalLength 0.
        cancelRequest(url)
        EnNetData.removeDownloadInfo(url)
    }

    /**
     *
     * 取消请求(取消网络请求)
     *
     * @param url String
     */
    fun cancelRequest(url:String){
        // No effect when nothing is cached. Removing the entry lets the url be requested again; a
        // cancelled enqueued Retrofit call also reaches its onFailure handler, which runs that
        // handler's own cleanup.
        EnNetData.getRequestCache(url)?.let {
            it.cancel()
            EnNetData.removeRequestCache(url)
        }
    }

    /**
     * 创建保存下载文件
     *
     * @param path String  存储路径
     * @param listener DownloadListener?  下载监听
     * @return File? 文件对象
     */
    fun createFile(path: String, listener: DownloadListener? = null): File? {
        // An existing file is returned unchanged; truncation or seeking is left to the writers.
        // Parent directories are not created, so a missing directory makes createNewFile throw,
        // and that is reported as a failure.
        try {
            val file = File(path)
            if (!file.exists()) {
                if (!file.createNewFile()) {
                    listener?.onFailure("指定路径创建文件失败！")
                    return null
                }
            }
            return file
        } catch (e: Exception) {
            LogUtils.logger.e(EnNetManager.logCategory, e.message)
            listener?.onFailure("指定路径创建文件失败！")
        } catch (error: Error) {
            LogUtils.logger.e(EnNetManager.logCategory, error.message)
            listener?.onFailure("指定路径创建文件失败！")
        }
        return null
    }

    /**
     * 开始下载
     *
     * @param url String
     * @param apiFun Function1<Api, Call<ResponseBody>>
     * @param path String
     * @param listener DownloadListener?  下载监听
     */
    fun download(
        url: String,
        apiFun: (Api) -> Call<ResponseBody>,
        path: String,   // 存储路径
        listener: DownloadListener? = null // 监听
    ) {
        // An empty path is reported to the listener; a duplicate url below is only logged, with no
        // listener call.
        if (TextUtils.isEmpty(path)) {
            listener?.onFailure("存储路径不能为空！")
            return
        }
        if (EnNetData.getRequestCache(url) != null) {
            LogUtils.logger.d(EnNetManager.logCategory, "下载正在执行中")
            return
        }
        // On failure createFile has already notified the listener, so this just returns.
        val file = createFile(path, listener) ?: return
        listener?.onStart()
        val call = apiFun(threadService)
        EnNetData.addRequestCache(url, call)
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                LogUtils.logger.d(EnNetManager.logCategory, "开始下载文件")
                // The whole body is written inside the callback before the cache entry is removed,
                // so the url stays blocked until the file write finishes.
                saveFile2Disk(response.body(), file, listener)
                EnNetData.removeRequestCache(url)
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                EnNetData.removeRequestCache(url)
                LogUtils.logger.d(EnNetManager.logCategory, "文件下载失败文件", t.message)
                listener?.onFailure(t.message ?: "文件下载失败！")
            }
        })
    }

    /**
     * 断电续传下载
     *
     * @param url String
     * @param apiFun Function1<Api, Call<ResponseBody>>
     * @param path String  存储路径
     * @param startRange Long  下载起始位置
     * @param listener DownloadListener?  下载监听
     */
    fun downloadResume(
        url: String,
        apiFun: (Api) -> Call<ResponseBody>,
        path: String,   // 存储路径
        startRange: Long,
        listener: DownloadListener? = null // 监听
    ) {
        if (TextUtils.isEmpty(path)) {
            listener?.onFailure("存储路径不能为空！")
            return
        }
        if (EnNetData.getRequestCache(url) != null) {
            LogUtils.logger.d(EnNetManager.logCategory, "下载正在执行中")
            return
        }
        val file = createFile(path, listener) ?: return
        listener?.onStart()

        val call = apiFun(threadService)
        EnNetData.addRequestCache(url, call)
        // A record is seeded only when none exists; an existing one keeps its stored totalLength,
        // which saveResumeFile2Disk prefers over the body length.
        val downloadInfo = EnNetData.getDownloadInfo(url)
        if (downloadInfo == null) {
            EnNetData.updateDownloadInfo(
                url,
                EnDownloadInfo(0L, 0L, path, EnDownloadStatus.START)
            )
        }
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                LogUtils.logger.d(EnNetManager.logCategory, "开始下载文件")
                val success =
                    saveResumeFile2Disk(url, response.body(), file, startRange, listener)
                // Download info is removed only on success; after a write failure it stays,
                // holding totalLength and the written length for a later resume.
                if (success) {
                    EnNetData.removeDownloadInfo(url)
                }
                EnNetData.removeRequestCache(url)
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                EnNetData.removeRequestCache(url)
                // On network failure the info is removed, so the next resume starts without a
                // stored totalLength.
                EnNetData.removeDownloadInfo(url)
                LogUtils.logger.d(EnNetManager.logCategory, "文件下载失败文件", t.message)
                listener?.onFailure(t.message ?: "文件下载失败！")
            }
        })
    }

    /**
     * 保存文件到本地
     *
     * @param body ResponseBody?  下载的文件流
     * @param file File  本地存储文件
     * @param listener DownloadListener?  下载监听
     */
    private fun saveFile2Disk(body: ResponseBody?, file: File, listener: DownloadListener?) {
        // A missing body is reported to the listener and nothing is written.
        if (body == null) {
            LogUtils.logger.e(EnNetManager.logCategory, file.name,"资源请求错误")
            listener?.onFailure("资源错误！")
            return
        }
        val inputStream = body.source().inputStream()
        val totalLength = body.contentLength()
        var outputStream: OutputStream? = null
        try {
            // FileOutputStream rewrites the file from the start, so any earlier content is
            // discarded.
            outputStream = FileOutputStream(file)
            val byteArray = ByteArray(1024)
            var len: Int
            var downloadLength = 0L
            while (true) {
                len = inputStream.read(byteArray)
                if (len != -1) {
                    outputStream.write(byteArray, 0, len)
                    downloadLength += len
                    // Percent of the content length received so far; for example 512 of 2048 bytes
                    // gives 25.
                    val progress = (downloadLength * 100 / totalLength).toInt()
                    LogUtils.logger.d(EnNetManager.logCategory, "下载进度：$progress%")
                    listener?.onProgress(progress)
                } else {
                    break
                }
            }
            // Both onFinish overloads are called, first with the File and then with its path.
            listener?.onFinish(file)
            listener?.onFinish(file.path)
        } catch (e: FileNotFoundException) {
            listener?.onFailure("文件查找不到！")
            e.printStackTrace()
        } catch (e: IOException) {
            listener?.onFailure("文件保存失败！")
            e.printStackTrace()
        } finally {
            try {
                outputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            try {
                inputStream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 续传保存文件到本地
     *
     * @param url 下载地址
     * @param body ResponseBody?  下载的文件流
     * @param file File  本地存储文件
     * @param startRange 下载起始位置
     * @param listener DownloadListener?  下载监听
     */
    private fun saveResumeFile2Disk(
        url: String,
        body: ResponseBody?,
        file: File,
        startRange: Long,
        listener: DownloadListener?
    ): Boolean {
        if (body == null) {
            LogUtils.logger.e(EnNetManager.logCategory, file.name,"资源请求错误")
            listener?.onFailure("资源错误！")
            return false
        }
        val inputStream = body.source().inputStream()
        // A resumed response may carry fewer bytes than the whole file, so a stored totalLength
        // above 0 wins. For example, stored 10000 with startRange 4000 and a 6000-byte body keeps
        // the total at 10000, and progress runs from 40 to 100.
        var totalLength = body.contentLength()
        val downloadInfo = EnNetData.getDownloadInfo(url)
        if (downloadInfo?.totalLength!! > 0) {
            totalLength = EnNetData.getDownloadInfo(url)?.totalLength!!
        }
        var outputStream: RandomAccessFile? = null
        LogUtils.logger.d(EnNetManager.logCategory, "文件总大小", totalLength)
        var downloadLength = startRange
        try {
            // Stores the chosen total and marks the download in progress before any bytes are
            // written.
            EnNetData.updateDownloadInfo(
                url,
                totalLength = totalLength,
                status = EnDownloadStatus.DOWNLOADING
            )
            // In "rwd" mode each write to the file's content goes to the storage device
            // synchronously.
            outputStream = RandomAccessFile(file, "rwd")
            // A fresh download preallocates the full length; a resume keeps the existing file and
            // only seeks.
            if (downloadLength == 0L) {
                outputStream.setLength(totalLength)
            }
            // Positions writes at startRange so resumed bytes land after the part already saved.
            outputStream.seek(downloadLength)

            val byteArray = ByteArray(1024)
            var len: Int
            while (true) {
                len = inputStream.read(byteArray)
                if (len != -1) {
                    outputStream.write(byteArray, 0, len)
                    downloadLength += len
                    val progress = (downloadLength * 100 / totalLength).toInt()
                    listener?.onProgress(progress)
                    LogUtils.logger.d(EnNetManager.logCategory, "下载进度：", "$progress%","已下载大小",downloadLength)
                    // The written length is stored after each chunk, so a later resume can read
                    // how far this attempt got.
                    EnNetData.updateDownloadInfo(url, downloadLength = downloadLength)
                } else {
                    break
                }
            }
            listener?.onFinish(file)
            listener?.onFinish(file.path)
            // FINISH is recorded, then the caller removes the info because this returns true.
            EnNetData.updateDownloadInfo(url, status = EnDownloadStatus.FINISH)
            return true
        } catch (e: FileNotFoundException) {
            listener?.onFailure("文件查找不到！")
            LogUtils.logger.e(EnNetManager.logCategory, file.name,"文件找不到", e.message)
        } catch (e: Exception) {
            listener?.onFailure("文件保存失败！")
            LogUtils.logger.e(EnNetManager.logCategory, file.name,"文件操作失败", e.message)
        } finally {
            try {
                outputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            try {
                inputStream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return false
    }


}
