/*
 * Holds the permission name that MainActivity's receivers require of broadcast senders.
 */
package com.lanvorix;

public final class Manifest {
  public static final class permission {
    public static final String PRIVATE="com.lanvorix.PRIVATE";
  }
}
