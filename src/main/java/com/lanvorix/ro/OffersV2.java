/*
 * Typed list of OfferV2 items for the SDK's message reader and writer; each element is serialized
 * as a complex value with no field name, following OfferV2's own field-order rules.
 */
package com.lanvorix.ro;

import com.remobjects.sdk.ArrayType;
import com.remobjects.sdk.Message;

import java.util.Collection;

public class OffersV2 extends ArrayType {

	public OffersV2() {
	}
  
	public OffersV2(int aCapacity) {
		super(aCapacity);
    }
	
	public OffersV2(Collection aCollection) {
		super(aCollection);
	}
	
	public OffersV2(Object[] anArray) {
		super(anArray);
	}
  
	public OfferV2 add() {
		OfferV2 lObject = new OfferV2();
		super.addItem(lObject);
		return lObject;
	}
	
	public void addItem(OfferV2 anItem) {
		super.addItem(anItem);
	} 
 
	public void insertItem(OfferV2 anItem, int anIndex) {
		super.insertItem(anItem, anIndex);
	}
 
  	public void replaceItemAtIndex(OfferV2 anItem, int anIndex) {
		super.replaceItemAtIndex(anItem, anIndex);
	}

	public OfferV2 getItemAtIndex(int anIndex) {
		// Throws ClassCastException if a non-OfferV2 item got in through the Collection or
		// Object[] constructors.
		return (OfferV2)super.getItemAtIndex(anIndex);
	}

    public Class itemClass() {
	 	return OfferV2.class;
	}
	
    public String itemTypeName() {
	 	return "OfferV2";
	}

    @Override
    public void writeItemToMessage(Message aMessage, int anIndex) {
		aMessage.writeComplex(null, getItemAtIndex(anIndex));
	}
	
    @Override
    public void readItemFromMessage(Message aMessage, int anIndex) {
		// Ignores anIndex and appends, so the list grows in read order.
		addItem((OfferV2)aMessage.readComplex(null, OfferV2.class));
	}

}
