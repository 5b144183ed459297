/*
 * Encrypts one string per call and returns it as a URL-ready text token, with nothing kept between
 * calls but the fixed key.
 */
package com.beltatia.news.wow_dao;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the "data" parameter of the insurance API's direct calls: AES-128/CBC/PKCS5 with a random
 * IV put before the cipher text, the whole in URL-safe Base64 without padding or line breaks, so it
 * can be appended to a URL as it is. The API decrypts it with the same key.
 */
public class EasyAES {

    /**
     * US-ASCII gives one byte per character, so the string's length is the AES key size;
     * Cipher.init accepts only 16, 24 or 32 bytes and throws otherwise.
     */
    static final byte[] KEY = "wow-api-aes-key1".getBytes(StandardCharsets.US_ASCII);

    public static String encryptString(String plain) throws Exception {
        // A new IV on every call makes equal inputs encrypt differently, so the receiver can
        // decrypt only because the IV travels in the token's first 16 bytes.
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(iv));
        // PKCS5 always pads to whole 16-byte blocks: a 5-byte input becomes one block, out is 32
        // bytes, and that encodes to 43 Base64 characters without padding.
        byte[] body = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[iv.length + body.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(body, 0, out, iv.length, body.length);
        return Base64.encodeToString(out, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
