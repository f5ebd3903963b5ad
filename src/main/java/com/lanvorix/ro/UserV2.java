/*
 * Extends the user record with two UTF-8 string properties, a clothing-size country code and a
 * device language code, using the same instance-value-over-static-default pattern. In strict field
 * order it reuses User's serialization and appends the two new fields. Otherwise it writes and
 * reads all ten fields itself in a single alphabetical sequence, because the base's alphabetical
 * block would leave the new names out of order.
 */
package com.lanvorix.ro;

public class UserV2 extends User
{

    protected static String s_ClothingSizeCountryCode;
    protected static String s_DeviceLanguageCode;

    /**
     * This method has a different parameter list from User.setDefaultValues, so it overloads that
     * method rather than replacing it. The eight inherited defaults must still be set through
     * User's version.
     */
    public static void setDefaultValues(String p_ClothingSizeCountryCode, String p_DeviceLanguageCode) {
        s_ClothingSizeCountryCode = p_ClothingSizeCountryCode;
        s_DeviceLanguageCode = p_DeviceLanguageCode;
    }

    private String f_ClothingSizeCountryCode;
    public void setClothingSizeCountryCode(String aValue)
    {
        f_ClothingSizeCountryCode = aValue;
    }
    public String getClothingSizeCountryCode()
    {
        return f_ClothingSizeCountryCode != null ? f_ClothingSizeCountryCode : s_ClothingSizeCountryCode;
    }

    private String f_DeviceLanguageCode;
    public void setDeviceLanguageCode(String aValue)
    {
        f_DeviceLanguageCode = aValue;
    }
    public String getDeviceLanguageCode()
    {
        return f_DeviceLanguageCode != null ? f_DeviceLanguageCode : s_DeviceLanguageCode;
    }
	
    @Override
    public void writeToMessage(String aName, com.remobjects.sdk.Message aMessage)
    {
    if (aMessage.getUseStrictFieldOrderForStructs()) {
      // Writes the base fields first and then the two new ones, matching the read order in
      // readFromMessage.
      super.writeToMessage(aName, aMessage);
      aMessage.writeUtf8String("ClothingSizeCountryCode", getClothingSizeCountryCode());
      aMessage.writeUtf8String("DeviceLanguageCode", getDeviceLanguageCode());
    } else {
      // The two new names sort between ChestSize and DressSize, which is why the base's
      // loose-order write cannot be reused here.
      aMessage.writeAnsiString("AgeGroup", getAgeGroup());
      aMessage.writeInt32("ChestSize", getChestSize());
      aMessage.writeUtf8String("ClothingSizeCountryCode", getClothingSizeCountryCode());
      aMessage.writeUtf8String("DeviceLanguageCode", getDeviceLanguageCode());
      aMessage.writeInt32("DressSize", getDressSize());
      aMessage.writeAnsiString("Email", getEmail());
      // s_Gender resolves to User's shared static field, so this fallback matches the base class.
      if(getGender() != null)
        aMessage.writeEnum("Gender", getGender().ordinal());
      else
      	aMessage.writeEnum("Gender", s_Gender != null ? s_Gender.ordinal() : 0);
      aMessage.writeAnsiString("Name", getName());
      aMessage.writeGuid("UserRef", getUserRef());
      aMessage.writeInt32("WaistSize", getWaistSize());
    }
    }

    @Override
    public void readFromMessage(String aName, com.remobjects.sdk.Message aMessage)
    {
    if (aMessage.getUseStrictFieldOrderForStructs()) {
      super.readFromMessage(aName, aMessage);
      setClothingSizeCountryCode(aMessage.readUtf8String("ClothingSizeCountryCode"));
      setDeviceLanguageCode(aMessage.readUtf8String("DeviceLanguageCode"));
    } else {
      // This must read the fields in the same alphabetical order as the non-strict write above.
      setAgeGroup(aMessage.readAnsiString("AgeGroup"));
      setChestSize(aMessage.readInt32("ChestSize"));
      setClothingSizeCountryCode(aMessage.readUtf8String("ClothingSizeCountryCode"));
      setDeviceLanguageCode(aMessage.readUtf8String("DeviceLanguageCode"));
      setDressSize(aMessage.readInt32("DressSize"));
      setEmail(aMessage.readAnsiString("Email"));
      setGender(Gender.values()[aMessage.readEnum("Gender")]);
      setName(aMessage.readAnsiString("Name"));
      setUserRef(aMessage.readGuid("UserRef"));
      setWaistSize(aMessage.readInt32("WaistSize"));
    }
    }

}
