/*
 * Drives a FragmentRegistry's store through a fragment's life. It adds fragments to a pending list
 * and keeps states in an active list. It finds fragments across child managers and removes states,
 * which also drops retained ones from the registry. Finally it clears null entries and swaps saved
 * bundles by key.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentStoreTest {

    @Test
    public void keepsFragmentsThroughTheirLifeCycle() {
        FragmentRegistry registry = new FragmentRegistry();
        Dispatcher store = registry.store;
        UiFragment parent = new UiFragment();
        UiFragment child = new UiFragment();
        UiFragment kept = new UiFragment();
        kept.retaining = true;
        // kept is in the retained map before it becomes active, so removing its state must empty
        // that map.
        registry.retained.retained.put(kept.who, kept);

        assertSame(Collections.emptyList(), store.copyPending());
        store.addFragment(parent);
        assertTrue(parent.added);
        assertThrows(IllegalStateException.class, () -> store.addFragment(parent));
        assertEquals(Arrays.asList(parent), store.copyPending());

        FragmentState parentState = new FragmentState(parent);
        FragmentState keptState = new FragmentState(kept);
        store.addActive(parentState);
        store.addActive(keptState);
        // A second state for parent adds no entry; the active list stays at two.
        store.addActive(new FragmentState(parent));
        parent.childManager.store.addActive(new FragmentState(child));
        // child is active only in parent's child manager, yet the top store finds it. kept is
        // found by using its who as the tag.
        assertSame(child, store.findFragmentByWho(child.who));
        assertSame(kept, store.findFragmentByTag(kept.who));
        assertNull(store.findFragmentByWho("nobody"));
        assertEquals(2, store.getActiveList().size());

        // A fresh state for parent leaves parentState active, while removing keptState also drops
        // kept from the retained map.
        store.removeActive(new FragmentState(parent));
        store.removeActive(keptState);
        assertTrue(registry.retained.retained.isEmpty());
        assertEquals(Arrays.asList(parentState), store.getActiveList());
        // The fragment list holds parent and a null slot until clearEntries drops the null.
        assertTrue(store.getFragmentList().containsAll(Arrays.asList(parent, null)));
        store.clearEntries();
        assertEquals(Arrays.asList(parent), store.getFragmentList());

        Bundle saved = new Bundle();
        // putBundle returns the bundle the key held before. Null removes it, so the third call
        // finds nothing.
        assertNull(store.putBundle("saved", saved));
        assertSame(saved, store.putBundle("saved", null));
        assertNull(store.putBundle("saved", null));
    }
}
