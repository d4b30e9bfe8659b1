/*
 * Carries one ADF object in a form built from plain fields: a type, the integer tag, the value as
 * a hex string and a list of protected keys. The factories fix the type and key list, giving data
 * entries an empty key list and AKE keysets a single key, while the private no-argument
 * constructor and setters let a deserializer fill the fields. getValue and setValue convert
 * between bytes and hex on every call.
 */
package com.assaabloy.seos.access.domain;

import com.assaabloy.seos.access.internal.util.HexUtils;

import java.util.Collections;
import java.util.List;

public class AdfDtoEntry {

  private Type type;

  private int tag;

  private String value;

  private List<AdfKeysetProtectedKey> keys;

  private AdfDtoEntry() {
    // For deserialization
  }

  private AdfDtoEntry(Type type, SeosTag tag, byte[] value, List<AdfKeysetProtectedKey> keys) {
    this.type = type;
    // Only the integer tag is kept; seosTag() builds a new SeosTag from it on each call.
    this.tag = tag.tag();
    this.value = HexUtils.toHex(value);
    this.keys = keys;
  }

  public static AdfDtoEntry akeKeyset(SeosTag tag, byte[] value, AdfKeysetProtectedKey key) {
    // Collections.singletonList and emptyList are immutable, so the key lists of these entries
    // cannot be modified.
    return new AdfDtoEntry(Type.KEYSET, tag, value, Collections.singletonList(key));
  }

  public static AdfDtoEntry data(SeosTag tag, byte[] value) {
    return new AdfDtoEntry(Type.DATA, tag, value, Collections.<AdfKeysetProtectedKey>emptyList());
  }

  public static AdfDtoEntry keyset(SeosTag tag, byte[] value, List<AdfKeysetProtectedKey> keys) {
    return new AdfDtoEntry(Type.KEYSET, tag, value, keys);
  }

  public List<AdfKeysetProtectedKey> getKeys() {
    return keys;
  }

  public int getTag() {
    return tag;
  }

  public Type getType() {
    return type;
  }

  public byte[] getValue() {
    return HexUtils.toBytes(value);
  }

  public SeosTag seosTag() {
    return new SeosTag(tag);
  }

  public void setKeys(List<AdfKeysetProtectedKey> keys) {
    this.keys = keys;
  }

  public void setTag(int tag) {
    this.tag = tag;
  }

  public void setType(Type type) {
    this.type = type;
  }

  public void setValue(byte[] value) {
    this.value = HexUtils.toHex(value);
  }

  public enum Type {
  DATA, KEYSET
  }
}
