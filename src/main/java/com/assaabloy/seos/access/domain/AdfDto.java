package com.assaabloy.seos.access.domain;

import com.assaabloy.seos.access.crypto.EncryptionAlgorithm;
import com.assaabloy.seos.access.crypto.HashAlgorithm;
import com.assaabloy.seos.access.crypto.SymmetricKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdfDto {

  private List<AdfDtoEntry> entries;

  /**
   * Parsers are tried in registration order and the first whose canParse accepts wins.
   */
  private static final List<Parsable> PARSERS = ParserFactory.registeredParsers();

  private AdfDto() {
    this.entries = new ArrayList<AdfDtoEntry>();
  }

  AdfDto(List<AdfDtoEntry> entries) {
    this.entries = new ArrayList<AdfDtoEntry>();
    this.entries.addAll(entries);
  }

  private SeosObject parseEntry(AdfDtoEntry entry) {
    for (Parsable parsable : PARSERS) {
      // The entry tag is passed as both outer and object tag.
      if (parsable.canParse(entry.seosTag(), entry.seosTag(), entry.getValue())) {
        return parsable.parse(entry.seosTag(), entry.seosTag(), entry.getValue());
      }
    }

    throw new IllegalStateException(
        "No parser available for object tag: " + entry.seosTag().toHexString());
  }

  private KeysetFlags parseKeysetFlags(byte[] value) {

    KeysetFlags flags = null;

    // Key type by declaration order: 0 privacy, 1 and 2 authentication, 3 shared secret
    switch (KeysetFlags.getKeyType(value).ordinal()) {
      case 0:
        flags = PrivacyKeysetFlags.fromKeysetData(value);
        break;
      case 1:
      case 2:
        flags = AuthenticationKeysetFlags.fromKeysetData(value);
        break;
      case 3:
        flags = SharedSecretKeysetFlags.fromKeysetData(value);
        break;
      default:
        throw new IllegalStateException("Unknown keyset flag type");
    }

    return flags;
  }

  /**
   * Serializes an Adf into a DTO.
   *
   * @param protectionWrapProvider
   *     A provider object used for wrapping symmetric keys in this Adf.
   * @param encryptionAlgorithm
   *     The encryption algorithm to use at Adf/AMR level.
   * @param hashAlgorithm
   *     The hash algorithm to use at Adf/AMR level.
   *
   * @return the Adf represented as a dto
   */
  static AdfDto serialize(Adf adf, KeyProtectionWrapProvider protectionWrapProvider, Oid oid, Diversifier diversifier,
      EncryptionAlgorithm encryptionAlgorithm, HashAlgorithm hashAlgorithm) {
    List<AdfDtoEntry> entries = new ArrayList<AdfDtoEntry>();

    for (WritableSeosObject object : adf.getSeosObjects()) {
      AdfDtoEntry entry = null;

      // Called with offset 0 since no AMR is being built here.
      if (object instanceof AdfAware) {
        ((AdfAware) object).writtenTo(oid, diversifier, encryptionAlgorithm, hashAlgorithm, 0);
      }

      if (object instanceof SymmetricKeysetObject) {
        SymmetricKeysetObject keysetObject = (SymmetricKeysetObject) object;

        // Keyset keys are always taken as AES-128
        List<SymmetricKey> keys = keysetObject.keys(EncryptionAlgorithm.AES_128);

        List<AdfKeysetProtectedKey> adfKeysetKeys = new ArrayList<AdfKeysetProtectedKey>(keys.size());

        for (SymmetricKey key : keys) {
          // Each key is wrapped by the provider; the DTO holds only protected keys.
          adfKeysetKeys.add(protectionWrapProvider.protect(key));
        }

        entry = AdfDtoEntry.keyset(keysetObject.seosTag(), keysetObject.getKeyFlags().encode(), adfKeysetKeys);
      } else {
        byte[] data = object.seosData();

        // Empty data is skipped unless the object is to be written even when empty
        if (object.writeEmpty() || data.length > 0) {
          entry = AdfDtoEntry.data(object.seosTag(), data);
        }
      }

      if (entry != null) {
        entries.add(entry);
      }
    }

    return new AdfDto(entries);
  }

  /**
   * Deserializes this DTO into Adf objects.
   *
   * @param unwrapProvider
   *     The unwrapping provider object used for key unwrapping of key protected entries.
   *
   * @return the Adf objects keyed by their tag.
   */
  Map<Integer, WritableSeosObject> deserialize(KeyProtectionUnwrapProvider unwrapProvider) {
    Map<Integer, WritableSeosObject> objectMap = new HashMap<Integer, WritableSeosObject>();

    for (AdfDtoEntry entry : entries) {
      SeosObject object = null;

      if (entry.getType() == AdfDtoEntry.Type.KEYSET) {
        List<AdfKeysetProtectedKey> adfKeysetKeys = entry.getKeys();
        List<SymmetricKey> keys = new ArrayList<SymmetricKey>(adfKeysetKeys.size());

        for (AdfKeysetProtectedKey adfKeysetKey : adfKeysetKeys) {
          keys.add(unwrapProvider.unwrap(adfKeysetKey));
        }

        // Every keyset entry becomes a generic keyset object whatever class it was serialized
        // from.
        object = new GenericKeysetObject(KeyNumber.fromSeosTag(entry.seosTag()), parseKeysetFlags(entry.getValue()),
            keys);
      } else {
        object = (WritableSeosObject) parseEntry(entry);
      }

      // Keyed by the full tag, unlike the builder which uses the tag number.
      int objectTag = object.seosTag().tag();
      if (objectMap.containsKey(objectTag)) {
        throw new IllegalArgumentException("Tag number " + objectTag + " already exists in this ADF");
      }

      objectMap.put(objectTag, (WritableSeosObject) object);
    }

    return objectMap;
  }

  public List<AdfDtoEntry> getEntries() {
    return entries;
  }

  public void setEntries(List<AdfDtoEntry> entries) {
    this.entries = entries;
  }
}
