package com.assaabloy.seos.access.domain;

import com.assaabloy.seos.access.crypto.EncryptionAlgorithm;
import com.assaabloy.seos.access.crypto.HashAlgorithm;

/**
 * Interface for SEOS objects that need to be aware of the ADF data they are written to.
 */
public interface AdfAware {

  /**
   * amrTlSize is the byte offset of the object within the output; DTO serialization passes 0.
   */
  void writtenTo(Oid oid, Diversifier diversifier, EncryptionAlgorithm encryptionAlgorithm, HashAlgorithm hashAlgorithm,
      int amrTlSize);
}
