/*
 * A user record that the RemObjects SDK message layer can serialize. Each of its eight properties
 * has an instance field and a class-wide default, and its getter returns the instance value unless
 * that value is null, in which case it returns the default. writeToMessage and readFromMessage
 * move these properties to and from a Message under each field's name. They use declaration order
 * when the message asks for strict struct field order and alphabetical name order otherwise, and
 * the reader must follow the same order as the writer. The defaults set through setDefaultValues
 * are static, so every instance and UserV2 share them.
 */
package com.lanvorix.ro;

public class User extends com.remobjects.sdk.ComplexType
{

    /**
     * These class-wide fallbacks are read by the getters. They start null and change only through
     * setDefaultValues, which affects every instance at once, including instances that already
     * exist.
     */
    protected static java.util.UUID s_UserRef;
    protected static String s_Name;
    protected static String s_Email;
    protected static String s_AgeGroup;
    protected static Gender s_Gender;
    protected static Integer s_DressSize;
    protected static Integer s_ChestSize;
    protected static Integer s_WaistSize;

    /**
     * Replaces all eight defaults in one call. Passing null for one parameter clears that default,
     * so its getter then returns null unless the instance value is set.
     */
    public static void setDefaultValues(java.util.UUID p_UserRef, String p_Name, String p_Email, String p_AgeGroup, Gender p_Gender, Integer p_DressSize, Integer p_ChestSize, Integer p_WaistSize) {
        s_UserRef = p_UserRef;
        s_Name = p_Name;
        s_Email = p_Email;
        s_AgeGroup = p_AgeGroup;
        s_Gender = p_Gender;
        s_DressSize = p_DressSize;
        s_ChestSize = p_ChestSize;
        s_WaistSize = p_WaistSize;
    }

    private java.util.UUID f_UserRef;
    public void setUserRef(java.util.UUID aValue)
    {
        f_UserRef = aValue;
    }
    public java.util.UUID getUserRef()
    {
        // A null instance value falls through to the default. With f_UserRef unset and s_UserRef
        // set, the getter returns s_UserRef, and calling setUserRef(null) restores that fallback.
        return f_UserRef != null ? f_UserRef : s_UserRef;
    }

    private String f_Name;
    public void setName(String aValue)
    {
        f_Name = aValue;
    }
    public String getName()
    {
        return f_Name != null ? f_Name : s_Name;
    }

    private String f_Email;
    public void setEmail(String aValue)
    {
        f_Email = aValue;
    }
    public String getEmail()
    {
        return f_Email != null ? f_Email : s_Email;
    }

    private String f_AgeGroup;
    public void setAgeGroup(String aValue)
    {
        f_AgeGroup = aValue;
    }
    public String getAgeGroup()
    {
        return f_AgeGroup != null ? f_AgeGroup : s_AgeGroup;
    }

    private Gender f_Gender;
    public void setGender(Gender aValue)
    {
        f_Gender = aValue;
    }
    public Gender getGender()
    {
        return f_Gender != null ? f_Gender : s_Gender;
    }

    private Integer f_DressSize;
    public void setDressSize(Integer aValue)
    {
        f_DressSize = aValue;
    }
    public Integer getDressSize()
    {
        return f_DressSize != null ? f_DressSize : s_DressSize;
    }

    private Integer f_ChestSize;
    public void setChestSize(Integer aValue)
    {
        f_ChestSize = aValue;
    }
    public Integer getChestSize()
    {
        return f_ChestSize != null ? f_ChestSize : s_ChestSize;
    }

    private Integer f_WaistSize;
    public void setWaistSize(Integer aValue)
    {
        f_WaistSize = aValue;
    }
    public Integer getWaistSize()
    {
        return f_WaistSize != null ? f_WaistSize : s_WaistSize;
    }
	
    @Override
    public void writeToMessage(String aName, com.remobjects.sdk.Message aMessage)
    {
    // Strict mode writes the fields in declaration order. The else branch writes the same fields
    // sorted by name, AgeGroup through WaistSize, and readFromMessage mirrors both orders.
    if (aMessage.getUseStrictFieldOrderForStructs()) {
      aMessage.writeGuid("UserRef", getUserRef());
      aMessage.writeAnsiString("Name", getName());
      aMessage.writeAnsiString("Email", getEmail());
      aMessage.writeAnsiString("AgeGroup", getAgeGroup());
      // Gender goes on the wire as its ordinal. Reaching the else branch means both the instance
      // value and the default are null, so ordinal 0 is written.
      if(getGender() != null)
        aMessage.writeEnum("Gender", getGender().ordinal());
      else
      	aMessage.writeEnum("Gender", s_Gender != null ? s_Gender.ordinal() : 0);
      aMessage.writeInt32("DressSize", getDressSize());
      aMessage.writeInt32("ChestSize", getChestSize());
      aMessage.writeInt32("WaistSize", getWaistSize());
    } else {
      aMessage.writeAnsiString("AgeGroup", getAgeGroup());
      aMessage.writeInt32("ChestSize", getChestSize());
      aMessage.writeInt32("DressSize", getDressSize());
      aMessage.writeAnsiString("Email", getEmail());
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
      // The setters store into the instance fields, so values read here take precedence over the
      // defaults afterwards, except where the message yields null.
      setUserRef(aMessage.readGuid("UserRef"));
      setName(aMessage.readAnsiString("Name"));
      setEmail(aMessage.readAnsiString("Email"));
      setAgeGroup(aMessage.readAnsiString("AgeGroup"));
      // The ordinal read back indexes Gender.values(), so the order of the Gender constants must
      // match the ordinals the peer writes.
      setGender(Gender.values()[aMessage.readEnum("Gender")]);
      setDressSize(aMessage.readInt32("DressSize"));
      setChestSize(aMessage.readInt32("ChestSize"));
      setWaistSize(aMessage.readInt32("WaistSize"));
    } else {
      setAgeGroup(aMessage.readAnsiString("AgeGroup"));
      setChestSize(aMessage.readInt32("ChestSize"));
      setDressSize(aMessage.readInt32("DressSize"));
      setEmail(aMessage.readAnsiString("Email"));
      setGender(Gender.values()[aMessage.readEnum("Gender")]);
      setName(aMessage.readAnsiString("Name"));
      setUserRef(aMessage.readGuid("UserRef"));
      setWaistSize(aMessage.readInt32("WaistSize"));
    }
    }

}
