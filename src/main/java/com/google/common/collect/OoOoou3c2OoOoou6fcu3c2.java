package com.google.common.collect;

/**
 * Declares no members and, being abstract, cannot be created with new.
 */
public abstract class OoOoou3c2OoOoou6fcu3c2 {
}
