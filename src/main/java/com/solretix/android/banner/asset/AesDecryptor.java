package com.solretix.android.banner.asset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC解密BASE64编码的内容
 */
public final class AesDecryptor {

    private static final AesDecryptor INSTANCE = new AesDecryptor();

    private AesDecryptor() {

    }

    public static AesDecryptor getInstance() {
        return INSTANCE;
    }

    public static String decrypt(String content, String keys) {
        try {

            byte[] raw =  keys.getBytes("ASCII");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec iv = new IvParameterSpec("0102030405060708".getBytes());

            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            byte[] decrypted =  cipher.doFinal(Base64Coder.decode(content));

            return new String(decrypted);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
