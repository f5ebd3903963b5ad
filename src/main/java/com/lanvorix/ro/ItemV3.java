/*
 * Holds one item record whose eight properties each resolve to an instance value or, when that is
 * null, to a class-wide default, and moves them to and from a Message. setDefaultValues fills the
 * shared defaults and the getters apply the fallback. writeToMessage and readFromMessage pass
 * every property through those getters and setters, in one of two fixed field orders chosen by the
 * message.
 */
package com.lanvorix.ro;

import com.remobjects.sdk.ComplexType;
import com.remobjects.sdk.Message;

import java.util.Date;

public class ItemV3 extends ComplexType {

    /**
     * Replaces all eight defaults at once for every ItemV3, including instances already built,
     * because the getters look the default up at call time. Passing null for a value removes that
     * default.
     */
    public static void setDefaultValues(Integer p_ID, String p_Description, String p_SKU, String p_Price, String p_URL, String p_WhereInStore, Date p_MainImageTS, Integer p_TotalImages) {

        s_ID = p_ID;
        s_Description = p_Description;
        s_SKU = p_SKU;
        s_Price = p_Price;
        s_URL = p_URL;
        s_WhereInStore = p_WhereInStore;
        s_MainImageTS = p_MainImageTS;
        s_TotalImages = p_TotalImages;
    }

    /**
     * Shared by all instances of this class. A static field of this form backs each property
     * whenever the instance field is null.
     */
    protected static Integer s_ID;

    private Integer f_ID;
    public void setID(Integer aValue) {
        f_ID = aValue;
    }
    /**
     * Example: after setDefaultValues(5, ...), a fresh item returns 5. setID(9) makes it return 9,
     * and setID(null) brings back 5.
     */
    public Integer getID() {
        return f_ID != null ? f_ID : s_ID;
    }
    protected static String s_Description;

    private String f_Description;
    public void setDescription(String aValue) {
        f_Description = aValue;
    }
    public String getDescription() {
        return f_Description != null ? f_Description : s_Description;
    }
    protected static String s_SKU;

    private String f_SKU;
    public void setSKU(String aValue) {
        f_SKU = aValue;
    }
    public String getSKU() {
        return f_SKU != null ? f_SKU : s_SKU;
    }
    protected static String s_Price;

    private String f_Price;
    public void setPrice(String aValue) {
        f_Price = aValue;
    }
    public String getPrice() {
        return f_Price != null ? f_Price : s_Price;
    }
    protected static String s_URL;

    private String f_URL;
    public void setURL(String aValue) {
        f_URL = aValue;
    }
    public String getURL() {
        return f_URL != null ? f_URL : s_URL;
    }
    protected static String s_WhereInStore;

    private String f_WhereInStore;
    public void setWhereInStore(String aValue) {
        f_WhereInStore = aValue;
    }
    public String getWhereInStore() {
        return f_WhereInStore != null ? f_WhereInStore : s_WhereInStore;
    }
    protected static Date s_MainImageTS;

    private Date f_MainImageTS;
    public void setMainImageTS(Date aValue) {
        f_MainImageTS = aValue;
    }
    public Date getMainImageTS() {
        return f_MainImageTS != null ? f_MainImageTS : s_MainImageTS;
    }
    protected static Integer s_TotalImages;

    private Integer f_TotalImages;
    public void setTotalImages(Integer aValue) {
        f_TotalImages = aValue;
    }
    public Integer getTotalImages() {
        return f_TotalImages != null ? f_TotalImages : s_TotalImages;
    }

    @Override
    public void writeToMessage(String aName, Message aMessage) {
        // Strict order writes fields in declaration order. Otherwise they go out sorted
        // alphabetically by name, as the else branch lists them.
        if (
            aMessage.getUseStrictFieldOrderForStructs()) {
            aMessage.writeInt32("ID", getID());
            aMessage.writeUtf8String("Description", getDescription());
            aMessage.writeUtf8String("SKU", getSKU());
            aMessage.writeUtf8String("Price", getPrice());
            aMessage.writeUtf8String("URL", getURL());
            aMessage.writeUtf8String("WhereInStore", getWhereInStore());
            aMessage.writeDateTime("MainImageTS", getMainImageTS());
            aMessage.writeInt32("TotalImages", getTotalImages());
        }
        else {
            // Values come from the getters, so an unset property is sent with the class default
            // when one has been set.
            aMessage.writeUtf8String("Description", getDescription());
            aMessage.writeInt32("ID", getID());
            aMessage.writeDateTime("MainImageTS", getMainImageTS());
            aMessage.writeUtf8String("Price", getPrice());
            aMessage.writeUtf8String("SKU", getSKU());
            aMessage.writeInt32("TotalImages", getTotalImages());
            aMessage.writeUtf8String("URL", getURL());
            aMessage.writeUtf8String("WhereInStore", getWhereInStore());
        }
    }

    @Override
    public void readFromMessage(String aName, Message aMessage) {
        // Each branch reads in the same order as the matching branch of writeToMessage, so keep
        // both methods in step when adding or reordering a field.
        if (
            aMessage.getUseStrictFieldOrderForStructs()) {
            // Values are stored through the setters, so a read value overrides the default for
            // this instance only. A null read value leaves the default in effect.
            setID(aMessage.readInt32("ID"));
            setDescription(aMessage.readUtf8String("Description"));
            setSKU(aMessage.readUtf8String("SKU"));
            setPrice(aMessage.readUtf8String("Price"));
            setURL(aMessage.readUtf8String("URL"));
            setWhereInStore(aMessage.readUtf8String("WhereInStore"));
            setMainImageTS(aMessage.readDateTime("MainImageTS"));
            setTotalImages(aMessage.readInt32("TotalImages"));
        }
        else {
            setDescription(aMessage.readUtf8String("Description"));
            setID(aMessage.readInt32("ID"));
            setMainImageTS(aMessage.readDateTime("MainImageTS"));
            setPrice(aMessage.readUtf8String("Price"));
            setSKU(aMessage.readUtf8String("SKU"));
            setTotalImages(aMessage.readInt32("TotalImages"));
            setURL(aMessage.readUtf8String("URL"));
            setWhereInStore(aMessage.readUtf8String("WhereInStore"));
        }
    }

}
