/*
 * Event carrying an ad type string; its equality, hash and text form all depend on that one field
 * alone.
 */
package events;

import androidx.annotation.NonNull;

import java.util.Objects;

public final class ShowHomeAdEvent {
    @NonNull
    public String AdType;

    public ShowHomeAdEvent(@NonNull String AdType) {
        this.AdType = AdType;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShowHomeAdEvent)) {
            return false;
        }
        ShowHomeAdEvent other = (ShowHomeAdEvent) obj;
        if (!Objects.equals(this.AdType, other.AdType)) {
            return false;
        }
        return true;
    }

    /**
     * Built from the same single field that equals compares, so two events that are equal always
     * produce equal hashes.
     */
    public int hashCode() {
        return this.AdType.hashCode();
    }

    public String toString() {
        StringBuilder c = new StringBuilder("ShowHomeAdEvent(AdType=");
        c.append(this.AdType);
        c.append(')');
        return c.toString();
    }
}
