/*
 * Gates diagnostic work on a static debug flag. When the flag is on, it builds a prefix naming the
 * current thread and the class, method, file and line of a calling frame.
 */
package com.obsavel.enjoystatisticssdk.utils;

public final class Logger {
    private static String TAG = "EnjoyStatistics";
    /**
     * Stays false until setDebug(true). Callers also read it through isDebug before building their
     * messages.
     */
    private static boolean debugEnabled;
    private static boolean traceEnabled = true;

    public static boolean isDebug() {
        return debugEnabled;
    }

    public static void setDebug(boolean debug) {
        Logger.debugEnabled = debug;
    }

    public static void logDebug(String msg) {
        if (Logger.debugEnabled) {
            buildTraceMessage();
        }
    }

    public static void logInfo(String msg) {
        if (Logger.debugEnabled) {
            buildTraceMessage();
        }
    }

    public static void logError(String msg) {
        if (Logger.debugEnabled) {
            buildTraceMessage();
        }
    }

    private static String buildTraceMessage() {
        String msg = "";
        if (traceEnabled) {
            StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
            // Index 4 counts frames from the top of the current stack, so the frame reported
            // depends on how deeply this method is called. Adding or removing a wrapper level
            // shifts the report to a different method.
            StackTraceElement se = stackTraceElements[4];
            StringBuilder buffer = new StringBuilder();
            buffer.append("thread：").append(Thread.currentThread().getName()).append(" [").append(Thread.currentThread().getId()).append("]  ");
            buffer.append(simpleClassName(se.getClassName()));
            buffer.append(".").append(se.getMethodName());
            buffer.append(" (").append(se.getFileName()).append(":")
                    .append(se.getLineNumber()).append(")  ");
            msg = buffer.toString();
        }
        return msg;
    }

    private static String simpleClassName(String name) {
        // 46 is the character code of '.', so this keeps the text after the last dot, turning
        // "a.b.Logger" into "Logger".
        int start = name.lastIndexOf(46);
        return start >= 0 ? name.substring(start + 1, name.length()) : name;
    }
}
