// Part of the replacement for OkGo 2.x's request classes: the response cache, written from this
// app's callers (cacheKey + FIRST_CACHE_THEN_REQUEST), stored as files on this device.
package com.lzy.okgo.request;

import android.content.Context;

import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 * Response bodies by cache key, one file per key under the app's cache folder (okgo/). Needs
 * OkGo.init; before it nothing is stored or found.
 */
final class ResponseCache {

    private ResponseCache() {
    }

    /** The stored body for key, or null when there is none or it cannot be read. */
    static synchronized String read(String key) {
        File file = fileFor(key);
        if (file == null || !file.isFile()) {
            return null;
        }
        BufferedSource source = null;
        try {
            source = Okio.buffer(Okio.source(file));
            return source.readUtf8();
        } catch (IOException e) {
            return null;
        } finally {
            closeQuietly(source);
        }
    }

    /** Stores body under key, replacing the old one. A failed write leaves the old body. */
    static synchronized void write(String key, String body) {
        File file = fileFor(key);
        if (file == null) {
            return;
        }
        File dir = file.getParentFile();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        File tmp = new File(dir, file.getName() + ".tmp");
        BufferedSink sink = null;
        try {
            sink = Okio.buffer(Okio.sink(tmp));
            sink.writeUtf8(body);
            sink.close();
            sink = null;
            if (!tmp.renameTo(file)) {
                tmp.delete();
            }
        } catch (IOException e) {
            closeQuietly(sink);
            tmp.delete();
        }
    }

    private static File fileFor(String key) {
        Context context = OkGo.getContext();
        if (context == null || key == null) {
            return null;
        }
        return new File(new File(context.getCacheDir(), "okgo"), md5(key));
    }

    private static String md5(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // nothing left to do
            }
        }
    }
}
