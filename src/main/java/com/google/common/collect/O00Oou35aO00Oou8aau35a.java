package com.google.common.collect;

/**
 * Declares no members and, being abstract, cannot be created with new.
 */
public abstract class O00Oou35aO00Oou8aau35a {
}
