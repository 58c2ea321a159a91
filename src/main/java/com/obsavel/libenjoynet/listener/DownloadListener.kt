package com.obsavel.libenjoynet.listener

import java.io.File

/** Events of one download, in order: start, progress in percent, finish (file, then path), or failure. */
interface DownloadListener {
    fun onStart() {}
    fun onProgress(progress: Int) {}
    /**
     * Both finish overloads default to no-ops; implement whichever is needed.
     */
    fun onFinish(file: File) {}
    fun onFinish(path: String) {}
    fun onFailure(msg: String) {}
}
