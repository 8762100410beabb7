/*
 * Checks a Dispatcher used as a task continuation around a sign-in call. When the first task
 * failed for a missing reCAPTCHA token, it fetches a token and calls sign-in with it. An invalid
 * token triggers one refresh before the error is passed on. The signIn lambda records every token
 * it receives and refuses the first `refusals` of them.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecaptchaFallbackTest {

    private final FirebaseAuth auth = new FirebaseAuth("app");

    private final List<String> tokens = new ArrayList<>();

    /**
     * Counts against every token recorded so far in the test, not per call.
     */
    private int refusals;

    // The sign-in call: it refuses its first tokens as invalid.
    private final Continuation<String, Task<String>> signIn = task -> {
        tokens.add(task.getResult());
        // With refusals at 1, the first token (size 1) is refused and the second (size 2) is
        // accepted.
        return tokens.size() <= refusals
                ? Tasks.forException(new Exception("INVALID_RECAPTCHA_TOKEN"))
                : Tasks.forResult("signed in with " + task.getResult());
    };

    private Task<?> call(Task<String> first) {
        Task<?> result = first.continueWithTask(new Dispatcher(new RecaptchaAction("signIn"), auth, "tenant", signIn, 3));
        // Continuations run on the main looper, so it is drained before the result is read.
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    @Test
    public void missingTokenFallsBackAndAnInvalidOneIsRefreshedOnce() {
        refusals = 1;
        assertEquals("signed in with app/tenant:signIn:1", call(Tasks.forException(new Exception("MISSING_RECAPTCHA_TOKEN"))).getResult());
        // The refresh made a new token client, so its count started again.
        assertEquals(Arrays.asList("app/tenant:signIn:1", "app/tenant:signIn:1"), tokens);

        // Tokens three and four bring the size to 3 and 4, both within 4, so both are refused and
        // the invalid error surfaces.
        refusals = 4;
        Exception failed = call(Tasks.forException(new Exception("MISSING_RECAPTCHA_TOKEN"))).getException();
        assertEquals("INVALID_RECAPTCHA_TOKEN", failed.getMessage());
        // The stored client is reused, so its count reaches 2, and the refresh client starts again
        // at 1.
        assertEquals(Arrays.asList("app/tenant:signIn:2", "app/tenant:signIn:1"), tokens.subList(2, 4));
    }

    @Test
    public void successesAndOtherFailuresPassThrough() {
        assertEquals("ok", call(Tasks.forResult("ok")).getResult());
        Exception disabled = new Exception("USER_DISABLED");
        assertSame(disabled, call(Tasks.forException(disabled)).getException());
        // No client is made when no fallback is needed.
        assertNull(auth.getRecaptchaClient());
        assertEquals(0, tokens.size());
    }
}
