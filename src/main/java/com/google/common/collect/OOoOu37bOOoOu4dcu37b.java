package com.google.common.collect;

/**
 * Declares no members and, being abstract, cannot be created with new.
 */
public abstract class OOoOu37bOOoOu4dcu37b {
}
