package captcha;

import com.google.android.gms.tasks.Task;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.firebase.auth.FirebaseAuth;

/**
 * Fetches reCAPTCHA Enterprise tokens for an app, one token client per tenant.
 */
public final class RecaptchaClient {

    public RecaptchaClient(String app, FirebaseAuth auth) {
    }

    public Task<String> fetchToken(String tenantId, Boolean forceRefresh, RecaptchaAction action) {
        throw new UnsupportedOperationException();
    }
}
