package com.google.android.recaptcha;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for the reCAPTCHA SDK's token client, which is served nowhere: it makes each token
 * from its site key, the action and a running count.
 */
public final class RecaptchaTasksClient {

    private final String siteKey;

    private int count;

    public RecaptchaTasksClient(String siteKey) {
        this.siteKey = siteKey;
    }

    public synchronized Task<String> executeTask(RecaptchaAction action) {
        return Tasks.forResult(siteKey + ":" + action + ":" + ++count);
    }
}
