/*
 * Checks small collection and value types by their observable contracts. These cover
 * ImmutableSet's factories and the view/copy split, DeepEquals on nested arrays and boxed floating
 * values, and CollectionView writing removals through to three kinds of owning map. They also
 * cover equals, hashCode and toString of entry, range, query-result and event types, plus sequence
 * helpers and enum entries; checkView is shared by the view tests and expects a view over values 1
 * to 4.
 */
package unnamed;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.*;

import kotlin.sequences.SequencesKt;
import org.junit.Test;

public class CollectionsTest {
    @Test
    public void immutableSetCopiesDedupesAndFails() {
        // Duplicates are dropped and first-seen order is kept, so asList yields b then a.
        ImmutableSet set = ImmutableSet.copyOf(Arrays.asList("b", "a", "b"));
        Set<String> expected = new HashSet<>(List.of("a", "b"));
        assertTrue(set.equals(expected) && expected.equals(set) && set.contains("a") && !set.contains("c"));
        // hashCode equals HashSet's, so the Set contract holds both ways.
        assertEquals(List.of(2, expected.hashCode()), List.of(set.size(), set.hashCode()));
        assertEquals(List.of("b", "a"), set.asList());
        // asList is built once and cached.
        assertSame(set.asList(), set.asList());
        // Sizes one and zero take dedicated forms, and the empty one is a shared instance.
        assertTrue(ImmutableSet.copyOf(List.of("x")) instanceof SingleElementSet);
        assertSame(HashedElementSet.EMPTY, ImmutableSet.copyOf(List.of()));
        // 7 unique of 8 keep the 8-slot array: a view, which copyOf copies; the copy is kept as it is.
        ImmutableSet view = ImmutableSet.fromArray(new Object[]{1, 2, 3, 4, 5, 6, 7, 1}, 8);
        ImmutableSet copy = ImmutableSet.copyOf(view);
        assertTrue(view.isView() && !copy.isView() && copy != view && copy.equals(view));
        assertSame(copy, ImmutableSet.copyOf(copy));
        // A null element fails with the index of the first null.
        assertEquals("at index 1", assertThrows(NullPointerException.class, () -> ImmutableSet.fromArray(new Object[]{"a", null}, 2)).getMessage());
        // Table sizing rejects 1 << 30 elements.
        assertEquals("collection too large", assertThrows(IllegalArgumentException.class, () -> ImmutableSet.chooseTableSize(1 << 30)).getMessage());
    }

    @Test
    public void deepEqualsComparesContent() {
        // -0.0 against 0.0 and NaN against NaN inside arrays, and a byte array as a map key, all
        // compare by content.
        Object first = List.of(new double[]{-0.0, Double.NaN}, Map.of(new byte[]{1}, new float[]{0.0f}));
        Object second = List.of(new double[]{0.0, Double.NaN}, Map.of(new byte[]{1}, new float[]{-0.0f}));
        assertTrue(DeepEquals.deepEquals(first, second));
        assertEquals(DeepEquals.deepHashCode(first), DeepEquals.deepHashCode(second));
        // Boxed -0.0 and 0.0 are equal with matching hashes, unlike Double.equals.
        assertTrue(DeepEquals.deepEquals(-0.0, 0.0) && DeepEquals.deepHashCode(-0.0) == DeepEquals.deepHashCode(0.0));
        // A length difference fails, and a Double never equals a Float of the same value.
        assertFalse(DeepEquals.deepEquals(new int[]{1}, new int[]{1, 2}) || DeepEquals.deepEquals(1.0, 1.0f));
    }

    /** Values 1 to 4: every change through the view reaches the owner. */
    private static void checkView(CollectionView view) {
        assertEquals(4, view.size());
        assertTrue(view.contains(2) && !view.contains(5));
        assertEquals(Set.of(1, 2, 3, 4), new HashSet<>(view));
        // The second remove of 2 returns false, since the first already took it from the owner.
        assertTrue(view.remove(2) && !view.remove(2));
        // removeAll of 3 removes one value; retainAll of 1 then removes 4, leaving only 1.
        assertTrue(view.removeAll(List.of(3)) && view.retainAll(List.of(1)));
        assertEquals(List.of(1), new ArrayList<>(view));
        view.clear();
        assertTrue(view.isEmpty());
    }

    @Test
    public void collectionViewWritesThroughToEachOwner() {
        CompactMap compact = new CompactMap();
        HashBackedMap small = new HashBackedMap(), large = new HashBackedMap();
        Map<String, Integer> backing = new HashMap<>();
        for (int i = 1; i <= 4; i++) {
            compact.put("k" + i, i);
            small.put("k" + i, i);
            backing.put("k" + i, i);
        }
        // Tag 0 takes a CompactMap owner, whose count must drop to 0 after the view's clear.
        checkView(new CollectionView(0, compact));
        assertEquals(0, compact.count);
        // Tag 1 takes a HashBackedMap owner.
        checkView(new CollectionView(1, small));
        assertEquals(0, small.size());
        for (int i = 1; i <= 9; i++) {
            // Nine entries make the map hold a delegate; k1 to k3 hold 1, 2 and 3, and the rest
            // hold 1.
            large.put("k" + i, i > 3 ? 1 : i);
        }
        assertNotNull(large.delegate());
        // Removing values 2 and 3 removes k2 and k3, so 9 - 2 = 7 entries remain.
        assertTrue(new CollectionView(1, large).removeAll(List.of(2, 3)) && large.size() == 7);
        // The entry set's iterator cannot remove: the view falls back to the map's keys.
        checkView(new CollectionView(new AbstractMap<String, Integer>() {
            // Entries come through an unmodifiable view, so iterator removal throws, while remove,
            // keySet and clear still reach backing.
            public Set<Map.Entry<String, Integer>> entrySet() {
                return Collections.unmodifiableMap(backing).entrySet();
            }

            public Integer remove(Object key) {
                return backing.remove(key);
            }

            public Set<String> keySet() {
                return backing.keySet();
            }

            public void clear() {
                backing.clear();
            }
        }));
        assertTrue(backing.isEmpty());
    }

    @Test
    public void valueTypesEnumsAndSequences() throws Exception {
        LinkedEntry entry = new LinkedEntry("k", 1);
        // Equality holds with any Map.Entry of the same key and value.
        assertTrue(entry.equals(new LinkedEntry("k", 1)) && entry.equals(Map.entry("k", 1)) && !entry.equals(new LinkedEntry("k", 2)));
        // The hash is key hash XOR value hash, as for Map.Entry.
        assertEquals(List.of("k=1", "k".hashCode() ^ 1), List.of(entry.toString(), entry.hashCode()));
        // A range whose first exceeds its last, 7 to 3, equals EMPTY.
        assertEquals(IntRangeValue.EMPTY, new IntRangeValue(7, 3, 1));
        // EMPTY hashes to -1, and ranges print as first..last.
        assertEquals(List.of(-1, "3..7", true), List.of(IntRangeValue.EMPTY.hashCode(), new IntRangeValue(3, 7, 1).toString(), new IntRangeValue(3, 7, 1).equals(new IntRangeValue(3, 7, 1))));
        StreamSpecQueryResult result = new StreamSpecQueryResult(Map.of("a", 1), 30);
        assertTrue(result.equals(new StreamSpecQueryResult(Map.of("a", 1), 30)) && !result.equals(new StreamSpecQueryResult(Map.of("a", 1), 60)));
        // The hash is the map hash times 31 plus the frame rate, so with one map, rates 30 and 60
        // differ.
        assertEquals(List.of(Map.of("a", 1).hashCode() * 31 + 30, "StreamSpecQueryResult(streamSpecs={a=1}, maxSupportedFrameRate=30)"), List.of(result.hashCode(), result.toString()));
        PlayingStateEvent playing = new PlayingStateEvent(true);
        assertTrue(playing.equals(new PlayingStateEvent(true)) && !playing.equals(new PlayingStateEvent(false)) && !playing.equals(null));
        // toString uses the name IsPlayingStateEvent rather than the class name.
        assertEquals(List.of(new PlayingStateEvent(true).hashCode(), "IsPlayingStateEvent(isPlaying=true)"), List.of(playing.hashCode(), playing.toString()));
        assertEquals(List.of(List.of(), List.of(1), List.of(1, 2, 3)), List.of(IterableUtilsKt.toList(SequencesKt.sequenceOf()), IterableUtilsKt.toList(SequencesKt.sequenceOf(1)), IterableUtilsKt.toList(SequencesKt.sequenceOf(1, 2, 3))));
        SequenceIterable iterable = new SequenceIterable(SequencesKt.sequenceOf("x", "y"));
        Iterator first = iterable.iterator();
        first.next();
        // A fresh iterator starts from the first element, unaffected by one already advanced.
        assertEquals("x", iterable.iterator().next());
        for (Class<?> type : List.of(MatchMode.class, ToggleState.class, ComplianceStatus.class)) {
            // $ENTRIES is a private static field, read by reflection and compared with the
            // constants in declaration order.
            Field entries = type.getDeclaredField("$ENTRIES");
            entries.setAccessible(true);
            assertEquals(List.of(type.getEnumConstants()), entries.get(null));
        }
    }
}
