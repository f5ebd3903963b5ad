/*
 * Typed list of Offer items that the SDK's message reader and writer handle as one array, with
 * each element written or read as a nameless complex value.
 */
package com.lanvorix.ro;

import com.remobjects.sdk.ArrayType;
import com.remobjects.sdk.Message;

import java.util.Collection;

public class Offers extends ArrayType {

	public Offers() {
	}
  
	public Offers(int aCapacity) {
		super(aCapacity);
    }
	
	public Offers(Collection aCollection) {
		super(aCollection);
	}
	
	public Offers(Object[] anArray) {
		super(anArray);
	}
  
	/**
	 * Creates an empty Offer, appends it and hands it back so the caller fills it in place.
	 */
	public Offer add() {
		Offer lObject = new Offer();
		super.addItem(lObject);
		return lObject;
	}
	
	public void addItem(Offer anItem) {
		super.addItem(anItem);
	} 
 
	public void insertItem(Offer anItem, int anIndex) {
		super.insertItem(anItem, anIndex);
	}
 
  	public void replaceItemAtIndex(Offer anItem, int anIndex) {
		super.replaceItemAtIndex(anItem, anIndex);
	}

	public Offer getItemAtIndex(int anIndex) {
		return (Offer)super.getItemAtIndex(anIndex);
	}

    public Class itemClass() {
	 	return Offer.class;
	}
	
    public String itemTypeName() {
	 	return "Offer";
	}

    @Override
    public void writeItemToMessage(Message aMessage, int anIndex) {
		aMessage.writeComplex(null, getItemAtIndex(anIndex));
	}
	
    @Override
    public void readItemFromMessage(Message aMessage, int anIndex) {
		// Appends instead of storing at anIndex, so items land in the order they are read.
		addItem((Offer)aMessage.readComplex(null, Offer.class));
	}

}
