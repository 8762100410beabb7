package com.google.android.gms.internal.firebase_auth_api;

/**
 * Stand-in for the sign-in SDK's failure classifier, which is served nowhere: it reads the
 * server's reCAPTCHA error code from the exception's message.
 */
public final class zzach {

    // The token was missing, so the call may fall back to the reCAPTCHA flow.
    public static boolean zzc(Exception e) {
        return String.valueOf(e.getMessage()).contains("MISSING_RECAPTCHA_TOKEN");
    }

    // The token was invalid, so the reCAPTCHA config is refreshed once.
    public static boolean zzb(Exception e) {
        return String.valueOf(e.getMessage()).contains("INVALID_RECAPTCHA_TOKEN");
    }
}
