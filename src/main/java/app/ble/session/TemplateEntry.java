package app.ble.session;

import com.assaabloy.seos.access.domain.SeosTag;
import com.assaabloy.seos.access.internal.util.ArrayUtils;

/**
 * One data object of a template: its tag and value.
 */
public class TemplateEntry {
    private final SeosTag tag;
    private final byte[] value;

    public TemplateEntry(SeosTag tag, byte[] value) {
        this.tag = tag;
        this.value = ArrayUtils.copy(value);
    }

    public SeosTag getTag() {
        return tag;
    }

    public byte[] getValue() {
        return ArrayUtils.copy(value);
    }
}
