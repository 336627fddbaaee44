package com.google.common.collect;

/**
 * Declares no members and, being abstract, cannot be created with new.
 */
public abstract class O0ooou376O0ooou5bdu376 {
}
