package com.assaabloy.seos.access.domain;

import com.assaabloy.seos.access.internal.util.FluentOutputStream;
import com.assaabloy.seos.access.util.SeosException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The access list (AL) is a list of access rights for data objects or keys on the Medium.
 * An access list object allows and restricts operations on SEOS objects.
 * <p/>
 * There are two access lists for every ADF. Access list for Get (direction from Medium to SAM) indicates permissions
 * following existing properties of data objects or keys and access list for Put (direction from SAM to Medium) indicates setting permissions to the ADF.
 */
public final class AccessListObject extends WritableSeosObjectBase {

  /**
   * Rules keyed by the tag with its constructed bit cleared, so a primitive and a constructed form
   * of one tag share a single entry and a later rule for it replaces the earlier one.
   */
  private final Map<Integer, AccessRule> accessRules = new HashMap<Integer, AccessRule>();

  private final AccessType accessListType;

  public AccessListObject(AccessType accessType) {
    this(accessType, Collections.<AccessRule>emptyList());
  }

  AccessListObject(AccessType accessType, List<AccessRule> accessRules) {
    super(accessType.seosTag(), new byte[]{}, false, AmrObjectPriority.ACCESS_LIST_PRIORITY);
    accessListType = accessType;

    // A duplicate cleared tag in the list keeps only the last rule given for it.
    for (AccessRule rule : accessRules) {
      this.accessRules.put(rule.getTag().tagClearConstructed(), rule);
    }
  }

  /**
   * @param tag
   *     the identifier of the key/data object the permissions should be extracted for.
   *
   * @return the permissions defined for the SEOS tag. If none are defined, then an empty list is returned.
   */
  public List<? extends Permission> getPermissionsForTag(SeosTag tag) {
    // Lookup uses the same cleared key as storage; any tag whose cleared form matches gets that
    // rule's permissions.
    if (accessRules.containsKey(tag.tagClearConstructed())) {
      return accessRules.get(tag.tagClearConstructed()).getPermissions();
    } else {
      // A fresh mutable list is returned on a miss, so callers may add to it without affecting
      // this object.
      return new ArrayList<Permission>();
    }
  }

  public AccessType getType() {
    return accessListType;
  }

  @Override
  public byte[] seosData() {
    FluentOutputStream os = new FluentOutputStream();

    // Rules are sorted by raw tag value so the encoding is the same whatever order the map
    // iterates in.
    List<AccessRule> rules = new ArrayList<AccessRule>(accessRules.values());
    Collections.sort(rules, new Comparator<AccessRule>() {
      @Override
      public int compare(AccessRule o1, AccessRule o2) {
        return Integer.valueOf(o1.getTag().tag()).compareTo(o2.getTag().tag());
      }
    });

    for (AccessRule rule : rules) {
      // Rules with no permissions encode to zero bytes and so drop out of the output.
      os.write(rule.encode());
    }

    return os.toByteArray();
  }

  /**
   * Replaces any existing rule for the same cleared tag rather than merging permissions.
   */
  public void setPermissionsForTag(SeosTag tag, List<Permission> permissions) {
    accessRules.put(tag.tagClearConstructed(), new AccessRule(tag, permissions));
  }

  public enum AccessType {
  GET(new SeosTag(0xFF6E)), PUT(new SeosTag(0xFF6F));
   // AccessType of access list; only GET or PUT is possible

    private SeosTag seosTag;

    AccessType(SeosTag seosTag) {
      this.seosTag = seosTag;
    }

    public SeosTag seosTag() {
      return seosTag;
    }
  }

  /**
   * Parses a GET or PUT access list value into one rule per nested object, each data byte being
   * one permission.
   */
  static class Parser implements Parsable<AccessListObject> {

    private AccessType getAccessType(SeosTag tag) {
      AccessType type = AccessType.GET;
      // Any tag other than GET's is taken as PUT; canParse limits input to these two tags.
      if (!tag.equals(type.seosTag())) {
        type = AccessType.PUT;
      }

      return type;
    }

    private Permission parsePermission(byte b) {
      try {
        // Each byte is first tried as an interface permission and, if no constant matches, read as
        // a key permission.
        return InterfacePermission.parseValue(b);
      } catch (EnumConstantNotPresentException e) {
        return KeyPermission.fromData(b);
      }
    }

    private List<Permission> parsePermissions(byte[] value) {
      List<Permission> permissions = new ArrayList<Permission>();

      for (int i = 0; i < value.length; i++) {
        permissions.add(parsePermission(value[i]));
      }

      return permissions;
    }

    @Override
    public boolean canParse(SeosTag tag, SeosTag objectTag, byte[] value) {
      return tag.equals(AccessType.GET.seosTag()) || tag.equals(AccessType.PUT.seosTag());
    }

    @Override
    public AccessListObject parse(SeosTag tag, SeosTag objectTag, byte[] value) {
      SeosInputStream is = new SeosInputStream(value);
      List<AccessRule> rules = new ArrayList<AccessRule>();

      try {
        SeosObject object;
        // Reads nested objects until the stream returns null at the end of the value; an empty
        // value gives an empty list.
        while ((object = is.readRawObject()) != null) {
          rules.add(new AccessRule(object.seosTag(), parsePermissions(object.seosData())));
        }
      } catch (IOException e) {
        throw new SeosException("Failed to parse access rules", e);
      }

      return new AccessListObject(getAccessType(tag), rules);
    }

  }

  static class Builder {

    private List<AccessRule> accessRules = new ArrayList<AccessRule>();

    private AccessType accessType;

    public Builder(AccessType accessType) {
      this.accessType = accessType;
    }

    public List<AccessRule> accessRules() {
      return accessRules;
    }

    public Builder addAccessRule(AccessRule rule) {
      // AccessRule equality compares only the cleared tag, so a second rule for the same tag is
      // rejected even with other permissions.
      if (accessRules.contains(rule)) {
        throw new IllegalArgumentException(
            "Permissions has already been defined for tag " + rule.getTag()
                .toHexString());
      }
      accessRules.add(rule);
      return this;
    }

    public Builder addAccessRules(Collection<AccessRule> rules) {
      for (AccessRule keysetRights : rules) {
        addAccessRule(keysetRights);
      }
      return this;
    }

    public AccessListObject build() {
      return new AccessListObject(accessType, accessRules);
    }
  }
}
