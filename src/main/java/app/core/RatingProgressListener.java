/*
 * Redraws the star images from the shared rating counter once a MotionLayout transition is nearly
 * complete, lighting the first rating stars and dimming the rest. Every progress frame is logged.
 */
package app.core;

import android.widget.ImageView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.motion.widget.TransitionAdapter;

import java.util.concurrent.atomic.AtomicInteger;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

public final class RatingProgressListener extends TransitionAdapter {
    public final AtomicInteger rating;
    public final ImageView[] stars;

    public RatingProgressListener(AtomicInteger atomicInteger, int startId, ImageView[] imageViewArr) {
        this.rating = atomicInteger;
        this.stars = imageViewArr;
    }

    @Override
    public void onTransitionChange(MotionLayout motionLayout, int startId, int endId, float progress) {
        // progress runs from 0 to 1 and is truncated to a whole percent, so 0.957 becomes 95.
        int percent = (int) (progress * 100);
        app.media.MediaFileUtils.log("progress:" + percent);
        // Frames from 95 onward trigger the redraw; earlier frames only log.
        if (percent >= 95) {
            AtomicInteger rating = this.rating;
            ImageView[] stars = this.stars;
            // With rating 3, lastOn is 2, so stars 0 to 2 get the on image and the rest the off
            // image; rating 0 turns all of them off. This runs again on each frame at 95 or above.
            int lastOn = rating.get() - 1;
            int length = stars.length;
            for (int index = 0; index < length; index++) {
                if (index <= lastOn) {
                    stars[index].setImageResource(R.drawable.dialog_rate_on);
                } else {
                    stars[index].setImageResource(R.drawable.dialog_rate_off);
                }
            }
        }
    }
}
