// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics, not served): only the
// report's charset, a files payload's file entry (a name with its bytes) and an execution's binary
// image entry (where a loaded library sits, its size, name and build id).
package com.google.firebase.crashlytics.internal.model;

import java.nio.charset.Charset;

public abstract class CrashlyticsReport {
    public static final Charset UTF_8 = Charset.forName("UTF-8");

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

    public abstract static class Session {
        public abstract static class Event {
            public abstract static class Application {
                public abstract static class Execution {
                    public static final class BinaryImage {
                        public final long baseAddress;
                        public final long size;
                        public final String name;
                        public final String uuid;

                        public BinaryImage(long baseAddress, long size, String name, String uuid) {
                            this.baseAddress = baseAddress;
                            this.size = size;
                            this.name = name;
                            this.uuid = uuid;
                        }
                    }
                }
            }
        }
    }
}
