package com.assaabloy.seos.access.domain;

/**
 * A generic data object: any content stored under an application data tag. Application data tags
 * are two byte private class tags (first byte DF or FF) with a tag number below 0x40 that are not
 * keyset tags; tag numbers from 0x40 up are used by the system objects.
 */
public class DataObject extends WritableSeosObjectBase {

    private static final int PRIVATE_PRIMITIVE = 0xDF;
    private static final int PRIVATE_CONSTRUCTED = 0xFF;
    private static final int SYSTEM_TAG_NUMBERS_START = 0x40;

    public DataObject(SeosTag tag, byte[] data) {
        super(tag, data, false, AmrObjectPriority.DATA_PRIORITY);
    }

    static boolean isDataObjectTag(SeosTag tag) {
        int firstByte = tag.tag() >> 8;
        return (firstByte == PRIVATE_PRIMITIVE || firstByte == PRIVATE_CONSTRUCTED)
                && tag.tagNumber() < SYSTEM_TAG_NUMBERS_START
                && !KeyNumber.isKeysetTag(tag);
    }

    static class Parser implements Parsable<DataObject> {

        @Override
        public boolean canParse(SeosTag seosTag, SeosTag nestedSampleObjectTag, byte[] data) {
            return isDataObjectTag(seosTag);
        }

        @Override
        public DataObject parse(SeosTag seosTag, SeosTag nestedSampleObjectTag, byte[] seosData) {
            return new DataObject(seosTag, seosData);
        }
    }
}
