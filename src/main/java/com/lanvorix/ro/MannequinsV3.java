/*
 * Typed list of MannequinV3 records over the RemObjects SDK ArrayType, where each method forwards
 * to the base class. Elements travel as unnamed complex values, each one encoded and decoded by
 * MannequinV3 itself.
 */
package com.lanvorix.ro;

import com.remobjects.sdk.ArrayType;
import com.remobjects.sdk.Message;

import java.util.Collection;

public class MannequinsV3 extends ArrayType
{
  public MannequinsV3() {
  }

  public MannequinsV3(int aCapacity) {
    super(aCapacity);
  }

  public MannequinsV3(Collection aCollection) {
    super(aCollection);
  }

  public MannequinsV3(Object[] anArray) {
    super(anArray);
  }

  /**
   * Creates a MannequinV3 with all fields unset, so its getters report the class defaults until
   * set; it is appended and returned.
   */
  public MannequinV3 add() {
    MannequinV3 lObject = new MannequinV3();
    super.addItem(lObject);
    return lObject;
  }

  public void addItem(MannequinV3 anItem) {
    super.addItem(anItem);
  }

  public void insertItem(MannequinV3 anItem, int anIndex) {
    super.insertItem(anItem, anIndex);
  }

  public void replaceItemAtIndex(MannequinV3 anItem, int anIndex) {
    super.replaceItemAtIndex(anItem, anIndex);
  }

  /**
   * The cast holds because the typed add and insert methods only accept MannequinV3.
   */
  public MannequinV3 getItemAtIndex(int anIndex) {
    return (MannequinV3)super.getItemAtIndex(anIndex);
  }

  public Class itemClass() {
    return MannequinV3.class;
  }

  public String itemTypeName() {
    return "MannequinV3";
  }

  public void writeItemToMessage(Message aMessage, int anIndex) {
    aMessage.writeComplex(null, getItemAtIndex(anIndex));
  }

  /**
   * Appends each decoded item and never uses anIndex, so read order decides position.
   */
  public void readItemFromMessage(Message aMessage, int anIndex) {
    addItem((MannequinV3)aMessage.readComplex(null, MannequinV3.class));
  }

}
