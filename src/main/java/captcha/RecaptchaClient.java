package captcha;

import java.util.HashMap;

import com.google.android.gms.tasks.Task;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.android.recaptcha.RecaptchaTasksClient;
import com.google.firebase.auth.FirebaseAuth;

/**
 * Fetches reCAPTCHA Enterprise tokens for an app, one token client per tenant.
 */
public final class RecaptchaClient {

    private final String app;

    // By tenant id; null is the default tenant.
    private final HashMap<String, RecaptchaTasksClient> clients = new HashMap<>();

    public RecaptchaClient(String app, FirebaseAuth auth) {
        this.app = app;
    }

    // A refresh replaces the tenant's client, so its config is made anew.
    public synchronized Task<String> fetchToken(String tenantId, Boolean forceRefresh, RecaptchaAction action) {
        RecaptchaTasksClient client = clients.get(tenantId);
        if (client == null || Boolean.TRUE.equals(forceRefresh)) {
            client = new RecaptchaTasksClient(tenantId == null ? app : app + "/" + tenantId);
            clients.put(tenantId, client);
        }
        return client.executeTask(action);
    }
}
