// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics, not served): a crash
// report kept on disk, with the file that holds it.
package com.google.firebase.crashlytics.internal.common;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

import java.io.File;

public final class CrashlyticsReportWithSessionId {
    private final CrashlyticsReport report;
    private final File reportFile;

    public CrashlyticsReportWithSessionId(CrashlyticsReport report, File reportFile) {
        this.report = report;
        this.reportFile = reportFile;
    }

    public CrashlyticsReport getReport() {
        return report;
    }

    public File getReportFile() {
        return reportFile;
    }
}
