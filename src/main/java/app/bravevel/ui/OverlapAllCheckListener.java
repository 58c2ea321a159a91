/*
 * Responds to the apply-to-all overlap checkbox. When checked, it parses the trimmed overlap time
 * text and passes it to the owning dialog; when unchecked, it resets the overlap to zero. Either
 * way it then sets the seek bar's apply-to-all flag and asks the seek bar to refresh.
 */
package app.bravevel.ui;

import android.widget.CompoundButton;
import android.widget.Toast;

import app.media.MediaFileUtils;
import app.text.StringUtil;

public final class OverlapAllCheckListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        InsertOverlapDialog owner = this.owner;
        if (isChecked) {
            float interval;
            String input = StringUtil.trim(owner.getBind().overlapTimeEdt.getText().toString()).toString();
            try {
                interval = Float.parseFloat(input);
            } catch (Throwable th) {
                // Unparsable or empty input shows a short toast and returns early, so neither the
                // overlap time nor the seek bar flag changes.
                Toast.makeText(owner.getContext(), "Invalid number", 0).show();
                MediaFileUtils.consume(th);
                return;
            }
            owner.setOverlapTime(interval, false);
        } else {
            owner.setOverlapTime(0.0f, true);
        }
        owner.getBind().insertAudioOverlapSeekBar.setMIsApplyOverlapAll(isChecked);
        owner.getBind().insertAudioOverlapSeekBar.postRefresh();
    }

    public final InsertOverlapDialog owner;

    public OverlapAllCheckListener(InsertOverlapDialog owner) {
        this.owner = owner;
    }
}
