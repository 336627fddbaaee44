package com.google.common.base;

/**
 * Answers java.util.function.Predicate's test with Guava's apply.
 */
public abstract class O0oO0u171O0oO0u199u171_2 {
    public static boolean oOooOęoOooOၑę(Predicate predicate, Object input) {
        return predicate.apply(input);
    }
}
