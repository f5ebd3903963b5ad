/*
 * Begin/end pairs split each call of IUniversalDisplaysGatewayService for asynchronous use. Each
 * begin method takes the call's inputs plus an async flag and a callback, and returns an
 * AsyncRequest. The matching end method takes the call's ReferenceType out-parameters followed by
 * that request, and returns the call's Boolean result, or a String for the version call. A caller
 * starts with begin and passes the returned request to the end method of the same name.
 */
package com.lanvorix.ro;

import com.remobjects.sdk.AsyncRequest;
import com.remobjects.sdk.AsyncRequest.IAsyncRequestCallback;
import com.remobjects.sdk.ReferenceType;

import java.util.Date;
import java.util.UUID;

public interface IUniversalDisplaysGatewayService_Async  {

  AsyncRequest beginGetServerVersion(boolean async, IAsyncRequestCallback callback);
  /**
   * This is the only pair whose end method has no out-parameters and returns its value directly,
   * as GetServerVersion does.
   */
  String endGetServerVersion(AsyncRequest request);

  AsyncRequest beginPutUserDetails(User user, boolean async, IAsyncRequestCallback callback);
  /**
   * As in the synchronous PutUserDetails, the success flag comes back twice: as the Boolean return
   * value and in the result holder.
   */
  Boolean endPutUserDetails(ReferenceType<Boolean> result, AsyncRequest request);

  AsyncRequest beginPutUserDetailsV2(UserV2 user, boolean async, IAsyncRequestCallback callback);
  Boolean endPutUserDetailsV2(ReferenceType<Boolean> result, AsyncRequest request);

  AsyncRequest beginGetMannequinDetails(String locale, UUID storeID, boolean async, IAsyncRequestCallback callback);
  Boolean endGetMannequinDetails(ReferenceType<Mannequin> mannequin, AsyncRequest request);

  AsyncRequest beginGetMannequinDetailsV2(StringArray locales, UUID storeID, boolean async, IAsyncRequestCallback callback);
  /**
   * The out-parameters keep the synchronous order, mannequins then store, and the request always
   * comes last.
   */
  Boolean endGetMannequinDetailsV2(ReferenceType<MannequinsV2> mannequins, ReferenceType<Stores> store, AsyncRequest request);

  AsyncRequest beginGetMannequinDetailsV3(StringArray locales, UUID storeID, boolean async, IAsyncRequestCallback callback);
  Boolean endGetMannequinDetailsV3(ReferenceType<MannequinsV3> mannequins, ReferenceType<Stores> store, AsyncRequest request);

  AsyncRequest beginGetMannequinDetailsV3iOS(String locale, UUID storeID, boolean async, IAsyncRequestCallback callback);
  /**
   * Three holders come back: the mannequin data plus the background and logo image bytes.
   */
  Boolean endGetMannequinDetailsV3iOS(ReferenceType<MannequinV3> mannequin, ReferenceType<byte[]> background, ReferenceType<byte[]> logo, AsyncRequest request);

  AsyncRequest beginGetMannequinItems(Integer mannequinID, UUID storeID, boolean async, IAsyncRequestCallback callback);
  Boolean endGetMannequinItems(ReferenceType<Items> items, AsyncRequest request);

  AsyncRequest beginGetMannequinItemsV2(Integer mannequinID, UUID storeID, boolean async, IAsyncRequestCallback callback);
  Boolean endGetMannequinItemsV2(ReferenceType<ItemsV2> items, AsyncRequest request);

  AsyncRequest beginGetMannequinItemsV3(Integer mannequinID, UUID storeID, boolean async, IAsyncRequestCallback callback);
  Boolean endGetMannequinItemsV3(ReferenceType<ItemsV3> items, AsyncRequest request);

  AsyncRequest beginGetMannequinItemsV4(Integer mannequinID, UUID storeID, boolean async, IAsyncRequestCallback callback);
  Boolean endGetMannequinItemsV4(ReferenceType<ItemsV4> items, AsyncRequest request);

  /**
   * Later versions extend the lookup: V2 adds DeviceType, V3 puts storeID first, and V4 also takes
   * tlaCode before the async flag.
   */
  AsyncRequest beginGetMannequinLocation(String deviceID, boolean async, IAsyncRequestCallback callback);
  Boolean endGetMannequinLocation(ReferenceType<Location> location, AsyncRequest request);

  AsyncRequest beginGetMannequinLocationV2(DeviceType deviceType, String deviceID, boolean async, IAsyncRequestCallback callback);
  Boolean endGetMannequinLocationV2(ReferenceType<LocationV2> location, AsyncRequest request);

  AsyncRequest beginGetMannequinLocationV3(UUID storeID, DeviceType deviceType, String deviceID, boolean async, IAsyncRequestCallback callback);
  Boolean endGetMannequinLocationV3(ReferenceType<LocationV2> location, AsyncRequest request);

  AsyncRequest beginGetMannequinLocationV4(UUID storeID, DeviceType deviceType, String deviceID, String tlaCode, boolean async, IAsyncRequestCallback callback);
  Boolean endGetMannequinLocationV4(ReferenceType<LocationV2> location, AsyncRequest request);

  /**
   * Both offer versions return the offers and a lastModified date through two holders in the end
   * method; only the offers type differs between V1 and V2.
   */
  AsyncRequest beginGetOffers(java.util.Date modifiedSince, UUID storeID, String locale, boolean async, IAsyncRequestCallback callback);
  Boolean endGetOffers(ReferenceType<Offers> offers, ReferenceType<java.util.Date> lastModified, AsyncRequest request);

  AsyncRequest beginGetOffersV2(java.util.Date modifiedSince, UUID storeID, String locale, boolean async, IAsyncRequestCallback callback);
  Boolean endGetOffersV2(ReferenceType<OffersV2> offers, ReferenceType<java.util.Date> lastModified, AsyncRequest request);

  /**
   * imageType takes Mannequin or Item from ImageType, and the end method returns the image bytes
   * together with the server's dateLoaded.
   */
  AsyncRequest beginGetImage(Integer mannequinID, ImageType imageType, Integer Index, boolean async, IAsyncRequestCallback callback);
  Boolean endGetImage(ReferenceType<byte[]> image, ReferenceType<java.util.Date> dateLoaded, AsyncRequest request);

  AsyncRequest beginGetItemImage(Integer itemId, Integer Index, boolean async, IAsyncRequestCallback callback);
  /**
   * Unlike endGetImage, there is no date holder here; only the image bytes come back.
   */
  Boolean endGetItemImage(ReferenceType<byte[]> image, AsyncRequest request);
}
