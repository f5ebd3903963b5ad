/*
 * Wraps the base array type as a list of ItemV4 elements. The typed add, insert, replace and get
 * methods pass through to the base class, and the two message hooks write or read each element as
 * a nested complex value.
 */
package com.lanvorix.ro;

import com.remobjects.sdk.ArrayType;
import com.remobjects.sdk.Message;

import java.util.Collection;

public class ItemsV4 extends ArrayType {

    public ItemsV4() {
        super();
    }

    public ItemsV4(int aCapacity) {
        super(aCapacity);
    }

    public ItemsV4(Collection aCollection) {
        super(aCollection);
    }

    public ItemsV4(Object[] anArray) {
        super(anArray);
    }

    /**
     * Creates a blank ItemV4, whose getters fall back to the class defaults, appends it, and
     * returns that same instance.
     */
    public ItemV4 add() {
        ItemV4 lObject = new ItemV4();
        super.addItem(lObject);
        return lObject;
    }

    public void addItem(ItemV4 anItem) {
        super.addItem(anItem);
    }

    public void insertItem(ItemV4 anItem, int anIndex) {
        super.insertItem(anItem, anIndex);
    }

    public void replaceItemAtIndex(ItemV4 anItem, int anIndex) {
        super.replaceItemAtIndex(anItem, anIndex);
    }

    public ItemV4 getItemAtIndex(int anIndex) {
        return (ItemV4) super.getItemAtIndex(anIndex);
    }

    public Class itemClass() {
        return ItemV4.class;
    }

    public String itemTypeName() {
        return "ItemV4";
    }

    public void writeItemToMessage(Message aMessage, int anIndex) {
        aMessage.writeComplex(null, getItemAtIndex(anIndex));
    }

    /**
     * Appends each element it reads, so elements keep the order in which the message yields them.
     */
    public void readItemFromMessage(Message aMessage, int anIndex) {
        addItem((ItemV4)aMessage.readComplex(null, ItemV4.class));
    }
}
