package app.bravevel.ui;

import android.widget.CompoundButton;
import android.widget.Toast;

import app.media.MediaFileUtils;
import app.text.StringUtil;

public final class OverlapAllCheckListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        OverlapEditorFragment owner = this.owner;
        if (isChecked) {
            float interval;
            // Input is trimmed before parsing, so surrounding spaces are accepted.
            String input = StringUtil.trim(owner.getBinding().intervalInput.getText().toString()).toString();
            try {
                interval = Float.parseFloat(input);
            } catch (Throwable th) {
                Toast.makeText(owner.getContext(), "Invalid number", 0).show();
                MediaFileUtils.consume(th);
                return;
            }
            owner.adjustOverlapTimes(interval, false);
        } else {
            // Unchecking resets overlap to zero; the second argument is the only other difference
            // from the checked path.
            owner.adjustOverlapTimes(0.0f, true);
        }
        // The flag is set only after the times are adjusted, so the refresh draws the updated
        // values.
        owner.getBinding().overlapView.setMIsApplyOverlapAll(isChecked);
        owner.getBinding().overlapView.refresh();
    }

    public final OverlapEditorFragment owner;

    public OverlapAllCheckListener(OverlapEditorFragment owner) {
        this.owner = owner;
    }
}
