package com.obsavel.libenjoynet

import androidx.fragment.app.FragmentActivity

import com.obsavel.libenjoynet.data.BaseData
import com.obsavel.libenjoynet.data.EnDownloadStatus
import com.obsavel.libenjoynet.data.EnNetData
import com.obsavel.libenjoynet.listener.DownloadListener
import com.obsavel.libenjoynet.listener.EnNetIResultBack

import log.LogHelper

/**
 * Single shared request entry point. Every method builds a lambda that calls one EnApiService
 * method and hands it to the base class, which runs it and routes the result; the url is also the
 * key used to cancel, pause and resume.
 */
object EnAppRemoteRequest : EnRemoteRequest<EnApiService>(EnApiService::class.java) {

    /**
     * A null headers map becomes an empty map, so every service call below always gets a non-null
     * header map.
     */
    private fun checkHeaders(headers: Map<String, String>?) = headers ?: emptyMap()

    /*============================getData============================*/

    /**
     * GET 请求
     * 协程方式，直接返回数据
     */
    suspend fun <T : Any> syncGetData(
        context: FragmentActivity,
        url: String,
        clazz: Class<T>,
        headers: Map<String, String>? = emptyMap(),
        hasDecode: Boolean = false
    ) = enqueue(
        context, url, { it.getData(url, checkHeaders(headers)) }, hasDecode, clazz
    )

    /**
     * GET 请求
     */
    fun <T : BaseData> getData(
        owner: FragmentActivity,
        url: String,
        clazz: Class<T>,
        headers: Map<String, String>? = emptyMap(),
        hasDecode: Boolean = false,
        listener: EnNetIResultBack<T>? = null
    ) = enqueue(
        owner, url, {
            // The callback overloads are bound to owner, passed as the first argument to enqueue;
            // the listener form needs T to extend BaseData, while the lambda form accepts any T.
            it.getData(url, checkHeaders(headers))
        }, hasDecode, listener, clazz
    )

    /**
     * GET 请求
     */
    fun <T> getData(
        owner: FragmentActivity,
        url: String,
        clazz: Class<T>,
        headers: Map<String, String>? = emptyMap(),
        hasDecode: Boolean = false,
        any: ((data:T?) -> Unit)? = null
    ) = enqueue(
        owner, url, {
            // Same request as the listener overload above; only the way the parsed result is
            // delivered differs.
            it.getData(url, checkHeaders(headers))
        }, hasDecode, any, clazz
    )

    /**
     * 取消本次请求
     */
    fun cancelData(url: String) = super.cancelRequest(url)

    /**
     * GET 请求
     * 获取 以 queryName 数组为参数 的 数据
     */
    fun <T : BaseData> getData(
        owner: FragmentActivity,
        url: String,
        data: Array<String>,
        clazz: Class<T>,
        headers: Map<String, String>? = emptyMap(),
        hasDecode: Boolean = false,
        listener: EnNetIResultBack<T>? = null
    ) = enqueue(
        owner, url,
        { it.getDataByQueryName(url, data, checkHeaders(headers)) },
        hasDecode, listener, clazz
    )

    /**
     * GET 请求
     * 获取 以 queryName 数组为参数 的 数据
     */
    fun <T> getData(
        owner: FragmentActivity,
        url: String,
        data: Array<String>,
        clazz: Class<T>,
        headers: Map<String, String>? = emptyMap(),
        hasDecode: Boolean = false,
        any: ((data:T?) -> Unit)? = null
    ) = enqueue(
        owner, url,
        { it.getDataByQueryName(url, data, checkHeaders(headers)) },
        hasDecode, any, clazz
    )

    /**
     * GET 请求
     * 协程下获取 以 queryName 数组为参数 的 数据
     */
    suspend fun <T : Any> syncGetData(
        context: FragmentActivity, url: String,
        data: Array<String>, clazz: Class<T>,
        headers: Map<String, String>? = emptyMap(),
        hasDecode: Boolean = false
    ) = enqueue(
        context, url,
        { it.getDataByQueryName(url, data, checkHeaders(headers)) },
        hasDecode, clazz
    )

    /**
     * GET 请求
     * 获取 以 mapData 表达式的参数 的 数据
     */
    fun <T : BaseData> getData(
        owner: FragmentActivity,
        url: String,
        data: Map<String, String>,
        clazz: Class<T>,
        headers: Map<String, String>? = emptyMap(),
        hasDecode: Boolean = false,
        listener: EnNetIResultBack<T>? = null
    ) = enqueue(
        owner, url,
        { it.getDataByMapData(url, data, checkHeaders(headers)) }, hasDecode, listener, clazz
    )

    /**
     * GET 请求
     * 获取 以 mapData 表达式的参数 的 数据
     */
    fun <T> getData(
        owner: FragmentActivity,
        url: String,
        data: Map<String, String>,
        clazz: Class<T>,
        headers: Map<String, String>? = emptyMap(),
        hasDecode: Boolean = false,
        any: ((data:T?) -> Unit)? = null
    ) = enqueue(
        owner, url,
        { it.getDataByMapData(url, data, checkHeaders(headers)) }, hasDecode, any, clazz
    )

    /**
     * GET 请求
     * 协程下获取 以 mapData 表达式的参数 的 数据
     */
    suspend fun <T : Any> syncGetData(
        context: FragmentActivity, url: String,
        data: Map<String, String>,
        clazz: Class<T>,
        headers: Map<String, String>? = emptyMap(),
        hasDecode: Boolean = false
    ) = enqueue(
        context, url, { it.getDataByMapData(url, data, checkHeaders(headers)) },
        hasDecode, clazz
    )
    /*================================================*/


    /**
     * post请求
     * @param owner 需要继承于 FragmentActivity类
     * @param url 请求 的路径
     * @param body postData 所需要的 请求参数；可空类型
     * @param headers 请求头的参数 集合
     * @param listener callback回调
     */
    fun <T : BaseData> postData(
        owner: FragmentActivity, url: String,
        body: Any?,                         /*请求参数 可空类型*/
        clazz: Class<T>,                    /*返回值class类型*/
        headers: Map<String, String>? = emptyMap(),  /*请求头的数据*/
        hasDecode: Boolean = false,
        listener: EnNetIResultBack<T>? = null
    ) = enqueue(
        owner, url, {
            // body may be null and is passed to postData unchanged; the Map overloads go through
            // postDataByFieldMap instead and require a non-null body.
            it.postData(url, body, checkHeaders(headers))
        }, hasDecode, listener, clazz
    )

    /**
     * post请求
     * @param owner 需要继承于 FragmentActivity 类
     * @param url 请求 的路径
     * @param body postData 所需要的 请求参数；可空类型
     * @param headers 请求头的参数 集合
     * @param any 回调 一个泛型方法
     */
    fun <T> postData(
        owner: FragmentActivity, url: String,
        body: Any?,                         /*请求参数 可空类型*/
        clazz: Class<T>,                    /*返回值class类型*/
        headers: Map<String, String>? = emptyMap(),  /*请求头的数据*/
        hasDecode: Boolean = false,
        any: ((data:T?) -> Unit)? = null
    ) = enqueue(
        owner, url, {
            it.postData(url, body, checkHeaders(headers))
        }, hasDecode, any, clazz
    )

    /**
     * post请求
     * 使用kotlin的协程，直接返回 对应类型 的值
     * @param context 需要继承于 FragmentActivity 类
     * @param url 请求 的路径
     * @param body postData 所需要的 请求参数；可空类型
     * @param clazz 返回值class类型
     * @param headers 请求头的参数 集合
     */
    suspend fun <T : Any> syncPostData(
        context: FragmentActivity, url: String,
        body: Any?,                         /*请求参数 可空类型*/
        clazz: Class<T>,                    /*返回值class类型*/
        headers: Map<String, String>? = emptyMap(),  /*请求头的数据*/
        hasDecode: Boolean = false
    ) = enqueue(
        context, url, {
            it.postData(url, body, checkHeaders(headers))
        }, hasDecode, clazz
    )

    /**
     * post请求
     * 注意：这里的body参数 必填
     * 使用kotlin的协程，直接返回 对应类型 的值
     * @param context 需要继承于 FragmentActivity 类
     * @param url 请求 的路径
     * @param body 请求 map 集合
     * @param clazz 返回值class类型
     * @param headers 请求头的参数 集合
     */
    suspend fun <T : Any> syncPostData(
        context: FragmentActivity, url: String,
        body: Map<String, String>,          /*请求参数*/
        clazz: Class<T>,                    /*返回值class类型*/
        headers: Map<String, String>? = emptyMap(),  /*请求头的数据*/
        hasDecode: Boolean = false
    ) = enqueue(
        context, url, {
            // The field-map form sends body as form fields, unlike syncPostData with an Any? body,
            // which passes the object itself to postData.
            it.postDataByFieldMap(url, body, checkHeaders(headers))
        }, hasDecode, clazz
    )

    /**
     * post请求
     * 注意：这里的body参数 必填
     * @param owner 需要继承于 FragmentActivity 类
     * @param url 请求 的路径
     * @param body 请求 map 集合
     * @param clazz 返回值class类型
     * @param headers 请求头的参数 集合
     * @param listener callback回调
     */
    fun <T : BaseData> postData(
        owner: FragmentActivity, url: String,
        body: Map<String, String>,          /*请求参数*/
        clazz: Class<T>,                    /*返回值class类型*/
        headers: Map<String, String>? = emptyMap(),  /*请求头的数据*/
        hasDecode: Boolean = false,
        listener: EnNetIResultBack<T>? = null
    ) = enqueue(
        owner, url, {
            it.postDataByFieldMap(url, body, checkHeaders(headers))
        }, hasDecode, listener, clazz
    )

    /**
     * post请求
     * 注意：这里的body参数 必填
     * @param owner 需要继承于 FragmentActivity 类
     * @param url 请求 的路径
     * @param body 请求 map 集合
     * @param clazz 返回值class类型
     * @param headers 请求头的参数 集合
     * @param any 回调 一个泛型方法
     */
    fun <T> postData(
        owner: FragmentActivity, url: String,
        body: Map<String, String>,          /*请求参数*/
        clazz: Class<T>,                    /*返回值class类型*/
        headers: Map<String, String>? = emptyMap(),  /*请求头的数据*/
        hasDecode: Boolean = false,
        any: ((data:T?) -> Unit)? = null
    ) = enqueue(
        owner, url, {
            it.postDataByFieldMap(url, body, checkHeaders(headers))
        }, hasDecode, any, clazz
    )
    /*================================================*/

    /*================下载功能=================*/

    /**
     * 下载文件
     */
    fun download(
        url: String,        //下载url
        path: String,       //保存路径
        listener: DownloadListener? = null,
        headers: Map<String, String>? = emptyMap()
    ) = download(
        url, {
            // A download is keyed by url, so pauseDownload, downloadResumeContinue and
            // stopDownload find it only by passing the same url string.
            it.download(url, checkHeaders(headers))
        }, path, listener
    )

    /**
     * 下载文件：携带 map 请求参数
     */
    fun download(
        url: String,    //下载url
        data: Map<String, String>,   //请求参数
        path: String,   //保存路径
        listener: DownloadListener? = null,
        headers: Map<String, String>? = emptyMap()
    ) = download(
        url, {
            it.downloadByMapData(url, data, checkHeaders(headers))
        }, path, listener
    )

    /**
     * 下载文件：携带 queryName 数组参数
     */
    fun download(
        url: String,     //下载url
        data: Array<String>, //请求参数
        path: String,    //保存路径
        listener: DownloadListener? = null,
        headers: Map<String, String>? = emptyMap()
    ) = download(
        url, {
            it.downloadByQueryName(url, data, checkHeaders(headers))
        }, path, listener
    )

    /*================暂停相关功能=================*/

    /**
     * 暂停下载
     */
    fun pauseDownload(url: String) {
        // The status is set to PAUSE before the request is cancelled, so any handling that runs on
        // cancellation sees a paused download and not a stopped one; downloadResumeContinue only
        // resumes records in PAUSE.
        EnNetData.updateDownloadInfo(url, status = EnDownloadStatus.PAUSE)
        super.cancelRequest(url)
    }

    /**
     * 暂停继续 执行
     */
    fun downloadResumeContinue(
        url: String,    //下载url
        listener: DownloadListener? = null,
        headers: Map<String, String>? = emptyMap()
    ) {
        val downloadStatus = EnNetData.getDownloadInfo(url)
        // With no stored record for this url there is no offset or path to resume from, so the
        // call logs a warning and returns without starting a request.
        if (downloadStatus == null) {
            LogHelper.logW(EnNetManager.logCategory, url, "没有缓存下载记录")
            return
        }
        // Only a paused record can be resumed; a download that is running, cancelled or already
        // resuming is logged and left as it is, so the same url does not get a second concurrent
        // request.
        if (downloadStatus.status != EnDownloadStatus.PAUSE) {
            LogHelper.logW(EnNetManager.logCategory, url, "下载并没有暂停")
            return
        }

        //更改下载状态，重新下载
        EnNetData.updateDownloadInfo(url, status = EnDownloadStatus.RESUME)
        // savePath is force-unwrapped and throws if the stored record has no path. The stored
        // availableLength sets where the Range request starts, so data already on disk is not
        // fetched again.
        downloadResumeStart(
            url, downloadStatus.savePath!!,
            downloadStatus.availableLength, listener, headers
        )
    }

    /**
     * 暂停开始：携带 Range 头，从已下载的长度处继续下载
     */
    fun downloadResumeStart(
        url: String,   //下载url
        path: String,  //保存路径
        availableLength: Long? = 0L,
        listener: DownloadListener? = null,
        headers: Map<String, String>? = emptyMap()
    ) {
        val availableLengthParam = availableLength ?: 0L
        // The caller's headers are copied into a mutable map so that adding Range does not touch
        // the map that was passed in; a Range entry already present in that map is overwritten.
        val mutableHeader = checkHeaders(headers).toMutableMap()
        // The Range header asks the server for bytes from the stored offset to the end; with
        // availableLength 1024 it becomes "bytes=1024-". A null length falls back to 0, which
        // requests the whole file from the start.
        mutableHeader["Range"] = "bytes=$availableLengthParam-"
        downloadResume(
            url, {
                // The request is built with the header map that carries Range, not with the
                // caller's original headers.
                it.download(url, mutableHeader)
            }, path, availableLengthParam, listener
        )
    }

    /*========================结束方法========================*/

    /**
     * 停止下载当前的 url 下载
     */
    fun stopDownload(url: String) {
        // The status is set to CANCEL before the download is cancelled, which sets a stop apart
        // from a pause; downloadResumeContinue refuses to resume a record that is not in PAUSE.
        EnNetData.updateDownloadInfo(url, status = EnDownloadStatus.CANCEL)
        super.cancelDownload(url)
    }

}
