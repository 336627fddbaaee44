package com.google.common.cache;

/**
 * Declares no members and, being abstract, cannot be created with new.
 */
public abstract class O0Ooou16bO0Ooou6d0u16b_2 {
}
