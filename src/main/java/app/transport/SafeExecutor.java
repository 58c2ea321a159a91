/*
 * Executor decorator that passes every command to the delegate wrapped in SafeRunnable.
 * SafeRunnable's run catches any Exception from the command and records a tag through CoreUtils,
 * so the exception does not reach the delegate's thread.
 */
package app.transport;

import app.util.CoreUtils;

import java.util.concurrent.Executor;

public class SafeExecutor implements Executor {
    public final Executor delegate;

    public SafeExecutor(Executor delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute(Runnable command) {
        delegate.execute(new SafeRunnable(command));
    }

    public static class SafeRunnable implements Runnable {
        public final Runnable delegate;

        public SafeRunnable(Runnable delegate) {
            this.delegate = delegate;
        }

        @Override
        public void run() {
            // Only Exception is caught, so an Error thrown by the task still propagates.
            try {
                delegate.run();
            } catch (Exception e) {
                // Failures of the wrapped task are swallowed here
                CoreUtils.prefixTag("Executor");
            }
        }
    }
}
