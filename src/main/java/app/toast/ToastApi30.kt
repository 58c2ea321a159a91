package app.toast

import android.app.Application
import android.widget.Toast

/** A plain system text toast, the only kind that shows text from the background on API 30 and up. */
class ToastApi30(application: Application) : Toast(application)
