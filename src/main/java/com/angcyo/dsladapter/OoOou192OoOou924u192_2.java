package com.angcyo.dsladapter;

/**
 * Declares no members and, being abstract, cannot be created with new.
 */
public abstract class OoOou192OoOou924u192_2 {
}
