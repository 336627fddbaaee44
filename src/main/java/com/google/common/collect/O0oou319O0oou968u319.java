package com.google.common.collect;

import java.util.Collection;
import java.util.Set;

/**
 * Each pair of methods makes the same multimap call and differs only in the declared return type,
 * Set or Collection.
 */
public abstract class O0oou319O0oou968u319 {

    /**
     * An absent key gives an empty live view, not null.
     */
    public static Set oOoooĚoOoooюĚ(SortedSetMultimap sortedSetMultimap, Object key) {
        return sortedSetMultimap.get(key);
    }

    public static Collection oOooOęoOooOၑę(SortedSetMultimap sortedSetMultimap, Object key) {
        return sortedSetMultimap.get(key);
    }

    /**
     * Returns the removed values, which is empty if the key had none.
     */
    public static Set oOOooşoOOooವş(SortedSetMultimap sortedSetMultimap, Object key) {
        return sortedSetMultimap.removeAll(key);
    }

    public static Collection oOoOŞoOoO๓Ş(SortedSetMultimap sortedSetMultimap, Object key) {
        return sortedSetMultimap.removeAll(key);
    }

    /**
     * Returns the previous values. An empty iterable leaves the key with no values.
     */
    public static Set O00ooťO00ooӂť(SortedSetMultimap sortedSetMultimap, Object key, Iterable values) {
        return sortedSetMultimap.replaceValues(key, values);
    }

    public static Collection O000oŠO000o͗Š(SortedSetMultimap sortedSetMultimap, Object key, Iterable values) {
        return sortedSetMultimap.replaceValues(key, values);
    }
}
