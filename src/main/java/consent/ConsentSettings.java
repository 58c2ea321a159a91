/*
 * Holds one mutable flag, enabled, which is false until set.
 */
package consent;

public class ConsentSettings {
    public boolean enabled;
}
