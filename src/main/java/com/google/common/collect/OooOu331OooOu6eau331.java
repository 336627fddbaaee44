package com.google.common.collect;

/**
 * Declares no members and, being abstract, cannot be created with new.
 */
public abstract class OooOu331OooOu6eau331 {
}
