/*
 * Converts between byte arrays and Base64 text with Android's codec, and writes encoded output
 * without line breaks.
 */
package me.zenmetec.crypto;

import android.util.Base64;

public class Util {

    public static byte[] fromB64(String b64) {
        return Base64.decode(b64, Base64.DEFAULT);
    }

    public static String toB64(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

}
