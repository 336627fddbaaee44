package com.google.common.collect;

/**
 * Declares no members and, being abstract, cannot be created with new.
 */
public abstract class Oooo0u3c5Oooo0u82cu3c5 {
}
