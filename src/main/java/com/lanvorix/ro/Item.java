/*
 * A message-serializable record for one item, whose eight properties fall back to class-wide
 * defaults when unset. Each getter returns the instance field if it is non-null, and otherwise the
 * static default installed by setDefaultValues. writeToMessage reads through the getters and
 * readFromMessage writes through the setters, so outgoing messages carry defaults for unset fields
 * and incoming values land in the instance fields. The field order depends on the message's
 * strict-order flag.
 */
package com.lanvorix.ro;

import com.remobjects.sdk.ComplexType;
import com.remobjects.sdk.Message;

public class Item extends ComplexType {

  /**
   * These fields are static, so their defaults are shared by every Item in the process and are
   * separate from ItemV2's own set.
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
   * Replaces all eight defaults at once, including with null, and existing instances see the
   * change for any field they never set. For example, after setDefaultValues(0, ...) a new Item's
   * getID() returns 0; setID(5) makes it 5, and setID(null) returns it to 0.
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
    // Null in the instance field means unset, so storing null cannot override a non-null default.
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
    // The strict branch writes in declaration order, while the other branch sorts by field name
    // from Description to WhereInStore. In each branch, readFromMessage must read in the same
    // order this method writes.
    if (aMessage.getUseStrictFieldOrderForStructs()) {
      aMessage.writeInt32("ID", this.getID());
      // Strings are written as ANSI here; ItemV2 is identical except that these five text fields
      // use UTF-8.
      aMessage.writeAnsiString("Description", this.getDescription());
      aMessage.writeAnsiString("SKU", this.getSKU());
      aMessage.writeAnsiString("Price", this.getPrice());
      aMessage.writeAnsiString("URL", this.getURL());
      aMessage.writeAnsiString("WhereInStore", this.getWhereInStore());
      aMessage.writeBinary("MainImage", this.getMainImage());
      aMessage.writeInt32("TotalImages", this.getTotalImages());

    }
    else {
      aMessage.writeAnsiString("Description", this.getDescription());
      aMessage.writeInt32("ID", this.getID());
      aMessage.writeBinary("MainImage", this.getMainImage());
      aMessage.writeAnsiString("Price", this.getPrice());
      aMessage.writeAnsiString("SKU", this.getSKU());
      aMessage.writeInt32("TotalImages", this.getTotalImages());
      aMessage.writeAnsiString("URL", this.getURL());
      aMessage.writeAnsiString("WhereInStore", this.getWhereInStore());

    }
  }

  @Override
  public void readFromMessage(String aName, Message aMessage) {
    if (aMessage.getUseStrictFieldOrderForStructs()) {
      // Each value passes through its setter and becomes an instance value; if a read returns
      // null, the getter falls back to the default.
      this.setID(aMessage.readInt32("ID"));
      this.setDescription(aMessage.readAnsiString("Description"));
      this.setSKU(aMessage.readAnsiString("SKU"));
      this.setPrice(aMessage.readAnsiString("Price"));
      this.setURL(aMessage.readAnsiString("URL"));
      this.setWhereInStore(aMessage.readAnsiString("WhereInStore"));
      this.setMainImage(aMessage.readBinary("MainImage"));
      this.setTotalImages(aMessage.readInt32("TotalImages"));

    }
    else {
      this.setDescription(aMessage.readAnsiString("Description"));
      this.setID(aMessage.readInt32("ID"));
      this.setMainImage(aMessage.readBinary("MainImage"));
      this.setPrice(aMessage.readAnsiString("Price"));
      this.setSKU(aMessage.readAnsiString("SKU"));
      this.setTotalImages(aMessage.readInt32("TotalImages"));
      this.setURL(aMessage.readAnsiString("URL"));
      this.setWhereInStore(aMessage.readAnsiString("WhereInStore"));

    }
  }
}
