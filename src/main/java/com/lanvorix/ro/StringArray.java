/*
 * Typed list of strings for the SDK's message reader and writer, with each element carried as a
 * nameless AnsiString value.
 */
package com.lanvorix.ro;

import com.remobjects.sdk.ArrayType;
import com.remobjects.sdk.Message;

import java.util.Collection;

public class StringArray extends ArrayType {

	public StringArray() {
	}
  
	public StringArray(int aCapacity) {
		super(aCapacity);
    }
	
	public StringArray(Collection aCollection) {
		super(aCollection);
	}
	
	public StringArray(Object[] anArray) {
		super(anArray);
	}
  
	public void addItem(String anItem) {
		super.addItem(anItem);
	} 
 
	public void insertItem(String anItem, int anIndex) {
		super.insertItem(anItem, anIndex);
	}
 
  	public void replaceItemAtIndex(String anItem, int anIndex) {
		super.replaceItemAtIndex(anItem, anIndex);
	}

	public String getItemAtIndex(int anIndex) {
		return (String)super.getItemAtIndex(anIndex);
	}

    public Class itemClass() {
	 	return String.class;
	}
	
    /**
     * The wire type name is AnsiString rather than the Java class name, matching the
     * writeAnsiString and readAnsiString calls below.
     */
    public String itemTypeName() {
	 	return "AnsiString";
	}

    @Override
    public void writeItemToMessage(Message aMessage, int anIndex) {
		aMessage.writeAnsiString(null, getItemAtIndex(anIndex));
	}
	
    @Override
    public void readItemFromMessage(Message aMessage, int anIndex) {
		// Appends each string in read order instead of writing to anIndex.
		addItem(aMessage.readAnsiString(null));
	}

}
