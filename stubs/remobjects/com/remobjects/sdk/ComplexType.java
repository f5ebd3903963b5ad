/*
 * Stand-in for the RemObjects SDK runtime (com.remobjects.sdk), which no registry serves: only the
 * members that the generated proxies in com.lanvorix.ro call, working over this stand-in's own
 * wire format (see Message).
 */
package com.remobjects.sdk;

/** A struct: writes and reads its fields by name. */
public abstract class ComplexType {
  public abstract void writeToMessage(String aName, Message aMessage);

  public abstract void readFromMessage(String aName, Message aMessage);
}
