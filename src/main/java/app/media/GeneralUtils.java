/*
 * Collects unrelated static helpers: passing an exception raised in a coroutine to the handler
 * held in its context or to the global fallback, mapping a Kotlin class reference of a primitive
 * type to its boxed Java class, rendering a Drawable into a Bitmap of a requested size, and
 * decoding bytes with a chosen charset. The helpers keep no shared static state, so they can be
 * called in any order.
 */
package app.media;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import kotlin.ExceptionsKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.ClassReference;
import kotlin.reflect.KClass;
import kotlin.text.Charsets;
import kotlinx.coroutines.CoroutineExceptionHandlerImplKt;

import com.google.android.material.behavior.SwipeDismissBehavior;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import kotlinx.coroutines.CoroutineExceptionHandler;

public class GeneralUtils {
    public static final int[] nameIdTagAttrs = {android.R.attr.name, android.R.attr.id, android.R.attr.tag};
    /**
     * Same framework attribute ids as nameIdTagAttrs, without id.
     */
    public static final int[] nameTagAttrs = {android.R.attr.name, android.R.attr.tag};


    public GeneralUtils() {
    }

    /**
     * Configures a swipe-to-dismiss behavior so the view starts to fade once dragged 10% of its
     * width and is fully faded at 60%, with swipe direction value 0.
     */
    public GeneralUtils(SwipeDismissBehavior swipeDismissBehavior) {
        swipeDismissBehavior.setStartAlphaSwipeDistance(0.1f);
        swipeDismissBehavior.setEndAlphaSwipeDistance(0.6f);
        swipeDismissBehavior.setSwipeDirection(0);
    }

    /**
     * Delegates to the CoroutineExceptionHandler stored in the context when there is one;
     * otherwise, or when looking it up or running it throws, the exception goes to
     * handleCoroutineExceptionImpl.
     */
    public static final void handleCoroutineException(CoroutineContext context, Throwable exception) {
        try {
            CoroutineExceptionHandler coroutineExceptionHandler = context.get(CoroutineExceptionHandler.Key);
            if (coroutineExceptionHandler != null) {
                coroutineExceptionHandler.handleException(context, exception);
                return;
            }
        } catch (Throwable handlerException) {
            // If the handler rethrew the exception it was given, wrapping would only repeat it;
            // otherwise the handler's failure becomes the cause and the original is kept as
            // suppressed, so neither is lost.
            if (exception != handlerException) {
                RuntimeException runtimeException = new RuntimeException("Exception while trying to handle coroutine exception", handlerException);
                ExceptionsKt.addSuppressed(runtimeException, exception);
                exception = runtimeException;
            }
            CoroutineExceptionHandlerImplKt.handleCoroutineExceptionImpl(context, exception);
            return;
        }
        // Reached only when the context holds no handler.
        CoroutineExceptionHandlerImplKt.handleCoroutineExceptionImpl(context, exception);

    }

    /**
     * Returns the Java class behind a Kotlin class reference, boxed when primitive: int gives
     * Integer and void gives Void, while String comes back unchanged. The cast throws
     * ClassCastException for any KClass that is not a ClassReference.
     */
    public static final Class toWrapperClass(KClass kotlinClass) {
        Class javaClass = ((ClassReference) kotlinClass).getJClass();
        if (javaClass.isPrimitive()) {
            String name = javaClass.getName();
            // The cases are hash codes of the primitive names, and each case confirms the name
            // with equals before replacing javaClass.
            switch (name.hashCode()) {
                case -1325958191:
                    if (name.equals("double")) {
                        javaClass = Double.class;
                    }
                    break;
                case 104431:
                    if (name.equals("int")) {
                        javaClass = Integer.class;
                    }
                    break;
                case 3039496:
                    if (name.equals("byte")) {
                        javaClass = Byte.class;
                    }
                    break;
                case 3052374:
                    if (name.equals("char")) {
                        javaClass = Character.class;
                    }
                    break;
                case 3327612:
                    if (name.equals("long")) {
                        javaClass = Long.class;
                    }
                    break;
                case 3625364:
                    if (name.equals("void")) {
                        javaClass = Void.class;
                    }
                    break;
                case 64711720:
                    if (name.equals("boolean")) {
                        javaClass = Boolean.class;
                    }
                    break;
                case 97526364:
                    if (name.equals("float")) {
                        javaClass = Float.class;
                    }
                    break;
                case 109413500:
                    if (name.equals("short")) {
                        javaClass = Short.class;
                    }
            }
        }

        return javaClass;
    }

    // defaultMask 第 1 位表示使用固有宽度，第 2 位表示使用固有高度
    public static Bitmap drawableToBitmap(Drawable drawable, int width, int height, Bitmap.Config config, int defaultMask) {
        // With defaultMask 1 only the width becomes intrinsic, so a call with width 50 and height
        // 80 on a 24-pixel-wide drawable targets 24 by 80; with mask 3 both sizes are intrinsic.
        if ((defaultMask & 1) != 0) {
            width = drawable.getIntrinsicWidth();
        }

        if ((defaultMask & 2) != 0) {
            height = drawable.getIntrinsicHeight();
        }


        Bitmap bitmap;
        // A BitmapDrawable already at the target size returns its own bitmap object rather than a
        // copy; any other size is scaled with filtering.
        if (drawable instanceof BitmapDrawable) {
            if (width == ((BitmapDrawable) drawable).getBitmap().getWidth()) {
                if (height == ((BitmapDrawable) drawable).getBitmap().getHeight()) {
                    bitmap = ((BitmapDrawable) drawable).getBitmap();
                    return bitmap;
                }
            }

            bitmap = Bitmap.createScaledBitmap(((BitmapDrawable) drawable).getBitmap(), width, height, true);
            return bitmap;
        } else {
            // Other drawables are drawn onto a new ARGB_8888 bitmap; the bounds are saved and
            // restored afterwards so drawing at the target size leaves the drawable's layout
            // unchanged. A drawable without an intrinsic size reports -1, and createBitmap rejects
            // a width or height of zero or less.
            Rect bounds = drawable.getBounds();
            int left = bounds.left;
            int top = bounds.top;
            int right = bounds.right;
            int bottom = bounds.bottom;
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, width, height);
            Canvas canvas = new Canvas(bitmap);
            drawable.draw(canvas);
            drawable.setBounds(left, top, right, bottom);
            return bitmap;
        }
    }

    /**
     * Shared instance from the no-argument constructor; the class has no instance fields, so it
     * carries no state.
     */
    public static final GeneralUtils instance = new GeneralUtils();

    /**
     * 解码字节：优先使用给定字符集，其次按 UTF-8 标志，否则使用 Cp437。
     */
    public static String decodeBytes(byte[] bytes, boolean useUtf8, Charset detectedCharset) {
        // The given charset wins even when useUtf8 is true: a detected ISO-8859-1 with useUtf8
        // true decodes as ISO-8859-1.
        if (detectedCharset != null) {
            return new String(bytes, detectedCharset);
        }
        if (useUtf8) {
            return new String(bytes, Charsets.UTF_8);
        }

        // Cp437 is looked up by name and throws UnsupportedEncodingException where the runtime
        // lacks it; the last resort then decodes with the platform default charset.
        try {
            return new String(bytes, "Cp437");
        } catch (UnsupportedEncodingException unsupportedEncodingException) {
            return new String(bytes);
        }
    }

}
