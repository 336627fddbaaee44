package com.google.common.collect;

/**
 * Declares no members and, being abstract, cannot be created with new.
 */
public abstract class Oo00u325Oo00ubb4u325 {
}
