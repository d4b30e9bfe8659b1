/*
 * Pairs one SEOS tag with its permissions and encodes them as the tag, a one-byte count and one
 * qualifier byte per permission, in ascending unsigned qualifier order. Two rules are equal when
 * their tags match after tagClearConstructed, whatever their permissions, which is what the access
 * list builder's contains check relies on to reject a second rule for the same tag.
 */
package com.assaabloy.seos.access.domain;

import com.assaabloy.seos.access.internal.util.DataValidator;
import com.assaabloy.seos.access.internal.util.FluentOutputStream;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

final class AccessRule {

  private final SeosTag tag;

  private final List<? extends Permission> permissions;

  AccessRule(SeosTag tag, List<? extends Permission> permissions) {
    DataValidator.notNull(tag, "seosTag");
    DataValidator.notNull(permissions, "permissions");

    this.tag = tag;
    this.permissions = permissions;

    // Sorts the caller's list in place rather than a copy, so the list passed in is reordered too
    // and getPermissions returns that same list.
    Collections.sort(permissions, new PermissionComparator());
  }

  byte[] encode() {
    if (permissions.isEmpty()) {
      // An empty permission list encodes to nothing
      return new byte[]{};
    } else {
      // The header is the data-cleared constructed tag followed by the permission count, written
      // as a single byte.
      FluentOutputStream os = new FluentOutputStream().write(tag.tagDataClearedConstructed()).writeLength(
          (byte) permissions.size());

      for (Permission permission : permissions) {
        os.write(permission.dataReferenceQualifier());
      }

      return os.toByteArray();
    }
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }

    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }

    // Only the cleared constructed tag is compared; two rules for the same tag with different
    // permissions are equal.
    if (tag.tagClearConstructed() != ((AccessRule) obj).tag.tagClearConstructed()) {
      return false;
    }

    return true;
  }

  List<? extends Permission> getPermissions() {
    return permissions;
  }

  SeosTag getTag() {
    return tag;
  }

  @Override
  public int hashCode() {
    return tag.hashCode();
  }

  private static class PermissionComparator implements Comparator<Permission> {

    @Override
    public int compare(Permission o1, Permission o2) {
      // Masking with 0xFF compares qualifiers as unsigned bytes; without it 0x80 (-128) would sort
      // before 0x01.
      return Integer.valueOf(o1.dataReferenceQualifier() & 0xFF).compareTo(o2.dataReferenceQualifier() & 0xFF);
    }
  }
}
