/*
 * Client-side asynchronous proxy for a remote gateway service, built on the RemObjects SDK
 * AsyncProxy. Every remote operation is split into a pair of methods. The begin method clones the
 * proxy's template message, names the library, the active interface and the operation, writes the
 * inputs by name, finalizes the message and hands it to the client channel's asyncDispatch. The
 * matching end method takes the AsyncRequest that begin returned and reads "Result" and the output
 * parameters from its processed message into the caller's ReferenceType holders. It then copies
 * the response's client ID into the shared template message under a lock and clears the message.
 */
package com.lanvorix.ro;

import com.remobjects.sdk.AsyncProxy;
import com.remobjects.sdk.AsyncRequest;
import com.remobjects.sdk.ClientChannel;
import com.remobjects.sdk.Message;
import com.remobjects.sdk.ReferenceType;
import com.remobjects.sdk.TypeManager;

/**
 * Each remote call here follows the same begin/end shape, so a new operation or a changed
 * signature must keep the library name, the operation string and every parameter name and write
 * order identical to the server's definition, because values are matched by those strings.
 */
public class UniversalDisplaysGatewayService_AsyncProxy extends AsyncProxy implements IUniversalDisplaysGatewayService_Async{
  /**
   * Passes nothing to AsyncProxy, so the begin methods rely on whatever message and channel
   * AsyncProxy supplies through getProxyMessage and getProxyClientChannel.
   */
  public  UniversalDisplaysGatewayService_AsyncProxy() {
    super();
	// Every constructor sets the same package, so whichever one is used, TypeManager is left
	// pointing at "com.lanvorix.ro". This is the package that holds the complex and array types the
	// end methods read.
	TypeManager.setPackage("com.lanvorix.ro");
  }
  
  /**
   * aMessage and aClientChannel go to AsyncProxy, which the begin methods reach through
   * getProxyMessage and getProxyClientChannel. Every request is a clone of that message, and every
   * request is dispatched on that channel.
   */
  public  UniversalDisplaysGatewayService_AsyncProxy(Message aMessage, ClientChannel aClientChannel) {
    super(aMessage, aClientChannel);
	TypeManager.setPackage("com.lanvorix.ro");
  }

  /**
   * aOverrideInterfaceName goes to AsyncProxy. The begin methods name the interface through
   * _getActiveInterfaceName rather than the fixed string from _getInterfaceName, so any override
   * takes effect there.
   */
  public  UniversalDisplaysGatewayService_AsyncProxy(Message aMessage, ClientChannel aClientChannel, String aOverrideInterfaceName){
    super(aMessage, aClientChannel, aOverrideInterfaceName);
	TypeManager.setPackage("com.lanvorix.ro");
  }

  /**
   * AsyncProxy is set up from the schema URI alone.
   */
  public  UniversalDisplaysGatewayService_AsyncProxy(java.net.URI aSchema){
    super(aSchema);
	TypeManager.setPackage("com.lanvorix.ro");
  }

  /**
   * Combines schema-based setup with an interface name override, both handled by AsyncProxy.
   */
  public  UniversalDisplaysGatewayService_AsyncProxy(java.net.URI aSchema, String aOverrideInterfaceName){
    super(aSchema, aOverrideInterfaceName);
	TypeManager.setPackage("com.lanvorix.ro");
  }

  /**
   * Fixed service interface name reported by this proxy. The requests themselves use
   * _getActiveInterfaceName.
   */
  public  String _getInterfaceName(){
    return  "UniversalDisplaysGatewayService";
  }

  /**
   * The enum is sent as its ordinal, so the wire value depends on the declaration order of
   * ImageType. For example, the third constant is sent as 2, and reordering the constants changes
   * what the server receives. A null imageType throws NullPointerException before anything is
   * dispatched.
   */
  public AsyncRequest beginGetImage(Integer id, ImageType imageType, Integer imageNo, boolean Async, AsyncRequest.IAsyncRequestCallback callback){
	// Cloning gives each request its own message, so concurrent begin calls never write into the
	// shared template, and the template keeps only state such as the client ID.
	Message _localMessage = (Message)getProxyMessage().clone();
	// Sets the library, interface and operation names that the server uses to route the call.
	// These must be set before any parameter is written.
	_localMessage.initializeAsRequestMessage("UniversalDisplaysGatewayLibrary", _getActiveInterfaceName(), "GetImage");
	_localMessage.writeInt32("id", id);
	_localMessage.writeEnum("imageType", imageType.ordinal());
	_localMessage.writeInt32("imageNo", imageNo);
	// The message must be finalized after the last parameter is written and before it is
	// dispatched.
	_localMessage.finalizeMessage();
	// The Async flag and the optional callback pass straight to the channel. The returned
	// AsyncRequest is the only handle the matching endGetImage accepts.
	return getProxyClientChannel().asyncDispatch(_localMessage, this, Async, callback);
  }

  /**
   * Reads "Result" first and then each output by name into the supplied holders. Passing a request
   * that came from a different begin method would read names that do not match that response. The
   * return value is the server's Boolean result, while the image bytes and timestamp come back
   * only through the holders.
   */
  public Boolean endGetImage(ReferenceType<byte[]> image, ReferenceType<java.util.Date> imageTS, AsyncRequest aAsyncRequest){
	// The processed message of the request carries the server's response, not the request that was
	// sent.
	Message _localMessage = aAsyncRequest.getProcessMessage();
	Boolean lResult = _localMessage.readBoolean("Result");
	image.setValue((byte[])_localMessage.readBinary("image"));
	imageTS.setValue(_localMessage.readDateTime("imageTS"));
	// The template message is shared by every request of this proxy. Locking it keeps concurrent
	// end calls from updating it at the same time.
	synchronized(getProxyMessage()){
		// Copies the client ID from the response into the template, so later begin calls, which
		// clone the template, send that ID.
		getProxyMessage().setClientID(_localMessage.getClientID());
	}
	// Clearing is safe only after every value has been read into a holder or into lResult.
	_localMessage.clear();
	return lResult;
  }

  /**
   * Same request shape as beginGetImage, but with two Int32 inputs and no enum.
   */
  public AsyncRequest beginGetItemImage(Integer itemID, Integer imageNo, boolean Async, AsyncRequest.IAsyncRequestCallback callback){
	Message _localMessage = (Message)getProxyMessage().clone();
	_localMessage.initializeAsRequestMessage("UniversalDisplaysGatewayLibrary", _getActiveInterfaceName(), "GetItemImage");
	_localMessage.writeInt32("itemID", itemID);
	_localMessage.writeInt32("imageNo", imageNo);
	_localMessage.finalizeMessage();
	return getProxyClientChannel().asyncDispatch(_localMessage, this, Async, callback);
  }

  /**
   * Reads one binary output, image, which is cast to byte[] before it is stored in the holder.
   */
  public Boolean endGetItemImage(ReferenceType<byte[]> image, AsyncRequest aAsyncRequest){
	Message _localMessage = aAsyncRequest.getProcessMessage();
	Boolean lResult = _localMessage.readBoolean("Result");
	image.setValue((byte[])_localMessage.readBinary("image"));
	synchronized(getProxyMessage()){
		getProxyMessage().setClientID(_localMessage.getClientID());
	}
	_localMessage.clear();
	return lResult;
  }

  /**
   * beaconRef is written as an ANSI string and userRef as a GUID, so the write method chosen must
   * match each parameter's declared type on the server.
   */
  public AsyncRequest beginGetMannequinDetails(String beaconRef, java.util.UUID userRef, boolean Async, AsyncRequest.IAsyncRequestCallback callback){
	Message _localMessage = (Message)getProxyMessage().clone();
	_localMessage.initializeAsRequestMessage("UniversalDisplaysGatewayLibrary", _getActiveInterfaceName(), "GetMannequinDetails");
	_localMessage.writeAnsiString("beaconRef", beaconRef);
	_localMessage.writeGuid("userRef", userRef);
	_localMessage.finalizeMessage();
	return getProxyClientChannel().asyncDispatch(_localMessage, this, Async, callback);
  }

  /**
   * readComplex needs the target class to build the Mannequin, and the result is cast to that
   * type. Mannequin must live in the package that the constructors register with TypeManager.
   */
  public Boolean endGetMannequinDetails(ReferenceType<Mannequin> mannequin, AsyncRequest aAsyncRequest){
	Message _localMessage = aAsyncRequest.getProcessMessage();
	Boolean lResult = _localMessage.readBoolean("Result");
	mannequin.setValue((Mannequin)_localMessage.readComplex("mannequin", Mannequin.class));
	synchronized(getProxyMessage()){
		getProxyMessage().setClientID(_localMessage.getClientID());
	}
	_localMessage.clear();
	return lResult;
  }

  /**
   * Unlike beginGetMannequinDetails, this sends a whole StringArray of beacon references through
   * writeArray instead of a single ANSI string.
   */
  public AsyncRequest beginGetMannequinDetailsV2(StringArray beaconRefs, java.util.UUID userRef, boolean Async, AsyncRequest.IAsyncRequestCallback callback){
	Message _localMessage = (Message)getProxyMessage().clone();
	_localMessage.initializeAsRequestMessage("UniversalDisplaysGatewayLibrary", _getActiveInterfaceName(), "GetMannequinDetailsV2");
	_localMessage.writeArray("beaconRefs", beaconRefs);
	_localMessage.writeGuid("userRef", userRef);
	_localMessage.finalizeMessage();
	return getProxyClientChannel().asyncDispatch(_localMessage, this, Async, callback);
  }

  /**
   * Two arrays are read in turn, each with its own array class. Both holders are filled before the
   * client ID is copied.
   */
  public Boolean endGetMannequinDetailsV2(ReferenceType<MannequinsV2> mannequins, ReferenceType<Stores> stores, AsyncRequest aAsyncRequest){
	Message _localMessage = aAsyncRequest.getProcessMessage();
	Boolean lResult = _localMessage.readBoolean("Result");
	mannequins.setValue((MannequinsV2)_localMessage.readArray("mannequins", MannequinsV2.class));
	stores.setValue((Stores)_localMessage.readArray("stores", Stores.class));
	synchronized(getProxyMessage()){
		getProxyMessage().setClientID(_localMessage.getClientID());
	}
	_localMessage.clear();
	return lResult;
  }

  /**
   * Identical to the V2 request except for the operation name "GetMannequinDetailsV3".
   */
  public AsyncRequest beginGetMannequinDetailsV3(StringArray beaconRefs, java.util.UUID userRef, boolean Async, AsyncRequest.IAsyncRequestCallback callback){
	Message _localMessage = (Message)getProxyMessage().clone();
	_localMessage.initializeAsRequestMessage("UniversalDisplaysGatewayLibrary", _getActiveInterfaceName(), "GetMannequinDetailsV3");
	_localMessage.writeArray("beaconRefs", beaconRefs);
	_localMessage.writeGuid("userRef", userRef);
	_localMessage.finalizeMessage();
	return getProxyClientChannel().asyncDispatch(_localMessage, this, Async, callback);
  }

  /**
   * Same reads as endGetMannequinDetailsV2, except that mannequins is read as MannequinsV3.
   */
  public Boolean endGetMannequinDetailsV3(ReferenceType<MannequinsV3> mannequins, ReferenceType<Stores> stores, AsyncRequest aAsyncRequest){
	Message _localMessage = aAsyncRequest.getProcessMessage();
	Boolean lResult = _localMessage.readBoolean("Result");
	mannequins.setValue((MannequinsV3)_localMessage.readArray("mannequins", MannequinsV3.class));
	stores.setValue((Stores)_localMessage.readArray("stores", Stores.class));
	synchronized(getProxyMessage()){
		getProxyMessage().setClientID(_localMessage.getClientID());
	}
	_localMessage.clear();
	return lResult;
  }

  /**
   * Takes a single beaconRef, as the first version does, but the response carries three outputs
   * instead of one.
   */
  public AsyncRequest beginGetMannequinDetailsV3iOS(String beaconRef, java.util.UUID userRef, boolean Async, AsyncRequest.IAsyncRequestCallback callback){
	Message _localMessage = (Message)getProxyMessage().clone();
	_localMessage.initializeAsRequestMessage("UniversalDisplaysGatewayLibrary", _getActiveInterfaceName(), "GetMannequinDetailsV3iOS");
	_localMessage.writeAnsiString("beaconRef", beaconRef);
	_localMessage.writeGuid("userRef", userRef);
	_localMessage.finalizeMessage();
	return getProxyClientChannel().asyncDispatch(_localMessage, this, Async, callback);
  }

  /**
   * Reads one complex value followed by two binary blobs, in the order the holders are declared.
   * Each blob is cast to byte[].
   */
  public Boolean endGetMannequinDetailsV3iOS(ReferenceType<MannequinV3> mannequin, ReferenceType<byte[]> image, ReferenceType<byte[]> companyLogo, AsyncRequest aAsyncRequest){
	Message _localMessage = aAsyncRequest.getProcessMessage();
	Boolean lResult = _localMessage.readBoolean("Result");
	mannequin.setValue((MannequinV3)_localMessage.readComplex("mannequin", MannequinV3.class));
	image.setValue((byte[])_localMessage.readBinary("image"));
	companyLogo.setValue((byte[])_localMessage.readBinary("companyLogo"));
	synchronized(getProxyMessage()){
		getProxyMessage().setClientID(_localMessage.getClientID());
	}
	_localMessage.clear();
	return lResult;
  }

  /**
   * mannequinID is written as Int32 and userRef as a GUID. The same input layout is used by the
   * V2, V3 and V4 item requests below.
   */
  public AsyncRequest beginGetMannequinItems(Integer mannequinID, java.util.UUID userRef, boolean Async, AsyncRequest.IAsyncRequestCallback callback){
	Message _localMessage = (Message)getProxyMessage().clone();
	_localMessage.initializeAsRequestMessage("UniversalDisplaysGatewayLibrary", _getActiveInterfaceName(), "GetMannequinItems");
	_localMessage.writeInt32("mannequinID", mannequinID);
	_localMessage.writeGuid("userRef", userRef);
	_localMessage.finalizeMessage();
	return getProxyClientChannel().asyncDispatch(_localMessage, this, Async, callback);
  }

  /**
   * The items array is read as Items. Later versions differ only in the array class and the
   * operation name.
   */
  public Boolean endGetMannequinItems(ReferenceType<Items> items, AsyncRequest aAsyncRequest){
	Message _localMessage = aAsyncRequest.getProcessMessage();
	Boolean lResult = _localMessage.readBoolean("Result");
	items.setValue((Items)_localMessage.readArray("items", Items.class));
	synchronized(getProxyMessage()){
		getProxyMessage().setClientID(_localMessage.getClientID());
	}
	_localMessage.clear();
	return lResult;
  }

  /**
   * Differs from beginGetMannequinItems only by the operation name "GetMannequinItemsV2".
   */
  public AsyncRequest beginGetMannequinItemsV2(Integer mannequinID, java.util.UUID userRef, boolean Async, AsyncRequest.IAsyncRequestCallback callback){
	Message _localMessage = (Message)getProxyMessage().clone();
	_localMessage.initializeAsRequestMessage("UniversalDisplaysGatewayLibrary", _getActiveInterfaceName(), "GetMannequinItemsV2");
	_localMessage.writeInt32("mannequinID", mannequinID);
	_localMessage.writeGuid("userRef", userRef);
	_localMessage.finalizeMessage();
	return getProxyClientChannel().asyncDispatch(_localMessage, this, Async, callback);
  }

  /**
   * Reads items as ItemsV2, and the cast must agree with the class passed to readArray.
   */
  public Boolean endGetMannequinItemsV2(ReferenceType<ItemsV2> items, AsyncRequest aAsyncRequest){
	Message _localMessage = aAsyncRequest.getProcessMessage();
	Boolean lResult = _localMessage.readBoolean("Result");
	items.setValue((ItemsV2)_localMessage.readArray("items", ItemsV2.class));
	synchronized(getProxyMessage()){
		getProxyMessage().setClientID(_localMessage.getClientID());
	}
	_localMessage.clear();
	return lResult;
  }

  /**
   * Same inputs as the other item requests, routed to "GetMannequinItemsV3".
   */
  public AsyncRequest beginGetMannequinItemsV3(Integer mannequinID, java.util.UUID userRef, boolean Async, AsyncRequest.IAsyncRequestCallback callback){
	Message _localMessage = (Message)getProxyMessage().clone();
	_localMessage.initializeAsRequestMessage("UniversalDisplaysGatewayLibrary", _getActiveInterfaceName(), "GetMannequinItemsV3");
	_localMessage.writeInt32("mannequinID", mannequinID);
	_localMessage.writeGuid("userRef", userRef);
	_localMessage.finalizeMessage();
	return getProxyClientChannel().asyncDispatch(_localMessage, this, Async, callback);
  }

  /**
   * Reads items as ItemsV3.
   */
  public Boolean endGetMannequinItemsV3(ReferenceType<ItemsV3> items, AsyncRequest aAsyncRequest){
	Message _localMessage = aAsyncRequest.getProcessMessage();
	Boolean lResult = _localMessage.readBoolean("Result");
	items.setValue((ItemsV3)_localMessage.readArray("items", ItemsV3.class));
	synchronized(getProxyMessage()){
		getProxyMessage().setClientID(_localMessage.getClientID());
	}
	_localMessage.clear();
	return lResult;
  }

  /**
   * Same inputs as the other item requests, routed to "GetMannequinItemsV4".
   */
  public AsyncRequest beginGetMannequinItemsV4(Integer mannequinID, java.util.UUID userRef, boolean Async, AsyncRequest.IAsyncRequestCallback callback){
	Message _localMessage = (Message)getProxyMessage().clone();
	_localMessage.initializeAsRequestMessage("UniversalDisplaysGatewayLibrary", _getActiveInterfaceName(), "GetMannequinItemsV4");
	_localMessage.writeInt32("mannequinID", mannequinID);
	_localMessage.writeGuid("userRef", userRef);
	_localMessage.finalizeMessage();
	return getProxyClientChannel().asyncDispatch(_localMessage, this, Async, callback);
  }

  /**
   * Reads items as ItemsV4.
   */
  public Boolean endGetMannequinItemsV4(ReferenceType<ItemsV4> items, AsyncRequest aAsyncRequest){
	Message _localMessage = aAsyncRequest.getProcessMessage();
	Boolean lResult = _localMessage.readBoolean("Result");
	items.setValue((ItemsV4)_localMessage.readArray("items", ItemsV4.class));
	synchronized(getProxyMessage()){
		getProxyMessage().setClientID(_localMessage.getClientID());
	}
	_localMessage.clear();
	return lResult;
  }

  /**
   * Sends only beaconRef and no user reference.
   */
  public AsyncRequest beginGetMannequinLocation(String beaconRef, boolean Async, AsyncRequest.IAsyncRequestCallback callback){
	Message _localMessage = (Message)getProxyMessage().clone();
	_localMessage.initializeAsRequestMessage("UniversalDisplaysGatewayLibrary", _getActiveInterfaceName(), "GetMannequinLocation");
	_localMessage.writeAnsiString("beaconRef", beaconRef);
	_localMessage.finalizeMessage();
	return getProxyClientChannel().asyncDispatch(_localMessage, this, Async, callback);
  }

  /**
   * locationInfo is read as a complex Location object.
   */
  public Boolean endGetMannequinLocation(ReferenceType<Location> locationInfo, AsyncRequest aAsyncRequest){
	Message _localMessage = aAsyncRequest.getProcessMessage();
	Boolean lResult = _localMessage.readBoolean("Result");
	locationInfo.setValue((Location)_localMessage.readComplex("locationInfo", Location.class));
	synchronized(getProxyMessage()){
		getProxyMessage().setClientID(_localMessage.getClientID());
	}
	_localMessage.clear();
	return lResult;
  }

  /**
   * deviceType goes on the wire as its ordinal, so the declaration order of DeviceType must match
   * the server's enum. A null deviceType throws before dispatch.
   */
  public AsyncRequest beginGetMannequinLocationV2(DeviceType deviceType, String beaconRef, boolean Async, AsyncRequest.IAsyncRequestCallback callback){
	Message _localMessage = (Message)getProxyMessage().clone();
	_localMessage.initializeAsRequestMessage("UniversalDisplaysGatewayLibrary", _getActiveInterfaceName(), "GetMannequinLocationV2");
	_localMessage.writeEnum("deviceType", deviceType.ordinal());
	_localMessage.writeAnsiString("beaconRef", beaconRef);
	_localMessage.finalizeMessage();
	return getProxyClientChannel().asyncDispatch(_localMessage, this, Async, callback);
  }

  /**
   * This and the V3 and V4 end methods all read locationInfo as LocationV2.
   */
  public Boolean endGetMannequinLocationV2(ReferenceType<LocationV2> locationInfo, AsyncRequest aAsyncRequest){
	Message _localMessage = aAsyncRequest.getProcessMessage();
	Boolean lResult = _localMessage.readBoolean("Result");
	locationInfo.setValue((LocationV2)_localMessage.readComplex("locationInfo", LocationV2.class));
	synchronized(getProxyMessage()){
		getProxyMessage().setClientID(_localMessage.getClientID());
	}
	_localMessage.clear();
	return lResult;
  }

  /**
   * userRef is written before deviceType and beaconRef. Keep this order along with the names when
   * changing the call.
   */
  public AsyncRequest beginGetMannequinLocationV3(java.util.UUID userRef, DeviceType deviceType, String beaconRef, boolean Async, AsyncRequest.IAsyncRequestCallback callback){
	Message _localMessage = (Message)getProxyMessage().clone();
	_localMessage.initializeAsRequestMessage("UniversalDisplaysGatewayLibrary", _getActiveInterfaceName(), "GetMannequinLocationV3");
	_localMessage.writeGuid("userRef", userRef);
	_localMessage.writeEnum("deviceType", deviceType.ordinal());
	_localMessage.writeAnsiString("beaconRef", beaconRef);
	_localMessage.finalizeMessage();
	return getProxyClientChannel().asyncDispatch(_localMessage, this, Async, callback);
  }

  /**
   * Same read as endGetMannequinLocationV2.
   */
  public Boolean endGetMannequinLocationV3(ReferenceType<LocationV2> locationInfo, AsyncRequest aAsyncRequest){
	Message _localMessage = aAsyncRequest.getProcessMessage();
	Boolean lResult = _localMessage.readBoolean("Result");
	locationInfo.setValue((LocationV2)_localMessage.readComplex("locationInfo", LocationV2.class));
	synchronized(getProxyMessage()){
		getProxyMessage().setClientID(_localMessage.getClientID());
	}
	_localMessage.clear();
	return lResult;
  }

  /**
   * Adds deviceLanguageCode as an ANSI string between deviceType and beaconRef.
   */
  public AsyncRequest beginGetMannequinLocationV4(java.util.UUID userRef, DeviceType deviceType, String deviceLanguageCode, String beaconRef, boolean Async, AsyncRequest.IAsyncRequestCallback callback){
	Message _localMessage = (Message)getProxyMessage().clone();
	_localMessage.initializeAsRequestMessage("UniversalDisplaysGatewayLibrary", _getActiveInterfaceName(), "GetMannequinLocationV4");
	_localMessage.writeGuid("userRef", userRef);
	_localMessage.writeEnum("deviceType", deviceType.ordinal());
	_localMessage.writeAnsiString("deviceLanguageCode", deviceLanguageCode);
	_localMessage.writeAnsiString("beaconRef", beaconRef);
	_localMessage.finalizeMessage();
	return getProxyClientChannel().asyncDispatch(_localMessage, this, Async, callback);
  }

  /**
   * Same read as endGetMannequinLocationV2.
   */
  public Boolean endGetMannequinLocationV4(ReferenceType<LocationV2> locationInfo, AsyncRequest aAsyncRequest){
	Message _localMessage = aAsyncRequest.getProcessMessage();
	Boolean lResult = _localMessage.readBoolean("Result");
	locationInfo.setValue((LocationV2)_localMessage.readComplex("locationInfo", LocationV2.class));
	synchronized(getProxyMessage()){
		getProxyMessage().setClientID(_localMessage.getClientID());
	}
	_localMessage.clear();
	return lResult;
  }

  /**
   * lastSyncTS is written as a DateTime, the same type that endGetOffers reads back into syncTS.
   */
  public AsyncRequest beginGetOffers(java.util.Date lastSyncTS, java.util.UUID userRef, String countryCode, boolean Async, AsyncRequest.IAsyncRequestCallback callback){
	Message _localMessage = (Message)getProxyMessage().clone();
	_localMessage.initializeAsRequestMessage("UniversalDisplaysGatewayLibrary", _getActiveInterfaceName(), "GetOffers");
	_localMessage.writeDateTime("lastSyncTS", lastSyncTS);
	_localMessage.writeGuid("userRef", userRef);
	_localMessage.writeAnsiString("countryCode", countryCode);
	_localMessage.finalizeMessage();
	return getProxyClientChannel().asyncDispatch(_localMessage, this, Async, callback);
  }

  /**
   * The offers array and the new syncTS both come from the same response, and both holders are set
   * before the message is cleared.
   */
  public Boolean endGetOffers(ReferenceType<Offers> offers, ReferenceType<java.util.Date> syncTS, AsyncRequest aAsyncRequest){
	Message _localMessage = aAsyncRequest.getProcessMessage();
	Boolean lResult = _localMessage.readBoolean("Result");
	offers.setValue((Offers)_localMessage.readArray("offers", Offers.class));
	syncTS.setValue(_localMessage.readDateTime("syncTS"));
	synchronized(getProxyMessage()){
		getProxyMessage().setClientID(_localMessage.getClientID());
	}
	_localMessage.clear();
	return lResult;
  }

  /**
   * Same inputs as beginGetOffers, routed to "GetOffersV2".
   */
  public AsyncRequest beginGetOffersV2(java.util.Date lastSyncTS, java.util.UUID userRef, String countryCode, boolean Async, AsyncRequest.IAsyncRequestCallback callback){
	Message _localMessage = (Message)getProxyMessage().clone();
	_localMessage.initializeAsRequestMessage("UniversalDisplaysGatewayLibrary", _getActiveInterfaceName(), "GetOffersV2");
	_localMessage.writeDateTime("lastSyncTS", lastSyncTS);
	_localMessage.writeGuid("userRef", userRef);
	_localMessage.writeAnsiString("countryCode", countryCode);
	_localMessage.finalizeMessage();
	return getProxyClientChannel().asyncDispatch(_localMessage, this, Async, callback);
  }

  /**
   * Reads offers as OffersV2 along with syncTS.
   */
  public Boolean endGetOffersV2(ReferenceType<OffersV2> offers, ReferenceType<java.util.Date> syncTS, AsyncRequest aAsyncRequest){
	Message _localMessage = aAsyncRequest.getProcessMessage();
	Boolean lResult = _localMessage.readBoolean("Result");
	offers.setValue((OffersV2)_localMessage.readArray("offers", OffersV2.class));
	syncTS.setValue(_localMessage.readDateTime("syncTS"));
	synchronized(getProxyMessage()){
		getProxyMessage().setClientID(_localMessage.getClientID());
	}
	_localMessage.clear();
	return lResult;
  }

  /**
   * Writes no parameters: the message is finalized straight after it is initialized.
   */
  public AsyncRequest beginGetServerVersion(boolean Async, AsyncRequest.IAsyncRequestCallback callback){
	Message _localMessage = (Message)getProxyMessage().clone();
	_localMessage.initializeAsRequestMessage("UniversalDisplaysGatewayLibrary", _getActiveInterfaceName(), "GetServerVersion");
	_localMessage.finalizeMessage();
	return getProxyClientChannel().asyncDispatch(_localMessage, this, Async, callback);
  }

  /**
   * Unlike the other end methods, "Result" here is read as an ANSI string, and there are no output
   * holders.
   */
  public String endGetServerVersion(AsyncRequest aAsyncRequest){
	Message _localMessage = aAsyncRequest.getProcessMessage();
	String lResult = _localMessage.readAnsiString("Result");
	synchronized(getProxyMessage()){
		getProxyMessage().setClientID(_localMessage.getClientID());
	}
	_localMessage.clear();
	return lResult;
  }

  /**
   * The whole User object is serialized as one complex parameter named "user".
   */
  public AsyncRequest beginPutUserDetails(User user, boolean Async, AsyncRequest.IAsyncRequestCallback callback){
	Message _localMessage = (Message)getProxyMessage().clone();
	_localMessage.initializeAsRequestMessage("UniversalDisplaysGatewayLibrary", _getActiveInterfaceName(), "PutUserDetails");
	_localMessage.writeComplex("user", user);
	_localMessage.finalizeMessage();
	return getProxyClientChannel().asyncDispatch(_localMessage, this, Async, callback);
  }

  /**
   * userExists is a separate output from the Boolean result, so the call's success and whether the
   * user exists are reported independently.
   */
  public Boolean endPutUserDetails(ReferenceType<Boolean> userExists, AsyncRequest aAsyncRequest){
	Message _localMessage = aAsyncRequest.getProcessMessage();
	Boolean lResult = _localMessage.readBoolean("Result");
	userExists.setValue(_localMessage.readBoolean("userExists"));
	synchronized(getProxyMessage()){
		getProxyMessage().setClientID(_localMessage.getClientID());
	}
	_localMessage.clear();
	return lResult;
  }

  /**
   * Same as beginPutUserDetails, but the parameter is a UserV2 and the operation is
   * "PutUserDetailsV2".
   */
  public AsyncRequest beginPutUserDetailsV2(UserV2 user, boolean Async, AsyncRequest.IAsyncRequestCallback callback){
	Message _localMessage = (Message)getProxyMessage().clone();
	_localMessage.initializeAsRequestMessage("UniversalDisplaysGatewayLibrary", _getActiveInterfaceName(), "PutUserDetailsV2");
	_localMessage.writeComplex("user", user);
	_localMessage.finalizeMessage();
	return getProxyClientChannel().asyncDispatch(_localMessage, this, Async, callback);
  }

  /**
   * Same reads as endPutUserDetails: the Boolean result, then userExists.
   */
  public Boolean endPutUserDetailsV2(ReferenceType<Boolean> userExists, AsyncRequest aAsyncRequest){
	Message _localMessage = aAsyncRequest.getProcessMessage();
	Boolean lResult = _localMessage.readBoolean("Result");
	userExists.setValue(_localMessage.readBoolean("userExists"));
	synchronized(getProxyMessage()){
		getProxyMessage().setClientID(_localMessage.getClientID());
	}
	_localMessage.clear();
	return lResult;
  }

}
