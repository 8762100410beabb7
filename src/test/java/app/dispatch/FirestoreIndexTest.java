/*
 * Tests Dispatcher's Firestore-target role. Construction takes a collection id and splits the
 * target's conditions into an inequality group and an equality group. anyMatches, matchesCondition
 * and matchesFilter then compare conditions and sort orders with index segments by field name and
 * kind number.
 */
package app.dispatch;

import static firestore.ConditionOperator.ARRAY_CONTAINS;
import static firestore.ConditionOperator.ARRAY_CONTAINS_ANY;
import static firestore.ConditionOperator.EQUAL;
import static firestore.ConditionOperator.GREATER_THAN;
import static firestore.ConditionOperator.LESS_THAN;
import static firestore.ConditionOperator.NOT_IN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import core.NodePath;
import firestore.FieldCondition;
import firestore.FirestoreTarget;
import firestore.SortOrder;
import index.IndexSegment;

public class FirestoreIndexTest {

    @Test
    public void splitsTheTargetAndMatchesIndexSegments() {
        FieldCondition city = new FieldCondition("city", EQUAL);
        FieldCondition tags = new FieldCondition("tags", ARRAY_CONTAINS);
        FieldCondition minAge = new FieldCondition("age", GREATER_THAN);
        FieldCondition rank = new FieldCondition("rank", NOT_IN);
        List<SortOrder> orderBys = Arrays.asList(new SortOrder("age", 1));
        // Five conditions in mixed order: NOT_IN and two age ranges land in the inequality group,
        // and city and tags land in the other.
        Dispatcher target = new Dispatcher(new FirestoreTarget(null, new NodePath("/rooms/a/people"), orderBys,
                Arrays.asList(rank, city, minAge, tags, new FieldCondition("age", LESS_THAN))));

        // With a null collection group, primary is the path's last segment, people.
        assertEquals("people", target.primary);
        // extra is the caller's order-by list itself, not a copy.
        assertSame(orderBys, target.extra);
        // Two inequalities on one field compare equal, so the set keeps the first.
        assertEquals(Arrays.asList(minAge, rank), new ArrayList<>((Collection<?>) target.secondary));
        assertEquals(Arrays.asList(city, tags), target.tertiary);
        // A collection group named in the target is used instead of the path segment.
        assertEquals("group", new Dispatcher(new FirestoreTarget("group", new NodePath("/a"), orderBys, Collections.emptyList())).primary);

        // Per these cases, city matches kind 2 and tags matches kind 3. Tags against 1, city
        // against 3 and the inequality field age against 1 all fail.
        assertTrue(target.anyMatches(new IndexSegment("city", 2)));
        assertTrue(target.anyMatches(new IndexSegment("tags", 3)));
        assertFalse(target.anyMatches(new IndexSegment("tags", 1)));
        assertFalse(target.anyMatches(new IndexSegment("city", 3)));
        assertFalse(target.anyMatches(new IndexSegment("age", 1)));
        assertTrue(Dispatcher.matchesCondition(new FieldCondition("tags", ARRAY_CONTAINS_ANY), new IndexSegment("tags", 3)));
        // A null condition matches no segment.
        assertFalse(Dispatcher.matchesCondition(null, new IndexSegment("city", 1)));

        // A sort order matches only a segment with the same field and the same number: age 1 fails
        // against 3, and so does the city field.
        assertTrue(Dispatcher.matchesFilter(new SortOrder("age", 1), new IndexSegment("age", 1)));
        assertTrue(Dispatcher.matchesFilter(new SortOrder("age", 2), new IndexSegment("age", 2)));
        assertFalse(Dispatcher.matchesFilter(new SortOrder("age", 2), new IndexSegment("age", 1)));
        assertFalse(Dispatcher.matchesFilter(new SortOrder("age", 1), new IndexSegment("age", 3)));
        assertFalse(Dispatcher.matchesFilter(new SortOrder("age", 1), new IndexSegment("city", 1)));
    }
}
