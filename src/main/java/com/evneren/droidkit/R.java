package com.evneren.droidkit;

/**
 * This library do not need resources, so this file just provides a placeholder.
 */
public final class R {

  private R() {}
}
