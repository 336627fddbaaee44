package com.google.common.collect;

import java.util.OptionalDouble;

public abstract class O00oou35eO00oou260u35e {

    /**
     * OptionalDouble.of accepts NaN and infinities, so the result is always present.
     */
    public static OptionalDouble oOooOęoOooOၑę(double value) {
        return OptionalDouble.of(value);
    }
}
