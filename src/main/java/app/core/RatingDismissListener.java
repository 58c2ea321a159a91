/*
 * Passes a dialog dismissal to an optional callback, together with the rating holder's value read
 * at dismiss time. If the holder is shared with RatingClickListener, that value is the last star
 * stored. With no callback, nothing happens.
 */
package app.core;

import android.content.DialogInterface;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.internal.Intrinsics;

public final class RatingDismissListener implements DialogInterface.OnDismissListener {
    public final PromoDialogs.RatingDismissCallback callback;
    public final AtomicInteger rating;

    public RatingDismissListener(final PromoDialogs.RatingDismissCallback callback, final AtomicInteger rating) {
        this.callback = callback;
        this.rating = rating;
    }

    @Override
    public final void onDismiss(final DialogInterface dialogInterface) {
        final PromoDialogs.RatingDismissCallback callback2 = this.callback;
        final AtomicInteger rating = this.rating;
        Intrinsics.checkNotNullParameter(rating, "$rating");
        if (callback2 != null) {
            callback2.onDismiss(dialogInterface, rating.get());
        }
    }
}
