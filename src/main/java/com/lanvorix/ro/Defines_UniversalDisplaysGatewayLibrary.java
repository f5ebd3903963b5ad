package com.lanvorix.ro;

/**
 * Holds only constants, so any class that implements it can use them unqualified.
 */
public interface Defines_UniversalDisplaysGatewayLibrary {

  /*
  Constants for interface 'IUniversalDisplaysGatewayService'. The value of the constants are defined as followed:
  IUniversalDisplaysGatewayService_IID: '{A6EE78B1-2B6C-4963-B3A5-C7D8449199E7}'
  TARGET_NAMESPACE: 'UniversalDisplaysGatewayLibrary'
  */
  String IUniversalDisplaysGatewayService_IID = "{A6EE78B1-2B6C-4963-B3A5-C7D8449199E7}";
  String TARGET_NAMESPACE = "UniversalDisplaysGatewayLibrary";
}
