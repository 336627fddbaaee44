package com.google.common.collect;

import java.util.OptionalDouble;

public abstract class O0O0ou360O0O0oua70u360 {
    /**
     * The returned value reports isPresent as false.
     */
    public static OptionalDouble oOooOęoOooOၑę() {
        return OptionalDouble.empty();
    }
}
