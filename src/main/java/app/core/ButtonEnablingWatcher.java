/*
 * Keeps a button's enabled state in step with a text field: empty text disables it and any text
 * enables it, checked on every change. Only onTextChanged acts; the other two callbacks do
 * nothing.
 */
package app.core;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;

public final class ButtonEnablingWatcher implements TextWatcher {
    public final Button button;

    public ButtonEnablingWatcher(Button button) {
        this.button = button;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (TextUtils.isEmpty(charSequence)) {
            this.button.setEnabled(false);
        } else if (!this.button.isEnabled()) {
            this.button.setEnabled(true);
        }
    }
}
