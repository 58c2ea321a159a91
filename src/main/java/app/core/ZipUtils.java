/*
 * Extracts a zip archive with zip4j and then deletes it. The archive is first checked by reading
 * its headers, a password is applied only if some entry is encrypted, and the output directory is
 * checked or created. Only then does extraction run, and the source file is deleted last.
 */
package app.core;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;

public class ZipUtils {

    /**
     * Extracts the archive into extractDirectory, then deletes the zip file.
     */
    public static void extractZip(String zipFilePath, String extractDirectory, String password) throws ZipException {

        boolean isValidZip = false;
        ZipFile zipFile = new ZipFile(zipFilePath);
        // Entry names are decoded with the platform's default charset.
        Charset defaultCharset = Charset.defaultCharset();
        if (defaultCharset == null) {
            throw new IllegalArgumentException("charset cannot be null");
        }
        zipFile.setCharset(defaultCharset);

        // The archive counts as valid only if the file exists and its headers can be read without
        // an exception.
        if (new File(zipFilePath).exists()) {
            try {
                zipFile.getFileHeaders();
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

        Iterator iterator = zipFile.getFileHeaders().iterator();
        boolean encrypted = false;
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            FileHeader header = (FileHeader) iterator.next();
            // The first encrypted entry ends the scan; a null password with such an entry throws
            // NullPointerException at toCharArray.
            if (header != null && header.isEncrypted()) {
                encrypted = true;
                break;
            }
        }

        if (encrypted) {
            zipFile.setPassword(password.toCharArray());
        }

        // A path of only whitespace, such as "  ", is rejected.
        boolean isOutputPathValid = extractDirectory.trim().length() > 0;
        if (!isOutputPathValid) {
            throw new ZipException("output path is null or invalid");
        }

        // An existing non-directory path is rejected, and a missing path is created with its
        // parents.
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

        zipFile.extractAll(extractDirectory);
        // Deletion follows extraction, so if extractAll throws the archive is kept. The result of
        // delete is ignored.
        new File(zipFilePath).delete();

    }
}
