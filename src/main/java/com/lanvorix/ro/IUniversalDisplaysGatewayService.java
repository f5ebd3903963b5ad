package com.lanvorix.ro;

import com.remobjects.sdk.ReferenceType;

import java.util.Date;
import java.util.UUID;

public interface IUniversalDisplaysGatewayService  {

  /**
   * Returns the version number of this server application.
   * @return string 
  */
  String GetServerVersion();

  /**
   * Sends user contact details to the server.
   * @param user User contact details.
   * @param result True if the method was successful.
   * @return bool 
  */
  Boolean PutUserDetails(User user, ReferenceType<Boolean> result);

  /**
   * Sends user contact details to the server.
   * @param user User contact details.
   * @param result True if the method was successful.
   * @return bool 
  */
  Boolean PutUserDetailsV2(UserV2 user, ReferenceType<Boolean> result);

  /**
   * Returns the details of all top-level mannequins (families, collections, ranges...).
   * @param locale Client locale, 5 letter code such as 'en-US'.
   * @param storeID Unique ID of the store. When set to NULL the server will attempt to locate a store in close proximity to the device if available.
   * @param mannequin Top-level mannequins (families, collections, ranges...).
   * @return True if the method was successful.
   * @return bool 
  */
  Boolean GetMannequinDetails(String locale, UUID storeID, ReferenceType<Mannequin> mannequin);

  /**
   * Returns the details of all top-level mannequins (families, collections, ranges...).
   * @param locales Array of locale (5 letter codes such as 'en-US') specifying the language to return details in. The server will iterate through the array, finding the first locale supported by the server.
   * @param storeID Unique ID of the store. When set to NULL the server will attempt to locate a store in close proximity to the device if available.
   * @param mannequins Top-level mannequins (families, collections, ranges...).
   * @param store The selected store details.
   * @return True if the method was successful.
   * @return bool 
  */
  Boolean GetMannequinDetailsV2(StringArray locales, UUID storeID, ReferenceType<MannequinsV2> mannequins, ReferenceType<Stores> store);

  /**
   * Returns the details of all top-level mannequins (families, collections, ranges...).
   * @param locales Array of locale (5 letter codes such as 'en-US') specifying the language to return details in. The server will iterate through the array, finding the first locale supported by the server.
   * @param storeID Unique ID of the store. When set to NULL the server will attempt to locate a store in close proximity to the device if available.
   * @param mannequins Top-level mannequins (families, collections, ranges...).
   * @param store The selected store details.
   * @return True if the method was successful.
   * @return bool 
  */
  Boolean GetMannequinDetailsV3(StringArray locales, UUID storeID, ReferenceType<MannequinsV3> mannequins, ReferenceType<Stores> store);

  /**
   * Returns the details of all top-level mannequins (families, collections, ranges...).
   * @param locale Client locale, 5 letter codes such as 'en-US' specifying the language to use, if available.
   * @param storeID Unique ID of the store. When set to NULL the server will attempt to locate a store in close proximity to the device if available.
   * @param mannequin Top-level mannequins (families, collections, ranges...).
   * @param background Background image data.
   * @param logo Store logo image data.
   * @return True if the method was successful.
   * @return bool 
  */
  Boolean GetMannequinDetailsV3iOS(String locale, UUID storeID, ReferenceType<MannequinV3> mannequin, ReferenceType<byte[]> background, ReferenceType<byte[]> logo);

  /**
   * Returns the details of all child mannequins (families, collections, ranges...) of a parent mannequin (family, collection, range...)
   * @param mannequinID Parent mannequin (family, collection, range...)
   * @param storeID Unique ID of the store. When set to NULL the server will attempt to locate a store in close proximity to the device if available.
   * @param items Child items (outfits)
   * @return True if the method was successful.
   * @return bool 
  */
  Boolean GetMannequinItems(Integer mannequinID, UUID storeID, ReferenceType<Items> items);

  /**
   * Returns the details of all child mannequins (families, collections, ranges...) of a parent mannequin (family, collection, range...)
   * @param mannequinID Parent mannequin (family, collection, range...)
   * @param storeID Unique ID of the store. When set to NULL the server will attempt to locate a store in close proximity to the device if available.
   * @param items Child items (outfits)
   * @return True if the method was successful.
   * @return bool 
  */
  Boolean GetMannequinItemsV2(Integer mannequinID, UUID storeID, ReferenceType<ItemsV2> items);

  /**
   * Returns the details of all child mannequins (families, collections, ranges...) of a parent mannequin (family, collection, range...)
   * @param mannequinID Parent mannequin (family, collection, range...)
   * @param storeID Unique ID of the store. When set to NULL the server will attempt to locate a store in close proximity to the device if available.
   * @param items Child items (outfits)
   * @return True if the method was successful.
   * @return bool 
  */
  Boolean GetMannequinItemsV3(Integer mannequinID, UUID storeID, ReferenceType<ItemsV3> items);

  /**
   * Returns the details of all child mannequins (families, collections, ranges...) of a parent mannequin (family, collection, range...)
   * @param mannequinID Parent mannequin (family, collection, range...)
   * @param storeID Unique ID of the store. When set to NULL the server will attempt to locate a store in close proximity to the device if available.
   * @param items Child items (outfits)
   * @return True if the method was successful.
   * @return bool 
  */
  Boolean GetMannequinItemsV4(Integer mannequinID, UUID storeID, ReferenceType<ItemsV4> items);

  /**
   * Get the location of a mannequin in the store based on a device (Android/iPhone) ID.
   * @param deviceID iPhone UDID or Android unique registration ID
   * @param location Location and mannequin ID of the mannequin (Locaion.ID = -1 on error)
   * @return True if the method was successful.
   * @return bool 
  */
  Boolean GetMannequinLocation(String deviceID, ReferenceType<Location> location);

  /**
   * Get the location of a mannequin in the store based on a device type and ID.
   * @param deviceType The type of device.
   * @param deviceID iPhone UDID or Android unique registration ID
   * @param location Location and mannequin ID of the mannequin
   * @return True if the method was successful.
   * @return bool 
  */
  Boolean GetMannequinLocationV2(DeviceType deviceType, String deviceID, ReferenceType<LocationV2> location);

  /**
   * Get the location of a mannequin in the store based on a storeID, device type and ID.
   * @param storeID Unique ID of the store.
   * @param deviceType The type of device.
   * @param deviceID iPhone UDID or Android unique registration ID
   * @param location Location and mannequin ID of the mannequin
   * @return True if the method was successful.
   * @return bool 
  */
  Boolean GetMannequinLocationV3(UUID storeID, DeviceType deviceType, String deviceID, ReferenceType<LocationV2> location);

  /**
   * Get the location of a mannequin in the store based on a storeID, device type and ID.
   * @param storeID Unique ID of the store.
   * @param deviceType The type of device.
   * @param deviceID iPhone UDID or Android unique registration ID
   * @param tlaCode Airport/store TLA code, e.g., LHR//T4//A01
   * @param location Location and mannequin ID of the mannequin
   * @return True if the method was successful.
   * @return bool 
  */
  Boolean GetMannequinLocationV4(UUID storeID, DeviceType deviceType, String deviceID, String tlaCode, ReferenceType<LocationV2> location);

  /**
   * Get offers information from the server, optionally limiting to only those added/modified after a certain date. Note: Will also return offers where the offer period .End dates are after &#39;modifiedSince&#39; (instead of only &#39;LastModified&#39;), this is to capture any offers where the .Start date was in the future when the device last requested an updated list but will now be active. It means that some offers are returned unnecessarily, but their data is kept for a short period before being removed.
   * @param modifiedSince Optional date paramater. Pass in DateTime.MinValue to get all offers, or the last download time to get only offers changed since that time.
   * @param storeID Unique ID of the store providing the offers. If NULL (Guid.Empty) then the client device is responsible for merging offers from multiple stores.
   * @param locale Client locale - some product offers, such as bundled stock, will be stored with several localizations.
   * @param offers List of bundled stock offers, gift card conditional offers and discounts for the client device to download.
   * @param lastModified The last modified date of any offer returned.
   * @return True if the method was successful.
   * @return bool 
  */
  Boolean GetOffers(java.util.Date modifiedSince, UUID storeID, String locale, ReferenceType<Offers> offers, ReferenceType<java.util.Date> lastModified);

  /**
   * Get offers information from the server, optionally limiting to only those added/modified after a certain date. Note: Will also return offers where the offer period .End dates are after &#39;modifiedSince&#39; (instead of only &#39;LastModified&#39;), this is to capture any offers where the .Start date was in the future when the device last requested an updated list but will now be active. It means that some offers are returned unnecessarily, but their data is kept for a short period before being removed.
   * @param modifiedSince Optional date paramater. Pass in DateTime.MinValue to get all offers, or the last download time to get only offers changed since that time.
   * @param storeID Unique ID of the store providing the offers. If NULL (Guid.Empty) then the client device is responsible for merging offers from multiple stores.
   * @param locale Client locale - some product offers, such as bundled stock, will be stored with several localizations.
   * @param offers List of bundled stock offers, gift card conditional offers and discounts for the client device to download.
   * @param lastModified The last modified date of any offer returned.
   * @return True if the method was successful.
   * @return bool 
  */
  Boolean GetOffersV2(java.util.Date modifiedSince, UUID storeID, String locale, ReferenceType<OffersV2> offers, ReferenceType<java.util.Date> lastModified);

  /**
   * Downloads image data from the server.
   * @param mannequinID The ID of the mannequin to return image data for.
   * @param imageType Mannequin or product image type.
   * @param index The image index for that entity.
   * @param image Image data for the entity (may be JPEG).
   * @param dateLoaded Date the returned image was last changed according to the server.
   * @return True if the method was successful.
   * @return bool 
  */
  Boolean GetImage(Integer mannequinID, ImageType imageType, Integer Index, ReferenceType<byte[]> image, ReferenceType<java.util.Date> dateLoaded);

  /**
   * Downloads image data from the server.
   * @param itemId The ID of the item to return image data for.
   * @param index The image index for that entity.
   * @param image Image data for the entity (may be JPEG).
   * @return True if the method was successful.
   * @return bool 
  */
  Boolean GetItemImage(Integer itemId, Integer Index, ReferenceType<byte[]> image);
}
