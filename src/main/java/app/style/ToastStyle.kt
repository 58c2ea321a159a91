package app.style

import android.content.Context

/** The look of the app's toasts, made at start from the application and handed to ToastUtils. */
class ToastStyle(val context: Context)
