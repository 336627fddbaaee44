package com.google.common.collect;

/**
 * Declares no members and, being abstract, cannot be created with new.
 */
public abstract class OoOu3b0OoOucb7u3b0 {
}
