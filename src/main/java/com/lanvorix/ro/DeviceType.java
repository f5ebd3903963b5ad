package com.lanvorix.ro;

/**
 * Tells the GetMannequinLocation V2 to V4 calls what kind of device ID is sent.
 */
public enum DeviceType {

  /**
   * An Android device (e.g., a tablet or smartphone)
  */
  Android,

  /**
   * An iOS device (e.g., an iPhone or iPod)
  */
  iPhone
}
