/*
 * Checked exception with no members of its own.
 */
package com.brivatix.ads.core;

public class AdLoadException extends Exception {
}
