/*
 * Captures a throwable's message, class name and trimmed stack trace, then snapshots its cause
 * chain recursively with the same trimmer.
 */
package trace;

//用于创建异常堆栈跟踪的快照
public class ThrowableSnapshot {

    //异常信息
    public final String message;
    //异常类的名称
    public final String className;
    //异常的堆栈跟踪数组
    public final StackTraceElement[] stackTrace;
    //导致该异常的原因异常的快照
    public final ThrowableSnapshot cause;

    public ThrowableSnapshot(
            Throwable throwable,
            StackTraceTrimmer trimmer) {
        // May be null when the throwable has no message.
        this.message = throwable.getLocalizedMessage();
        this.className = throwable.getClass().getName();
        this.stackTrace = trimmer.trim(throwable.getStackTrace());
        Throwable cause = throwable.getCause();
        this.cause = cause != null ? new ThrowableSnapshot(cause, trimmer) : null;
    }
}
