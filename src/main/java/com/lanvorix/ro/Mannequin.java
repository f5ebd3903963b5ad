/*
 * Holds one record of eight fields and moves it to and from a RemObjects SDK message. Each field
 * has an instance value and a class-wide default shared by all instances. The getters return the
 * instance value when it is non-null and the default otherwise, and writeToMessage writes what the
 * getters return. readFromMessage stores each value it reads through the setters, so a field read
 * as null still reports the class default. Writer and reader each pick one of two field orders
 * from the message's strict-order flag, and both sides must take the same branch for the values to
 * line up.
 */
package com.lanvorix.ro;

import com.remobjects.sdk.ComplexType;
import com.remobjects.sdk.Message;

import java.util.Date;

public class Mannequin extends ComplexType
{
  /**
   * Per-instance values, where null means unset and the matching s_ default is reported instead.
   */
  private Integer f_ID;
  private String f_Description;
  private String f_StoreRef;
  private Date f_ExpiryTS;
  private byte[] f_Image;
  private byte[] f_CompanyLogo;
  private String f_StoreName;
  private String f_URL;

  /**
   * Defaults shared by every instance, null until setDefaultValues runs; changing them changes
   * what all instances with a null field return.
   */
  protected static Integer s_ID;
  protected static String s_Description;
  protected static String s_StoreRef;
  protected static Date s_ExpiryTS;
  protected static byte[] s_Image;
  protected static byte[] s_CompanyLogo;
  protected static String s_StoreName;
  protected static String s_URL;

  /**
   * Replaces all eight defaults in one call, so passing null for one of them clears that default
   * instead of keeping the old one.
   */
  public static void setDefaultValues(Integer p_ID, String p_Description, String p_StoreRef, Date p_ExpiryTS, byte[] p_Image, byte[] p_CompanyLogo, String p_StoreName, String p_URL) {
     s_ID = p_ID;
     s_Description = p_Description;
     s_StoreRef = p_StoreRef;
     s_ExpiryTS = p_ExpiryTS;
     s_Image = p_Image;
     s_CompanyLogo = p_CompanyLogo;
     s_StoreName = p_StoreName;
     s_URL = p_URL;
  }

  public Mannequin() {
  }

  public void setID(Integer aValue) {
     f_ID = aValue;

  }

  /**
   * Example: with f_ID null and s_ID set to 5, this returns 5; after setID(7) it returns 7, and
   * setID(null) makes it 5 again.
   */
  public Integer getID() {
    return f_ID != null ? f_ID : s_ID;
  }

  public void setDescription(String aValue) {
     f_Description = aValue;

  }

  public String getDescription() {
    return f_Description != null ? f_Description : s_Description;
  }

  public void setStoreRef(String aValue) {
     f_StoreRef = aValue;

  }

  public String getStoreRef() {
    return f_StoreRef != null ? f_StoreRef : s_StoreRef;
  }

  public void setExpiryTS(Date aValue) {
     f_ExpiryTS = aValue;

  }

  public Date getExpiryTS() {
    return f_ExpiryTS != null ? f_ExpiryTS : s_ExpiryTS;
  }

  public void setImage(byte[] aValue) {
     // Keeps the caller's array itself, so later edits to that array change what getImage returns
     // and what gets written.
     f_Image = aValue;

  }

  public byte[] getImage() {
    return f_Image != null ? f_Image : s_Image;
  }

  public void setCompanyLogo(byte[] aValue) {
     f_CompanyLogo = aValue;

  }

  public byte[] getCompanyLogo() {
    return f_CompanyLogo != null ? f_CompanyLogo : s_CompanyLogo;
  }

  public void setStoreName(String aValue) {
     f_StoreName = aValue;

  }

  public String getStoreName() {
    return f_StoreName != null ? f_StoreName : s_StoreName;
  }

  public void setURL(String aValue) {
     f_URL = aValue;

  }

  public String getURL() {
    return f_URL != null ? f_URL : s_URL;
  }

  public void writeToMessage(String aName, Message aMessage) {
    // In strict mode fields go in declaration order, and otherwise they go in alphabetical order
    // of their names.
    if (aMessage.getUseStrictFieldOrderForStructs()) {
      aMessage.writeInt32("ID", getID());
      aMessage.writeAnsiString("Description", getDescription());
      aMessage.writeAnsiString("StoreRef", getStoreRef());
      aMessage.writeDateTime("ExpiryTS", getExpiryTS());
      aMessage.writeBinary("Image", getImage());
      aMessage.writeBinary("CompanyLogo", getCompanyLogo());
      aMessage.writeAnsiString("StoreName", getStoreName());
      aMessage.writeAnsiString("URL", getURL());
    }
    else {
      aMessage.writeBinary("CompanyLogo", getCompanyLogo());
      aMessage.writeAnsiString("Description", getDescription());
      aMessage.writeDateTime("ExpiryTS", getExpiryTS());
      aMessage.writeInt32("ID", getID());
      aMessage.writeBinary("Image", getImage());
      aMessage.writeAnsiString("StoreName", getStoreName());
      aMessage.writeAnsiString("StoreRef", getStoreRef());
      aMessage.writeAnsiString("URL", getURL());
    }
  }

  public void readFromMessage(String aName, Message aMessage) {
    // Each branch must read fields in the same order as the matching branch of writeToMessage.
    if (aMessage.getUseStrictFieldOrderForStructs()) {
      setID(aMessage.readInt32("ID"));
      setDescription(aMessage.readAnsiString("Description"));
      setStoreRef(aMessage.readAnsiString("StoreRef"));
      setExpiryTS(aMessage.readDateTime("ExpiryTS"));
      setImage(aMessage.readBinary("Image"));
      setCompanyLogo(aMessage.readBinary("CompanyLogo"));
      setStoreName(aMessage.readAnsiString("StoreName"));
      setURL(aMessage.readAnsiString("URL"));
    }
    else {
      setCompanyLogo(aMessage.readBinary("CompanyLogo"));
      setDescription(aMessage.readAnsiString("Description"));
      setExpiryTS(aMessage.readDateTime("ExpiryTS"));
      setID(aMessage.readInt32("ID"));
      setImage(aMessage.readBinary("Image"));
      setStoreName(aMessage.readAnsiString("StoreName"));
      setStoreRef(aMessage.readAnsiString("StoreRef"));
      setURL(aMessage.readAnsiString("URL"));
    }
  }

}
