package com.google.common.collect;

/**
 * Declares no members and, being abstract, cannot be created with new.
 */
public abstract class O0ooou22dO0ooou436u22d_2 {
}
