// Stand-in for Sauron Software's Base64 (it.sauronsoftware.base64): encodes a string's UTF-8
// bytes as Base64, lines broken after 76 characters.
package it.sauronsoftware.base64;

import java.nio.charset.StandardCharsets;

public class Base64 {
    public static String encode(String string) {
        return java.util.Base64.getMimeEncoder().encodeToString(string.getBytes(StandardCharsets.UTF_8));
    }
}
