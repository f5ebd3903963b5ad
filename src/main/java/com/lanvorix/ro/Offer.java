/*
 * Holds a three-field record and moves it to and from a RemObjects SDK message. Each getter
 * returns the instance value when it is non-null and otherwise the default shared by all
 * instances. The message's strict-order flag decides whether fields go in declaration order or
 * alphabetical order, and reading and writing must follow the same order.
 */
package com.lanvorix.ro;

import com.remobjects.sdk.ComplexType;
import com.remobjects.sdk.Message;

import java.util.Date;

public class Offer extends ComplexType
{
  private Integer f_ID;
  private byte[] f_OfferImage;
  private Date f_ExpiryTS;

  protected static Integer s_ID;
  protected static byte[] s_OfferImage;
  protected static Date s_ExpiryTS;

  /**
   * Sets all three defaults at once; null clears one.
   */
  public static void setDefaultValues(Integer p_ID, byte[] p_OfferImage, Date p_ExpiryTS) {
     s_ID = p_ID;
     s_OfferImage = p_OfferImage;
     s_ExpiryTS = p_ExpiryTS;
  }

  public Offer() {
  }

  public void setID(Integer aValue) {
     f_ID = aValue;

  }

  public Integer getID() {
    return f_ID != null ? f_ID : s_ID;
  }

  public void setOfferImage(byte[] aValue) {
     f_OfferImage = aValue;

  }

  public byte[] getOfferImage() {
    // Returns the stored array itself, so changes made through it affect this instance, or the
    // shared default when the field is unset.
    return f_OfferImage != null ? f_OfferImage : s_OfferImage;
  }

  public void setExpiryTS(Date aValue) {
     f_ExpiryTS = aValue;

  }

  public Date getExpiryTS() {
    return f_ExpiryTS != null ? f_ExpiryTS : s_ExpiryTS;
  }

  public void writeToMessage(String aName, Message aMessage) {
    // Strict mode writes ID, OfferImage, then ExpiryTS, and alphabetical mode writes ExpiryTS, ID,
    // then OfferImage.
    if (aMessage.getUseStrictFieldOrderForStructs()) {
      aMessage.writeInt32("ID", getID());
      aMessage.writeBinary("OfferImage", getOfferImage());
      aMessage.writeDateTime("ExpiryTS", getExpiryTS());
    }
    else {
      aMessage.writeDateTime("ExpiryTS", getExpiryTS());
      aMessage.writeInt32("ID", getID());
      aMessage.writeBinary("OfferImage", getOfferImage());
    }
  }

  public void readFromMessage(String aName, Message aMessage) {
    // Reads in the same two orders as writeToMessage.
    if (aMessage.getUseStrictFieldOrderForStructs()) {
      setID(aMessage.readInt32("ID"));
      setOfferImage(aMessage.readBinary("OfferImage"));
      setExpiryTS(aMessage.readDateTime("ExpiryTS"));
    }
    else {
      setExpiryTS(aMessage.readDateTime("ExpiryTS"));
      setID(aMessage.readInt32("ID"));
      setOfferImage(aMessage.readBinary("OfferImage"));
    }
  }

}
