package com.google.common.collect;

import com.google.common.base.Predicate;

import java.util.Map;

/**
 * Adapts a wrapped predicate so that it can be applied to Map.Entry inputs.
 */
public final class Oooou24fOooouc85u24f_2 implements Predicate {
    /**
     * Set once in the constructor and never reassigned.
     */
    public final Predicate oOOooşoOOooವş;

    public Oooou24fOooouc85u24f_2(Predicate predicate) {
        this.oOOooşoOOooವş = predicate;
    }

    @Override
    public final boolean apply(Object input) {
        // The input must be a Map.Entry, or the cast throws ClassCastException.
        return oOOooşoOOooವş.apply((Map.Entry) input);
    }

    @Override
    public boolean test(Object input) {
        // Guava's Predicate extends java.util.function.Predicate, so test has to be answered as
        // well as apply.
        return Predicate.super.test(input);
    }
}
