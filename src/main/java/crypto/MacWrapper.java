/*
 * Holds a javax.crypto Mac for the named algorithm together with its output length in bytes; an
 * unknown algorithm name makes the constructor throw an unchecked RuntimeException.
 */
package crypto;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;

public class MacWrapper {
    public Mac mac;
    public String algorithm;
    public int macLength = 0;
    public MacWrapper(String algorithm) {
        this.algorithm = algorithm;
        try {
            mac = Mac.getInstance(algorithm);
            macLength = mac.getMacLength();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }
}
