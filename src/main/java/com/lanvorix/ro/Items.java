/*
 * Wraps the base array type as a list of Item elements. The typed add, insert, replace and get
 * methods pass through to the base class, and the two message hooks write or read each element as
 * a nested complex value.
 */
package com.lanvorix.ro;

import com.remobjects.sdk.ArrayType;
import com.remobjects.sdk.Message;

import java.util.Collection;

public class Items extends ArrayType {

    public Items() {
        super();
    }

    public Items(int aCapacity) {
        super(aCapacity);
    }

    public Items(Collection aCollection) {
        super(aCollection);
    }

    public Items(Object[] anArray) {
        super(anArray);
    }

    /**
     * Creates a blank Item, appends it, and returns that same instance for the caller to fill in.
     */
    public Item add() {
        Item lObject = new Item();
        super.addItem(lObject);
        return lObject;
    }

    public void addItem(Item anItem) {
        super.addItem(anItem);
    }

    public void insertItem(Item anItem, int anIndex) {
        super.insertItem(anItem, anIndex);
    }

    public void replaceItemAtIndex(Item anItem, int anIndex) {
        super.replaceItemAtIndex(anItem, anIndex);
    }

    public Item getItemAtIndex(int anIndex) {
        return (Item) super.getItemAtIndex(anIndex);
    }

    public Class itemClass() {
        return Item.class;
    }

    public String itemTypeName() {
        return "Item";
    }

    public void writeItemToMessage(Message aMessage, int anIndex) {
        aMessage.writeComplex(null, getItemAtIndex(anIndex));
    }

    /**
     * Appends each element it reads, so elements keep the order in which the message yields them.
     */
    public void readItemFromMessage(Message aMessage, int anIndex) {
        addItem((Item)aMessage.readComplex(null, Item.class));
    }
}
