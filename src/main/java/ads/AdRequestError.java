/*
 * Fixed set of reasons an ad request can fail, each with a readable message; toString returns that
 * message, so printing a value shows the message rather than the constant name.
 */
package ads;

import androidx.annotation.RecentlyNonNull;

/** The {@code AdRequestError} contains information on why the Ad request failed. */
public enum AdRequestError {
    @RecentlyNonNull INVALID_REQUEST("Invalid Ad request."),
    @RecentlyNonNull NO_FILL("Ad request successful, but no ad returned due to lack of ad inventory."),
    @RecentlyNonNull NETWORK_ERROR("A network error occurred."),
    @RecentlyNonNull INTERNAL_ERROR("There was an internal error.");

    public final String message;

    AdRequestError(String message) {
        this.message = message;
    }

    @Override
    @RecentlyNonNull
    public String toString() {
        return message;
    }
}
