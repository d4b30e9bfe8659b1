/*
 * Parses a TLV response whose outer tag is TAG_TEMPLATE into an ordered list of TemplateEntry
 * tag/value pairs. The first two input bytes are compared with the tag's encoding before any
 * parsing starts. The outer object's value is then read as a run of nested objects until
 * readObject returns null, and each nested object becomes one entry.
 */
package app.ble.session;

import com.assaabloy.seos.access.domain.SeosInputStream;
import com.assaabloy.seos.access.domain.SeosObject;
import com.assaabloy.seos.access.domain.SeosTag;
import com.assaabloy.seos.access.util.SeosException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ResponseTemplate extends TemplateBase {
    /**
     * 32585 is 0x7F49, a two-byte tag, which is why parse compares exactly the first two bytes.
     */
    public static final SeosTag TAG_TEMPLATE = new SeosTag(32585);
    public static final SeosTag TAG_OBJECT_ID = new SeosTag(6);
    public static final SeosTag TAG_CRYPTOGRAM = new SeosTag(134);

    public ResponseTemplate(List<TemplateEntry> entries) {
        super(entries);
    }

    public static ResponseTemplate parse(byte[] data) {
        byte[] byteStream = TAG_TEMPLATE.toBytes();

        // Input shorter than 2 bytes, or input that starts with a different tag, is rejected
        // before the stream is opened.
        if (data.length < 2 || data[0] != byteStream[0] || data[1] != byteStream[1]) {
            throw new IllegalArgumentException("Expected response template (7F49...)");

        } else {
            try {
                // Only the first top-level object is read from data; the entries come from its
                // value bytes.
                SeosObject seosExtAuthTemplate = (new SeosInputStream(data)).readObject();
                List<TemplateEntry> authTemplate = new ArrayList();
                SeosInputStream entry = new SeosInputStream(seosExtAuthTemplate.seosData());
                SeosObject obj = entry.readObject();

                for(; obj != null; obj = entry.readObject()) {
                    authTemplate.add(new TemplateEntry(obj.seosTag(), obj.seosData()));
                }

                return new ResponseTemplate(authTemplate);
            } catch (IOException e) {
                throw new SeosException("Failed to parse response template", e);
            }
        }
    }
}
