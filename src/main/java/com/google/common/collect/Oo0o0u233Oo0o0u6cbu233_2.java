package com.google.common.collect;

/**
 * Declares no members and, being abstract, cannot be created with new.
 */
public abstract class Oo0o0u233Oo0o0u6cbu233_2 {
}
