/*
 * Typed list of Store items that the SDK's message reader and writer handle as one array, with
 * each element written or read as a complex value without a field name.
 */
package com.lanvorix.ro;

import com.remobjects.sdk.ArrayType;
import com.remobjects.sdk.Message;

import java.util.Collection;

public class Stores extends ArrayType {

	public Stores() {
	}
  
	public Stores(int aCapacity) {
		super(aCapacity);
    }
	
	public Stores(Collection aCollection) {
		super(aCollection);
	}
	
	public Stores(Object[] anArray) {
		super(anArray);
	}
  
	/**
	 * Creates a blank Store, appends it and returns it to be filled in place.
	 */
	public Store add() {
		Store lObject = new Store();
		super.addItem(lObject);
		return lObject;
	}
	
	public void addItem(Store anItem) {
		super.addItem(anItem);
	} 
 
	public void insertItem(Store anItem, int anIndex) {
		super.insertItem(anItem, anIndex);
	}
 
  	public void replaceItemAtIndex(Store anItem, int anIndex) {
		super.replaceItemAtIndex(anItem, anIndex);
	}

	public Store getItemAtIndex(int anIndex) {
		return (Store)super.getItemAtIndex(anIndex);
	}

    public Class itemClass() {
	 	return Store.class;
	}
	
    public String itemTypeName() {
	 	return "Store";
	}

    @Override
    public void writeItemToMessage(Message aMessage, int anIndex) {
		aMessage.writeComplex(null, getItemAtIndex(anIndex));
	}
	
    @Override
    public void readItemFromMessage(Message aMessage, int anIndex) {
		// Appends rather than placing at anIndex, so stored order equals read order.
		addItem((Store)aMessage.readComplex(null, Store.class));
	}

}
