package com.google.android.gms.b;

/** One step of the program; p is the step that mixes the words of an f state in place. */
interface h {
    void ˊﹶ(byte[] originalPassword, byte[] transformedContent);
}
