package com.google.common.collect;

import java.util.Collection;
import java.util.Spliterator;

public abstract class O00oou165O00oou4c2u165_2 {

    /**
     * A null collection throws NullPointerException when spliterator is called.
     */
    public static Spliterator oOooOęoOooOၑę(Collection collection) {
        return collection.spliterator();
    }
}
