/*
 * Turns touch events on a RecyclerView into gestures and, on a long press over an item, starts a
 * drag of that item. Both onInterceptTouchEvent and onTouchEvent pass every event to one
 * GestureDetectorCompat built in init, and its inner GestureListener reads the shared recyclerView
 * field. A long press first stops any player that is playing, resets the pressed item's icon and
 * the adapter's playing position, then starts the drag through touchHelper and vibrates.
 */
package app.audio

import app.listener.AudioItemViewHolder
import app.listener.MergeSortViewHolder
import android.content.Context
import android.os.Vibrator
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.core.view.GestureDetectorCompat
import androidx.recyclerview.widget.RecyclerView
import app.player.MediaPlayerManager
import hl.productor.ijk.media.player.IjkMediaPlayer
import mp3cutter.mp3.music.editor.ringtonemaker.R

/**
 * The subclass is MergeSortViewHolder, because onLongPress casts this to it.
 */
abstract class RecyclerTouchListener(recyclerView: RecyclerView) :
    RecyclerView.OnItemTouchListener {
    @JvmField
    val recyclerView: RecyclerView
    @JvmField
    val gestureDetector: GestureDetectorCompat

    inner class GestureListener : GestureDetector.SimpleOnGestureListener() {
        /**
         * Returning true reports the tap as handled by the detector.
         */
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            val child = recyclerView.findChildViewUnder(e.x, e.y)
            if (child != null) {
                recyclerView.getChildViewHolder(child)
            }
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            val child = recyclerView.findChildViewUnder(e.x, e.y)
            if (child != null) {
                val viewHolder: RecyclerView.ViewHolder? = recyclerView.getChildViewHolder(child)

                // Throws ClassCastException if the subclass is not a MergeSortViewHolder.
                val touchListener = this@RecyclerTouchListener as MergeSortViewHolder

                //点击音频时将之前播放的停止
                val mediaPlayer: IjkMediaPlayer? = MediaPlayerManager.currentPlayer
                // Only a player that is actually playing is released; when it is paused or absent,
                // the icon and playingPosition are left as they are.
                if (mediaPlayer != null && mediaPlayer.isPlaying() ) {
                    MediaPlayerManager.INSTANCE.release()
                    // Holders are expected to be AudioItemViewHolder. The icon returns to play,
                    // and -1 marks that no item is playing.
                    val playIcon = (viewHolder as AudioItemViewHolder).playIcon
                    if (playIcon != null) {
                        playIcon.setImageResource(R.drawable.ic_music_play)
                    }
                    touchListener.activity.adapter.playingPosition = -1
                }

                // The drag starts whether or not a player was stopped above.
                touchListener.touchHelper.startDrag(viewHolder!!)
                val vibrator = touchListener.activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                // A 70 millisecond vibration confirms that the drag began.
                vibrator.vibrate(70)
            }
        }
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        gestureDetector.onTouchEvent(e)
    }

    /**
     * Returning false means this listener never claims the gesture, so the RecyclerView and its
     * children still get every event while the detector only watches.
     */
    override fun onInterceptTouchEvent(rv: RecyclerView, motionEvent: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(motionEvent)
        return false
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

    /**
     * recyclerView is assigned before the detector is built, and GestureListener is inner, so its
     * callbacks read this instance's recyclerView.
     */
    init {
        this.recyclerView = recyclerView
        gestureDetector = GestureDetectorCompat(
            recyclerView.getContext(),
            GestureListener()
        )
    }
}
