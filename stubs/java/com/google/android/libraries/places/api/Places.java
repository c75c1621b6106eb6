// Stand-in for the Google Places SDK entry point: keeps the key that initialize() is given.
package com.google.android.libraries.places.api;

import android.content.Context;

import java.util.Locale;

public final class Places {
    private static String apiKey;

    private Places() {
    }

    public static void initialize(Context context, String key, Locale locale) {
        if (key == null || key.isEmpty()) {
            throw new IllegalArgumentException("API key cannot be empty.");
        }
        apiKey = key;
    }

    public static boolean isInitialized() {
        return apiKey != null;
    }
}
