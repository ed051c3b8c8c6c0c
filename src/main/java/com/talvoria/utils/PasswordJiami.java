/*
 * Encrypts a string with a built-in RSA public key and returns the result from RsaUtils.
 */
package com.talvoria.utils;

import java.security.PublicKey;

public class PasswordJiami {
    private static final String TAG="PasswordJiami";

    public static PublicKey publicKey;
    public static final String PUBLIC_KEY_STR = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCTzg/8P8pNb7zTJ2yk+u6BbAqGqFsR90+SEoHJ4NZMr+jocp3rRMU+PNfd2+DkTnDePK3HPsTcOMrWQ7TolAe68abjCtF5UGkwk+wp37c92ayf9IvGgtyTFmXdoIDOKuqOy88QQr2fnsd0brjeAth+k/1tySWXSR3sH2kJB0RySwIDAQAB";

    /**
     * Parses the key again on every call and stores it in the static publicKey field. The input's
     * bytes come from the platform default charset.
     */
    public static String rsaPs(String key) {

        publicKey = RsaUtils.keyStrToPublicKey(PUBLIC_KEY_STR);
        String encode = RsaUtils.encryptDataByPublicKey(key.getBytes(), publicKey);
        return encode;
    }

}
