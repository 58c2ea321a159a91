/*
 * Acts as three unrelated callbacks in one class. As an Rx consumer it builds the warm-open ad
 * manager and configures it from a saved ad channel JSON. As an activity result callback it passes
 * a picked file Uri to the file-chooser screen, or tells the screen that nothing was picked. As a
 * Task continuation it deletes a Crashlytics report file after a successful task and returns
 * whether the task succeeded. The kind code is read only in accept, where every value takes the
 * same path.
 */
package app.data;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId;
import com.obsavel.ads.AdItem;
import com.obsavel.ads.handle.AdManagerBase;
import com.obsavel.ads.handle.AppWarmOpenAdManager;
import com.obsavel.mp3editor.MyApplication;
import com.obsavel.mp3editor.act.BaseChooseSingleFileActivity;
import com.obsavel.mp3editor.data.ShuffleAdResponse;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AdUtils;

public final class ProcessCallback implements Continuation, io.reactivex.functions.Consumer, ActivityResultCallback {
    public final int kind;
    public final Object target;

    public ProcessCallback(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) throws JSONException {
        switch (this.kind) {
            default:
                MyApplication myApplication = (MyApplication) this.target;
                Integer num = (Integer) obj;
                MyApplication.InstanceAccessor companion = MyApplication.InstanceAccessor;
                // The manager is replaced on every call, before the channel check, so when no
                // channel is saved the new manager is left without a channel or initialization.
                MyApplication.warmOpenAdManager = new AppWarmOpenAdManager(myApplication);
                String adChannel = AdUtils.getPrefString(myApplication, "appAdChannel");
                // An empty preference or the literal text "null" means no channel was saved.
                if (!TextUtils.isEmpty(adChannel) && !"null".equals(adChannel)) {
                    // Malformed JSON throws JSONException, which accept declares and passes to its
                    // caller.
                    JSONObject jSONObject = new JSONObject(adChannel);
                    ShuffleAdResponse.Companion shuffleCompanion = ShuffleAdResponse.Companion;
                    List<AdItem> parsWarmOpenAppAdsChannel = shuffleCompanion.parsWarmOpenAppAdsChannel(jSONObject);
                    AdManagerBase adManagerBase = MyApplication.warmOpenAdManager;
                    // The parsed list is copied into a new ArrayList and set as the channel before
                    // initAd runs.
                    adManagerBase.setAdChannel(new java.util.ArrayList<>(parsWarmOpenAppAdsChannel));
                    AdManagerBase warmOpenAdManager = MyApplication.warmOpenAdManager;
                    warmOpenAdManager.initAd(myApplication);
                    return;
                }
                return;
        }
    }

    @Override
    public void onActivityResult(Object obj) {
        BaseChooseSingleFileActivity baseChooseSingleFileActivity = (BaseChooseSingleFileActivity) this.target;
        ActivityResult activityResult = (ActivityResult) obj;
        int defaultType = BaseChooseSingleFileActivity.DEFAULT_TYPE;
        // Result code 0 is Activity.RESULT_CANCELED, which counts as no result.
        if (activityResult.getResultCode() == 0) {
            baseChooseSingleFileActivity.handleNoResult();
            return;
        }
        Intent intent = activityResult.getData();
        if (intent == null) {
            baseChooseSingleFileActivity.handleNoResult();
        } else {
            // The Uri is read from the "URI_DATA" extra; if that extra is absent, handleUri
            // receives null.
            baseChooseSingleFileActivity.handleUri((Uri) intent.getParcelableExtra("URI_DATA"));
        }
    }

    @Override
    public Object then(Task task) {
        boolean isSuccessful = task.isSuccessful();
        if (isSuccessful) {
            CrashlyticsReportWithSessionId sessionReport = (CrashlyticsReportWithSessionId) task.getResult();
            sessionReport.getReport();
            Log.isLoggable("FirebaseCrashlytics", 3);
            File reportFile = sessionReport.getReportFile();
            // The report file is deleted only for a successful task, and both outcomes of the
            // delete return the same value.
            if (reportFile.delete()) {
                reportFile.getPath();
                Log.isLoggable("FirebaseCrashlytics", 3);
            } else {
                reportFile.getPath();
            }
        } else {
            // A failed task's exception is fetched but not rethrown, so the continuation completes
            // with false instead of failing.
            task.getException();
        }
        return Boolean.valueOf(isSuccessful);
    }
}
