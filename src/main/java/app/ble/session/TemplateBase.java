/*
 * Holds a template's data objects in their given order and answers tag lookups with a linear scan
 * that returns the first entry whose tag matches. The list is copied on construction and again on
 * each entries() call, so changes to the caller's list or to a returned list do not reach it. The
 * lookup methods are all aliases built on find.
 */
package app.ble.session;

import com.assaabloy.seos.access.domain.SeosTag;

import java.util.ArrayList;
import java.util.List;

import seoscore.ParsedTemplate;
import session.TlvView;

/**
 * A template's data objects in order, looked up by tag; the first data object with a tag wins.
 */
public abstract class TemplateBase implements ParsedTemplate, TlvView {
    private final List<TemplateEntry> entries;

    protected TemplateBase(List<TemplateEntry> entries) {
        this.entries = new ArrayList<>(entries);
    }

    protected List<TemplateEntry> entries() {
        return new ArrayList<>(entries);
    }

    private TemplateEntry find(SeosTag tag) {
        for (TemplateEntry entry : entries) {
            if (entry.getTag().equals(tag)) {
                return entry;
            }
        }
        return null;
    }

    @Override
    public boolean contains(SeosTag tag) {
        return find(tag) != null;
    }

    @Override
    public boolean hasTag(SeosTag tag) {
        return contains(tag);
    }

    @Override
    public byte[] get(SeosTag tag) {
        TemplateEntry entry = find(tag);
        // An absent tag gives null, not an empty array.
        return entry != null ? entry.getValue() : null;
    }

    @Override
    public byte[] getBytes(SeosTag tag) {
        return get(tag);
    }

    /**
     * Same as {@link #get(SeosTag)}.
     */
    public byte[] getValue(SeosTag tag) {
        return get(tag);
    }
}
