/*
 * Wraps the base array type as a list of ItemV3 elements. The typed add, insert, replace and get
 * methods pass through to the base class, and the two message hooks write or read each element as
 * a nested complex value.
 */
package com.lanvorix.ro;

import com.remobjects.sdk.ArrayType;
import com.remobjects.sdk.Message;

import java.util.Collection;

public class ItemsV3 extends ArrayType {

    public ItemsV3() {
        super();
    }

    public ItemsV3(int aCapacity) {
        super(aCapacity);
    }

    public ItemsV3(Collection aCollection) {
        super(aCollection);
    }

    public ItemsV3(Object[] anArray) {
        super(anArray);
    }

    /**
     * Creates a blank ItemV3, whose getters fall back to the class defaults, appends it, and
     * returns that same instance.
     */
    public ItemV3 add() {
        ItemV3 lObject = new ItemV3();
        super.addItem(lObject);
        return lObject;
    }

    public void addItem(ItemV3 anItem) {
        super.addItem(anItem);
    }

    public void insertItem(ItemV3 anItem, int anIndex) {
        super.insertItem(anItem, anIndex);
    }

    public void replaceItemAtIndex(ItemV3 anItem, int anIndex) {
        super.replaceItemAtIndex(anItem, anIndex);
    }

    public ItemV3 getItemAtIndex(int anIndex) {
        return (ItemV3) super.getItemAtIndex(anIndex);
    }

    public Class itemClass() {
        return ItemV3.class;
    }

    public String itemTypeName() {
        return "ItemV3";
    }

    public void writeItemToMessage(Message aMessage, int anIndex) {
        aMessage.writeComplex(null, getItemAtIndex(anIndex));
    }

    /**
     * Appends each element it reads, so elements keep the order in which the message yields them.
     */
    public void readItemFromMessage(Message aMessage, int anIndex) {
        addItem((ItemV3)aMessage.readComplex(null, ItemV3.class));
    }
}
