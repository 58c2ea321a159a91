/*
 * Handles a tap on a language row. It moves the check mark to the tapped row, saves the chosen
 * position under language_select and sets language_save_flag in LanguagePrefs, then calls
 * LocaleUtils.applyLocale with the activity's context.
 */
package app.music.click;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import app.core.LanguagePrefs;
import app.core.LocaleUtils;
import app.listener.SettingLanguageCallback;

public class LanguageClickListener implements View.OnClickListener {
    public final LanguageAdapter adapter;
    public final LanguageAdapter.LanguageViewHolder holder;

    public LanguageClickListener(LanguageAdapter languageAdapter, LanguageAdapter.LanguageViewHolder languageViewHolder) {
        this.adapter = languageAdapter;
        this.holder = languageViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        LanguageAdapter.LanguageSelectListener languageSelectListener = this.adapter.listener;
        // If no listener is set on the adapter, the tap does nothing.
        if (languageSelectListener != null) {
            // Read at tap time, so the value follows the row even if items have moved since
            // binding. It is -1 once the row is no longer in the adapter, and that -1 would then
            // be saved.
            int position = this.holder.getAdapterPosition();
            SettingLanguageCallback callback = (SettingLanguageCallback) languageSelectListener;
            // The adapter that gets updated is the one held by the callback's activity, not
            // this.adapter.
            LanguageAdapter languageAdapter = callback.activity.adapter;
            languageAdapter.selectedPosition = position;
            // tell the adapter's observers that the data changed
            languageAdapter.notifyDataSetChanged();
            Context context = callback.activity.context;
            SharedPreferences.Editor edit = LanguagePrefs.getInstance(context).preferences.edit();
            edit.putInt("language_select", position);
            edit.apply();
            LocaleUtils.applyLocale(context);
            Context context1 = callback.activity.context;
            if (context1 != null) {
                LanguagePrefs.getInstance(context1).preferences.edit().putBoolean("language_save_flag", true).apply();
            }
        }
    }
}
