package com.google.common.collect;

/**
 * Declares no members and, being abstract, cannot be created with new.
 */
public abstract class Ooo0ou3beOoo0ou3bfu3be {
}
