/*
 * Tests p's step on an f state through reflection, treating the state's words as a long array
 * ordered by field name. The helpers seed those words from Random, build an f from them, run one
 * or two steps and read the words back. The tests pin a known answer, check that each bit position
 * is stepped on its own, find which entry values are ignored, check a mask on m, check that
 * instances share state, and check how a null state behaves.
 */
package com.google.android.gms.b;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Random;
import org.junit.Test;

public class pTest {
    private static final Field[] FIELDS = f.class.getDeclaredFields();

    static {
        // Sorted by name because getDeclaredFields promises no order; every helper indexes words
        // by this order, so state and words invert each other.
        Arrays.sort(FIELDS, Comparator.comparing(Field::getName));
    }

    private static f state(long[] words) throws Exception {
        f state = new f();
        for (int i = 0; i < FIELDS.length; i++) {
            FIELDS[i].setLong(state, words[i]);
        }
        return state;
    }

    private static long[] seeded(long seed) {
        Random random = new Random(seed);
        long[] words = new long[FIELDS.length];
        for (int i = 0; i < words.length; i++) {
            words[i] = random.nextLong();
        }
        return words;
    }

    private static long[] words(f state) throws Exception {
        long[] words = new long[FIELDS.length];
        for (int i = 0; i < words.length; i++) {
            words[i] = FIELDS[i].getLong(state);
        }
        return words;
    }

    /**
     * Builds a fresh f from the words, so the caller's array stays as it was, and returns the
     * words after one step.
     */
    private static long[] step(long[] words) throws Exception {
        f state = state(words);
        h step = new p(state);
        step.ˊﹶ(new byte[1], new byte[1]);
        return words(state);
    }

    private static int index(String name) throws Exception {
        return Arrays.asList(FIELDS).indexOf(f.class.getDeclaredField(name));
    }

    private static long word(f state, String name) throws Exception {
        return f.class.getDeclaredField(name).getLong(state);
    }

    @Test
    public void stepGivesTheKnownAnswer() throws Exception {
        f state = state(seeded(2026));
        h step = new p(state);
        step.ˊﹶ(new byte[] {1, 2}, new byte[] {3});
        assertEquals(0x8284480aae840542L, word(state, "m"));
        assertEquals(0x0103088801100000L, word(state, "b"));
        assertEquals(0x828608ba3ea938a3L, word(state, "ˏˆ"));
        assertEquals(0x9f22ee6e6db06ca1L, word(state, "ʿˋ"));
    }

    @Test
    public void eachBitPositionRunsOnItsOwn() throws Exception {
        long[] start = seeded(7);
        long[] end = step(start);
        for (int k : new int[] {0, 37, 63}) {
            long[] spread = new long[start.length];
            long[] expected = new long[start.length];
            for (int i = 0; i < start.length; i++) {
                // Negating 0 or 1 gives 0 or all ones, so bit k fills each whole word; for example
                // a word with bit k set becomes -1. If the step treats each bit position alone,
                // stepping these words must give bit k of end spread in the same way.
                spread[i] = -((start[i] >>> k) & 1);
                expected[i] = -((end[i] >>> k) & 1);
            }
            assertArrayEquals("bit " + k, expected, step(spread));
        }
    }

    @Test
    public void onlyWordsFirstAssignedDropTheirEntryValues() throws Exception {
        long[] start = seeded(11);
        long[] end = step(start);
        long[] changed = start.clone();
        for (String name : new String[] {"ˏﾞ", "ᵢʻ", "ˉᵎ", "ˊⁱ"}) {
            // Flipping every bit of these four words must leave the result unchanged, so the step
            // never reads their entry values; flipping b as well is the control that must change
            // it.
            changed[index(name)] ^= -1L;
        }
        assertArrayEquals(end, step(changed));
        changed[index("b")] ^= -1L;
        assertFalse(Arrays.equals(end, step(changed)));
    }

    @Test
    public void lastLineMasksMByᵢˈ() throws Exception {
        f state = state(seeded(13));
        new p(state).ˊﹶ(null, null);
        // No bit of m may lie outside ᵢˈ after the step, even when both arrays are null.
        assertEquals(0L, word(state, "m") & ~word(state, "ᵢˈ"));
    }

    @Test
    public void instancesShareTheirStateAndLeaveTheArraysAlone() throws Exception {
        long[] start = seeded(17);
        f state = state(start);
        byte[] originalPassword = {1, 2, 3};
        byte[] transformedContent = {4, 5};
        new p(state).ˊﹶ(originalPassword, transformedContent);
        new p(state).ˊﹶ(null, null);
        // Two instances on one state must act like two successive steps, and neither byte array
        // passed in may change.
        assertArrayEquals(step(step(start)), words(state));
        assertArrayEquals(new byte[] {1, 2, 3}, originalPassword);
        assertArrayEquals(new byte[] {4, 5}, transformedContent);
    }

    @Test
    public void nullStateFailsOnlyWhenCalled() {
        h step = new p(null);
        // Construction with null must succeed; the NullPointerException must come only when the
        // step runs.
        assertThrows(NullPointerException.class, () -> step.ˊﹶ(null, null));
    }
}
