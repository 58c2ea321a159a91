/*
 * When run, calls the callback with the shared BillingResults.EMPTY result and null as the second
 * argument, on whatever thread executes it.
 */
package app.billing;

import n8.ResultCallback;

public final class ResultRunnable implements Runnable {
    public final ResultCallback callback;

    public ResultRunnable(ResultCallback resultCallback) {
        this.callback = resultCallback;
    }


    @Override
    public final void run() {
        ResultCallback callback = this.callback;
        callback.onResult(BillingResults.EMPTY, null);
    }
}
