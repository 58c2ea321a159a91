package app.media2;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * A MediaMetadataRetriever whose data source is given as a content URI string or a file path.
 */
public final class UriMetadataRetriever extends MediaMetadataRetriever {

    public Context context;

    public UriMetadataRetriever(Context context) {
        this.context = context;
    }

    /**
     * Sources that start with "content" are parsed as URIs. Anything else is
     * treated as a file path and needs a provider registered as "<package>.fileprovider".
     */
    public final void setDataSourcePath(String source) {
        if(source.startsWith("content")) {
            setDataSource(context, Uri.parse(source));
        } else {
            // plain file paths are exposed through the app's FileProvider
            setDataSource(context, FileProvider.getUriForFile(context, context.getPackageName()
                    + ".fileprovider", new File(source)));
        }
    }

}
