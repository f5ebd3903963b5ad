/*
 * Holds a location record of three integer identifiers and a notification text, each resolving to
 * an instance value or, when that is null, to a class-wide default. It writes and reads them
 * through a Message in one of two field orders. The text field travels as an ANSI string, which is
 * the only difference from LocationV2.
 */
package com.lanvorix.ro;

import com.remobjects.sdk.ComplexType;
import com.remobjects.sdk.Message;

public class Location extends ComplexType {

    /**
     * Sets the four shared defaults for every Location, existing instances included, since the
     * getters consult them on each call. A null argument removes that default.
     */
    public static void setDefaultValues(Integer p_CompanyID, Integer p_StoreID, Integer p_LocationID, String p_NotificationText) {

        s_CompanyID = p_CompanyID;
        s_StoreID = p_StoreID;
        s_LocationID = p_LocationID;
        s_NotificationText = p_NotificationText;
    }

    protected static Integer s_CompanyID;

    private Integer f_CompanyID;
    public void setCompanyID(Integer aValue) {
        f_CompanyID = aValue;
    }
    public Integer getCompanyID() {
        // Example: with s_CompanyID at 3 and no setCompanyID call, this returns 3. After
        // setCompanyID(8) it returns 8, and setCompanyID(null) returns it to 3.
        return f_CompanyID != null ? f_CompanyID : s_CompanyID;
    }
    protected static Integer s_StoreID;

    private Integer f_StoreID;
    public void setStoreID(Integer aValue) {
        f_StoreID = aValue;
    }
    public Integer getStoreID() {
        return f_StoreID != null ? f_StoreID : s_StoreID;
    }
    protected static Integer s_LocationID;

    private Integer f_LocationID;
    public void setLocationID(Integer aValue) {
        f_LocationID = aValue;
    }
    public Integer getLocationID() {
        return f_LocationID != null ? f_LocationID : s_LocationID;
    }
    protected static String s_NotificationText;

    private String f_NotificationText;
    public void setNotificationText(String aValue) {
        f_NotificationText = aValue;
    }
    public String getNotificationText() {
        return f_NotificationText != null ? f_NotificationText : s_NotificationText;
    }

    @Override
    public void writeToMessage(String aName, Message aMessage) {
        // Strict mode keeps declaration order. Otherwise fields go out alphabetically by name,
        // which moves StoreID to the end.
        if (
            aMessage.getUseStrictFieldOrderForStructs()) {
            aMessage.writeInt32("CompanyID", getCompanyID());
            aMessage.writeInt32("StoreID", getStoreID());
            aMessage.writeInt32("LocationID", getLocationID());
            aMessage.writeAnsiString("NotificationText", getNotificationText());
        }
        else {
            aMessage.writeInt32("CompanyID", getCompanyID());
            aMessage.writeInt32("LocationID", getLocationID());
            aMessage.writeAnsiString("NotificationText", getNotificationText());
            aMessage.writeInt32("StoreID", getStoreID());
        }
    }

    @Override
    public void readFromMessage(String aName, Message aMessage) {
        // Reads mirror the matching write branch field for field, so both methods need the same
        // edit when a field is added or moved. A null value read leaves the class default in
        // effect.
        if (
            aMessage.getUseStrictFieldOrderForStructs()) {
            setCompanyID(aMessage.readInt32("CompanyID"));
            setStoreID(aMessage.readInt32("StoreID"));
            setLocationID(aMessage.readInt32("LocationID"));
            setNotificationText(aMessage.readAnsiString("NotificationText"));
        }
        else {
            setCompanyID(aMessage.readInt32("CompanyID"));
            setLocationID(aMessage.readInt32("LocationID"));
            setNotificationText(aMessage.readAnsiString("NotificationText"));
            setStoreID(aMessage.readInt32("StoreID"));
        }
    }

}
