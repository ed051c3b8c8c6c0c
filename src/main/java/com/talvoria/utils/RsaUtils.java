/*
 * Turns a base64 X.509 public key into a PublicKey, then encrypts bytes with it. Both steps report
 * failure as null instead of throwing, so the caller must check each result.
 */
package com.talvoria.utils;

import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/** RSA with a public key given as base64 X.509 text; the cipher text comes back as base64. */
public class RsaUtils {

    /**
     * PKCS#1 v1.5 padding limits one call to the key's size in bytes minus 11, which is 245 bytes
     * for a 2048-bit key. Longer data fails and gives null.
     */
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /** The key, or null when the text is no RSA public key. */
    public static PublicKey keyStrToPublicKey(String publicKeyStr) {
        try {
            // Base64.DEFAULT accepts line breaks in the key text. Bad base64 throws
            // IllegalArgumentException, which is caught below.
            byte[] bytes = Base64.decode(publicKeyStr, Base64.DEFAULT);
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(bytes));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    /** The data encrypted with the key, base64 on one line; null when it can't be. */
    public static String encryptDataByPublicKey(byte[] data, PublicKey publicKey) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // A null key also ends in null, since both the security and the runtime exceptions are
            // caught.
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            return Base64.encodeToString(cipher.doFinal(data), Base64.NO_WRAP);
        } catch (GeneralSecurityException | RuntimeException e) {
            return null;
        }
    }
}
