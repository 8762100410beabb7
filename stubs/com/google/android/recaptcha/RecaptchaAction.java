package com.google.android.recaptcha;

/**
 * Stand-in for the reCAPTCHA SDK's action, which is served nowhere: a named action.
 */
public final class RecaptchaAction {

    public final String name;

    public RecaptchaAction(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
