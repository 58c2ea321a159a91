package com.obsavel.enjoystatisticssdk.encoding;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** Encrypts request bodies with triple DES under the 24-byte key that Base64Codec derives. */
public final class BytesCipher {
    public static byte[] encrypt(byte[] key, byte[] data) throws GeneralSecurityException {
        // PKCS5 padding rounds up to whole 8-byte blocks: 10 bytes in give 16 out.
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        // A key of an invalid length makes init throw.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DESede"));
        return cipher.doFinal(data);
    }
}
