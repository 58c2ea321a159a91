package app.data;

import android.content.Intent;
import android.util.Log;
import android.view.ActionMode;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.encoders.EncodingException;
import com.obsavel.ads.handle.AdManagerBase;
import com.obsavel.mp3editor.act.ExportResultActivity;
import com.obsavel.mp3editor.act.MyAudioCenterActivity;
import com.obsavel.mp3editor.act.SplitAudioActivity;
import com.obsavel.mp3editor.act.TrimMusicActivity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import app.media.MediaFileUtils;
import mp3cutter.mp3.music.editor.ringtonemaker.R;
import transport.TransportBackend;
import app.bravevel.ui.AudioCenterFragment;
import app.util.CoreUtils;

/**
 * One class serving several callback interfaces; the meaning of target and which branch runs
 * depend on kind, so a caller must pair each kind with the matching target type.
 */
public final class CompositeCallback implements mapping.Mapper, deferred.DeferredValue.Handler, SuccessContinuation, reactive.ResultConsumer, SwipeRefreshLayout.OnRefreshListener {
    public final int kind;
    public final Object target;

    public CompositeCallback(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final void setResult(deferred.ValueProvider provider) {
        nativecrash.NativeComponentProxy proxy = (nativecrash.NativeComponentProxy) this.target;
        Log.isLoggable("FirebaseCrashlytics", 3);
        // Stores the provided component once the deferred value resolves; the cast fails if the
        // provider yields another type.
        proxy.componentRef.set((nativecrash.NativeComponent) provider.get());
    }

    @Override
    public void accept(Object obj) {
        switch (this.kind) {
            case 4:
                AdManagerBase.onAdLoadError((AdManagerBase) this.target, (Throwable) obj);
                return;
            // After the list change finishes, any open selection mode is closed and the selection
            // cleared before the adapter and other listeners are notified, so they never see stale
            // selected items.
            case 5:
                MyAudioCenterActivity.AudioCenterActions audioCenterActions = (MyAudioCenterActivity.AudioCenterActions) this.target;
                Integer num = (Integer) obj;
                MediaFileUtils.consume("next");
                ActionMode actionMode = audioCenterActions.actionMode;
                if (actionMode != null) {
                    actionMode.finish();
                }
                audioCenterActions.selectedItems.clear();
                audioCenterActions.dataObservable.notifyChanged();
                bus.EventHub.getInstance().publish(new messages.AudioListChangedEvent());
                return;
            case 6:
                SplitAudioActivity splitAudioActivity = (SplitAudioActivity) this.target;
                Integer splitResult = (Integer) obj;
                int defaultIndex = SplitAudioActivity.DEFAULT_INDEX;
                MediaFileUtils.consume("next");
                // The first toolbar item is enabled only once the undo history holds at least two
                // entries.
                if (splitAudioActivity.undoHistory.size() >= 2) {
                    splitAudioActivity.setItemEnabled(true, 0);
                    return;
                }
                return;
            default:
                TrimMusicActivity trimMusicActivity = (TrimMusicActivity) this.target;
                ArrayList arrayList = (ArrayList) obj;
                int defaultMode = TrimMusicActivity.DEFAULT_MODE;
                MediaFileUtils.consume("next");
                // A null result means the export failed; the toast is skipped if the activity is
                // already finishing or destroyed, since its context is going away.
                if (arrayList == null) {
                    if (trimMusicActivity.isFinishing() || trimMusicActivity.isDestroyed()) {
                        return;
                    }
                    Toast.makeText(trimMusicActivity.getApplicationContext(), R.string.export_failed, 0).show();
                    return;
                }
                String outSideClickType = trimMusicActivity.outSideClickType;
                Intent intent = new Intent(trimMusicActivity, ExportResultActivity.class);
                intent.putExtra("dataSet", arrayList);
                intent.putExtra("showExportAd", true);
                intent.putExtra("outSideClickType", outSideClickType);
                trimMusicActivity.startActivity(intent);
                return;
        }
    }

    @Override
    public Object apply(Object obj) {
        try {
            TransportBackend transportBackend = (TransportBackend) this.target;
            TransportBackend.HttpRequest httpRequest = (TransportBackend.HttpRequest) obj;
            CoreUtils.logFormatted("CctTransportBackend", "Making request to: %s", httpRequest.url);
            HttpURLConnection httpURLConnection = (HttpURLConnection) httpRequest.url.openConnection();
            // A 30-second connect timeout; the read timeout comes from the backend so it can be
            // tuned separately.
            httpURLConnection.setConnectTimeout(30000);
            httpURLConnection.setReadTimeout(transportBackend.readTimeout);
            String str = "POST";
            httpURLConnection.setDoOutput(true);
            // Redirects are not followed here; 301, 302 and 307 are returned to the caller with
            // the Location URL so it can decide whether to retry against the new address.
            httpURLConnection.setInstanceFollowRedirects(false);
            httpURLConnection.setRequestMethod(str);
            String userAgentHeader = "User-Agent";
            httpURLConnection.setRequestProperty(userAgentHeader, String.format("datatransport/%s android/", "3.1.0"));
            // The body is always gzip-compressed below, so this header must stay in step with the
            // GZIPOutputStream wrapping.
            httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
            httpURLConnection.setRequestProperty("Content-Type", "application/json");
            httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
            String apiKey = httpRequest.apiKey;
            // The API key header is sent only when the request carries one; a null key leaves it
            // off entirely.
            if (apiKey != null) {
                httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
            }
            try {
                OutputStream outputStream = httpURLConnection.getOutputStream();
                try {
                    // Closing the gzip stream writes its trailer; the encoded body is incomplete
                    // until that close runs, which is why it is closed before the outer stream.
                    OutputStream gZIPOutputStream = new GZIPOutputStream(outputStream);
                    try {
                        encoding.DataEncoder dataEncoder = transportBackend.dataEncoder;
                        logs.BatchRequest batchRequest = httpRequest.requestBody;
                        BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(gZIPOutputStream));
                        ((json.JsonDataEncoder) dataEncoder).encode(batchRequest, bufferedWriter);
                    } catch (Throwable writeError) {
                        try {
                            gZIPOutputStream.close();
                        } catch (Throwable closeError) {
                            writeError.addSuppressed(closeError);
                        }
                        throw writeError;
                    }
                    gZIPOutputStream.close();
                } catch (Throwable streamError) {
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (Throwable closeError) {
                            streamError.addSuppressed(closeError);
                        }
                    }
                    throw streamError;
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (ConnectException | UnknownHostException unused) {
                CoreUtils.prefixTag("CctTransportBackend");
                return new TransportBackend.HttpResponse(500, null, 0L);
            } catch (EncodingException | IOException unused) {
                CoreUtils.prefixTag("CctTransportBackend");
                return new TransportBackend.HttpResponse(400, null, 0L);
            }
            int responseCode = httpURLConnection.getResponseCode();
            CoreUtils.prefixTag("CctTransportBackend");
            httpURLConnection.getHeaderField("Content-Type");
            CoreUtils.prefixTag("CctTransportBackend");
            httpURLConnection.getHeaderField("Content-Encoding");
            CoreUtils.prefixTag("CctTransportBackend");
            // Any status other than a redirect or 200 is returned with no body parsed and a wait
            // of 0.
            if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
                if (responseCode != 200) {
                    return new TransportBackend.HttpResponse(responseCode, null, 0L);
                }
                TransportBackend.HttpResponse httpResponse;
                InputStream inputStream = httpURLConnection.getInputStream();
                try {
                    // The response is decompressed only when the server labels it gzip; otherwise
                    // the raw stream is parsed.
                    InputStream gZIPInputStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream;
                    try {
                        // Only the server's requested wait before the next upload is kept from the
                        // parsed body.
                        long nextRequestWaitMillis = ((logs.ServerResponseValue) logs.ServerResponse.parse(new BufferedReader(new InputStreamReader(gZIPInputStream)))).nextRequestWaitMillis;
                        httpResponse = new TransportBackend.HttpResponse(responseCode, null, nextRequestWaitMillis);
                    } catch (Throwable readError) {
                        if (gZIPInputStream != null) {
                            try {
                                gZIPInputStream.close();
                            } catch (Throwable closeError) {
                                readError.addSuppressed(closeError);
                            }
                        }
                        throw readError;
                    }
                    if (gZIPInputStream != null) {
                        gZIPInputStream.close();
                    }
                } catch (Throwable inputError) {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (Throwable closeError) {
                            inputError.addSuppressed(closeError);
                        }
                    }
                    throw inputError;
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                return httpResponse;
            }
            String location = httpURLConnection.getHeaderField("Location");
            // A redirect with no Location header makes new URL(null) throw, which escapes through
            // sneakyThrow.
            return new TransportBackend.HttpResponse(responseCode, new URL(location), 0L);
        } catch (Throwable undeclared) {
            // Checked exceptions from the network calls are rethrown unchanged without being
            // declared by apply.
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public final void onRefresh() {
        AudioCenterFragment audioCenterFragment = (AudioCenterFragment) this.target;
        int defaultTab = AudioCenterFragment.DEFAULT_TAB;
        audioCenterFragment.loadAudioList(audioCenterFragment.currentTab);
    }

    @Override
    public final Task then(Object obj) {
        config.ConfigActivator configActivator = (config.ConfigActivator) this.target;
        Void unused = (Void) obj;
        Task<configdata.ConfigContainer> fetchedTask = configActivator.fetchedHandler.get();
        Task<configdata.ConfigContainer> activatedTask = configActivator.activatedHandler.get();
        return Tasks.whenAllComplete(fetchedTask, activatedTask).continueWithTask(configActivator.executor, new continuations.ActivationContinuation(configActivator, fetchedTask, activatedTask));
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
