/*
 * Static helpers. One returns LogGate.createIntArray(2). One turns a list into JSON, checks it is
 * not null under the given name and stores it as a preference string. One forwards a message
 * through a zzfv call chain.
 */
package app.listener;

import android.content.Context;

import com.google.android.gms.measurement.internal.zzfv;

import java.util.ArrayList;

import app.log.LogGate;
import app.util.AdUtils;
import json.JsonHelper;

public final class AudioShareUtils {
    public static int[] createIntPair() {
        return LogGate.createIntArray(2);
    }

    public static void saveListText(JsonHelper jsonHelper, ArrayList arrayList, String str, Context context, String str2) {
        String it2 = jsonHelper.toJson(arrayList);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(it2, str);
        AdUtils.putString(context, str2, it2);
    }

    public static void logMessage(zzfv val, String str) {
        val.zzay().zzj().zza(str);
    }
}
