/*
 * Describes banner dimensions as a wrapped Google Mobile Ads AdSize. The presets and both
 * constructors all reduce to the single adSize field, and equals, hashCode and toString all
 * delegate to it, so two BannerSize values built from equal AdSize objects are interchangeable,
 * for example as map keys.
 */
package ads;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.ads.AdSize;

@Deprecated
public final class BannerSize {

    @RecentlyNonNull
    public static final BannerSize FLUID_BANNER = new BannerSize(-1, -2, "mb");

    /** 320x50 banner */
    @RecentlyNonNull
    public static final BannerSize BANNER_320X50 = new BannerSize(320, 50, "mb");

    /** 300x250 banner */
    @RecentlyNonNull
    public static final BannerSize MEDIUM_RECTANGLE = new BannerSize(300, 250, "as");

    /** 468x60 banner */
    @RecentlyNonNull
    public static final BannerSize LEADERBOARD_468X60 = new BannerSize(468, 60, "as");

    /** 728x90 banner */
    @RecentlyNonNull
    public static final BannerSize LEADERBOARD_728X90 = new BannerSize(728, 90, "as");

    /** 160x600 banner */
    @RecentlyNonNull
    public static final BannerSize WIDE_SKYSCRAPER = new BannerSize(160, 600, "as");

    /**
     * @param width the width.
     * @param height the height.
     * @param b unused
     */
    public BannerSize(int width, int height, String b){
        // Width and height go straight into the AdSize, so sizes with the same width and height
        // compare equal whatever third argument they were given.
        adSize = new AdSize(width, height);
    }

    public final AdSize adSize;

    public BannerSize(@RecentlyNonNull AdSize adSize) {
        this.adSize = adSize;
    }

    @Override
    public boolean equals(@RecentlyNonNull Object object) {
        // This is also false for null, because instanceof fails on null.
        if (!(object instanceof BannerSize)) {
            return false;
        }
        BannerSize otherSize = (BannerSize) object;
        return adSize.equals(otherSize.adSize);
    }

    @Override
    public int hashCode() {
        return adSize.hashCode();
    }

    @Override
    @RecentlyNonNull
    public String toString() {
        return adSize.toString();
    }
}
