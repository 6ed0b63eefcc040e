/*
 * DigitUtil.intToDigits writes digits right-aligned at the array's end and returns the first
 * digit's index: 305 fills slots 7 to 9 and returns 7, zero takes slot 9, and a ten-digit number
 * fills from 0.
 */
package com.melverio.game.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DigitUtilTest {

    @Test
    public void digitsAreRightAlignedAndZeroIsOneDigit() {
        int[] digits = new int[10];
        assertEquals(7, DigitUtil.intToDigits(305, digits));
        assertArrayEquals(new int[] { 3, 0, 5 }, java.util.Arrays.copyOfRange(digits, 7, 10));
        assertEquals(9, DigitUtil.intToDigits(0, digits));
        assertEquals(0, digits[9]);
        assertEquals(0, DigitUtil.intToDigits(1234567890, digits));
        assertEquals(1, digits[0]);
    }
}
