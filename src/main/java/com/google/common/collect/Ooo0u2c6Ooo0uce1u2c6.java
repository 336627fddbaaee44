package com.google.common.collect;

/**
 * Declares no members and, being abstract, cannot be created with new.
 */
public abstract class Ooo0u2c6Ooo0uce1u2c6 {
}
