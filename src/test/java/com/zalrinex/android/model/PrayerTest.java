/*
 * Tests for Prayer's static codecs between int or float arrays and underscore-joined strings, and
 * for check(), the length test across a prayer's span arrays. The prayer helper builds each case
 * through PrayerBuilder. The size-change array is always three floats, so only the five int arrays
 * vary.
 */
package com.zalrinex.android.model;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

public class PrayerTest {

    @Test
    public void stringConversions() {
        // Values are joined with "_" in array order, and a negative number keeps its minus sign,
        // so "3_10_-1" decodes back to the same three ints.
        assertEquals("3_10_-1", Prayer.fromIntArrayToString(new int[]{3, 10, -1}));
        assertArrayEquals(new int[]{3, 10, -1}, Prayer.fromStringToArrayInt("3_10_-1"));
        assertEquals("1.5_2.0", Prayer.fromFloatArrayToString(new float[]{1.5f, 2f}));
        assertArrayEquals(new float[]{1.5f, 2f}, Prayer.fromStringToArrayFloat("1.5_2.0"), 0f);

        // A null array encodes to "", and both a null and an empty string decode to a zero-length
        // array rather than failing.
        assertEquals("", Prayer.fromIntArrayToString(null));
        assertEquals("", Prayer.fromFloatArrayToString(null));
        for (String empty : new String[]{null, ""}) {
            assertEquals(0, Prayer.fromStringToArrayInt(empty).length);
            assertEquals(0, Prayer.fromStringToArrayFloat(empty).length);
        }

        // An empty segment between two underscores throws the same NumberFormatException as a
        // non-numeric token such as "x".
        assertThrows(NumberFormatException.class, () -> Prayer.fromStringToArrayInt("3__10"));
        assertThrows(NumberFormatException.class, () -> Prayer.fromStringToArrayFloat("1.5_x"));
    }

    @Test
    public void checkComparesAllArraysButSizeChange() {
        int[] two = {1, 2};
        int[] one = {1};
        // With every int array of length 2, check passes even though the size-change array has
        // length 3. Shortening any one of starts, ends, flags, types or faces makes it fail.
        assertTrue(prayer(two, two, two, two, two).check());
        assertFalse(prayer(two, one, two, two, two).check());
        assertFalse(prayer(two, two, one, two, two).check());
        assertFalse(prayer(two, two, two, one, two).check());
        assertFalse(prayer(two, two, two, two, one).check());
        assertFalse(prayer(one, two, two, two, two).check());
    }

    private static Prayer prayer(int[] starts, int[] ends, int[] flags, int[] types, int[] faces) {
        return PrayerBuilder.aPrayer().withStarts(starts).withEnds(ends).withFlags(flags)
                .withTypes(types).withTypeFaces(faces).withSizeChange(new float[]{1f, 2f, 3f}).build();
    }
}
