/*
 * Translates between method ids 1 to 3 and the codes written in zip headers, and adds two small
 * helpers. methodForCode finds an id by scanning methods() and comparing each id's codeForMethod
 * result, so the id list and the mapping have to stay in step.
 */
package app.data;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.lingala.zip4j.exception.ZipException;

public final class CompressionUtils {
    public static int methodForCode(int i) throws ZipException {
        // A linear scan: for example, code 8 misses id 1 (code 0), then matches id 2, which is
        // returned.
        for (int i2 : methods()) {
            if (codeForMethod(i2) == i) {
                return i2;
            }
        }
        throw new ZipException("Unknown compression method", ZipException.Type.UNKNOWN_COMPRESSION_METHOD);
    }

    public static int[] methods() {
        return new int[]{1, 2, 3};
    }

    public static StringBuilder createBuilder(Context context, String str) {
        // Fails if context is null, reporting str as the expression name. The builder it returns
        // always starts empty.
        Intrinsics.checkNotNullExpressionValue(context, str);
        return new StringBuilder();
    }

    // Maps a method id (1..3) to the code stored in the zip header.
    public static int codeForMethod(int i) {
        if (i == 1) {
            return 0;
        }
        if (i == 2) {
            return 8;
        }
        if (i == 3) {
            return 99;
        }
        // Any id outside 1 to 3 ends in a NullPointerException, not a ZipException.
        throw null;
    }

    public static Map unmodifiableCopy(HashMap hashMap) {
        // Copies first, so later changes to hashMap do not show through the returned read-only
        // view.
        return Collections.unmodifiableMap(new HashMap(hashMap));
    }
}
