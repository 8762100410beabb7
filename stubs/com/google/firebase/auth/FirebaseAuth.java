package com.google.firebase.auth;

import captcha.RecaptchaClient;

/**
 * Stand-in for the sign-in SDK's FirebaseAuth, which is served nowhere: only the app name and the
 * reCAPTCHA client that the fallback in Dispatcher reads and stores.
 */
public class FirebaseAuth {

    // The app that a reCAPTCHA client is made for.
    public String appName;

    public RecaptchaClient recaptchaClient;

    public FirebaseAuth(String app) {
        appName = app;
    }

    public synchronized RecaptchaClient getRecaptchaClient() {
        return recaptchaClient;
    }
}
