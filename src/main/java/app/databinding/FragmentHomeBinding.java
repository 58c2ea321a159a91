/*
 * Binds the home page in two levels. Top-level views are found on the root, while Content,
 * ListLayout and BottomBar each search only inside their own container. inflate passes the parent
 * so the root gets layout params, but does not attach it; the fragment returns getRoot() for that.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.bravevel.ui.SlidingPanel;

import mp3cutter.mp3.music.editor.ringtonemaker.R;

/** View binding of fragment_home (the home page: tool tiles, online types and music list). */
public final class FragmentHomeBinding {
    public final View root;
    public final View topLayout;
    public final RecyclerView funcRecyclerView;
    public final SlidingPanel slidingPanel;
    public final Content content;
    public final ListLayout listLayout;
    public final BottomBar bottomBar;

    /** The online part: type tabs and the loading view shown until a list arrives. */
    public static final class Content {
        public final View root;
        public final RecyclerView typeRecyclerView;
        public final ProgressBar loadingView;

        Content(View root) {
            this.root = root;
            typeRecyclerView = root.findViewById(R.id.typeRecyclerView);
            // Looked up under contentLoadingView, a different id from the bottomLoadingView used
            // by BottomBar, although both fields are named loadingView.
            loadingView = root.findViewById(R.id.contentLoadingView);
        }
    }

    /**
     * The music list and the text shown when it is empty. Unlike Content, this holder keeps no
     * reference to its container.
     */
    public static final class ListLayout {
        public final RecyclerView recyclerView;
        public final TextView emptyView;

        ListLayout(View root) {
            recyclerView = root.findViewById(R.id.musicRecyclerView);
            emptyView = root.findViewById(R.id.emptyView);
        }
    }

    /**
     * Holds only the loading bar at the bottom of the page.
     */
    public static final class BottomBar {
        public final ProgressBar loadingView;

        BottomBar(View root) {
            loadingView = root.findViewById(R.id.bottomLoadingView);
        }
    }

    private FragmentHomeBinding(View root) {
        this.root = root;
        topLayout = root.findViewById(R.id.topLayout);
        funcRecyclerView = root.findViewById(R.id.funcRecyclerView);
        slidingPanel = root.findViewById(R.id.slidingPanel);
        // The nested holders search inside homeContent, listLayout and bottomBar. If one of these
        // containers is missing, null is passed and that holder's constructor throws
        // NullPointerException.
        content = new Content(root.findViewById(R.id.homeContent));
        listLayout = new ListLayout(root.findViewById(R.id.listLayout));
        bottomBar = new BottomBar(root.findViewById(R.id.bottomBar));
    }

    public static FragmentHomeBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The parent supplies layout params for the root; false means the caller adds the view
        // itself.
        return new FragmentHomeBinding(inflater.inflate(R.layout.fragment_home, parent, false));
    }

    public View getRoot() {
        return root;
    }
}
