package com.google.common.collect;

/**
 * Declares no members and, being abstract, cannot be created with new.
 */
public abstract class Oo00ou180Oo00ouab0u180_2 {
}
