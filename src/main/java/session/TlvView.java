package session;

import com.assaabloy.seos.access.domain.SeosTag;

/**
 * Read access to the data objects of a parsed BER-TLV template.
 */
public interface TlvView {

    /**
     * @param tag tag to look for
     * @return true if the template holds a data object with the tag
     */
    boolean hasTag(SeosTag tag);

    /**
     * @param tag tag to look for
     * @return value of the first data object with the tag, or null
     */
    byte[] getBytes(SeosTag tag);
}
