/*
 * Wraps the base array type as a list of ItemV2 elements. The typed add, insert, replace and get
 * methods pass through to the base class, and the two message hooks write or read each element as
 * a nested complex value.
 */
package com.lanvorix.ro;

import com.remobjects.sdk.ArrayType;
import com.remobjects.sdk.Message;

import java.util.Collection;

public class ItemsV2 extends ArrayType {

    public ItemsV2() {
        super();
    }

    public ItemsV2(int aCapacity) {
        super(aCapacity);
    }

    public ItemsV2(Collection aCollection) {
        super(aCollection);
    }

    public ItemsV2(Object[] anArray) {
        super(anArray);
    }

    /**
     * Creates a blank ItemV2, appends it to the end, and returns that same instance for the caller
     * to fill in.
     */
    public ItemV2 add() {
        ItemV2 lObject = new ItemV2();
        super.addItem(lObject);
        return lObject;
    }

    public void addItem(ItemV2 anItem) {
        super.addItem(anItem);
    }

    public void insertItem(ItemV2 anItem, int anIndex) {
        super.insertItem(anItem, anIndex);
    }

    public void replaceItemAtIndex(ItemV2 anItem, int anIndex) {
        super.replaceItemAtIndex(anItem, anIndex);
    }

    public ItemV2 getItemAtIndex(int anIndex) {
        return (ItemV2) super.getItemAtIndex(anIndex);
    }

    public Class itemClass() {
        return ItemV2.class;
    }

    public String itemTypeName() {
        return "ItemV2";
    }

    public void writeItemToMessage(Message aMessage, int anIndex) {
        aMessage.writeComplex(null, getItemAtIndex(anIndex));
    }

    /**
     * Appends each element it reads, so elements keep the order in which the message yields them.
     */
    public void readItemFromMessage(Message aMessage, int anIndex) {
        addItem((ItemV2)aMessage.readComplex(null, ItemV2.class));
    }
}
