package com.fenralia.app.cloud.ijkplayersdk.auth;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** The CDN authentication of a stream: none when the stream has no encryption config. */
public class URLAuth {
    /** The auth code: MD5 (hex) of the stream's encryption config with the CDN key and iv. */
    public static AuthMode EncrptMode(String cdnEncrypt, String key, String iv) {
        if (cdnEncrypt == null || cdnEncrypt.isEmpty()) return null;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((cdnEncrypt + key + iv).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02x", b));
            return new AuthMode(hex.toString());
        } catch (Exception e) {
            return null;
        }
    }

    /** The address with the auth code as its auth_key query parameter; unchanged without a mode. */
    public static String encode(AuthMode mode, String url, boolean isLive, boolean isAudio) {
        if (mode == null || url == null || url.isEmpty()) return url;
        return url + (url.contains("?") ? "&" : "?") + "auth_key=" + mode.getCode();
    }
}
