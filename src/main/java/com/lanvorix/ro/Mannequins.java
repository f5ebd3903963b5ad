/*
 * Typed list of Mannequin records built on the RemObjects SDK ArrayType. The typed methods forward
 * to the base class and cast on the way out. Each element is written and read as a nested
 * Mannequin complex value with a null name.
 */
package com.lanvorix.ro;

import com.remobjects.sdk.ArrayType;
import com.remobjects.sdk.Message;

import java.util.Collection;

public class Mannequins extends ArrayType
{
  public Mannequins() {
  }

  public Mannequins(int aCapacity) {
    super(aCapacity);
  }

  public Mannequins(Collection aCollection) {
    super(aCollection);
  }

  public Mannequins(Object[] anArray) {
    super(anArray);
  }

  /**
   * Creates an empty Mannequin, appends it and returns it, so the caller fills the item in place.
   */
  public Mannequin add() {
    Mannequin lObject = new Mannequin();
    super.addItem(lObject);
    return lObject;
  }

  public void addItem(Mannequin anItem) {
    super.addItem(anItem);
  }

  public void insertItem(Mannequin anItem, int anIndex) {
    super.insertItem(anItem, anIndex);
  }

  public void replaceItemAtIndex(Mannequin anItem, int anIndex) {
    super.replaceItemAtIndex(anItem, anIndex);
  }

  public Mannequin getItemAtIndex(int anIndex) {
    return (Mannequin)super.getItemAtIndex(anIndex);
  }

  public Class itemClass() {
    return Mannequin.class;
  }

  public String itemTypeName() {
    return "Mannequin";
  }

  public void writeItemToMessage(Message aMessage, int anIndex) {
    aMessage.writeComplex(null, getItemAtIndex(anIndex));
  }

  /**
   * Ignores anIndex and appends each decoded item, so the list grows in the order items arrive.
   */
  public void readItemFromMessage(Message aMessage, int anIndex) {
    addItem((Mannequin)aMessage.readComplex(null, Mannequin.class));
  }

}
