/*
 * Maps a store record with an ID and a logo image onto the SDK's message format. Each getter
 * returns the instance value or, when that is null, the class-wide default set by
 * setDefaultValues, and writeToMessage serializes through those getters.
 */
package com.lanvorix.ro;

import com.remobjects.sdk.ComplexType;
import com.remobjects.sdk.Message;

public class Store extends ComplexType {

	protected static Integer s_ID; 
	protected static byte[] s_CompanyLogo; 

/**
 * Changes the defaults seen by every Store whose own field is still null.
 */
public static void setDefaultValues(Integer p_ID, byte[] p_CompanyLogo) {
	s_ID = p_ID;
	s_CompanyLogo = p_CompanyLogo;
}


	private Integer f_ID; 
	public void setID(Integer aValue) { f_ID = aValue; }
	public Integer getID() { return (f_ID != null ? f_ID : s_ID); }

	private byte[] f_CompanyLogo; 
	public void setCompanyLogo(byte[] aValue) { f_CompanyLogo = aValue; }
	public byte[] getCompanyLogo() { return (f_CompanyLogo != null ? f_CompanyLogo : s_CompanyLogo); }


	
	public Store() {
	}

  @Override
  public void writeToMessage(String aName, Message aMessage) {
    // Strict mode writes in declaration order, otherwise by name, so CompanyLogo comes first;
    // readFromMessage mirrors both orders.
    if (aMessage.getUseStrictFieldOrderForStructs()) {
  
		aMessage.writeInt32("ID", getID());
  
		aMessage.writeBinary("CompanyLogo", getCompanyLogo());
      } else {
		aMessage.writeBinary("CompanyLogo", getCompanyLogo());
		aMessage.writeInt32("ID", getID());
    }
  }
  
  @Override
  public void readFromMessage(String aName, Message aMessage) {
    if (aMessage.getUseStrictFieldOrderForStructs()) {
	
		setID(aMessage.readInt32("ID"));
	
		setCompanyLogo(aMessage.readBinary("CompanyLogo"));
    } else {
		setCompanyLogo(aMessage.readBinary("CompanyLogo"));
		setID(aMessage.readInt32("ID"));
    }
  }
  
}
