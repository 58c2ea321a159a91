/*
 * Pairs a network type with a mobile subtype as a value object. equals and hashCode use both
 * fields, with null allowed for each, so any NetworkConnectionInfo with the same two values counts
 * as equal.
 */
package app.logging;

import com.google.android.datatransport.cct.internal.NetworkConnectionInfo;

public final class AutoValue_NetworkConnectionInfo extends NetworkConnectionInfo {
    public final NetworkConnectionInfo.NetworkType networkType;
    public final NetworkConnectionInfo.MobileSubtype mobileSubtype;

    public AutoValue_NetworkConnectionInfo(NetworkConnectionInfo.NetworkType networkType, NetworkConnectionInfo.MobileSubtype mobileSubtype) {
        this.networkType = networkType;
        this.mobileSubtype = mobileSubtype;
    }

    @Override
    public NetworkConnectionInfo.MobileSubtype getMobileSubtype() {
        return mobileSubtype;
    }

    @Override
    public NetworkConnectionInfo.NetworkType getNetworkType() {
        return networkType;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Each field matches either by equals or by both sides being null, and the other side is
        // read through its getters.
        if (o instanceof NetworkConnectionInfo) {
            NetworkConnectionInfo that = (NetworkConnectionInfo) o;
            return ((this.networkType == null) ? (that.getNetworkType() == null) : this.networkType.equals(that.getNetworkType()))
                    && ((this.mobileSubtype == null) ? (that.getMobileSubtype() == null) : this.mobileSubtype.equals(that.getMobileSubtype()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // When both fields are null the hash is 1000003 squared, wrapped to an int: 1000006000009
        // becomes -721379959. Any non-null field's hash is XORed in after each multiply.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= (this.networkType == null) ? 0 : this.networkType.hashCode();
        h$ *= 1000003;
        h$ ^= (this.mobileSubtype == null) ? 0 : this.mobileSubtype.hashCode();
        return h$;
    }

    @Override
    public String toString() {
        return "NetworkConnectionInfo{networkType=" + networkType + ", mobileSubtype=" + mobileSubtype + "}";
    }


}
