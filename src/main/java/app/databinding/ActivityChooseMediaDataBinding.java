/*
 * Holds typed references to the media picker's views, each looked up once by id when the binding
 * is built. inflate creates the layout with no parent and attaches nothing, so the caller must set
 * getRoot() as content itself.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

/** View binding of activity_choose_media_data (the media picker). */
public final class ActivityChooseMediaDataBinding {
    public final View root;
    public final View backButton;
    public final View titleLayout;
    public final TextView folderNameText;
    public final View searchButton;
    public final View searchLayout;
    public final EditText searchEditText;
    public final View searchCloseButton;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final RecyclerView mediaRecyclerView;
    public final RecyclerView folderRecyclerView;
    public final View nextButton;

    /**
     * A field is whatever findViewById returns, so an id absent from the layout leaves its field
     * null rather than failing here. A view of a different type than its field throws
     * ClassCastException during construction.
     */
    private ActivityChooseMediaDataBinding(View root) {
        this.root = root;
        backButton = root.findViewById(R.id.backButton);
        titleLayout = root.findViewById(R.id.titleLayout);
        folderNameText = root.findViewById(R.id.folderNameText);
        searchButton = root.findViewById(R.id.searchButton);
        searchLayout = root.findViewById(R.id.searchLayout);
        searchEditText = root.findViewById(R.id.searchEditText);
        searchCloseButton = root.findViewById(R.id.searchCloseButton);
        swipeRefreshLayout = root.findViewById(R.id.swipeRefreshLayout);
        mediaRecyclerView = root.findViewById(R.id.mediaRecyclerView);
        folderRecyclerView = root.findViewById(R.id.folderRecyclerView);
        nextButton = root.findViewById(R.id.nextButton);
    }

    public static ActivityChooseMediaDataBinding inflate(LayoutInflater inflater) {
        // With a null parent the root's layout_ attributes get no parent params from this call.
        return new ActivityChooseMediaDataBinding(inflater.inflate(R.layout.activity_choose_media_data, null, false));
    }

    public View getRoot() {
        return root;
    }
}
