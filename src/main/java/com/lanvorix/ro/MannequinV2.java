/*
 * Holds another eight-field record and moves it to and from a RemObjects SDK message. In place of
 * the image and logo bytes of Mannequin, it carries a store ID and an image timestamp. Every
 * getter returns the instance value when one is set and otherwise the class-wide default that
 * setDefaultValues stores for all instances. writeToMessage and readFromMessage use declaration
 * order or alphabetical order, depending on the message's strict-order flag. Description and
 * StoreName travel as UTF-8 strings, while URL and StoreRef travel as ANSI strings.
 */
package com.lanvorix.ro;

import com.remobjects.sdk.ComplexType;
import com.remobjects.sdk.Message;

import java.util.Date;

public class MannequinV2 extends ComplexType
{
  /**
   * Per-instance values, where null means fall back to the matching s_ default.
   */
  private Integer f_ID;
  private String f_Description;
  private String f_URL;
  private Integer f_StoreID;
  private String f_StoreRef;
  private String f_StoreName;
  private Date f_ExpiryTS;
  private Date f_ImageTS;

  /**
   * Shared by all instances, null until setDefaultValues assigns them.
   */
  protected static Integer s_ID;
  protected static String s_Description;
  protected static String s_URL;
  protected static Integer s_StoreID;
  protected static String s_StoreRef;
  protected static String s_StoreName;
  protected static Date s_ExpiryTS;
  protected static Date s_ImageTS;

  /**
   * Overwrites every default, including those passed as null; the parameters follow the declared
   * field order, which differs from Mannequin's.
   */
  public static void setDefaultValues(Integer p_ID, String p_Description, String p_URL, Integer p_StoreID, String p_StoreRef, String p_StoreName, Date p_ExpiryTS, Date p_ImageTS) {
     s_ID = p_ID;
     s_Description = p_Description;
     s_URL = p_URL;
     s_StoreID = p_StoreID;
     s_StoreRef = p_StoreRef;
     s_StoreName = p_StoreName;
     s_ExpiryTS = p_ExpiryTS;
     s_ImageTS = p_ImageTS;
  }

  public MannequinV2() {
  }

  public void setID(Integer aValue) {
     f_ID = aValue;

  }

  public Integer getID() {
    // Example: s_ID is 3 and setID was never called, so this returns 3; once setID(9) runs it
    // returns 9.
    return f_ID != null ? f_ID : s_ID;
  }

  public void setDescription(String aValue) {
     f_Description = aValue;

  }

  public String getDescription() {
    return f_Description != null ? f_Description : s_Description;
  }

  public void setURL(String aValue) {
     f_URL = aValue;

  }

  public String getURL() {
    return f_URL != null ? f_URL : s_URL;
  }

  public void setStoreID(Integer aValue) {
     f_StoreID = aValue;

  }

  public Integer getStoreID() {
    return f_StoreID != null ? f_StoreID : s_StoreID;
  }

  public void setStoreRef(String aValue) {
     f_StoreRef = aValue;

  }

  public String getStoreRef() {
    return f_StoreRef != null ? f_StoreRef : s_StoreRef;
  }

  public void setStoreName(String aValue) {
     f_StoreName = aValue;

  }

  public String getStoreName() {
    return f_StoreName != null ? f_StoreName : s_StoreName;
  }

  public void setExpiryTS(Date aValue) {
     f_ExpiryTS = aValue;

  }

  public Date getExpiryTS() {
    return f_ExpiryTS != null ? f_ExpiryTS : s_ExpiryTS;
  }

  public void setImageTS(Date aValue) {
     f_ImageTS = aValue;

  }

  public Date getImageTS() {
    return f_ImageTS != null ? f_ImageTS : s_ImageTS;
  }

  public void writeToMessage(String aName, Message aMessage) {
    // Strict mode follows declaration order, so ID goes first and ImageTS last.
    if (aMessage.getUseStrictFieldOrderForStructs()) {
      aMessage.writeInt32("ID", getID());
      // Description is UTF-8 here, and reads must use readUtf8String to match.
      aMessage.writeUtf8String("Description", getDescription());
      aMessage.writeAnsiString("URL", getURL());
      aMessage.writeInt32("StoreID", getStoreID());
      aMessage.writeAnsiString("StoreRef", getStoreRef());
      aMessage.writeUtf8String("StoreName", getStoreName());
      aMessage.writeDateTime("ExpiryTS", getExpiryTS());
      aMessage.writeDateTime("ImageTS", getImageTS());
    }
    else {
      // In alphabetical order, so Description now comes first and ID third.
      aMessage.writeUtf8String("Description", getDescription());
      aMessage.writeDateTime("ExpiryTS", getExpiryTS());
      aMessage.writeInt32("ID", getID());
      aMessage.writeDateTime("ImageTS", getImageTS());
      aMessage.writeInt32("StoreID", getStoreID());
      aMessage.writeUtf8String("StoreName", getStoreName());
      aMessage.writeAnsiString("StoreRef", getStoreRef());
      aMessage.writeAnsiString("URL", getURL());
    }
  }

  public void readFromMessage(String aName, Message aMessage) {
    // The read order in each branch must match the write order of the same branch, field by field.
    if (aMessage.getUseStrictFieldOrderForStructs()) {
      setID(aMessage.readInt32("ID"));
      setDescription(aMessage.readUtf8String("Description"));
      setURL(aMessage.readAnsiString("URL"));
      setStoreID(aMessage.readInt32("StoreID"));
      setStoreRef(aMessage.readAnsiString("StoreRef"));
      setStoreName(aMessage.readUtf8String("StoreName"));
      setExpiryTS(aMessage.readDateTime("ExpiryTS"));
      setImageTS(aMessage.readDateTime("ImageTS"));
    }
    else {
      setDescription(aMessage.readUtf8String("Description"));
      setExpiryTS(aMessage.readDateTime("ExpiryTS"));
      setID(aMessage.readInt32("ID"));
      setImageTS(aMessage.readDateTime("ImageTS"));
      setStoreID(aMessage.readInt32("StoreID"));
      setStoreName(aMessage.readUtf8String("StoreName"));
      setStoreRef(aMessage.readAnsiString("StoreRef"));
      setURL(aMessage.readAnsiString("URL"));
    }
  }

}
