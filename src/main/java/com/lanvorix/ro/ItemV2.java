/*
 * Holds one item with eight properties that fall back to static defaults when unset. Getters
 * prefer the instance field and otherwise return the class-wide default set by setDefaultValues.
 * Serialization writes through the getters and reads through the setters, so outgoing messages
 * include defaults and incoming values become instance values. Its layout matches Item field for
 * field, but the five text fields are encoded as UTF-8 strings.
 */
package com.lanvorix.ro;

import com.remobjects.sdk.ComplexType;
import com.remobjects.sdk.Message;

public class ItemV2 extends ComplexType {

  /**
   * These statics belong to ItemV2 alone; Item's defaults do not affect them, and every ItemV2
   * instance reads the same values.
   */
  protected static Integer s_ID;
  protected static String s_Description;
  protected static String s_SKU;
  protected static String s_Price;
  protected static String s_URL;
  protected static String s_WhereInStore;
  protected static byte[] s_MainImage;
  protected static Integer s_TotalImages;

  /**
   * Overwrites every default, including with null, so pass the full set. An instance that never
   * set a field picks up the new value on its next get. For example, with p_Price "1", an instance
   * that called setPrice("2") returns "2", while a fresh ItemV2 returns "1".
   */
  public static void setDefaultValues(Integer p_ID, String p_Description, String p_SKU, String p_Price, String p_URL, String p_WhereInStore, byte[] p_MainImage, Integer p_TotalImages) {
    s_ID = p_ID;
    s_Description = p_Description;
    s_SKU = p_SKU;
    s_Price = p_Price;
    s_URL = p_URL;
    s_WhereInStore = p_WhereInStore;
    s_MainImage = p_MainImage;
    s_TotalImages = p_TotalImages;
  }

  private Integer f_ID;

  public void setID(Integer aValue) {
    f_ID = aValue;
  }

  public Integer getID() {
    // Null in f_ID marks the field as unset, so passing null to setID restores the default rather
    // than clearing the value.
    return f_ID != null ? f_ID : s_ID;
  }

  private String f_Description;

  public void setDescription(String aValue) {
    f_Description = aValue;
  }

  public String getDescription() {
    return f_Description != null ? f_Description : s_Description;
  }

  private String f_SKU;

  public void setSKU(String aValue) {
    f_SKU = aValue;
  }

  public String getSKU() {
    return f_SKU != null ? f_SKU : s_SKU;
  }

  private String f_Price;

  public void setPrice(String aValue) {
    f_Price = aValue;
  }

  public String getPrice() {
    return f_Price != null ? f_Price : s_Price;
  }

  private String f_URL;

  public void setURL(String aValue) {
    f_URL = aValue;
  }

  public String getURL() {
    return f_URL != null ? f_URL : s_URL;
  }

  private String f_WhereInStore;

  public void setWhereInStore(String aValue) {
    f_WhereInStore = aValue;
  }

  public String getWhereInStore() {
    return f_WhereInStore != null ? f_WhereInStore : s_WhereInStore;
  }

  private byte[] f_MainImage;

  public void setMainImage(byte[] aValue) {
    f_MainImage = aValue;
  }

  public byte[] getMainImage() {
    return f_MainImage != null ? f_MainImage : s_MainImage;
  }

  private Integer f_TotalImages;

  public void setTotalImages(Integer aValue) {
    f_TotalImages = aValue;
  }

  public Integer getTotalImages() {
    return f_TotalImages != null ? f_TotalImages : s_TotalImages;
  }

  @Override
  public void writeToMessage(String aName, Message aMessage) {
    // Both branches must keep the same order as readFromMessage; the non-strict order is
    // alphabetical by field name, with ID after Description.
    if (aMessage.getUseStrictFieldOrderForStructs()) {
      aMessage.writeInt32("ID", this.getID());
      // Text fields use writeUtf8String, so readFromMessage must use readUtf8String to match.
      aMessage.writeUtf8String("Description", this.getDescription());
      aMessage.writeUtf8String("SKU", this.getSKU());
      aMessage.writeUtf8String("Price", this.getPrice());
      aMessage.writeUtf8String("URL", this.getURL());
      aMessage.writeUtf8String("WhereInStore", this.getWhereInStore());
      aMessage.writeBinary("MainImage", this.getMainImage());
      aMessage.writeInt32("TotalImages", this.getTotalImages());

    }
    else {
      aMessage.writeUtf8String("Description", this.getDescription());
      aMessage.writeInt32("ID", this.getID());
      aMessage.writeBinary("MainImage", this.getMainImage());
      aMessage.writeUtf8String("Price", this.getPrice());
      aMessage.writeUtf8String("SKU", this.getSKU());
      aMessage.writeInt32("TotalImages", this.getTotalImages());
      aMessage.writeUtf8String("URL", this.getURL());
      aMessage.writeUtf8String("WhereInStore", this.getWhereInStore());

    }
  }

  @Override
  public void readFromMessage(String aName, Message aMessage) {
    // The two read sequences mirror the two write sequences in writeToMessage step for step.
    if (aMessage.getUseStrictFieldOrderForStructs()) {
      this.setID(aMessage.readInt32("ID"));
      this.setDescription(aMessage.readUtf8String("Description"));
      this.setSKU(aMessage.readUtf8String("SKU"));
      this.setPrice(aMessage.readUtf8String("Price"));
      this.setURL(aMessage.readUtf8String("URL"));
      this.setWhereInStore(aMessage.readUtf8String("WhereInStore"));
      this.setMainImage(aMessage.readBinary("MainImage"));
      this.setTotalImages(aMessage.readInt32("TotalImages"));

    }
    else {
      this.setDescription(aMessage.readUtf8String("Description"));
      this.setID(aMessage.readInt32("ID"));
      this.setMainImage(aMessage.readBinary("MainImage"));
      this.setPrice(aMessage.readUtf8String("Price"));
      this.setSKU(aMessage.readUtf8String("SKU"));
      this.setTotalImages(aMessage.readInt32("TotalImages"));
      this.setURL(aMessage.readUtf8String("URL"));
      this.setWhereInStore(aMessage.readUtf8String("WhereInStore"));

    }
  }
}
