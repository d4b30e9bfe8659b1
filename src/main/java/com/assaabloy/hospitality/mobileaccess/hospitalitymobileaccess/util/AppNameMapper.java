/*
 * Maps a brand code to the app display name shown for that brand.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util;

public class AppNameMapper {
  public static String toDisplayName(String brand) {
    // Codes match case-sensitively, and any unknown code yields "Generic". The code "GENERIC"
    // itself maps to a different name. A null brand throws NullPointerException from the string
    // switch.
    switch (brand) {
      case "AAHMA-ICLUB":
        return "Northbay Inns Door Pass";
      case "AAHMA-SCANDIC":
        return "Harborview Grand Pass";
      case "DESERT-PALM":
        return "Sunridge Resort";
      case "URBAN-CREATION":
        return "Cityloft Residences";
      case "GENERIC":
        return "Campus Stay";
      case "AAHMA":
        return "Hospitality Mobile Access";
      case "AALSS":
        return "Mobile Access for Logistics";
      default:
        return "Generic";
    }
  }
}
