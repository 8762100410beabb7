/*
 * Checks that a Dispatcher built from name-ordered query options keeps only the children whose
 * names fall inside its optional start and end bounds, and reports each change to a
 * ChangeCollector. The first test loads a whole tree with applyUpdate and then edits single
 * children with updateChild. The second test does the same with no bounds.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.junit.Test;

import snapshot.BlankNode;
import snapshot.ChildName;
import snapshot.KeyedNode;
import snapshot.NodeOrder;
import snapshot.SortedNode;
import snapshot.TreeNode;
import support.ChangeCollector;
import view.QueryOptions;

public class RangeFilterTest {

    /**
     * Builds a childless node holding the given number, with its third constructor argument left
     * null.
     */
    private static TreeNode leaf(long value) {
        return new TreeNode(value, new TreeMap<>(), null);
    }

    /**
     * Makes a range bound for QueryOptions: a keyed node that has the given name and a blank
     * value.
     */
    private static KeyedNode post(String name) {
        return new KeyedNode(new ChildName(name), BlankNode.INSTANCE);
    }

    /**
     * Joins the keys in list order, so "bdc" means b, then d, then c were reported.
     */
    private static String names(List<KeyedNode> changes) {
        return changes.stream().map(change -> change.name.key).collect(Collectors.joining());
    }

    @Test
    public void boundedRangeKeepsItsChildrenAndRecordsTheChanges() {
        TreeNode data = BlankNode.INSTANCE;
        for (String name : new String[] {"a", "b", "d", "e"}) {
            // The char widens to long, so child "b" holds 98, which is why the later checks
            // compare against leaf('b').
            data = data.withChild(new ChildName(name), leaf(name.charAt(0)));
        }
        Dispatcher range = new Dispatcher(new QueryOptions(NodeOrder.BY_NAME, post("b"), post("d")));
        ChangeCollector changes = new ChangeCollector();
        SortedNode kept = range.applyUpdate(SortedNode.from(BlankNode.INSTANCE), SortedNode.from(data.withPriority(leaf(9))), changes);
        // Both bounds are kept, and the priority is stripped.
        assertEquals(BlankNode.INSTANCE.withChild(new ChildName("b"), leaf('b')).withChild(new ChildName("d"), leaf('d')), kept.node);
        assertEquals("bd", names(changes.added));

        // c falls between the bounds b and d, so it is added, and e lies past d, so it is recorded
        // nowhere.
        kept = range.updateChild(kept, new ChildName("c"), leaf(3), null, null, changes);
        kept = range.updateChild(kept, new ChildName("e"), leaf(5), null, null, changes);
        kept = range.updateChild(kept, new ChildName("b"), leaf(2), null, null, changes);
        // Setting d to a blank node counts as a removal.
        kept = range.updateChild(kept, new ChildName("d"), BlankNode.INSTANCE, null, null, changes);
        assertEquals("bdc", names(changes.added));
        assertEquals("b", names(changes.changed));
        assertEquals("d", names(changes.removed));
        // The index iterates in name order, leaving b and c once d has gone.
        assertEquals("bc", names(List.copyOf(kept.indexed)));
    }

    @Test
    public void unboundedRangeAcceptsEveryChildAndAnEmptyMergeRemovesThem() {
        // Null bounds leave the range open at both ends.
        Dispatcher range = new Dispatcher(new QueryOptions(NodeOrder.BY_NAME, null, null));
        ChangeCollector changes = new ChangeCollector();
        SortedNode kept = range.updateChild(SortedNode.from(BlankNode.INSTANCE), new ChildName("z"), leaf(1), null, null, changes);
        // Additions are recorded in call order, so "0" follows "z", although it sorts first.
        kept = range.updateChild(kept, new ChildName("0"), leaf(2), null, null, changes);
        assertEquals("z0", names(changes.added));
        // Merging an empty node drops every kept child, and the removals come out in name order,
        // "0z".
        assertEquals(BlankNode.INSTANCE, range.applyUpdate(kept, SortedNode.from(BlankNode.INSTANCE), changes).node);
        assertEquals("0z", names(changes.removed));
    }
}
