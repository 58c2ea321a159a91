/*
 * Shows one row per language name and marks the row at selectedPosition with a check icon.
 * onCreateViewHolder inflates each row. onBindViewHolder fills the row and gives it a
 * LanguageClickListener, which writes the tapped position back to selectedPosition and asks the
 * list to redraw.
 */
package app.music.click;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

public class LanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final String[] languages;

    public LanguageSelectListener listener;

    /**
     * Starts at 0, so the first row is marked until a tap changes it. A value that matches no row,
     * such as -1, marks none.
     */
    public int selectedPosition;

    public interface LanguageSelectListener {
    }

    public class LanguageViewHolder extends RecyclerView.ViewHolder {
        public TextView languageText;

        public ImageView chooseIcon;

        public LanguageViewHolder(View view) {
            super(view);
            this.languageText = (TextView) view.findViewById(R.id.tv_language);
            this.chooseIcon = (ImageView) view.findViewById(R.id.iv_choose);
        }
    }

    public LanguageAdapter(Context context, String[] strArr) {
        this.languages = strArr;
    }

    // item count
    @Override
    public int getItemCount() {
        String[] strArr = this.languages;
        // A null array gives an empty list instead of throwing.
        if (strArr == null) {
            return 0;
        }
        return strArr.length;
    }

    // binds a row
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LanguageViewHolder languageViewHolder = (LanguageViewHolder) holder;
        // GONE rather than INVISIBLE, so unmarked rows keep no space for the icon. With
        // selectedPosition 1, row 1 shows the icon and row 0 hides it.
        if (this.selectedPosition == position) {
            languageViewHolder.chooseIcon.setVisibility(View.VISIBLE);
        } else {
            languageViewHolder.chooseIcon.setVisibility(View.GONE);
        }
        if (position < this.languages.length) {
            languageViewHolder.languageText.setText(this.languages[position]);
        }
        // A new listener is set on every bind and replaces whatever the recycled row held before.
        languageViewHolder.itemView.setOnClickListener(new LanguageClickListener(this, languageViewHolder));
    }

    // creates a row
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.setting_language_item, viewGroup, false);
        LanguageViewHolder languageViewHolder = new LanguageViewHolder(inflate);
        inflate.setTag(languageViewHolder);
        return languageViewHolder;
    }
}
