package app.core;

import aa.e1_2;
import aa.f0_2;
import aa.g1;
import aa.q0_2;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.j1_2;

import com.applovin.sdk.R;
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar;
import com.obsavel.enjoystatisticssdk.EnjoyStaInternal;

import app.media.MediaFileUtils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.DosFileAttributeView;
import java.nio.file.attribute.PosixFilePermission;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CancellationException;

public class MiscUtils implements a7.p_2, da.h_2, n5.e_2 {

    public static final int[] colorAttrs = {android.R.attr.color, android.R.attr.alpha, android.R.attr.lStar, R.attr.alpha, mp3cutter.mp3.music.editor.ringtonemaker.R.attr.lStar};
    public static final int[] fontProviderAttrs = {R.attr.fontProviderAuthority, R.attr.fontProviderCerts, R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout, R.attr.fontProviderPackage, R.attr.fontProviderQuery, com.applovin.mediation.R.attr.fontProviderSystemFontFamily};
    public static final int[] fontAttrs = {android.R.attr.font, android.R.attr.fontWeight, android.R.attr.fontStyle, android.R.attr.ttcIndex, android.R.attr.fontVariationSettings, R.attr.font, R.attr.fontStyle, R.attr.fontVariationSettings, R.attr.fontWeight, R.attr.ttcIndex};
    public static final int[] gradientAttrs = {android.R.attr.startColor, android.R.attr.endColor, android.R.attr.type, android.R.attr.centerX, android.R.attr.centerY, android.R.attr.gradientRadius, android.R.attr.tileMode, android.R.attr.centerColor, android.R.attr.startX, android.R.attr.startY, android.R.attr.endX, android.R.attr.endY};
    public static final int[] colorOffsetAttrs = {android.R.attr.color, android.R.attr.offset};
    public static final ca.l_2 UNDEFINED = new ca.l_2("UNDEFINED");
    public static final ca.l_2 REUSABLE_CLAIMED = new ca.l_2("REUSABLE_CLAIMED");
    public static final MiscUtils INSTANCE = new MiscUtils();
    public static final MiscUtils SECOND_INSTANCE = new MiscUtils();
    public static final int[] recyclerViewAttrs = {android.R.attr.orientation, android.R.attr.clipToPadding,
            android.R.attr.descendantFocusability, R.attr.fastScrollEnabled, R.attr.fastScrollHorizontalThumbDrawable,
            R.attr.fastScrollHorizontalTrackDrawable, R.attr.fastScrollVerticalThumbDrawable,
            R.attr.fastScrollVerticalTrackDrawable, R.attr.layoutManager, R.attr.reverseLayout, R.attr.spanCount,
            R.attr.stackFromEnd};

    public MiscUtils() {}

    public MiscUtils(a7.e_2 parent) {}

    public static final String getSimpleClassName(Object obj) {
        String simpleName = obj.getClass().getSimpleName();
        return simpleName;
    }

    /**
     * Adds the permission only when the given bit of flags is set.
     */
    public static void addPermission(byte flags, int bit, Set permissions, PosixFilePermission permission) {
        if (g2.a_2.q(flags, bit)) {
            permissions.add(permission);
        }

    }

    // Cancels the job held by the given coroutine context, if any
    public static void cancelJob(k9.f_2 context, CancellationException cause, int flags, Object extra) {
        q0_2 job = context.get(q0_2.b_2.a);
        if (job != null) {
            job.n0(null);
        }
    }


    public static int getViewAttrValue(View view, int i) {
        Context context = view.getContext();
        String name = view.getClass().getCanonicalName();
        return v4.b_2.c(context, i, name);
    }

    public static final String getIdentityHex(Object obj) {
        String hex = Integer.toHexString(System.identityHashCode(obj));
        return hex;
    }


    public static synchronized String getUuid() {
        String uuid = EnjoyStaInternal.getInstance().getUuid(true);
        if (!TextUtils.isEmpty(uuid)) {
            return uuid;
        }
        return "";
    }

    /**
     * Returns the default i2 when the theme attribute cannot be resolved.
     */
    public static int getThemeAttrValue(Context context, int i, int i2) {
        TypedValue typedValue = v4.b_2.a(context, i);
        boolean z = false;
        if (typedValue != null) {
            z = true;
        }
        return z ? typedValue.data : i2;
    }

    /**
     * Scales color2's alpha by f and composites it over color1; for example, f = 0.5 with color2
     * at alpha 255 gives an overlay alpha of 128.
     */
    public static int blendColor(int color1, int color2, float f) {
        return f0.a_2.b(f0.a_2.e(color2, Math.round(((float) Color.alpha(color2)) * f)), color1);
    }

    public static InputConnection setHintFromParent(InputConnection inputConnection, EditorInfo editorInfo, View view) {
        // An explicit hint is left alone; otherwise the nearest qualifying ancestor supplies it.
        if (inputConnection != null && editorInfo.hintText == null) {
            for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
                if (parent instanceof j1_2) {
                    editorInfo.hintText = ((j1_2) parent).a();
                    break;
                }
            }
        }
        return inputConnection;
    }



    /**
     * Resumes a continuation; a dispatched task goes through its dispatcher or the thread's event
     * loop, anything else is resumed directly.
     */
    public static final void resumeCancellableWith(k9.d_2 continuation, Object result, r9.l_2 onCancellation) {
        if (continuation instanceof ca.c_2) {
            ca.c_2 dispatchedTask = (ca.c_2) continuation;
            Object obj = g2.a_2.z(result, onCancellation);
            // When the dispatcher requires dispatch, the result and resume mode are stored on the
            // task before it is queued so the task can deliver them later.
            if (dispatchedTask.d.x0(dispatchedTask.getContext())) {
                dispatchedTask.f = obj;
                dispatchedTask.c = 1;
                dispatchedTask.d.q0(dispatchedTask.getContext(), dispatchedTask);
            } else {
                e1_2 loopHolder = e1_2.a;
                f0_2 eventLoop = e1_2.a();
                // An event loop already running unconfined work queues this task instead of
                // nesting, which keeps the stack depth bounded.
                if (eventLoop.C0()) {
                    dispatchedTask.f = obj;
                    dispatchedTask.c = 1;
                    eventLoop.A0(dispatchedTask);
                } else {
                    eventLoop.B0(true);

                    try {
                        q0_2 job = dispatchedTask.getContext().get(q0_2.b_2.a);
                        boolean cancelled;
                        // A cancelled job fails the continuation with the job's cancellation cause
                        // instead of delivering the result, after running the cancel handler.
                        if (job != null && !job.d()) {
                            CancellationException cause = job.y();
                            if (obj instanceof aa.p_2) {
                                aa.p_2 cancelHandler = (aa.p_2) obj;
                                cancelHandler.b.invoke(cause);
                            }

                            dispatchedTask.resumeWith(MediaFileUtils.createFailure(cause));
                            cancelled = true;
                        } else {
                            cancelled = false;
                        }

                        if (!cancelled) {

                            k9.d_2 delegate = dispatchedTask.e;
                            Object countOrElement = dispatchedTask.g;
                            k9.f_2 context = delegate.getContext();
                            Object oldValue = ca.n_2.c(context, countOrElement);
                            g1 undispatched;
                            if (oldValue != ca.n_2.a_5) {
                                undispatched = aa.r_2.a(delegate, context, oldValue);
                            } else {
                                undispatched = null;
                            }

                            try {
                                delegate.resumeWith(result);
                            } finally {
                                // The thread context is restored only if no undispatched
                                // completion took ownership of the restoration.
                                if (undispatched == null || undispatched.K()) {
                                    ca.n_2.a(context, oldValue);
                                }
                            }
                        }

                        // Drains queued unconfined tasks before the event loop is released in
                        // finally.
                        do {
                        } while (eventLoop.D0());
                    } catch (Throwable e) {
                        dispatchedTask.e(e, (Throwable) null);
                    } finally {
                        eventLoop.y0(true);
                    }
                }
            }
        } else {
            continuation.resumeWith(result);
        }
    }

    /**
     * onCancellation and flags are ignored here; null is passed on.
     */
    public static void resumeCancellableWithDefault(k9.d_2 continuation, Object result, r9.l_2 onCancellation, int flags) {
        resumeCancellableWith(continuation, result, null);
    }

    /**
     * Applies attribute bytes to the file: on Windows byte 0 holds DOS flags, on macOS and Linux
     * bytes 2 and 3 hold the POSIX mode bits. Null or empty input does nothing.
     */
    public static void applyFilePermissions(Path path, byte[] bArr) {
        if (bArr != null && bArr.length != 0) {
            String osName = System.getProperty("os.name").toLowerCase();

            if (osName.contains("win")) {
                // All-zero attribute bytes are skipped, leaving the file's current attributes as
                // they are.
                if (bArr[0] != 0) {
                    DosFileAttributeView attributeView = Files.getFileAttributeView(path, DosFileAttributeView.class);
                    try {
                        attributeView.setReadOnly(g2.a_2.q(bArr[0], 0));
                        attributeView.setHidden(g2.a_2.q(bArr[0], 1));
                        attributeView.setSystem(g2.a_2.q(bArr[0], 2));
                        attributeView.setArchive(g2.a_2.q(bArr[0], 5));
                    } catch (IOException e) {
                        // attributes are applied on a best-effort basis
                    }
                }
            } else if ((osName.contains("mac") || osName.contains("nux")) && (bArr[2] != 0 || bArr[3] != 0)) {
                try {
                    Set<PosixFilePermission> permissions = new HashSet<>();
                    // Owner read comes from bit 0 of byte 3, and the remaining eight mode bits
                    // come from byte 2, in order from bit 7 down to bit 0.
                    addPermission(bArr[3], 0, permissions, PosixFilePermission.OWNER_READ);
                    addPermission(bArr[2], 7, permissions, PosixFilePermission.OWNER_WRITE);
                    addPermission(bArr[2], 6, permissions, PosixFilePermission.OWNER_EXECUTE);
                    addPermission(bArr[2], 5, permissions, PosixFilePermission.GROUP_READ);
                    addPermission(bArr[2], 4, permissions, PosixFilePermission.GROUP_WRITE);
                    addPermission(bArr[2], 3, permissions, PosixFilePermission.GROUP_EXECUTE);
                    addPermission(bArr[2], 2, permissions, PosixFilePermission.OTHERS_READ);
                    addPermission(bArr[2], 1, permissions, PosixFilePermission.OTHERS_WRITE);
                    addPermission(bArr[2], 0, permissions, PosixFilePermission.OTHERS_EXECUTE);
                    Files.setPosixFilePermissions(path, permissions);
                } catch (IOException e) {
                    // permissions are applied on a best-effort basis
                }
            }

        }
    }

    public static final String describeContinuation(k9.d_2 continuation) {
        String description;
        if (continuation instanceof ca.c_2) {
            description = continuation.toString();
        } else {
            Object result;
            try {
                result = continuation + "@" + getIdentityHex(continuation);
            } catch (Throwable e) {
                result = MediaFileUtils.createFailure(e);
            }

            // If building the string threw, the class name plus identity hash is used instead of
            // the object's own toString.
            if (i9.f_2.a(result) != null) {
                result = continuation.getClass().getName() + "@" + getIdentityHex(continuation);
            }

            description = (String) result;
        }

        return description;
    }

    @Override
    public int M() {
        return 0;
    }

    @Override
    public Object a(n5.c_2 container) {
        return AnalyticsConnectorRegistrar._lambda$getComponents$0(container);
    }

    @Override
    public Object c() {
        return new TreeSet<>();
    }

    @Override
    public void o() {}
}
