// Replacement for OkGo 2.x's HttpHeaders: written from this app's callers, runs on OkHttp 3.
package com.lzy.okgo.model;

import android.os.Build;
import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Request headers by name, kept in the order they were put. Also gives the user agent that
 * every request sends and that the web screens set on their WebViews.
 */
public class HttpHeaders {

    private static String userAgent;

    private final LinkedHashMap<String, String> headers = new LinkedHashMap<>();

    /** Sets the header, replacing any value already under that name. */
    public synchronized void put(String key, String value) {
        if (key != null && value != null) {
            headers.put(key, value);
        }
    }

    /** Copies every header of the other set in, replacing same-named ones. */
    public void put(HttpHeaders other) {
        if (other == null || other == this) {
            return;
        }
        synchronized (other) {
            for (String key : other.headers.keySet()) {
                put(key, other.headers.get(key));
            }
        }
    }

    public synchronized String get(String key) {
        return headers.get(key);
    }

    public synchronized String remove(String key) {
        return headers.remove(key);
    }

    public synchronized void clear() {
        headers.clear();
    }

    /** A copy of the header names, in order. */
    public synchronized Set<String> getNames() {
        return new LinkedHashSet<>(headers.keySet());
    }

    /**
     * The user agent of the Android browser on this device, e.g. "Mozilla/5.0 (Linux; U; Android
     * 9; zh-cn; Pixel 3 Build/PQ1A) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile
     * Safari/534.30". Built once.
     */
    public static synchronized String getUserAgent() {
        if (userAgent == null) {
            StringBuilder device = new StringBuilder();
            String release = Build.VERSION.RELEASE;
            device.append(TextUtils.isEmpty(release) ? "1.0" : release);
            device.append("; ");
            Locale locale = Locale.getDefault();
            String language = locale.getLanguage();
            if (!TextUtils.isEmpty(language)) {
                device.append(language.toLowerCase(Locale.US));
                String country = locale.getCountry();
                if (!TextUtils.isEmpty(country)) {
                    device.append("-").append(country.toLowerCase(Locale.US));
                }
            } else {
                device.append("en");
            }
            if (!TextUtils.isEmpty(Build.MODEL)) {
                device.append("; ").append(Build.MODEL);
            }
            if (!TextUtils.isEmpty(Build.ID)) {
                device.append(" Build/").append(Build.ID);
            }
            userAgent = "Mozilla/5.0 (Linux; U; Android " + device
                    + ") AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30";
        }
        return userAgent;
    }

    @Override
    public synchronized String toString() {
        return "HttpHeaders{" + headers + "}";
    }
}
