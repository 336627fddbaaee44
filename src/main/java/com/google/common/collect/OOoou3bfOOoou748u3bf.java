package com.google.common.collect;

/**
 * Declares no members and, being abstract, cannot be created with new.
 */
public abstract class OOoou3bfOOoou748u3bf {
}
