/*
 * Holds a nine-field record, the MannequinV2 fields plus a share text, and moves it to and from a
 * RemObjects SDK message. Each getter returns the instance field when it is non-null and otherwise
 * the default that setDefaultValues stores for the whole class. A null read from the message
 * therefore surfaces as that default. The message's strict-order flag chooses between declaration
 * order and alphabetical order, and writing and reading follow the same two sequences.
 * Description, StoreName and ShareText are encoded as UTF-8, and URL and StoreRef as ANSI strings.
 */
package com.lanvorix.ro;

import com.remobjects.sdk.ComplexType;
import com.remobjects.sdk.Message;

import java.util.Date;

public class MannequinV3 extends ComplexType
{
  /**
   * Instance values, where null means the getter reports the s_ counterpart instead.
   */
  private Integer f_ID;
  private String f_Description;
  private String f_URL;
  private Integer f_StoreID;
  private String f_StoreRef;
  private String f_StoreName;
  private Date f_ExpiryTS;
  private Date f_ImageTS;
  private String f_ShareText;

  /**
   * Class-wide defaults shared by every MannequinV3, null until set.
   */
  protected static Integer s_ID;
  protected static String s_Description;
  protected static String s_URL;
  protected static Integer s_StoreID;
  protected static String s_StoreRef;
  protected static String s_StoreName;
  protected static Date s_ExpiryTS;
  protected static Date s_ImageTS;
  protected static String s_ShareText;

  /**
   * Assigns all nine defaults together; a null argument clears that default.
   */
  public static void setDefaultValues(Integer p_ID, String p_Description, String p_URL, Integer p_StoreID, String p_StoreRef, String p_StoreName, Date p_ExpiryTS, Date p_ImageTS, String p_ShareText) {
     s_ID = p_ID;
     s_Description = p_Description;
     s_URL = p_URL;
     s_StoreID = p_StoreID;
     s_StoreRef = p_StoreRef;
     s_StoreName = p_StoreName;
     s_ExpiryTS = p_ExpiryTS;
     s_ImageTS = p_ImageTS;
     s_ShareText = p_ShareText;
  }

  public MannequinV3() {
  }

  public void setID(Integer aValue) {
     f_ID = aValue;

  }

  public Integer getID() {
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

  public void setShareText(String aValue) {
     f_ShareText = aValue;

  }

  public String getShareText() {
    // Example: with f_ShareText null and s_ShareText null, this returns null, and after
    // setShareText with a string it returns that string.
    return f_ShareText != null ? f_ShareText : s_ShareText;
  }

  public void writeToMessage(String aName, Message aMessage) {
    // Strict mode writes in declaration order, so ShareText is the last field.
    if (aMessage.getUseStrictFieldOrderForStructs()) {
      aMessage.writeInt32("ID", getID());
      aMessage.writeUtf8String("Description", getDescription());
      aMessage.writeAnsiString("URL", getURL());
      aMessage.writeInt32("StoreID", getStoreID());
      aMessage.writeAnsiString("StoreRef", getStoreRef());
      aMessage.writeUtf8String("StoreName", getStoreName());
      aMessage.writeDateTime("ExpiryTS", getExpiryTS());
      aMessage.writeDateTime("ImageTS", getImageTS());
      // ShareText is written as UTF-8 and must be read back with readUtf8String.
      aMessage.writeUtf8String("ShareText", getShareText());
    }
    else {
      aMessage.writeUtf8String("Description", getDescription());
      aMessage.writeDateTime("ExpiryTS", getExpiryTS());
      aMessage.writeInt32("ID", getID());
      aMessage.writeDateTime("ImageTS", getImageTS());
      // Alphabetically ShareText falls between ImageTS and StoreID, so here it is fifth of nine.
      aMessage.writeUtf8String("ShareText", getShareText());
      aMessage.writeInt32("StoreID", getStoreID());
      aMessage.writeUtf8String("StoreName", getStoreName());
      aMessage.writeAnsiString("StoreRef", getStoreRef());
      aMessage.writeAnsiString("URL", getURL());
    }
  }

  public void readFromMessage(String aName, Message aMessage) {
    // Both branches mirror writeToMessage; adding a field means inserting it in the same position
    // in all four lists.
    if (aMessage.getUseStrictFieldOrderForStructs()) {
      setID(aMessage.readInt32("ID"));
      setDescription(aMessage.readUtf8String("Description"));
      setURL(aMessage.readAnsiString("URL"));
      setStoreID(aMessage.readInt32("StoreID"));
      setStoreRef(aMessage.readAnsiString("StoreRef"));
      setStoreName(aMessage.readUtf8String("StoreName"));
      setExpiryTS(aMessage.readDateTime("ExpiryTS"));
      setImageTS(aMessage.readDateTime("ImageTS"));
      setShareText(aMessage.readUtf8String("ShareText"));
    }
    else {
      setDescription(aMessage.readUtf8String("Description"));
      setExpiryTS(aMessage.readDateTime("ExpiryTS"));
      setID(aMessage.readInt32("ID"));
      setImageTS(aMessage.readDateTime("ImageTS"));
      setShareText(aMessage.readUtf8String("ShareText"));
      setStoreID(aMessage.readInt32("StoreID"));
      setStoreName(aMessage.readUtf8String("StoreName"));
      setStoreRef(aMessage.readAnsiString("StoreRef"));
      setURL(aMessage.readAnsiString("URL"));
    }
  }

}
