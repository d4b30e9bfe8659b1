/*
 * Holds one wrapped key as hex-encoded protected data plus a string naming the protection used,
 * converting bytes to and from hex in the constructor, getter and setter.
 */
package com.assaabloy.seos.access.domain;

import com.assaabloy.seos.access.internal.util.HexUtils;

public class AdfKeysetProtectedKey {

  private String protectedData;

  private String protectionIdentifier;

  /**
   * Leaves both fields null so that a deserializer can fill them through the setters.
   */
  private AdfKeysetProtectedKey() {
  }

  public AdfKeysetProtectedKey(byte[] protectedData, String protectionIdentifier) {
    this.protectedData = HexUtils.toHex(protectedData);
    this.protectionIdentifier = protectionIdentifier;
  }

  public byte[] getProtectedData() {
    return HexUtils.toBytes(protectedData);
  }

  public String getProtectionIdentifier() {
    return protectionIdentifier;
  }

  public void setProtectedData(byte[] protectedData) {
    this.protectedData = HexUtils.toHex(protectedData);
  }

  public void setProtectionIdentifier(String protectionIdentifier) {
    this.protectionIdentifier = protectionIdentifier;
  }
}
