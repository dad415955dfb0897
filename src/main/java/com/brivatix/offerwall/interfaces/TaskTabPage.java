/*
 * Pairs an int error message value with a san.ai.TaskTab error code.
 */
package com.brivatix.offerwall.interfaces;

public interface TaskTabPage {

    int getErrorMessage();

    san.ai.TaskTab getErrorCode();
}
