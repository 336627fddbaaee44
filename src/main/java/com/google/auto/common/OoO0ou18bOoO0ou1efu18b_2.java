package com.google.auto.common;

/**
 * Declares no members and, being abstract, cannot be created with new.
 */
public abstract class OoO0ou18bOoO0ou1efu18b_2 {
}
