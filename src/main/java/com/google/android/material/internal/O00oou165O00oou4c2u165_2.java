package com.google.android.material.internal;

/**
 * Declares no members and, being abstract, cannot be created with new.
 */
public abstract class O00oou165O00oou4c2u165_2 {
}
