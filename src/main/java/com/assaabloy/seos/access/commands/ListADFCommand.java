package com.assaabloy.seos.access.commands;

import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.SeosApduFactory;
import com.assaabloy.seos.access.domain.Metadata;
import com.assaabloy.seos.access.domain.Oid;
import com.assaabloy.seos.access.domain.SelectionResult;
import com.assaabloy.seos.access.domain.SeosInputStream;
import com.assaabloy.seos.access.domain.SeosObject;
import com.assaabloy.seos.access.util.SeosException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Command that returns one ADF or ADFs belonging to one branch. ADF List can be filtered to changed ADFs only.
 * 
*/
class ListADFCommand implements Command<Map<Oid, Metadata>> {
    /**
     * Empty OID acts as a wildcard selecting all ADFs.
     */
    static final Oid SELECT_ALL_OID = new Oid(new byte[0]);

    private final Oid oidSelector;
    private final boolean includeMetadata;
    private final boolean onlyChangedAdfs;

    /**
     * @param oidSelector OID of an ADF or OID of last segment of a branch, where
     *                    all ADF belonging to this branch will be returned
     * @param includeMetadata whether to return additional OID metadata
     * @param onlyChangedAdfs return only changed ADFs
     */
    ListADFCommand(Oid oidSelector, boolean includeMetadata, boolean onlyChangedAdfs) {
        this.oidSelector = oidSelector;
        this.includeMetadata = includeMetadata;
        this.onlyChangedAdfs = onlyChangedAdfs;
    }

    @Override
    public ApduCommand createCommand(SelectionResult selectionResult) {
        ApduCommand apduCommand = SeosApduFactory.listAdfCommand(includeMetadata, onlyChangedAdfs);
        apduCommand.setData(this.oidSelector.tlvEncode());
        return apduCommand;
    }

    @Override
    public Map<Oid, Metadata> parseResponse(byte[] response) {
        try {
            Map<Oid, Metadata> result = new HashMap<>();
            SeosInputStream seosInputStream = new SeosInputStream(response);
            // Response is a flat sequence of OIDs, each optionally followed by its metadata; a
            // null read ends the list.
            SeosObject oid = seosInputStream.readObject();
            while (oid != null) {
                SeosObject some = seosInputStream.readObject();
                // Metadata is kept only when requested; without it, the next object is taken as
                // the following OID.
                if (includeMetadata && (some instanceof Metadata)) {
                    // The following object must be read fresh since the metadata consumed the
                    // look-ahead slot.
                    result.put((Oid) oid, (Metadata) some);
                    oid = seosInputStream.readObject();
                } else {
                    // the object read ahead is the next OID
                    result.put((Oid) oid, null);
                    // Non-OID objects cause a ClassCastException on the next put; duplicate OIDs
                    // overwrite earlier entries.
                    oid = some;
                }
            }
            return result;
        } catch (IOException e) {
            throw new SeosException("Failed to parse data", e);
        }
    }

    @Override
    public boolean supportsSecureMessaging() {
        return false;
    }

    @Override
    public String toString() {
        return new StringBuilder()
            .append("List ADFs {oidSelector=").append(oidSelector)
            .append(", includeMetadata=").append(includeMetadata)
            .append(", onlyChangedAdfs=").append(onlyChangedAdfs)
            .append('}')
            .toString();

    }
}
