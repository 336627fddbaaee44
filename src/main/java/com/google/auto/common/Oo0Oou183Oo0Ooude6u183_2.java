package com.google.auto.common;

/**
 * Declares no members and, being abstract, cannot be created with new.
 */
public abstract class Oo0Oou183Oo0Ooude6u183_2 {
}
