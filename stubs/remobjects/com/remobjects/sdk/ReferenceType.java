/*
 * Stand-in for the RemObjects SDK runtime (com.remobjects.sdk), which no registry serves: only the
 * members that the generated proxies in com.lanvorix.ro call, working over this stand-in's own
 * wire format (see Message).
 */
package com.remobjects.sdk;

/** Holder for an out parameter of a remote call. */
public class ReferenceType<T> {
  private T mValue;

  public T getValue() {
    return mValue;
  }

  public void setValue(T aValue) {
    mValue = aValue;
  }
}
