/*
 * Runs a media search as the chooser's search text changes. Once the text is trimmed, an empty
 * query reloads the full list and any other query goes to the media loader, which is limited to
 * music when the chooser is in music mode.
 */
package app.choose;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.obsavel.media.ChooseMediaDataActivity;

import app.text.StringUtil;

public final class SearchTextWatcher implements TextWatcher {
    public final ChooseMediaDataActivity activity;

    public SearchTextWatcher(ChooseMediaDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        ChooseMediaDataActivity chooseActivity = this.activity;
        {
            // Leading and trailing whitespace is dropped, so a query of only spaces counts as
            // empty and reloads everything.
            String query = StringUtil.trim(String.valueOf(editable)).toString();
            if (TextUtils.isEmpty(query)) {
                int defaultMode = ChooseMediaDataActivity.DEFAULT_MODE;
                chooseActivity.reloadMedia(true);
                return;
            }
            MediaLoader mediaLoader = chooseActivity.mediaLoader;
            // With no loader yet, the query is ignored.
            if (mediaLoader != null) {
                mediaLoader.load(true, chooseActivity.musicMode ? "MUSIC" : "", query);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) { }
}
