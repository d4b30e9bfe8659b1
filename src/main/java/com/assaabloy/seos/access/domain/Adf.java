/*
 * Builds and holds an ADF: an OID, a diversifier, Get and Put access lists and further writable
 * objects, all kept in one set ordered by AMR priority and then by tag number. Builder collects
 * objects keyed by tag number, adds one Get and one Put access rule per object, and hands
 * everything to the package constructor, while the public constructor rebuilds the objects from an
 * AdfDto. toApplicationManagementRequestData walks the ordered set, tells AdfAware objects their
 * offset, applies the KEK to keyset objects when protectWith was called beforehand, and wraps the
 * result in an AMR tag with a two-byte length.
 */
package com.assaabloy.seos.access.domain;

import com.assaabloy.seos.access.crypto.EncryptionAlgorithm;
import com.assaabloy.seos.access.crypto.HashAlgorithm;
import com.assaabloy.seos.access.crypto.SymmetricKeyPair;
import com.assaabloy.seos.access.internal.util.DataValidator;
import com.assaabloy.seos.access.internal.util.FluentOutputStream;
import com.assaabloy.seos.access.util.SeosConstants;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * An ADF holds the system objects <i>OID</i>, <i>Diversifier</i> and the Get and Put <i>AL</i>s plus zero or more
 * SEOS objects and keys.
 */
public final class Adf {

  /**
   * Added to the running output size when telling AdfAware objects their offset, together with the
   * caller's amrTlSize.
   */
  private static final int AMR_TL_SIZE = 4;

  /**
   * Subtracted from a key number's cleared constructed tag in withTerminalAkeAccessRights; for
   * example 0xDF10 becomes 0x1F10.
   */
  private static final int DF_TO_1F_FILTER = 0xC000;

  private static final SeosTag AMR_TAG = new SeosTag(0x61);

  /**
   * Stays null until protectWith is called; only then are keyset objects KEK-protected while the
   * AMR data is built.
   */
  private SymmetricKeyPair kekKeyPair;

  private final Diversifier diversifier;

  private final Oid oid;

  /**
   * A TreeSet treats objects the comparator ranks equal as one element, so adding a second object
   * with the same priority and tag number leaves the set unchanged.
   */
  private final Set<WritableSeosObject> seosObjects = new TreeSet<WritableSeosObject>(new SeosTagAmrComparator());

  public Adf(AdfDto adfDto, KeyProtectionUnwrapProvider keyProtectionUnwrapProvider) {
    // The DTO is parsed first; the OID and diversifier must then be present, looked up by their
    // tags and cast to their types.
    Map<Integer, WritableSeosObject> objectMap = adfDto.deserialize(keyProtectionUnwrapProvider);

    DataValidator.containsKey(objectMap, Oid.ENABLED_OID_TAG.tag(), "ADF", "OID");
    DataValidator.containsKey(objectMap, Diversifier.DIVERSIFIER_TAG.tag(), "ADF", "Diversifier");

    oid = (Oid) objectMap.get(Oid.ENABLED_OID_TAG.tag());
    diversifier = (Diversifier) objectMap.get(Diversifier.DIVERSIFIER_TAG.tag());

    // The OID and diversifier are also values of the map, so they join the set alongside the
    // access lists and other objects.
    seosObjects.addAll(objectMap.values());
  }

  Adf(Oid oid, Diversifier diversifier, Collection<WritableSeosObject> seosObjects, AccessListObject getPermissions,
      AccessListObject putPermissions) {
    DataValidator.notNull(oid, "oid");
    DataValidator.notNull(diversifier, "diversifier");
    DataValidator.notNull(getPermissions, "Get Permissions");
    DataValidator.notNull(putPermissions, "Put Permissions");

    this.oid = oid;
    this.diversifier = diversifier;

    // Insertion order is irrelevant here; the comparator decides where each object sits.
    this.seosObjects.add(oid);
    this.seosObjects.add(diversifier);
    this.seosObjects.addAll(seosObjects);

    this.seosObjects.add(getPermissions);
    this.seosObjects.add(putPermissions);
  }

  private boolean isKekProtected() {
    return kekKeyPair != null;
  }

  public Diversifier getDiversifier() {
    return diversifier;
  }

  public Oid getOid() {
    return oid;
  }

  public Set<WritableSeosObject> getSeosObjects() {
    return Collections.unmodifiableSet(seosObjects);
  }

  public void protectWith(SymmetricKeyPair kekKeyPair) {
    DataValidator.notNull(kekKeyPair, "kekKeyPair");

    this.kekKeyPair = kekKeyPair;
  }

  public AdfDto serialize(KeyProtectionWrapProvider protectionWrapProvider, EncryptionAlgorithm encryptionAlgorithm,
      HashAlgorithm hashAlgorithm) {
    // Passes this ADF's own OID and diversifier; AdfDto.serialize calls writtenTo on AdfAware
    // objects with an offset of 0.
    return AdfDto.serialize(this, protectionWrapProvider, oid, diversifier, encryptionAlgorithm, hashAlgorithm);
  }

  public byte[] toApplicationManagementRequestData(EncryptionAlgorithm encryptionAlgorithm,
      HashAlgorithm hashAlgorithm, int amrTlSize) {
    SeosOutputStream out = new SeosOutputStream();

    // Iteration follows the comparator order, so objects are written by priority and then by tag
    // number.
    for (WritableSeosObject object : seosObjects) {
      // The offset is bytes written so far plus AMR_TL_SIZE plus amrTlSize; with 10 bytes already
      // written and amrTlSize 2, the object is told 16. This happens before the object itself is
      // written.
      if (object instanceof AdfAware) {
        ((AdfAware) object).writtenTo(oid, diversifier, encryptionAlgorithm, hashAlgorithm,
            out.size() + AMR_TL_SIZE + amrTlSize);
      }

      // Only keyset objects are affected, and only after protectWith has supplied a key pair.
      if (isKekProtected() && object instanceof KeysetObject) {
        ((KeysetObject) object).protectWithKek(kekKeyPair);
      }

      out.writeSeosObject(object);
    }

    byte[] amrData = out.toByteArray();

    // The result is the AMR tag bytes, a two-byte length of amrData, then amrData itself.
    return new FluentOutputStream().write(
        AMR_TAG.toBytes()).writeLength(
        amrData.length, 2).write(
        amrData).toByteArray();
  }

  /**
   * Comparator that orders the seos objects in the ADF
   */
  private static class SeosTagAmrComparator implements Serializable, Comparator<WritableSeosObject> {

    private static final long serialVersionUID = 1L;

    @Override
    public int compare(WritableSeosObject o1, WritableSeosObject o2) {
      Integer o1Priority = null;
      Integer o2Priority = null;

      //If both objects have the same priority,
      //the seos tag number is used to order the seos objects
      if (o1.amrObjectPriority().priority() == o2.amrObjectPriority().priority()) {
        o1Priority = o1.seosTag().tagNumber();
        o2Priority = o2.seosTag().tagNumber();
      }
      //Otherwise, the objects priorities will be used
      else {
        o1Priority = o1.amrObjectPriority().priority();
        o2Priority = o2.amrObjectPriority().priority();
      }

      return o1Priority.compareTo(o2Priority);
    }
  }

  public static final class Builder {

    /**
     * Keyed by tag number so a repeated object can be detected before it is stored.
     */
    private final Map<Integer, WritableSeosObject> seosObjectMap = new HashMap<Integer, WritableSeosObject>();

    private final AccessListObject.Builder getPermissionsBuilder = new AccessListObject.Builder(
        AccessListObject.AccessType.GET);

    private final AccessListObject.Builder putPermissionsBuilder = new AccessListObject.Builder(
        AccessListObject.AccessType.PUT);

    private Oid oid;

    private Diversifier diversifier;

    public Builder() {
    }

    /**
     * Copies the map entries and access rules into this builder's own containers; the objects and
     * rules themselves are shared with the source builder.
     */
    private Builder(Oid oid, Diversifier diversifier, Map<Integer, WritableSeosObject> seosObjectMap,
        AccessListObject.Builder getPermissionsBuilder, AccessListObject.Builder putPermissionsBuilder) {

      this.oid = oid;
      this.diversifier = diversifier;

      this.seosObjectMap.putAll(seosObjectMap);

      this.getPermissionsBuilder.addAccessRules(getPermissionsBuilder.accessRules());
      this.putPermissionsBuilder.addAccessRules(putPermissionsBuilder.accessRules());
    }

    /**
     * Registers the object and one Get and one Put rule for its tag; a repeated tag number throws
     * before anything is stored.
     */
    private void addSeosObject(WritableSeosObject seosObject, List<? extends Permission> getPermissions,
        List<? extends Permission> putPermissions) {
      int seosTagNumber = seosObject.seosTag().tagNumber();

      verifyNoDuplicateObjects(seosTagNumber);

      seosObjectMap.put(seosTagNumber, seosObject);

      // addAccessRule throws if that builder already holds a rule with the same cleared
      // constructed tag, for example one added earlier through withAdditionalAccessRights.
      getPermissionsBuilder.addAccessRule(new AccessRule(seosObject.seosTag(), getPermissions));
      putPermissionsBuilder.addAccessRule(new AccessRule(seosObject.seosTag(), putPermissions));
    }

    private void verifyNoDuplicateObjects(int tag) {
      if (seosObjectMap.containsKey(tag)) {
        throw new IllegalArgumentException("Tag number " + tag + " already exists in this ADF");
      }
    }

    /**
     * A missing OID or diversifier is only caught here, by the Adf constructor's null checks.
     */
    public Adf build() {
      return new Adf(oid, diversifier, seosObjectMap.values(), getPermissionsBuilder.build(),
          putPermissionsBuilder.build());
    }

    public Builder copy() {
      return new Builder(oid, diversifier, seosObjectMap, getPermissionsBuilder, putPermissionsBuilder);
    }

    /**
     * Adds rules for a tag that has no object of its own; the tag must not already have a rule in
     * either builder.
     */
    public Builder withAdditionalAccessRights(SeosTag tag, List<? extends Permission> getPermissions,
        List<? extends Permission> putPermissions) {
      getPermissionsBuilder.addAccessRule(new AccessRule(tag, getPermissions));
      putPermissionsBuilder.addAccessRule(new AccessRule(tag, putPermissions));

      return this;
    }

    /**
     * The Get rule is empty and encodes to no bytes, so only the Put list carries these
     * permissions.
     */
    public Builder withAdfManagementPermissions(List<Permission> permissions) {
      return withAdditionalAccessRights(SeosConstants.ADD_REMOVE_ADF_PERMISSION_TAG,
          Collections.<Permission>emptyList(),
          permissions);
    }

    public Builder withCoreAdministrationPermissions(List<? extends Permission> permissions) {
      return withAdditionalAccessRights(SeosConstants.INS_CORE_ADMINISTRATION_PERMISSION_TAG,
          Collections.<Permission>emptyList(), permissions);
    }

    public Builder withDiversifier(Diversifier diversifier) {
      this.diversifier = diversifier;

      return this;
    }

    /**
     * Sets an OID for the ADF.
     *
     * @param oid
     *     the OID for the ADF.
     *
     * @return a builder
     */
    public Builder withOid(Oid oid) {
      this.oid = oid;

      return this;
    }

    public Builder withSeosObject(WritableSeosObject seosObject, List<? extends Permission> getPermissions,
        List<? extends Permission> putPermissions) {
      addSeosObject(seosObject, getPermissions, putPermissions);

      return this;
    }

    public Builder withSeosObjects(List<? extends WritableSeosObject> seosObjects, List<Permission> getPermissions,
        List<Permission> putPermissions) {
      for (WritableSeosObject object : seosObjects) {
        withSeosObject(object, getPermissions, putPermissions);
      }

      return this;
    }

    /**
     * Add a put permission for an AKE. An AKE is a symmetric terminal/reader key.
     *
     * @param keyNumber
     *     The key number of the terminal/reader key to apply the permission for.
     * @param permissions
     *     The permissions to apply for the terminal/reader key.
     *
     * @return a builder
     */
    public Builder withTerminalAkeAccessRights(KeyNumber keyNumber, List<? extends Permission> permissions) {
      // Only a Put rule is added, under the key's cleared constructed tag minus DF_TO_1F_FILTER.
      putPermissionsBuilder.addAccessRule(new AccessRule(
          new SeosTag(keyNumber.seosTag().tagClearConstructed() - DF_TO_1F_FILTER), permissions));

      return this;
    }

  }
}
