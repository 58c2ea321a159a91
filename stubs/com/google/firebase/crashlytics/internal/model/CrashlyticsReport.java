// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics, not served): only the
// file entry of a report's files payload, a name with its bytes.
package com.google.firebase.crashlytics.internal.model;

public abstract class CrashlyticsReport {
    public abstract static class FilesPayload {
        public static final class File {
            public final String filename;
            public final byte[] contents;

            public File(String filename, byte[] contents) {
                this.filename = filename;
                this.contents = contents;
            }
        }
    }
}
