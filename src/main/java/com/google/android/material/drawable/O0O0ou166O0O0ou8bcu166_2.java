package com.google.android.material.drawable;

/**
 * Declares no members and, being abstract, cannot be created with new.
 */
public abstract class O0O0ou166O0O0ou8bcu166_2 {
}
