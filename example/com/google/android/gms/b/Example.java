package com.google.android.gms.b;

import java.lang.reflect.Field;

/**
 * Runs one step of p on words given as name=hex pairs (the other words start at 0) and prints
 * each word that the step changed as "name: before -> after".
 */
public final class Example {
    public static void main(String[] args) throws IllegalAccessException {
        f state = new f();
        for (String arg : args) {
            String[] pair = arg.split("=", 2);
            try {
                f.class.getDeclaredField(pair[0]).setLong(state, Long.parseUnsignedLong(pair[1], 16));
            } catch (NoSuchFieldException e) {
                System.err.println("f has no word named " + pair[0]);
                System.exit(2);
            } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
                System.err.println("not a name=hex pair: " + arg);
                System.exit(2);
            }
        }
        Field[] fields = f.class.getDeclaredFields();
        long[] before = new long[fields.length];
        for (int i = 0; i < fields.length; i++) {
            before[i] = fields[i].getLong(state);
        }
        h step = new p(state);
        step.ˊﹶ(new byte[0], new byte[0]);
        for (int i = 0; i < fields.length; i++) {
            long after = fields[i].getLong(state);
            if (after != before[i]) {
                System.out.printf("%s: %x -> %x%n", fields[i].getName(), before[i], after);
            }
        }
    }
}
