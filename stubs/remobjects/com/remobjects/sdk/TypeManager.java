/*
 * Stand-in for the RemObjects SDK runtime (com.remobjects.sdk), which no registry serves: only the
 * members that the generated proxies in com.lanvorix.ro call, working over this stand-in's own
 * wire format (see Message).
 */
package com.remobjects.sdk;

/** Remembers the package that holds the generated structs and arrays. */
public class TypeManager {
  private static String sPackage;

  public static void setPackage(String aPackage) {
    sPackage = aPackage;
  }

  public static String getPackage() {
    return sPackage;
  }
}
