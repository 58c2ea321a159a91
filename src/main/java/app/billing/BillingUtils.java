/*
 * Static helpers shared by billing and other code: suppressing exceptions and rethrowing fatal
 * errors, checking a permission together with its app op, small math and view-lookup routines,
 * interleaving strings, reading bounded numeric system properties, and turning a billing response
 * bundle into a BillingResult. Apart from the two constants, no state is kept between calls. The
 * int and mask-based long property readers only adjust the bounds and then call
 * getSystemLongProperty, which reads the raw string through getSystemProperty.
 */
package app.billing;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.AppOpsManagerCompat;

import com.android.billingclient.api.BillingResult;
import com.google.android.gms.internal.play_billing.zza;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Objects;

public class BillingUtils {
    /**
     * A single Symbol instance shared by every user of this class.
     */
    public static final Object noDecision = new kotlinx.coroutines.internal.Symbol("NO_DECISION");
    /**
     * A one-element attribute array holding the platform orientation attribute, in the form that
     * obtainStyledAttributes accepts.
     */
    public static final int[] orientationAttrs = {android.R.attr.orientation};

    /**
     * Throwable.addSuppressed throws IllegalArgumentException when an exception would suppress
     * itself, and the identity check avoids that; both arguments must be non-null or the Kotlin
     * intrinsics throw.
     */
    public static final void suppress(Throwable th, Throwable exception) {
        Intrinsics.checkNotNullParameter(th, "<this>");
        Intrinsics.checkNotNullParameter(exception, "exception");
        if (th != exception) {
            th.addSuppressed(exception);
        }
    }

    /**
     * Returns 0 when the permission is granted and its app op allows it, -1 when the permission is
     * denied or no package exists for the uid, and -2 when the app op is in any other mode. The
     * identity checked is this process's own pid and uid.
     */
    public static int checkAppOpPermission(Context context, String permission) {
        int callingPid = android.os.Process.myPid();
        int callingUid = android.os.Process.myUid();
        String callingPackage = context.getPackageName();
        // -1 is PackageManager.PERMISSION_DENIED.
        if (context.checkPermission(permission, callingPid, callingUid) == -1) {
            return -1;
        }
        // AppOpsManager.permissionToOp needs API 23; if there is no op (an older platform or a
        // permission without one), the runtime grant alone decides and 0 is returned.
        String op = Build.VERSION.SDK_INT >= 23 ? AppOpsManager.permissionToOp(permission) : null;
        if (op == null) {
            return 0;
        }
        // Falls back to the first package registered for the uid; an empty or null package list
        // counts as denied.
        if (callingPackage == null) {
            String[] packages = context.getPackageManager().getPackagesForUid(callingUid);
            if (packages == null || packages.length <= 0) {
                return -1;
            }
            callingPackage = packages[0];
        }
        int mode;
        // Whenever getPackageName returned a name, it equals callingPackage and this branch runs;
        // if it returned null, the package came from the uid lookup, Objects.equals compares it
        // with null, and the proxy-note path runs instead.
        if (android.os.Process.myUid() == callingUid && Objects.equals(context.getPackageName(), callingPackage)) {
            // From API 29 the op is checked without being noted, first for the binder calling uid
            // and, if that is allowed, again for this uid under the context's op package. Before
            // 29, the compat helper notes it as a proxy operation.
            if (Build.VERSION.SDK_INT >= 29) {
                AppOpsManager appOpsManager = context.getSystemService(AppOpsManager.class);
                mode = appOpsManager.checkOpNoThrow(op, Binder.getCallingUid(), callingPackage);
                if (mode == 0) {
                    // The caller is allowed; also check this process with its own op package.
                    mode = appOpsManager.checkOpNoThrow(op, callingUid, context.getOpPackageName());
                }
            } else {
                mode = AppOpsManagerCompat.noteProxyOpNoThrow(context, op, callingPackage);
            }
        } else {
            mode = AppOpsManagerCompat.noteProxyOpNoThrow(context, op, callingPackage);
        }
        // Mode 0 is AppOpsManager.MODE_ALLOWED; every other mode, including ignored and errored,
        // becomes -2.
        if (mode == 0) {
            return 0;
        }
        return -2;
    }

    /**
     * Euclidean distance between two points: (0,0) to (3,4) gives 5.
     */
    public static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    /**
     * Searches each direct child's subtree in child order and returns the first match; the root
     * itself is never matched, and a root that is not a ViewGroup yields null.
     */
    public static View findDescendantViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup vg = (ViewGroup) rootView;
        int childCount = vg.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View v = vg.getChildAt(i).findViewById(id);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /**
     * With t=0 the result is a and with t=1 it is b; between 0 and 8, t=0.25 gives 2. t is not
     * clamped, so values outside 0..1 extrapolate.
     */
    public static float lerp(float a, float b, float t) {
        return ((1.0f - t) * a) + (b * t);
    }

    /**
     * Alternates characters, starting with the original; the second string must be the same length
     * or one shorter. "ace" with "bd" gives "abcde", while "ab" with "xyz" throws.
     */
    public static String interleave(String originalString, String stringToInterleave) {
        int diff = originalString.length() - stringToInterleave.length();
        if (diff < 0 || diff > 1) {
            throw new IllegalArgumentException("Invalid input received");
        }
        StringBuilder interleaveBuilder = new StringBuilder(originalString.length() + stringToInterleave.length());
        for (int i = 0; i < originalString.length(); i++) {
            interleaveBuilder.append(originalString.charAt(i));
            if (stringToInterleave.length() > i) {
                interleaveBuilder.append(stringToInterleave.charAt(i));
            }
        }
        return interleaveBuilder.toString();
    }

    /**
     * For a positive divisor the result lies in 0..divisor-1: floorMod(-7, 3) computes -7 % 3 =
     * -1, then adds 3 to give 2. A zero divisor throws ArithmeticException.
     */
    public static final int floorMod(int value, int divisor) {
        int r = value % divisor;
        return r < 0 ? r + divisor : r;
    }

    /**
     * A mask bit of value 4 raises the minimum to 1, and a bit of value 8 lifts the maximum to
     * Integer.MAX_VALUE; the last argument is never read. The cast to int cannot lose data,
     * because the range check keeps the value within int bounds.
     */
    public static int getSystemIntProperty(String name, int defaultValue, int minValue, int maxValue, int defaultsMask, Object ignored) {
        return (int) getSystemLongProperty(name, defaultValue, (defaultsMask & 4) != 0 ? 1 : minValue, (defaultsMask & 8) != 0 ? Integer.MAX_VALUE : maxValue);
    }

    /**
     * Returns defaultValue when the property is unset or unreadable; otherwise it parses a signed
     * base-10 long and throws IllegalStateException if the text is not a number or falls outside
     * minValue..maxValue. The default itself is never range-checked.
     */
    public static final long getSystemLongProperty(String name, long defaultValue, long minValue, long maxValue) {
        long value = defaultValue;
        String systemProperty = getSystemProperty(name);
        if (systemProperty != null) {
            kotlin.text.CharsKt.checkRadix(10);
            int length = systemProperty.length();
            Long longOrNull;
            // Breaking out of invalid falls through to the null assignment, while break parse
            // jumps past it carrying a parsed value.
            parse: {
                invalid: {
                    if (length != 0) {
                        char firstChar = systemProperty.charAt(0);
                        // 48 is '0', so a first character below it can only be a sign; a sign with
                        // nothing after it is rejected.
                        int compared = Intrinsics.compare(firstChar, 48);
                        // For non-negative input the accumulator may go no lower than
                        // -Long.MAX_VALUE; a leading '-' widens this to Long.MIN_VALUE.
                        long limit = -9223372036854775807L;
                        int index;
                        boolean negative;
                        if (compared < 0) {
                            if (length == 1) {
                                break invalid;
                            }
                            if (firstChar == '-') {
                                limit = Long.MIN_VALUE;
                                negative = true;
                            } else {
                                if (firstChar != '+') {
                                    break invalid;
                                }
                                negative = false;
                            }
                            index = 1;
                        } else {
                            negative = false;
                            index = 0;
                        }
                        // Digits are accumulated as a negative number so that Long.MIN_VALUE fits.
                        long result = 0L;
                        // This starting threshold is Long.MIN_VALUE / 36. The first time the
                        // accumulator drops below it, the threshold is recomputed once as limit /
                        // 10; dropping below that too means the next multiply by 10 would
                        // overflow.
                        long multiplyLimit = -256204778801521550L;
                        while (true) {
                            if (index >= length) {
                                if (negative) {
                                    longOrNull = result;
                                    break parse;
                                }
                                // Negation is safe here because limit kept a non-negative number's
                                // accumulator at or above -Long.MAX_VALUE.
                                longOrNull = -result;
                                break parse;
                            }
                            // Any character that is not a digit, such as a second sign or a space,
                            // ends the loop and marks the text invalid.
                            int digit = Character.digit((int) systemProperty.charAt(index), 10);
                            if (digit < 0) {
                                break;
                            }
                            if (result < multiplyLimit) {
                                if (multiplyLimit != -256204778801521550L) {
                                    break;
                                }
                                multiplyLimit = limit / 10;
                                if (result < multiplyLimit) {
                                    break;
                                }
                            }
                            long scaled = result * 10;
                            long digitValue = digit;
                            // Ensures that subtracting the digit stays at or above limit.
                            // "9223372036854775808" fails here as written, but with a leading '-'
                            // it parses to Long.MIN_VALUE.
                            if (scaled < limit + digitValue) {
                                break;
                            }
                            result = scaled - digitValue;
                            index++;
                        }
                    }
                }
                longOrNull = null;
            }
            if (longOrNull == null) {
                throw new IllegalStateException(("System property '" + name + "' has unrecognized value '" + systemProperty + '\'').toString());
            }
            value = longOrNull;
            // Both ends of the range are inclusive.
            boolean isInRange = minValue <= value && value <= maxValue;
            if (!isInRange) {
                throw new IllegalStateException(("System property '" + name + "' should be in range " + minValue + ".." + maxValue + ", but is '" + value + '\'').toString());
            }
        }
        return value;
    }

    /**
     * Uses the same mask bits as the int variant, but the widened maximum is Long.MAX_VALUE; the
     * last argument is never read.
     */
    public static long getSystemLongPropertyWithDefaults(String name, long defaultValue, long minValue, long maxValue, int defaultsMask, Object ignored) {
        return getSystemLongProperty(name, defaultValue, (defaultsMask & 4) != 0 ? 1L : minValue, (defaultsMask & 8) != 0 ? Long.MAX_VALUE : maxValue);
    }

    /**
     * Returns null when the property is absent or a SecurityManager refuses access.
     */
    public static final String getSystemProperty(String name) {
        // Read for its class-initialization side effect.
        int unused = kotlinx.coroutines.internal.SystemPropsKt.getAVAILABLE_PROCESSORS();
        try {
            return System.getProperty(name);
        } catch (SecurityException e) {
            return null;
        }
    }

    /**
     * Rethrows VirtualMachineError, ThreadDeath and LinkageError unchanged and returns normally
     * for any other throwable, so a caller can catch Throwable and still let these propagate.
     */
    public static void rethrowIfFatal(Throwable th) {
        if (th instanceof VirtualMachineError) {
            throw ((VirtualMachineError) th);
        }
        if (th instanceof ThreadDeath) {
            throw ((ThreadDeath) th);
        }
        if (th instanceof LinkageError) {
            throw ((LinkageError) th);
        }
    }

    /**
     * Returns ERROR (6) for a null bundle, a missing key or a null list. A nonzero
     * response code is passed through with its debug message, and OK is returned only when all
     * three purchase lists are present.
     */
    public static BillingResult parseResponseBundle(Bundle bundle, String apiName, String operationName) {
        // This ERROR result is shared by every malformed-bundle case below.
        BillingResult bResult = BillingResult.newBuilder().setResponseCode(6).build();
        if (bundle == null) {
            zza.zzk("BillingClient", String.format("%s got null owned items list", operationName));
            return bResult;
        }
        int code = zza.zza(bundle, "BillingClient");
        String debugMessage = zza.zzh(bundle, "BillingClient");
        BillingResult result = BillingResult.newBuilder().setResponseCode(code).setDebugMessage(debugMessage).build();
        // The three lists are examined only when the code is 0.
        if (code != 0) {
            zza.zzk("BillingClient", String.format("%s failed. Response code: %s", operationName, Integer.valueOf(code)));
            return result;
        } else if (bundle.containsKey("INAPP_PURCHASE_ITEM_LIST") && bundle.containsKey("INAPP_PURCHASE_DATA_LIST") && bundle.containsKey("INAPP_DATA_SIGNATURE_LIST")) {
            ArrayList<String> purchaseItemList = bundle.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
            ArrayList<String> purchaseDataList = bundle.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            ArrayList<String> signatureList = bundle.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
            if (purchaseItemList == null) {
                zza.zzk("BillingClient", String.format("Bundle returned from %s contains null SKUs list.", operationName));
                return bResult;
            } else if (purchaseDataList == null) {
                zza.zzk("BillingClient", String.format("Bundle returned from %s contains null purchases list.", operationName));
                return bResult;
            } else if (signatureList == null) {
                zza.zzk("BillingClient", String.format("Bundle returned from %s contains null signatures list.", operationName));
                return bResult;
            } else {
                // Unlike the pass-through result, the success result has no debug message; the
                // lists' contents and lengths are not compared with one another.
                return BillingResult.newBuilder().setResponseCode(0).build();
            }
        } else {
            zza.zzk("BillingClient", String.format("Bundle returned from %s doesn't contain required fields.", operationName));
            return bResult;
        }
    }
}
