/*
 * Holds one item record whose ten properties each resolve to an instance value or, when that is
 * null, to a class-wide default, and moves them to and from a Message. setDefaultValues fills the
 * shared defaults and the getters apply the fallback. writeToMessage and readFromMessage pass
 * every property through those getters and setters, in one of two fixed field orders chosen by the
 * message.
 */
package com.lanvorix.ro;

import com.remobjects.sdk.ComplexType;
import com.remobjects.sdk.Message;

import java.util.Date;

public class ItemV4 extends ComplexType {

    /**
     * Replaces all ten defaults at once for every ItemV4, including instances already built,
     * because the getters look the default up at call time. Passing null for a value removes that
     * default.
     */
    public static void setDefaultValues(Integer p_ID, String p_Description, String p_SKU, String p_Price, String p_URL, String p_WhereInStore, Date p_MainImageTS, Integer p_TotalImages, Integer p_Weight, String p_ShareText) {

        s_ID = p_ID;
        s_Description = p_Description;
        s_SKU = p_SKU;
        s_Price = p_Price;
        s_URL = p_URL;
        s_WhereInStore = p_WhereInStore;
        s_MainImageTS = p_MainImageTS;
        s_TotalImages = p_TotalImages;
        s_Weight = p_Weight;
        s_ShareText = p_ShareText;
    }

    /**
     * Shared by all instances of this class and kept apart from ItemV3's static fields. A static
     * field of this form backs each property whenever the instance field is null.
     */
    protected static Integer s_ID;

    private Integer f_ID;
    public void setID(Integer aValue) {
        f_ID = aValue;
    }
    public Integer getID() {
        // Example: after setDefaultValues(5, ...), a fresh item returns 5. setID(9) makes it
        // return 9, and setID(null) brings back 5.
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
    /**
     * Weight and ShareText follow the same instance-then-default rule as the other eight
     * properties.
     */
    protected static Integer s_Weight;

    private Integer f_Weight;
    public void setWeight(Integer aValue) {
        f_Weight = aValue;
    }
    public Integer getWeight() {
        return f_Weight != null ? f_Weight : s_Weight;
    }
    protected static String s_ShareText;

    private String f_ShareText;
    public void setShareText(String aValue) {
        f_ShareText = aValue;
    }
    public String getShareText() {
        return f_ShareText != null ? f_ShareText : s_ShareText;
    }

    @Override
    public void writeToMessage(String aName, Message aMessage) {
        // Strict order writes fields in declaration order, with Weight and ShareText last.
        // Otherwise they go out sorted alphabetically by name.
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
            aMessage.writeInt32("Weight", getWeight());
            aMessage.writeUtf8String("ShareText", getShareText());
        }
        else {
            // The sort ignores case: ShareText precedes SKU because h sorts before k, whereas a
            // case-sensitive order would put SKU first. Values come from the getters, so an unset
            // property is sent with its class default.
            aMessage.writeUtf8String("Description", getDescription());
            aMessage.writeInt32("ID", getID());
            aMessage.writeDateTime("MainImageTS", getMainImageTS());
            aMessage.writeUtf8String("Price", getPrice());
            aMessage.writeUtf8String("ShareText", getShareText());
            aMessage.writeUtf8String("SKU", getSKU());
            aMessage.writeInt32("TotalImages", getTotalImages());
            aMessage.writeUtf8String("URL", getURL());
            aMessage.writeInt32("Weight", getWeight());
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
            setWeight(aMessage.readInt32("Weight"));
            setShareText(aMessage.readUtf8String("ShareText"));
        }
        else {
            setDescription(aMessage.readUtf8String("Description"));
            setID(aMessage.readInt32("ID"));
            setMainImageTS(aMessage.readDateTime("MainImageTS"));
            setPrice(aMessage.readUtf8String("Price"));
            setShareText(aMessage.readUtf8String("ShareText"));
            setSKU(aMessage.readUtf8String("SKU"));
            setTotalImages(aMessage.readInt32("TotalImages"));
            setURL(aMessage.readUtf8String("URL"));
            setWeight(aMessage.readInt32("Weight"));
            setWhereInStore(aMessage.readUtf8String("WhereInStore"));
        }
    }

}
