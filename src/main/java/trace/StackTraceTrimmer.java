/*
 * Common contract for the classes that shorten stack trace arrays.
 */
package trace;

public interface StackTraceTrimmer {
    StackTraceElement[] trim(StackTraceElement[] stackTrace);
}
