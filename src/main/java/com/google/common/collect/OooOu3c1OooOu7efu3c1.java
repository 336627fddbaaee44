package com.google.common.collect;

/**
 * Declares no members and, being abstract, cannot be created with new.
 */
public abstract class OooOu3c1OooOu7efu3c1 {
}
