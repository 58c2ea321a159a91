/*
 * Collects event Bundles posted to it and answers queries about them. Events pile up until
 * resetEvent clears them. Its static initializer loads the native libraries.
 */
package hl.productor.ffmpeg;

import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

class AVErrorReporter
{
    private ArrayList<Bundle> event_sets;
    
    public AVErrorReporter() {
        this.event_sets = new ArrayList();
    }
    
    private void postEvent(final Object event) {
        this.event_sets.add((Bundle)event);
    }
    
    private static void postEventFromNative(final Object reporterRef, final Object event) {
        // The reporter arrives as a WeakReference, so an event posted after the reporter has been
        // collected is dropped.
        final AVErrorReporter avErrorReporter = ((WeakReference<AVErrorReporter>)reporterRef).get();
        if (avErrorReporter != null) {
            avErrorReporter.postEvent(event);
        }
    }
    
    public Bundle getEvent(final String key, final String value) {
        for (final Bundle bundle : this.event_sets) {
            // Returns the first Bundle in posting order whose string under key equals value, and
            // null if none does.
            if (bundle.containsKey(key) && bundle.getString(key).equals(value)) {
                return bundle;
            }
        }
        return null;
    }
    
    /**
     * Any stored event counts, whatever its content.
     */
    public boolean hasErrorEvent() {
        return this.hasEvent();
    }
    
    public boolean hasEvent() {
        return this.event_sets.isEmpty() ^ true;
    }
    
    public void resetEvent() {
        this.event_sets.clear();
    }
    
    static {
        AVEditorLibLoader.loadLibOnce();
    }
}
