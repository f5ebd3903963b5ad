/*
 * Client-side proxy that turns each IUniversalDisplaysGatewayService call into a request to the
 * remote "UniversalDisplaysGatewayLibrary" and unpacks the reply. Every operation follows the same
 * path: clone the shared proxy message, write the named parameters, finalize, dispatch over the
 * proxy's client channel, then read "Result" and any out values into the caller's ReferenceType
 * holders. A finally block copies the reply's client ID back onto the shared message under a lock,
 * so later calls carry it, and then clears the clone. The only state kept between calls is the
 * shared proxy message and client channel held by the base class.
 */
package com.lanvorix.ro;

import com.remobjects.sdk.ReferenceType;

/**
 * Requests name the interface through the inherited _getActiveInterfaceName() rather than
 * _getInterfaceName(). The constructors that take aOverrideInterfaceName pass that string on to
 * the base class.
 */
public class UniversalDisplaysGatewayService_Proxy extends com.remobjects.sdk.Proxy implements IUniversalDisplaysGatewayService {
  /**
   * Every constructor calls TypeManager.setPackage after super so that complex and array types
   * named in replies are looked up in com.lanvorix.ro. Skipping it in a new constructor would break
   * readComplex and readArray for this package.
   */
  public UniversalDisplaysGatewayService_Proxy() {
    super();
    com.remobjects.sdk.TypeManager.setPackage("com.lanvorix.ro");
  }

  /**
   * aMessage becomes the template that every operation clones. After each call its client ID is
   * overwritten with the one from the reply.
   */
  public UniversalDisplaysGatewayService_Proxy(com.remobjects.sdk.Message aMessage, com.remobjects.sdk.ClientChannel aClientChannel) {
    super(aMessage, aClientChannel);
    com.remobjects.sdk.TypeManager.setPackage("com.lanvorix.ro");
  }

  public UniversalDisplaysGatewayService_Proxy(com.remobjects.sdk.Message aMessage, com.remobjects.sdk.ClientChannel aClientChannel, String aOverrideInterfaceName) {
    super(aMessage, aClientChannel, aOverrideInterfaceName);
    com.remobjects.sdk.TypeManager.setPackage("com.lanvorix.ro");
  }

  public UniversalDisplaysGatewayService_Proxy(java.net.URI aSchema) {
    super(aSchema);
    com.remobjects.sdk.TypeManager.setPackage("com.lanvorix.ro");
  }

  public UniversalDisplaysGatewayService_Proxy(java.net.URI aSchema, String aOverrideInterfaceName) {
    super(aSchema, aOverrideInterfaceName);
    com.remobjects.sdk.TypeManager.setPackage("com.lanvorix.ro");
  }

  /**
   * Returns the fixed interface name as a literal, whatever override was passed to a constructor.
   */
  public String _getInterfaceName() {
    return "UniversalDisplaysGatewayService";
  }

  /**
   * Sends id, imageType and imageNo, then fills _image and _imageTS from the reply. If imageType
   * is null, ordinal() throws before anything is dispatched, yet the finally block still runs on
   * the untouched clone.
   */
  public Boolean GetImage(Integer id, ImageType imageType, Integer imageNo, ReferenceType<byte[]> _image, ReferenceType<java.util.Date> _imageTS) {
    // Each call works on its own clone, so concurrent calls never share a request buffer. The
    // shared message is touched again only inside the synchronized block below.
    com.remobjects.sdk.Message _localMessage = (com.remobjects.sdk.Message)this.getProxyMessage().clone();
    // The library name, interface name and method name together select the server operation. The
    // string "GetImage" must match the server side exactly, because it is never checked here.
    _localMessage.initializeAsRequestMessage("UniversalDisplaysGatewayLibrary", this._getActiveInterfaceName(), "GetImage");
    Boolean lResult;
    try
    {
      _localMessage.writeInt32("id", id);
      // The enum goes on the wire as its ordinal position, so reordering ImageType constants
      // changes what the server receives. For example, the third constant is sent as 2.
      _localMessage.writeEnum("imageType", imageType.ordinal());
      _localMessage.writeInt32("imageNo", imageNo);
      // finalizeMessage must come after the last write and before dispatch. Any parameter written
      // after it would not be part of the request.
      _localMessage.finalizeMessage();
      // Reads come off _localMessage right after dispatch, so dispatch leaves the reply in the
      // same message object. If it throws, no out holder is set and lResult is never returned.
      this.getProxyClientChannel().dispatch(_localMessage);
      // Reply values are read by name after "Result". If a later read fails, the exception
      // propagates and the holders set before it keep their new values.
      lResult = _localMessage.readBoolean("Result");
      _image.setValue((byte[])_localMessage.readBinary("image"));
      _imageTS.setValue(_localMessage.readDateTime("imageTS"));
    }
    finally
    {
      // Locks the shared message because other threads may be cloning it at the same moment. Only
      // the client ID is written back, so the rest of the template stays as configured.
      synchronized(this.getProxyMessage())
      {
        this.getProxyMessage().setClientID(_localMessage.getClientID());
      }
      // Clearing runs on success and failure alike, after the client ID has been copied out of the
      // clone.
      _localMessage.clear();
    }
    return lResult;
  }

  /**
   * Same round trip as GetImage with two Int32 inputs, itemID and imageNo, and a single binary out
   * value, image.
   */
  public Boolean GetItemImage(Integer itemID, Integer imageNo, ReferenceType<byte[]> _image) {
    com.remobjects.sdk.Message _localMessage = (com.remobjects.sdk.Message)this.getProxyMessage().clone();
    _localMessage.initializeAsRequestMessage("UniversalDisplaysGatewayLibrary", this._getActiveInterfaceName(), "GetItemImage");
    Boolean lResult;
    try
    {
      _localMessage.writeInt32("itemID", itemID);
      _localMessage.writeInt32("imageNo", imageNo);
      _localMessage.finalizeMessage();
      this.getProxyClientChannel().dispatch(_localMessage);
      lResult = _localMessage.readBoolean("Result");
      _image.setValue((byte[])_localMessage.readBinary("image"));
    }
    finally
    {
      synchronized(this.getProxyMessage())
      {
        this.getProxyMessage().setClientID(_localMessage.getClientID());
      }
      _localMessage.clear();
    }
    return lResult;
  }

  /**
   * Sends beaconRef as an AnsiString and userRef as a GUID. The reply's "mannequin" is read with
   * readComplex as a Mannequin, which depends on the package registered by the constructors.
   */
  public Boolean GetMannequinDetails(String beaconRef, java.util.UUID userRef, ReferenceType<Mannequin> _mannequin) {
    com.remobjects.sdk.Message _localMessage = (com.remobjects.sdk.Message)this.getProxyMessage().clone();
    _localMessage.initializeAsRequestMessage("UniversalDisplaysGatewayLibrary", this._getActiveInterfaceName(), "GetMannequinDetails");
    Boolean lResult;
    try
    {
      // AnsiString encoding is used for every String parameter in this proxy, including beaconRef,
      // countryCode and deviceLanguageCode.
      _localMessage.writeAnsiString("beaconRef", beaconRef);
      _localMessage.writeGuid("userRef", userRef);
      _localMessage.finalizeMessage();
      this.getProxyClientChannel().dispatch(_localMessage);
      lResult = _localMessage.readBoolean("Result");
      _mannequin.setValue((Mannequin)_localMessage.readComplex("mannequin", Mannequin.class));
    }
    finally
    {
      synchronized(this.getProxyMessage())
      {
        this.getProxyMessage().setClientID(_localMessage.getClientID());
      }
      _localMessage.clear();
    }
    return lResult;
  }

  /**
   * Takes a whole StringArray of beacon references instead of one beaconRef. It fills two holders
   * from the reply: mannequins as MannequinsV2 and stores as Stores.
   */
  public Boolean GetMannequinDetailsV2(StringArray beaconRefs, java.util.UUID userRef, ReferenceType<MannequinsV2> _mannequins, ReferenceType<Stores> _stores) {
    com.remobjects.sdk.Message _localMessage = (com.remobjects.sdk.Message)this.getProxyMessage().clone();
    _localMessage.initializeAsRequestMessage("UniversalDisplaysGatewayLibrary", this._getActiveInterfaceName(), "GetMannequinDetailsV2");
    Boolean lResult;
    try
    {
      // writeArray serialises the StringArray as one named parameter, whereas the single-beacon
      // methods use writeAnsiString.
      _localMessage.writeArray("beaconRefs", beaconRefs);
      _localMessage.writeGuid("userRef", userRef);
      _localMessage.finalizeMessage();
      this.getProxyClientChannel().dispatch(_localMessage);
      lResult = _localMessage.readBoolean("Result");
      _mannequins.setValue((MannequinsV2)_localMessage.readArray("mannequins", MannequinsV2.class));
      _stores.setValue((Stores)_localMessage.readArray("stores", Stores.class));
    }
    finally
    {
      synchronized(this.getProxyMessage())
      {
        this.getProxyMessage().setClientID(_localMessage.getClientID());
      }
      _localMessage.clear();
    }
    return lResult;
  }

  /**
   * Same request shape as GetMannequinDetailsV2. Only the reply type for "mannequins" differs:
   * MannequinsV3 instead of MannequinsV2.
   */
  public Boolean GetMannequinDetailsV3(StringArray beaconRefs, java.util.UUID userRef, ReferenceType<MannequinsV3> _mannequins, ReferenceType<Stores> _stores) {
    com.remobjects.sdk.Message _localMessage = (com.remobjects.sdk.Message)this.getProxyMessage().clone();
    _localMessage.initializeAsRequestMessage("UniversalDisplaysGatewayLibrary", this._getActiveInterfaceName(), "GetMannequinDetailsV3");
    Boolean lResult;
    try
    {
      _localMessage.writeArray("beaconRefs", beaconRefs);
      _localMessage.writeGuid("userRef", userRef);
      _localMessage.finalizeMessage();
      this.getProxyClientChannel().dispatch(_localMessage);
      lResult = _localMessage.readBoolean("Result");
      _mannequins.setValue((MannequinsV3)_localMessage.readArray("mannequins", MannequinsV3.class));
      _stores.setValue((Stores)_localMessage.readArray("stores", Stores.class));
    }
    finally
    {
      synchronized(this.getProxyMessage())
      {
        this.getProxyMessage().setClientID(_localMessage.getClientID());
      }
      _localMessage.clear();
    }
    return lResult;
  }

  /**
   * Single-beacon variant that returns three out values: mannequin as a MannequinV3 complex, plus
   * two binary blobs, image and companyLogo.
   */
  public Boolean GetMannequinDetailsV3iOS(String beaconRef, java.util.UUID userRef, ReferenceType<MannequinV3> _mannequin, ReferenceType<byte[]> _image, ReferenceType<byte[]> _companyLogo) {
    com.remobjects.sdk.Message _localMessage = (com.remobjects.sdk.Message)this.getProxyMessage().clone();
    _localMessage.initializeAsRequestMessage("UniversalDisplaysGatewayLibrary", this._getActiveInterfaceName(), "GetMannequinDetailsV3iOS");
    Boolean lResult;
    try
    {
      _localMessage.writeAnsiString("beaconRef", beaconRef);
      _localMessage.writeGuid("userRef", userRef);
      _localMessage.finalizeMessage();
      this.getProxyClientChannel().dispatch(_localMessage);
      lResult = _localMessage.readBoolean("Result");
      // The three out values are read in the order mannequin, image, companyLogo. A failure
      // partway through leaves the earlier holders set and the later ones unchanged.
      _mannequin.setValue((MannequinV3)_localMessage.readComplex("mannequin", MannequinV3.class));
      _image.setValue((byte[])_localMessage.readBinary("image"));
      _companyLogo.setValue((byte[])_localMessage.readBinary("companyLogo"));
    }
    finally
    {
      synchronized(this.getProxyMessage())
      {
        this.getProxyMessage().setClientID(_localMessage.getClientID());
      }
      _localMessage.clear();
    }
    return lResult;
  }

  /**
   * Sends mannequinID as Int32 and userRef as a GUID, and reads "items" back as an Items array.
   */
  public Boolean GetMannequinItems(Integer mannequinID, java.util.UUID userRef, ReferenceType<Items> _items) {
    com.remobjects.sdk.Message _localMessage = (com.remobjects.sdk.Message)this.getProxyMessage().clone();
    _localMessage.initializeAsRequestMessage("UniversalDisplaysGatewayLibrary", this._getActiveInterfaceName(), "GetMannequinItems");
    Boolean lResult;
    try
    {
      _localMessage.writeInt32("mannequinID", mannequinID);
      _localMessage.writeGuid("userRef", userRef);
      _localMessage.finalizeMessage();
      this.getProxyClientChannel().dispatch(_localMessage);
      lResult = _localMessage.readBoolean("Result");
      _items.setValue((Items)_localMessage.readArray("items", Items.class));
    }
    finally
    {
      synchronized(this.getProxyMessage())
      {
        this.getProxyMessage().setClientID(_localMessage.getClientID());
      }
      _localMessage.clear();
    }
    return lResult;
  }

  /**
   * Identical request to GetMannequinItems. The "items" reply is read as ItemsV2.
   */
  public Boolean GetMannequinItemsV2(Integer mannequinID, java.util.UUID userRef, ReferenceType<ItemsV2> _items) {
    com.remobjects.sdk.Message _localMessage = (com.remobjects.sdk.Message)this.getProxyMessage().clone();
    _localMessage.initializeAsRequestMessage("UniversalDisplaysGatewayLibrary", this._getActiveInterfaceName(), "GetMannequinItemsV2");
    Boolean lResult;
    try
    {
      _localMessage.writeInt32("mannequinID", mannequinID);
      _localMessage.writeGuid("userRef", userRef);
      _localMessage.finalizeMessage();
      this.getProxyClientChannel().dispatch(_localMessage);
      lResult = _localMessage.readBoolean("Result");
      _items.setValue((ItemsV2)_localMessage.readArray("items", ItemsV2.class));
    }
    finally
    {
      synchronized(this.getProxyMessage())
      {
        this.getProxyMessage().setClientID(_localMessage.getClientID());
      }
      _localMessage.clear();
    }
    return lResult;
  }

  /**
   * Identical request to GetMannequinItems. The "items" reply is read as ItemsV3.
   */
  public Boolean GetMannequinItemsV3(Integer mannequinID, java.util.UUID userRef, ReferenceType<ItemsV3> _items) {
    com.remobjects.sdk.Message _localMessage = (com.remobjects.sdk.Message)this.getProxyMessage().clone();
    _localMessage.initializeAsRequestMessage("UniversalDisplaysGatewayLibrary", this._getActiveInterfaceName(), "GetMannequinItemsV3");
    Boolean lResult;
    try
    {
      _localMessage.writeInt32("mannequinID", mannequinID);
      _localMessage.writeGuid("userRef", userRef);
      _localMessage.finalizeMessage();
      this.getProxyClientChannel().dispatch(_localMessage);
      lResult = _localMessage.readBoolean("Result");
      _items.setValue((ItemsV3)_localMessage.readArray("items", ItemsV3.class));
    }
    finally
    {
      synchronized(this.getProxyMessage())
      {
        this.getProxyMessage().setClientID(_localMessage.getClientID());
      }
      _localMessage.clear();
    }
    return lResult;
  }

  /**
   * Identical request to GetMannequinItems. The "items" reply is read as ItemsV4.
   */
  public Boolean GetMannequinItemsV4(Integer mannequinID, java.util.UUID userRef, ReferenceType<ItemsV4> _items) {
    com.remobjects.sdk.Message _localMessage = (com.remobjects.sdk.Message)this.getProxyMessage().clone();
    _localMessage.initializeAsRequestMessage("UniversalDisplaysGatewayLibrary", this._getActiveInterfaceName(), "GetMannequinItemsV4");
    Boolean lResult;
    try
    {
      _localMessage.writeInt32("mannequinID", mannequinID);
      _localMessage.writeGuid("userRef", userRef);
      _localMessage.finalizeMessage();
      this.getProxyClientChannel().dispatch(_localMessage);
      lResult = _localMessage.readBoolean("Result");
      _items.setValue((ItemsV4)_localMessage.readArray("items", ItemsV4.class));
    }
    finally
    {
      synchronized(this.getProxyMessage())
      {
        this.getProxyMessage().setClientID(_localMessage.getClientID());
      }
      _localMessage.clear();
    }
    return lResult;
  }

  /**
   * Takes only a beaconRef and reads the reply's "locationInfo" complex as a Location.
   */
  public Boolean GetMannequinLocation(String beaconRef, ReferenceType<Location> _locationInfo) {
    com.remobjects.sdk.Message _localMessage = (com.remobjects.sdk.Message)this.getProxyMessage().clone();
    _localMessage.initializeAsRequestMessage("UniversalDisplaysGatewayLibrary", this._getActiveInterfaceName(), "GetMannequinLocation");
    Boolean lResult;
    try
    {
      _localMessage.writeAnsiString("beaconRef", beaconRef);
      _localMessage.finalizeMessage();
      this.getProxyClientChannel().dispatch(_localMessage);
      lResult = _localMessage.readBoolean("Result");
      _locationInfo.setValue((Location)_localMessage.readComplex("locationInfo", Location.class));
    }
    finally
    {
      synchronized(this.getProxyMessage())
      {
        this.getProxyMessage().setClientID(_localMessage.getClientID());
      }
      _localMessage.clear();
    }
    return lResult;
  }

  /**
   * Adds deviceType ahead of beaconRef and reads "locationInfo" as LocationV2. The parameters are
   * written in declaration order, deviceType then beaconRef.
   */
  public Boolean GetMannequinLocationV2(DeviceType deviceType, String beaconRef, ReferenceType<LocationV2> _locationInfo) {
    com.remobjects.sdk.Message _localMessage = (com.remobjects.sdk.Message)this.getProxyMessage().clone();
    _localMessage.initializeAsRequestMessage("UniversalDisplaysGatewayLibrary", this._getActiveInterfaceName(), "GetMannequinLocationV2");
    Boolean lResult;
    try
    {
      // As with imageType, the enum goes on the wire as its ordinal, and a null deviceType throws
      // before dispatch.
      _localMessage.writeEnum("deviceType", deviceType.ordinal());
      _localMessage.writeAnsiString("beaconRef", beaconRef);
      _localMessage.finalizeMessage();
      this.getProxyClientChannel().dispatch(_localMessage);
      lResult = _localMessage.readBoolean("Result");
      _locationInfo.setValue((LocationV2)_localMessage.readComplex("locationInfo", LocationV2.class));
    }
    finally
    {
      synchronized(this.getProxyMessage())
      {
        this.getProxyMessage().setClientID(_localMessage.getClientID());
      }
      _localMessage.clear();
    }
    return lResult;
  }

  /**
   * Extends the V2 request by writing userRef first. The reply type stays LocationV2.
   */
  public Boolean GetMannequinLocationV3(java.util.UUID userRef, DeviceType deviceType, String beaconRef, ReferenceType<LocationV2> _locationInfo) {
    com.remobjects.sdk.Message _localMessage = (com.remobjects.sdk.Message)this.getProxyMessage().clone();
    _localMessage.initializeAsRequestMessage("UniversalDisplaysGatewayLibrary", this._getActiveInterfaceName(), "GetMannequinLocationV3");
    Boolean lResult;
    try
    {
      _localMessage.writeGuid("userRef", userRef);
      _localMessage.writeEnum("deviceType", deviceType.ordinal());
      _localMessage.writeAnsiString("beaconRef", beaconRef);
      _localMessage.finalizeMessage();
      this.getProxyClientChannel().dispatch(_localMessage);
      lResult = _localMessage.readBoolean("Result");
      _locationInfo.setValue((LocationV2)_localMessage.readComplex("locationInfo", LocationV2.class));
    }
    finally
    {
      synchronized(this.getProxyMessage())
      {
        this.getProxyMessage().setClientID(_localMessage.getClientID());
      }
      _localMessage.clear();
    }
    return lResult;
  }

  /**
   * Writes four parameters in the order userRef, deviceType, deviceLanguageCode, beaconRef. The
   * reply is the same LocationV2 "locationInfo" used by V2 and V3.
   */
  public Boolean GetMannequinLocationV4(java.util.UUID userRef, DeviceType deviceType, String deviceLanguageCode, String beaconRef, ReferenceType<LocationV2> _locationInfo) {
    com.remobjects.sdk.Message _localMessage = (com.remobjects.sdk.Message)this.getProxyMessage().clone();
    _localMessage.initializeAsRequestMessage("UniversalDisplaysGatewayLibrary", this._getActiveInterfaceName(), "GetMannequinLocationV4");
    Boolean lResult;
    try
    {
      _localMessage.writeGuid("userRef", userRef);
      _localMessage.writeEnum("deviceType", deviceType.ordinal());
      _localMessage.writeAnsiString("deviceLanguageCode", deviceLanguageCode);
      _localMessage.writeAnsiString("beaconRef", beaconRef);
      _localMessage.finalizeMessage();
      this.getProxyClientChannel().dispatch(_localMessage);
      lResult = _localMessage.readBoolean("Result");
      _locationInfo.setValue((LocationV2)_localMessage.readComplex("locationInfo", LocationV2.class));
    }
    finally
    {
      synchronized(this.getProxyMessage())
      {
        this.getProxyMessage().setClientID(_localMessage.getClientID());
      }
      _localMessage.clear();
    }
    return lResult;
  }

  /**
   * Sends lastSyncTS, userRef and countryCode. The reply gives the "offers" array and a separate
   * "syncTS" date, each written to its own holder.
   */
  public Boolean GetOffers(java.util.Date lastSyncTS, java.util.UUID userRef, String countryCode, ReferenceType<Offers> _offers, ReferenceType<java.util.Date> _syncTS) {
    com.remobjects.sdk.Message _localMessage = (com.remobjects.sdk.Message)this.getProxyMessage().clone();
    _localMessage.initializeAsRequestMessage("UniversalDisplaysGatewayLibrary", this._getActiveInterfaceName(), "GetOffers");
    Boolean lResult;
    try
    {
      // lastSyncTS goes through writeDateTime, the same encoding readDateTime uses below for
      // syncTS.
      _localMessage.writeDateTime("lastSyncTS", lastSyncTS);
      _localMessage.writeGuid("userRef", userRef);
      _localMessage.writeAnsiString("countryCode", countryCode);
      _localMessage.finalizeMessage();
      this.getProxyClientChannel().dispatch(_localMessage);
      lResult = _localMessage.readBoolean("Result");
      _offers.setValue((Offers)_localMessage.readArray("offers", Offers.class));
      _syncTS.setValue(_localMessage.readDateTime("syncTS"));
    }
    finally
    {
      synchronized(this.getProxyMessage())
      {
        this.getProxyMessage().setClientID(_localMessage.getClientID());
      }
      _localMessage.clear();
    }
    return lResult;
  }

  /**
   * Same request as GetOffers. The "offers" reply is read as OffersV2.
   */
  public Boolean GetOffersV2(java.util.Date lastSyncTS, java.util.UUID userRef, String countryCode, ReferenceType<OffersV2> _offers, ReferenceType<java.util.Date> _syncTS) {
    com.remobjects.sdk.Message _localMessage = (com.remobjects.sdk.Message)this.getProxyMessage().clone();
    _localMessage.initializeAsRequestMessage("UniversalDisplaysGatewayLibrary", this._getActiveInterfaceName(), "GetOffersV2");
    Boolean lResult;
    try
    {
      _localMessage.writeDateTime("lastSyncTS", lastSyncTS);
      _localMessage.writeGuid("userRef", userRef);
      _localMessage.writeAnsiString("countryCode", countryCode);
      _localMessage.finalizeMessage();
      this.getProxyClientChannel().dispatch(_localMessage);
      lResult = _localMessage.readBoolean("Result");
      _offers.setValue((OffersV2)_localMessage.readArray("offers", OffersV2.class));
      _syncTS.setValue(_localMessage.readDateTime("syncTS"));
    }
    finally
    {
      synchronized(this.getProxyMessage())
      {
        this.getProxyMessage().setClientID(_localMessage.getClientID());
      }
      _localMessage.clear();
    }
    return lResult;
  }

  /**
   * Takes no parameters, so finalizeMessage follows the initialisation directly. Unlike the other
   * operations, its "Result" is an AnsiString rather than a Boolean.
   */
  public String GetServerVersion() {
    com.remobjects.sdk.Message _localMessage = (com.remobjects.sdk.Message)this.getProxyMessage().clone();
    _localMessage.initializeAsRequestMessage("UniversalDisplaysGatewayLibrary", this._getActiveInterfaceName(), "GetServerVersion");
    String lResult;
    try
    {
      _localMessage.finalizeMessage();
      this.getProxyClientChannel().dispatch(_localMessage);
      lResult = _localMessage.readAnsiString("Result");
    }
    finally
    {
      synchronized(this.getProxyMessage())
      {
        this.getProxyMessage().setClientID(_localMessage.getClientID());
      }
      _localMessage.clear();
    }
    return lResult;
  }

  /**
   * Sends the whole User as one complex parameter. The reply carries two separate Booleans:
   * "Result" is returned and "userExists" goes into the holder.
   */
  public Boolean PutUserDetails(User user, ReferenceType<Boolean> _userExists) {
    com.remobjects.sdk.Message _localMessage = (com.remobjects.sdk.Message)this.getProxyMessage().clone();
    _localMessage.initializeAsRequestMessage("UniversalDisplaysGatewayLibrary", this._getActiveInterfaceName(), "PutUserDetails");
    Boolean lResult;
    try
    {
      // writeComplex serialises the User object under the name "user". The reply side of this
      // proxy uses readComplex in the same way.
      _localMessage.writeComplex("user", user);
      _localMessage.finalizeMessage();
      this.getProxyClientChannel().dispatch(_localMessage);
      lResult = _localMessage.readBoolean("Result");
      _userExists.setValue(_localMessage.readBoolean("userExists"));
    }
    finally
    {
      synchronized(this.getProxyMessage())
      {
        this.getProxyMessage().setClientID(_localMessage.getClientID());
      }
      _localMessage.clear();
    }
    return lResult;
  }

  /**
   * Same round trip as PutUserDetails, except the complex written under "user" is a UserV2.
   */
  public Boolean PutUserDetailsV2(UserV2 user, ReferenceType<Boolean> _userExists) {
    com.remobjects.sdk.Message _localMessage = (com.remobjects.sdk.Message)this.getProxyMessage().clone();
    _localMessage.initializeAsRequestMessage("UniversalDisplaysGatewayLibrary", this._getActiveInterfaceName(), "PutUserDetailsV2");
    Boolean lResult;
    try
    {
      _localMessage.writeComplex("user", user);
      _localMessage.finalizeMessage();
      this.getProxyClientChannel().dispatch(_localMessage);
      lResult = _localMessage.readBoolean("Result");
      _userExists.setValue(_localMessage.readBoolean("userExists"));
    }
    finally
    {
      synchronized(this.getProxyMessage())
      {
        this.getProxyMessage().setClientID(_localMessage.getClientID());
      }
      _localMessage.clear();
    }
    return lResult;
  }
}
