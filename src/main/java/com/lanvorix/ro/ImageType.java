/*
 * Passed as imageType to GetImage and beginGetImage in the gateway interfaces.
 */
package com.lanvorix.ro;

public enum ImageType {

  Mannequin,

  Item
}
