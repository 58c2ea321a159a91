/*
 * Queues toast texts on the main thread and shows them one at a time through the single Toast
 * given to setToast. enqueueMessage adds text to a queue of at most three and, if no cycle is
 * running, schedules MESSAGE_ADVANCE. ADVANCE shows the head of the queue and schedules
 * MESSAGE_DISMISS, which removes that head and advances again until the queue is empty.
 * createToast picks a Toast subclass from the API level, the notification setting and the
 * manufacturer. setToast must be called before the first message is handled.
 */
package app.toast

import android.annotation.SuppressLint
import android.app.AppOpsManager
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.widget.Toast

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.Locale
import java.util.Queue
import java.util.concurrent.ArrayBlockingQueue

@SuppressLint("HandlerLeak")
class ToastQueueHandler : Handler(Looper.getMainLooper()), ToastHost {
    @JvmField
    var currentToast: Toast? = null
    /**
     * Holds at most three texts; when it is full, enqueueMessage drops the oldest one.
     */
    @JvmField
    @Volatile
    var messageQueue: Queue<CharSequence> = ArrayBlockingQueue(3)
    /**
     * True while an ADVANCE/DISMISS cycle is scheduled, so enqueueMessage starts at most one
     * cycle.
     */
    @JvmField
    @Volatile
    var queueActive = false

    override fun setToast(newToast: Toast) {
        currentToast = newToast
    }

    @SuppressLint("ShowToast")
    override fun createToast(application: Application): Toast {
        // Choice: API 30+ gets ToastApi30, API 25 gets HandlerHookToast, and API 29, enabled
        // notifications or a xiaomi device get TextToast. For example, API 28 with notifications
        // off on another maker gets ToastApi30.
        return if (Build.VERSION.SDK_INT >= 30) {
            ToastApi30(application)
        } else if (Build.VERSION.SDK_INT == 25) {
            HandlerHookToast(application)
        } else if (Build.VERSION.SDK_INT >= 29
            || notificationsEnabled(application)
            || Build.MANUFACTURER.lowercase(Locale.getDefault()) == "xiaomi"
        ) {
            TextToast(application)
        } else {
            ToastApi30(application)
        }
    }

    private fun notificationsEnabled(context: Context): Boolean {
        // API 24+ asks NotificationManager directly; older levels ask AppOpsManager through
        // reflection.
        return if (Build.VERSION.SDK_INT >= 24) {
            context.getSystemService(NotificationManager::class.java)!!.areNotificationsEnabled()
        } else {
            checkOpNoThrowReflect(context)
        }
    }

    private fun checkOpNoThrowReflect(context: Context): Boolean {
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        return try {
            val method: Method = AppOpsManager::class.java.getMethod(
                "checkOpNoThrow", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                String::class.java
            )
            val value: Int = appOps.javaClass.getDeclaredField("OP_POST_NOTIFICATION")
                .get(Int::class.java) as Int
            method.invoke(
                appOps,
                value,
                context.applicationInfo.uid,
                context.packageName
            ) as Int == AppOpsManager.MODE_ALLOWED
        } catch (e: NoSuchMethodException) {
            true
        } catch (e: NoSuchFieldException) {
            true
        } catch (e: InvocationTargetException) {
            true
        } catch (e: IllegalAccessException) {
            true
        } catch (e: RuntimeException) {
            true
        }
    }

    override fun enqueueMessage(text: CharSequence) {
        // A text already waiting is not added twice. When the queue is full, offer fails, so the
        // oldest entry is polled first: [a, b, c] plus d becomes [b, c, d].
        if (!(messageQueue.isNotEmpty() && messageQueue.contains(text))) {
            if (!messageQueue.offer(text)) {
                messageQueue.poll()
                messageQueue.offer(text)
            }
        }
        if (!queueActive) {
            queueActive = true
            // The first toast appears SHOW_DELAY (200 ms) after the cycle starts.
            sendEmptyMessageDelayed(MESSAGE_ADVANCE, SHOW_DELAY)
        }
    }

    override fun handleMessage(msg: Message) {
        when (msg.what) {
            MESSAGE_ADVANCE -> {
                val text = messageQueue.peek()
                if (text != null) {
                    // The head is only peeked, so it stays queued while shown until DISMISS polls
                    // it. The next step waits 200 + 3500 ms for text over 20 characters, otherwise
                    // 200 + 2000: a 25-character text waits 3700 ms.
                    currentToast!!.setText(text)
                    currentToast!!.show()
                    sendEmptyMessageDelayed(
                        MESSAGE_DISMISS,
                        SHOW_DELAY + if (text.length > 20) LENGTH_LONG else LENGTH_SHORT
                    )
                } else {
                    queueActive = false
                }
            }
            MESSAGE_DISMISS -> {
                messageQueue.poll()
                if (messageQueue.isNotEmpty()) {
                    sendEmptyMessage(MESSAGE_ADVANCE)
                } else {
                    queueActive = false
                }
            }
            // Stops the cycle, empties the queue and cancels the visible toast.
            MESSAGE_RESET -> {
                queueActive = false
                messageQueue.clear()
                currentToast!!.cancel()
            }
        }
    }

    companion object {
        /**
         * Values for Message.what, and delays and durations in milliseconds.
         */
        private const val MESSAGE_ADVANCE = 1
        private const val MESSAGE_DISMISS = 2
        private const val MESSAGE_RESET = 3
        private const val SHOW_DELAY = 200L
        private const val LENGTH_SHORT = 2000L
        private const val LENGTH_LONG = 3500L
    }
}
