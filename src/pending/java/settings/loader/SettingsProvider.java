/*
 * Holds the active settings in an AtomicReference, seeded in the constructor with defaults built
 * from an empty JSON object, so getCurrentSettings returns those defaults until the reference is
 * replaced. loadCachedSettings reads cached JSON through the fetcher, parses it with the
 * version-based selector, and returns the result only when it has not expired or the strategy
 * allows stale data. It does not change currentSettings itself, and any failure ends in null
 * rather than an exception.
 */
package settings.loader;

import app.util.CoreUtils;

import model.ExceptionEventLimit;
import model.FeatureFlags;
import model.Settings;
import model.SettingsData;
import model.SettingsResult;
import model.SettingsStore;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

import gate.LogGate;
import dispatch.Dispatcher;
import fetch.SettingsFetcher;
import store.CacheStore;

public class SettingsProvider implements SettingsSource {
    public final AtomicReference<TaskCompletionSource<SettingsResult>> settingsTask = new AtomicReference<>(new TaskCompletionSource());
    public final AtomicReference<Settings> currentSettings = new AtomicReference<>();
    public final Context context;
    public final SettingsStore store;
    public final CoreUtils settingsContext;
    public final SettingsParserSelector parserSelector;
    public final SettingsFetcher fetcher;
    public final CacheStore cacheStore;
    public final Dispatcher dispatcher;

    public SettingsProvider(Context context, SettingsStore store, CoreUtils settingsContext, SettingsParserSelector parserSelector, SettingsFetcher fetcher, CacheStore cacheStore, Dispatcher dispatcher) {
        this.context = context;
        this.store = store;
        this.settingsContext = settingsContext;
        this.parserSelector = parserSelector;
        this.fetcher = fetcher;
        this.cacheStore = cacheStore;
        this.dispatcher = dispatcher;
        // The JSON object is empty, so optInt returns its fallback of 8, giving
        // ExceptionEventLimit(8, 4). The feature flags and the expiry are derived from the same
        // empty object with a 3600-second value.
        final JSONObject defaultSettingsJson = new JSONObject();
        final int optInt = defaultSettingsJson.optInt("max_custom_exception_events", 8);
        final ExceptionEventLimit exceptionEventLimit = new ExceptionEventLimit(optInt, 4);
        final FeatureFlags featureFlags = DefaultSettingsParser.parseFeatureFlags(defaultSettingsJson);
        final long expiresAt = DefaultSettingsParser.computeExpiresAt(settingsContext, 3600L, defaultSettingsJson);
        this.currentSettings.set(new SettingsData(expiresAt, null, exceptionEventLimit, featureFlags, 0, 3600));
    }

    @Override // settings.SettingsSource
    public Settings getCurrentSettings() {
        return this.currentSettings.get();
    }

    // Strategy 2 skips the cache; strategy 3 also accepts expired settings.
    public final SettingsData loadCachedSettings(int cacheStrategy) {
        // Returns null for a skipped cache, a missing cache, an unparseable cache or expired data.
        // Callers therefore cannot tell these cases apart.
        try {
            if (LogGate.matches(2, cacheStrategy)) {
                return null;
            }
            JSONObject cachedSettings = this.fetcher.readCachedSettings();
            if (cachedSettings == null) {
                Log.isLoggable("FirebaseCrashlytics", 3);
                return null;
            }
            // A cached object without a numeric settings_version makes the selector throw
            // JSONException. The catch at 465 turns that into null.
            SettingsData settingsData = this.parserSelector.parseSettings(cachedSettings);
            if (settingsData == null) {
                return null;
            }
            cachedSettings.toString();
            Log.isLoggable("FirebaseCrashlytics", 3);
            Objects.requireNonNull(this.settingsContext);
            long currentTimeMillis = System.currentTimeMillis();
            // Data is kept while expiresAt is at or after now. For example, with expiresAt 1000, a
            // now of 999 returns the data, while a now of 1001 returns null unless strategy 3
            // applies.
            if (LogGate.matches(3, cacheStrategy) || settingsData.expiresAt >= currentTimeMillis) {
                Log.isLoggable("FirebaseCrashlytics", 2);
                return settingsData;
            }
            Log.isLoggable("FirebaseCrashlytics", 2);
            return null;
        } catch (Exception e) {
            return null;
        }
    }
}
