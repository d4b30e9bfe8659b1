package seoscore;

import com.assaabloy.seos.access.domain.SeosTag;

/**
 * A response template parsed into its data objects.
 */
public interface ParsedTemplate {

    /**
     * @param tag tag to look for
     * @return true if the template holds a data object with the tag
     */
    boolean contains(SeosTag tag);

    /**
     * @param tag tag to look for
     * @return value of the first data object with the tag, or null
     */
    byte[] get(SeosTag tag);
}
