package app.feed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The encrypted game answers: AES/CBC/PKCS5Padding under the key the login stored; the Base64
 * data is the 16-byte IV followed by the cipher text.
 */
public class Crypto {
    public static String decrypt(String key, String data, boolean urlSafe) throws Exception {
        byte[] bytes = Base64.decode(data, urlSafe ? Base64.URL_SAFE : Base64.DEFAULT);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(bytes, 0, 16));
        return new String(cipher.doFinal(bytes, 16, bytes.length - 16), StandardCharsets.UTF_8);
    }
}
