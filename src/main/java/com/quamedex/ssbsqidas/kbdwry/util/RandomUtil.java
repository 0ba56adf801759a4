/*
 * Returns a value from min to max − 1; max must exceed min, or nextInt throws.
 */
package com.quamedex.ssbsqidas.kbdwry.util;

import java.util.Random;

public class RandomUtil {
    public static int randomInt(int min, int max) {
        Random random = new Random();
        return random.nextInt(max - min) + min;
    }
}
