/*
 * Checks that a Dispatcher saves a Bundle into SharedPreferences under a key and reads it back.
 * Arrays survive the round trip only once the ARRAY_BUNDLES flag is enabled. Stored entries are
 * JSON objects with n, t and v fields. Unusable entries are dropped with a logged error, and text
 * that is not JSON loads as an empty bundle.
 */
package app.dispatch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import android.content.SharedPreferences;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import analytics.AppComponent;
import analytics.ErrorLog;
import analytics.FeatureFlags;

@RunWith(RobolectricTestRunner.class)
public class SavedBundleTest {

    private final AppComponent component = new AppComponent(RuntimeEnvironment.getApplication());

    /**
     * These are the same preferences the Dispatcher uses, so the tests can seed raw text and check
     * for the key.
     */
    private final SharedPreferences preferences = component.getPreferences();

    @Test
    public void savesAndLoadsArraysOnlyWithTheFlag() {
        Bundle bundle = new Bundle();
        bundle.putString("s", "text");
        bundle.putLong("l", 5);
        bundle.putDouble("d", 1.5);
        bundle.putIntArray("ia", new int[] {1, 2});
        bundle.putLongArray("la", new long[] {3});
        bundle.putInt("i", 7);
        // A fresh Dispatcher for each save and load shows that the data passes through
        // preferences.
        new Dispatcher(component, "key").saveBundle(bundle);
        Bundle loaded = new Dispatcher(component, "key").getBundle();
        // Only s, l and d remain, because the flag is off and the int "i" is not kept.
        assertEquals(3, loaded.size());
        assertEquals("text", loaded.getString("s"));
        assertEquals(5, loaded.getLong("l"));
        assertEquals(1.5, loaded.getDouble("d"), 0);

        component.config().enable(FeatureFlags.ARRAY_BUNDLES);
        new Dispatcher(component, "key").saveBundle(bundle);
        loaded = new Dispatcher(component, "key").getBundle();
        // The five keys are s, l, d, ia and la, and "i" is still absent.
        assertEquals(5, loaded.size());
        assertArrayEquals(new int[] {1, 2}, loaded.getIntArray("ia"));
        assertArrayEquals(new long[] {3}, loaded.getLongArray("la"));

        // Saving null deletes the stored key.
        new Dispatcher(component, "key").saveBundle(null);
        assertFalse(preferences.contains("key"));
    }

    @Test
    public void dropsBadEntriesAndFallsBackOnABadArray() {
        preferences.edit().putString("key", "[{\"n\":\"a\",\"t\":\"l\",\"v\":\"x\"},{\"n\":\"b\",\"t\":\"q\",\"v\":\"1\"},"
                + "{\"n\":\"c\",\"t\":\"d\",\"v\":\"2.5\"}]").commit();
        Bundle loaded = new Dispatcher(component, "key").getBundle();
        // Entries a and b are dropped and each logs one error, leaving only c.
        assertEquals(1, loaded.size());
        assertEquals(2.5, loaded.getDouble("c"), 0);
        assertEquals(2, ShadowLog.getLogsForTag(ErrorLog.TAG).size());

        preferences.edit().putString("key", "not json").commit();
        assertEquals(0, new Dispatcher(component, "key").getBundle().size());
        // An empty key is refused when the Dispatcher is constructed.
        assertThrows(IllegalArgumentException.class, () -> new Dispatcher(component, ""));
    }
}
