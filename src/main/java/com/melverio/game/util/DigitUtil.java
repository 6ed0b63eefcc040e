package com.melverio.game.util;

public class DigitUtil {

    /**
     * Writes the decimal digits of value right-aligned into digits and returns the index of the
     * first one, e.g. 305 into an array of 10 gives {.., 3, 0, 5} and 7. Zero is one digit.
     */
    public static int intToDigits(int value, int[] digits) {
        int index = digits.length;
        do {
            digits[--index] = value % 10;
            value /= 10;
        } while (value > 0 && index > 0);
        return index;
    }
}
