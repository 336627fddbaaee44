package com.google.common.collect;

import java.util.Collection;

public abstract class OOo0u17bOOo0uaedu17b_2 {

    /**
     * BiMap.values is declared as a Set, so this widens it to Collection.
     */
    public static Collection oOooOęoOooOၑę(BiMap biMap) {
        return biMap.values();
    }
}
