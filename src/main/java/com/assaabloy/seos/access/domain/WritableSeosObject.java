/*
 * Seos objects that are TLV-encodable and carry write priority and an empty-write flag.
 */
package com.assaabloy.seos.access.domain;

public interface WritableSeosObject extends SeosObject {

    boolean writeEmpty();

    byte[] tlvEncode();

    AmrObjectPriority amrObjectPriority();
}
