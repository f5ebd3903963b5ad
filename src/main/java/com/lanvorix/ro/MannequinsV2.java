/*
 * Typed list of MannequinV2 records over the RemObjects SDK ArrayType. The add and insert methods
 * accept only MannequinV2, and getItemAtIndex casts the stored object back to that type.
 * Serialization delegates each element to the message as an unnamed complex value.
 */
package com.lanvorix.ro;

import com.remobjects.sdk.ArrayType;
import com.remobjects.sdk.Message;

import java.util.Collection;

public class MannequinsV2 extends ArrayType
{
  public MannequinsV2() {
  }

  public MannequinsV2(int aCapacity) {
    super(aCapacity);
  }

  public MannequinsV2(Collection aCollection) {
    super(aCollection);
  }

  public MannequinsV2(Object[] anArray) {
    super(anArray);
  }

  /**
   * Appends a new, empty MannequinV2 and hands it back to be filled, since its fields start unset
   * and report the class defaults.
   */
  public MannequinV2 add() {
    MannequinV2 lObject = new MannequinV2();
    super.addItem(lObject);
    return lObject;
  }

  public void addItem(MannequinV2 anItem) {
    super.addItem(anItem);
  }

  public void insertItem(MannequinV2 anItem, int anIndex) {
    super.insertItem(anItem, anIndex);
  }

  public void replaceItemAtIndex(MannequinV2 anItem, int anIndex) {
    super.replaceItemAtIndex(anItem, anIndex);
  }

  public MannequinV2 getItemAtIndex(int anIndex) {
    return (MannequinV2)super.getItemAtIndex(anIndex);
  }

  public Class itemClass() {
    return MannequinV2.class;
  }

  public String itemTypeName() {
    return "MannequinV2";
  }

  public void writeItemToMessage(Message aMessage, int anIndex) {
    aMessage.writeComplex(null, getItemAtIndex(anIndex));
  }

  /**
   * Appends rather than storing at anIndex, so elements keep their arrival order.
   */
  public void readItemFromMessage(Message aMessage, int anIndex) {
    addItem((MannequinV2)aMessage.readComplex(null, MannequinV2.class));
  }

}
