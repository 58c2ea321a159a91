package app.core;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.WithHint;
import androidx.core.graphics.ColorUtils;

import com.google.android.material.resources.MaterialAttributes;
import com.google.gson.internal.ObjectConstructor;
import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CompletedWithCancellation;
import kotlinx.coroutines.CompletionStateKt;
import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.EventLoop;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.ThreadLocalEventLoop;
import kotlinx.coroutines.UndispatchedCoroutine;
import kotlinx.coroutines.internal.DispatchedContinuation;
import kotlinx.coroutines.internal.ThreadContextKt;
import kotlinx.coroutines.internal.Symbol;
import mp3cutter.mp3.music.editor.ringtonemaker.R;
import net.lingala.zip4j.util.BitUtils;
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

public class MiscUtils implements ObjectConstructor {

    public static final int[] colorAttrs = {android.R.attr.color, android.R.attr.alpha, android.R.attr.lStar, R.attr.alpha};
    public static final int[] fontProviderAttrs = {R.attr.fontProviderAuthority, R.attr.fontProviderCerts, R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout, R.attr.fontProviderPackage, R.attr.fontProviderQuery, R.attr.fontProviderSystemFontFamily};
    public static final int[] fontAttrs = {android.R.attr.font, android.R.attr.fontWeight, android.R.attr.fontStyle, android.R.attr.ttcIndex, android.R.attr.fontVariationSettings, R.attr.font, R.attr.fontStyle, R.attr.fontVariationSettings, R.attr.fontWeight, R.attr.ttcIndex};
    public static final int[] gradientAttrs = {android.R.attr.startColor, android.R.attr.endColor, android.R.attr.type, android.R.attr.centerX, android.R.attr.centerY, android.R.attr.gradientRadius, android.R.attr.tileMode, android.R.attr.centerColor, android.R.attr.startX, android.R.attr.startY, android.R.attr.endX, android.R.attr.endY};
    public static final int[] colorOffsetAttrs = {android.R.attr.color, android.R.attr.offset};
    public static final Symbol UNDEFINED = new Symbol("UNDEFINED");
    public static final Symbol REUSABLE_CLAIMED = new Symbol("REUSABLE_CLAIMED");
    public static final MiscUtils INSTANCE = new MiscUtils();
    public static final MiscUtils SECOND_INSTANCE = new MiscUtils();
    public static final int[] recyclerViewAttrs = {android.R.attr.orientation, android.R.attr.clipToPadding,
            android.R.attr.descendantFocusability, R.attr.fastScrollEnabled, R.attr.fastScrollHorizontalThumbDrawable,
            R.attr.fastScrollHorizontalTrackDrawable, R.attr.fastScrollVerticalThumbDrawable,
            R.attr.fastScrollVerticalTrackDrawable, R.attr.layoutManager, R.attr.reverseLayout, R.attr.spanCount,
            R.attr.stackFromEnd};

    public MiscUtils() {}

    public static final String getSimpleClassName(Object obj) {
        String simpleName = obj.getClass().getSimpleName();
        return simpleName;
    }

    /**
     * Adds the permission only when the given bit of flags is set.
     */
    public static void addPermission(byte flags, int bit, Set permissions, PosixFilePermission permission) {
        if (BitUtils.isBitSet(flags, bit)) {
            permissions.add(permission);
        }

    }

    // Cancels the job held by the given coroutine context, if any
    public static void cancelJob(CoroutineContext context, CancellationException cause, int flags, Object extra) {
        Job job = context.get(Job.Key);
        if (job != null) {
            job.cancel((CancellationException) null);
        }
    }


    public static int getViewAttrValue(View view, int attr) {
        Context context = view.getContext();
        String name = view.getClass().getCanonicalName();
        return MaterialAttributes.resolveOrThrow(context, attr, name);
    }

    public static final String getIdentityHex(Object obj) {
        String hex = Integer.toHexString(System.identityHashCode(obj));
        return hex;
    }


    public static synchronized String getUuid2() {
        String uuid = EnjoyStaInternal.getInstance().getUuid(true);
        if (!TextUtils.isEmpty(uuid)) {
            return uuid;
        }
        return "";
    }

    /**
     * Returns defaultValue when the theme attribute cannot be resolved.
     */
    public static int getThemeAttrValue(Context context, int attr, int defaultValue) {
        TypedValue typedValue = MaterialAttributes.resolve(context, attr);
        boolean resolved = false;
        if (typedValue != null) {
            resolved = true;
        }
        return resolved ? typedValue.data : defaultValue;
    }

    /**
     * Scales color2's alpha by f and composites it over color1; for example, f = 0.5 with color2
     * at alpha 255 gives an overlay alpha of 128.
     */
    public static int blendColor(int color1, int color2, float f) {
        return ColorUtils.compositeColors(ColorUtils.setAlphaComponent(color2, Math.round(((float) Color.alpha(color2)) * f)), color1);
    }

    public static InputConnection setHintFromParent(InputConnection inputConnection, EditorInfo editorInfo, View view) {
        // An explicit hint is left alone; otherwise the nearest qualifying ancestor supplies it.
        if (inputConnection != null && editorInfo.hintText == null) {
            for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
                if (parent instanceof WithHint) {
                    editorInfo.hintText = ((WithHint) parent).getHint();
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
    public static final void resumeCancellableWith(Continuation continuation, Object result, Function1 onCancellation) {
        if (continuation instanceof DispatchedContinuation) {
            DispatchedContinuation dispatchedTask = (DispatchedContinuation) continuation;
            Object obj = CompletionStateKt.toState(result, onCancellation);
            // When the dispatcher requires dispatch, the result and resume mode are stored on the
            // task before it is queued so the task can deliver them later.
            if (dispatchedTask.dispatcher.isDispatchNeeded(dispatchedTask.getContext())) {
                dispatchedTask._state = obj;
                dispatchedTask.resumeMode = 1;
                dispatchedTask.dispatcher.dispatch(dispatchedTask.getContext(), dispatchedTask);
            } else {
                ThreadLocalEventLoop loopHolder = ThreadLocalEventLoop.INSTANCE;
                EventLoop eventLoop = loopHolder.getEventLoop$kotlinx_coroutines_core();
                // An event loop already running unconfined work queues this task instead of
                // nesting, which keeps the stack depth bounded.
                if (eventLoop.isUnconfinedLoopActive()) {
                    dispatchedTask._state = obj;
                    dispatchedTask.resumeMode = 1;
                    eventLoop.dispatchUnconfined(dispatchedTask);
                } else {
                    eventLoop.incrementUseCount(true);

                    try {
                        Job job = dispatchedTask.getContext().get(Job.Key);
                        boolean cancelled;
                        // A cancelled job fails the continuation with the job's cancellation cause
                        // instead of delivering the result, after running the cancel handler.
                        if (job != null && !job.isActive()) {
                            CancellationException cause = job.getCancellationException();
                            if (obj instanceof CompletedWithCancellation) {
                                CompletedWithCancellation cancelHandler = (CompletedWithCancellation) obj;
                                cancelHandler.onCancellation.invoke(cause);
                            }

                            dispatchedTask.resumeWith(MediaFileUtils.createFailure(cause));
                            cancelled = true;
                        } else {
                            cancelled = false;
                        }

                        if (!cancelled) {

                            Continuation delegate = dispatchedTask.continuation;
                            Object countOrElement = dispatchedTask.countOrElement;
                            CoroutineContext context = delegate.getContext();
                            Object oldValue = ThreadContextKt.updateThreadContext(context, countOrElement);
                            UndispatchedCoroutine undispatched;
                            if (oldValue != ThreadContextKt.NO_THREAD_ELEMENTS) {
                                undispatched = CoroutineContextKt.updateUndispatchedCompletion(delegate, context, oldValue);
                            } else {
                                undispatched = null;
                            }

                            try {
                                delegate.resumeWith(result);
                            } finally {
                                // The thread context is restored only if no undispatched
                                // completion took ownership of the restoration.
                                if (undispatched == null || undispatched.clearThreadContext()) {
                                    ThreadContextKt.restoreThreadContext(context, oldValue);
                                }
                            }
                        }

                        // Drains queued unconfined tasks before the event loop is released in
                        // finally.
                        do {
                        } while (eventLoop.processUnconfinedEvent());
                    } catch (Throwable e) {
                        dispatchedTask.handleFatalException(e, (Throwable) null);
                    } finally {
                        eventLoop.decrementUseCount(true);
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
    public static void resumeCancellableWithDefault(Continuation continuation, Object result, Function1 onCancellation, int flags) {
        resumeCancellableWith(continuation, result, null);
    }

    /**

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
                        attributeView.setReadOnly(BitUtils.isBitSet(bArr[0], 0));
                        attributeView.setHidden(BitUtils.isBitSet(bArr[0], 1));
                        attributeView.setSystem(BitUtils.isBitSet(bArr[0], 2));
                        attributeView.setArchive(BitUtils.isBitSet(bArr[0], 5));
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

    public static final String describeContinuation(Continuation continuation) {
        String description;
        if (continuation instanceof DispatchedContinuation) {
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
            if (result instanceof Result.Failure) {
                result = continuation.getClass().getName() + "@" + getIdentityHex(continuation);
            }

            description = (String) result;
        }

        return description;
    }

    @Override
    public Object construct() {
        return new TreeSet<>();
    }

}
