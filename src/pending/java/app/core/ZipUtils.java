package app.core;

import app.data.PostRunnable;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;

import net.lingala.zip4j.exception.ZipException;

public class ZipUtils {

    /**
     * Extracts the archive into extractDirectory, asynchronously when the task runs in the
     * background, and then deletes the zip file.
     */
    public static void extractZip(String zipFilePath, String extractDirectory, String password) throws ZipException {

        boolean isValidZip = false;
        ea.a_2 zipFile = new ea.a_2(zipFilePath);
        Charset defaultCharset = Charset.defaultCharset();
        if (defaultCharset == null) {
            throw new IllegalArgumentException("charset cannot be null");
        }
        zipFile.f = defaultCharset;

        // A missing file or a failed header read leaves isValidZip false and raises the "corrupt
        // archive" exception.
        if (zipFile.a.exists()) {
            try {
                zipFile.a();
                isValidZip = true;
            } catch (Exception e) {
                // Ignore
            }
        }

        if (!isValidZip) {
            throw new ZipException("压缩文件不合法，可能已经损坏！");
        }

        File extractDir = new File(extractDirectory);
        if (extractDir.isDirectory() && !extractDir.exists()) {
            extractDir.mkdirs();
        }

        if (zipFile.b == null) {
            zipFile.a();
            if (zipFile.b == null) {
                throw new ZipException("Zip Model is null");
            }
        }

        if (zipFile.b.a == null || zipFile.b.a.a == null) {
            throw new ZipException("invalid zip file");
        }

        // If any entry is encrypted, the archive is treated as password-protected; password must
        // then be non-null or this throws NullPointerException.
        Iterator iterator = ((List) ((bb.g_2) zipFile.b.a).a).iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            ka.b_2 header = (ka.f_2) iterator.next();
            if (header != null && ((ka.b_2) header).k) {
                zipFile.c = true;
                break;
            }
        }

        if (zipFile.c) {
            zipFile.e = password.toCharArray();
        }

        boolean isOutputPathValid = extractDirectory.trim().length() > 0;
        if (!isOutputPathValid) {
            throw new ZipException("output path is null or invalid");
        }

        File outputDir = new File(extractDirectory);
        if (outputDir.exists()) {
            if (!outputDir.isDirectory()) {
                throw new ZipException("output directory is not valid");
            }
        } else {
            if (!outputDir.mkdirs()) {
                throw new ZipException("Cannot create output directories");
            }
        }

        if (zipFile.b == null) {
            zipFile.a();
        }

        ka.k_2 zipModel = zipFile.b;
        if (zipModel == null) {
            throw new ZipException("Internal error occurred when extracting zip file");
        }

        ma.a_2 progressMonitor = zipFile.d;
        // Progress state 2 means busy; a second extraction may not start while one is still
        // running on the same monitor.
        if (progressMonitor.a == 2) {
            throw new ZipException("invalid operation - Zip4j is in busy state");
        }

        na.c_2 decompressTask = new na.d_2(progressMonitor, false, zipModel, zipFile.e);
        na.d_2.a_2 decompressParams = new na.d_2.a_2(extractDirectory, zipFile.f);
        ma.a_2 taskProgress = decompressTask.a;
        taskProgress.a = 1;
        taskProgress.b = 0L;
        taskProgress.c = 0L;
        taskProgress.a = 2;

        if (decompressTask.b) {
            List fileHeaders = (List) zipModel.a.a;
            long totalUncompressedSize = 0L;
            Iterator headersIterator = fileHeaders.iterator();

            while (headersIterator.hasNext()) {
                ka.b_2 header = (ka.f_2) headersIterator.next();
                long uncompressedSize = header.h;
                ka.j_2 zip64ExtendedInfo = header.n;
                // A positive zip64 size replaces the 32-bit size, which cannot hold entries of 4
                // GiB or larger.
                if (zip64ExtendedInfo != null) {
                    long zip64UncompressedSize = zip64ExtendedInfo.c;
                    if (zip64UncompressedSize > 0L) {
                        uncompressedSize = zip64UncompressedSize;
                    }
                }

                totalUncompressedSize += uncompressedSize;
            }
            decompressTask.a.b = totalUncompressedSize;

            // A new single-thread executor is created on every call and is not shut down here.
            Executors.newSingleThreadExecutor().execute(new PostRunnable(decompressTask, decompressParams, 3));
        } else {
            decompressTask.b(decompressParams, taskProgress);
        }
        // This runs right after extraction is scheduled, so in the background path the source file
        // may be deleted while it is still being read.
        new File(zipFilePath).delete();

    }
}
