package com.google.auto.common;

/**
 * Declares no members and, being abstract, cannot be created with new.
 */
public abstract class OoooOu19fOoooOu2e1u19f_2 {
}
