/*
 * A two-value enum, Male or Female, with no fields or methods.
 */
package com.lanvorix.ro;

public enum Gender {

  Male,

  Female
}
