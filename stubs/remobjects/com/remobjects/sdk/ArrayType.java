/*
 * Stand-in for the RemObjects SDK runtime (com.remobjects.sdk), which no registry serves: only the
 * members that the generated proxies in com.lanvorix.ro call, working over this stand-in's own
 * wire format (see Message).
 */
package com.remobjects.sdk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

/** A list of items that writes and reads each of them, unnamed, through the subclass. */
public abstract class ArrayType {
  private final ArrayList<Object> mItems;

  public ArrayType() {
    mItems = new ArrayList<Object>();
  }

  public ArrayType(int aCapacity) {
    mItems = new ArrayList<Object>(aCapacity);
  }

  public ArrayType(Collection aCollection) {
    mItems = new ArrayList<Object>(aCollection);
  }

  public ArrayType(Object[] anArray) {
    mItems = new ArrayList<Object>(Arrays.asList(anArray));
  }

  public void addItem(Object anItem) {
    mItems.add(anItem);
  }

  public void insertItem(Object anItem, int anIndex) {
    mItems.add(anIndex, anItem);
  }

  public void replaceItemAtIndex(Object anItem, int anIndex) {
    mItems.set(anIndex, anItem);
  }

  public Object getItemAtIndex(int anIndex) {
    return mItems.get(anIndex);
  }

  public int count() {
    return mItems.size();
  }

  public abstract Class itemClass();

  public abstract String itemTypeName();

  public abstract void writeItemToMessage(Message aMessage, int anIndex);

  public abstract void readItemFromMessage(Message aMessage, int anIndex);
}
