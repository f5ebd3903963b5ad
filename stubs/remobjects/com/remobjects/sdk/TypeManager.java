/*
 * Stand-in for the RemObjects SDK runtime (com.remobjects.sdk), which no registry serves: only the
 * members that the generated proxies in com.lanvorix.ro call, working over this stand-in's own
 * wire format (see Message).
 */
package com.remobjects.sdk;

/**
 * Where the real runtime looks up struct and array types by name. This stand-in's messages are
 * handed each class by the proxies (readComplex, readArray), so it has nothing to look up.
 */
public class TypeManager {
  public static void setPackage(String aPackage) {
  }
}
