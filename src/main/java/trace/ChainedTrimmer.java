/*
 * Shortens stack traces longer than 1024 frames by trying each given trimmer in turn until a
 * result has at most 1024 frames. If none gets there, it falls back to a head-and-tail cut at
 * maxDepth.
 */
package trace;

public class ChainedTrimmer implements StackTraceTrimmer {
    // Maximum number of stack trace elements allowed
    private static final int MAX_STACK_TRACE_SIZE = 1024;
    // Fallback StackTraceTrimmer if none of the trimmers succeed in reducing the size enough
    public final HeadTailTrimmer fallback;
    public final StackTraceTrimmer[] trimmers;

    public ChainedTrimmer(int maxDepth, StackTraceTrimmer... trimmers) {
        this.trimmers = trimmers;
        fallback = new HeadTailTrimmer(maxDepth);
    }

    @Override
    public StackTraceElement[] trim(StackTraceElement[] stackTraceElements) {
        if (stackTraceElements.length <= MAX_STACK_TRACE_SIZE) {
            return stackTraceElements;
        }
        StackTraceElement[] target = stackTraceElements;
        for (StackTraceTrimmer trimmer : trimmers) {
            if (target.length <= MAX_STACK_TRACE_SIZE) {
                break;
            }
            // Each trimmer gets the original array, not the previous result, so trims do not
            // compound; only the latest attempt is kept.
            target = trimmer.trim(stackTraceElements);
        }
        // For example, a 2000-frame result with maxDepth 512 becomes 256 head frames plus 256 tail
        // frames.
        if (target.length > MAX_STACK_TRACE_SIZE) {
            target = fallback.trim(target);
        }
        return target;
    }
}
