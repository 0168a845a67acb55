package com.raltenia.fei.phone.wallpaper.other;

import android.util.Base64;

import com.raltenia.fei.phone.wallpaper.BuildConfig;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Encrypts request bodies with the server's RSA public key (BuildConfig.rkey).
 */
public final class RUtil {

    private RUtil() {
    }

    /**
     * RSA/ECB/PKCS1Padding over the UTF-8 bytes in blocks of (key bytes - 11), the cipher blocks
     * joined and given as Base64 without line breaks.
     */
    public static String publicEncrypt(String data) {
        try {
            RSAPublicKey key = (RSAPublicKey) KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(BuildConfig.rkey, Base64.DEFAULT)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            int block = (key.getModulus().bitLength() + 7) / 8 - 11;
            byte[] input = data.getBytes(StandardCharsets.UTF_8);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int offset = 0; offset < input.length; offset += block) {
                out.write(cipher.doFinal(input, offset, Math.min(block, input.length - offset)));
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("RSA encryption failed", e);
        }
    }
}
