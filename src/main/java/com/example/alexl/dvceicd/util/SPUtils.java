/*
 * Wraps the "tokenPrefs" preferences, keeping the access token under "token" and the refresh token
 * under "refreshToken". Each getInstance call makes a new wrapper over the application context's
 * store, so any instance reads what another wrote. Getters return null for a key never written.
 */
package com.example.alexl.dvceicd.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The login tokens, kept in the same "tokenPrefs" store the screens and TokenInterceptor write.
 */
public final class SPUtils {
    private final SharedPreferences prefs;

    private SPUtils(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("tokenPrefs", Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance(Context context) {
        return new SPUtils(context);
    }

    public String getToken() {
        return prefs.getString("token", null);
    }

    public void setToken(String token) {
        // apply changes the in-memory value at once and writes to disk later.
        prefs.edit().putString("token", token).apply();
    }

    public String getRefreshToken() {
        return prefs.getString("refreshToken", null);
    }

    public void setRefreshToken(String refreshToken) {
        prefs.edit().putString("refreshToken", refreshToken).apply();
    }
}
