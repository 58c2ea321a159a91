package logging

import app.media.MediaFileUtils

/** Logs the receiver through the app's log. */
fun Any?.exec() = MediaFileUtils.d(this)
