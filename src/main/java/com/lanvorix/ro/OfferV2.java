/*
 * Maps an offer record with five fields onto the SDK's message format, for sending and receiving.
 * Each field has a per-instance value and a class-wide default, and each getter falls back to the
 * default when the instance value is null. writeToMessage reads through those getters, so defaults
 * reach the wire. readFromMessage must consume fields in the same order writeToMessage produced
 * them, and both pick that order from the message's strict-ordering flag.
 */
package com.lanvorix.ro;

import com.remobjects.sdk.ComplexType;
import com.remobjects.sdk.Message;

import java.util.Date;

public class OfferV2 extends ComplexType {

	/**
	 * Class-wide defaults shared by every OfferV2; setDefaultValues sets them together.
	 */
	protected static Integer s_ID; 
	protected static byte[] s_OfferImage; 
	protected static Date s_ExpiryTS; 
	protected static String s_URL; 
	protected static Boolean s_Deleted; 

/**
 * Replaces all five defaults at once, which changes every instance whose own field is null,
 * including instances already built.
 */
public static void setDefaultValues(Integer p_ID, byte[] p_OfferImage, Date p_ExpiryTS, String p_URL, Boolean p_Deleted) {
	s_ID = p_ID;
	s_OfferImage = p_OfferImage;
	s_ExpiryTS = p_ExpiryTS;
	s_URL = p_URL;
	s_Deleted = p_Deleted;
}


	private Integer f_ID; 
	public void setID(Integer aValue) { f_ID = aValue; }
	/**
	 * Example: after setDefaultValues(7, ...), a new OfferV2 reports ID 7 until setID(3);
	 * setID(null) brings back 7.
	 */
	public Integer getID() { return (f_ID != null ? f_ID : s_ID); }

	private byte[] f_OfferImage; 
	public void setOfferImage(byte[] aValue) { f_OfferImage = aValue; }
	public byte[] getOfferImage() { return (f_OfferImage != null ? f_OfferImage : s_OfferImage); }

	private Date f_ExpiryTS; 
	public void setExpiryTS(Date aValue) { f_ExpiryTS = aValue; }
	public Date getExpiryTS() { return (f_ExpiryTS != null ? f_ExpiryTS : s_ExpiryTS); }

	private String f_URL; 
	public void setURL(String aValue) { f_URL = aValue; }
	public String getURL() { return (f_URL != null ? f_URL : s_URL); }

	private Boolean f_Deleted; 
	public void setDeleted(Boolean aValue) { f_Deleted = aValue; }
	public Boolean getDeleted() { return (f_Deleted != null ? f_Deleted : s_Deleted); }


	
	public OfferV2() {
	}

  @Override
  public void writeToMessage(String aName, Message aMessage) {
    // Strict mode follows declaration order; otherwise fields go in alphabetical name order.
    if (aMessage.getUseStrictFieldOrderForStructs()) {
  
		aMessage.writeInt32("ID", getID());
  
		aMessage.writeBinary("OfferImage", getOfferImage());
  
		aMessage.writeDateTime("ExpiryTS", getExpiryTS());
  
		aMessage.writeAnsiString("URL", getURL());
  
		aMessage.writeBoolean("Deleted", getDeleted());
      } else {
		aMessage.writeBoolean("Deleted", getDeleted());
		aMessage.writeDateTime("ExpiryTS", getExpiryTS());
		aMessage.writeInt32("ID", getID());
		aMessage.writeBinary("OfferImage", getOfferImage());
		aMessage.writeAnsiString("URL", getURL());
    }
  }
  
  @Override
  public void readFromMessage(String aName, Message aMessage) {
    if (aMessage.getUseStrictFieldOrderForStructs()) {
	
		setID(aMessage.readInt32("ID"));
	
		setOfferImage(aMessage.readBinary("OfferImage"));
	
		setExpiryTS(aMessage.readDateTime("ExpiryTS"));
	
		setURL(aMessage.readAnsiString("URL"));
	
		setDeleted(aMessage.readBoolean("Deleted"));
    } else {
		setDeleted(aMessage.readBoolean("Deleted"));
		setExpiryTS(aMessage.readDateTime("ExpiryTS"));
		setID(aMessage.readInt32("ID"));
		setOfferImage(aMessage.readBinary("OfferImage"));
		setURL(aMessage.readAnsiString("URL"));
    }
  }
  
}
