package com.google.common.collect;

/**
 * Declares no members and, being abstract, cannot be created with new.
 */
public abstract class Oooou3c6Oooou32du3c6 {
}
