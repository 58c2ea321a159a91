package androidx.annotation;

/** Stand-in for the Android SDK's compile-time nullability mark (in the SDK's android.jar, not served). */
@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.CLASS)
public @interface RecentlyNonNull {
}
