package cn.selmero.plus.utils;

import android.util.Base64;
import android.util.Log;

import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA encryption of credentials with the server's public key. The screens call loadPublicKey
 * with the Base64 X.509 key, then encryptWithRSA, and send the Base64 ciphertext.
 */
public class RSAUtils {

    private static final String TAG = "RSAUtils";
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    private static PublicKey sPublicKey;

    /**
     * Decodes a Base64 X.509 (SubjectPublicKeyInfo) RSA public key and keeps it for
     * encryptWithRSA. On a bad key the previous key is dropped, so encryptWithRSA then fails.
     */
    public static void loadPublicKey(String publicKeyStr) {
        sPublicKey = null;
        try {
            byte[] keyBytes = Base64.decode(publicKeyStr, Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            sPublicKey = keyFactory.generatePublic(new X509EncodedKeySpec(keyBytes));
        } catch (Exception e) {
            Log.e(TAG, "loadPublicKey: bad public key", e);
        }
    }

    /**
     * Encrypts the UTF-8 bytes of the text with the loaded key (PKCS#1 v1.5 padding) and returns
     * the ciphertext as Base64 on one line. Throws when no key is loaded or the text is too long
     * for one RSA block (117 bytes for a 1024-bit key).
     */
    public static String encryptWithRSA(String plainText) throws Exception {
        if (sPublicKey == null) {
            throw new IllegalStateException("No RSA public key loaded");
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, sPublicKey);
        byte[] encrypted = cipher.doFinal(plainText.getBytes(Charset.forName("UTF-8")));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }
}
