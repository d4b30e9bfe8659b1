/*
 * Selects an ADF by an ordered list of OIDs under a privacy keyset and returns the card's
 * selection result. The OIDs are joined once at construction and copied into each outgoing
 * command. The response goes to PrivacyUtils.parseSelectResponse, which decrypts and MAC-checks a
 * cryptogram when one is present, then reads the OID and diversifier.
 */
package com.assaabloy.seos.access.commands;

import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.SeosApduFactory;
import com.assaabloy.seos.access.auth.PrivacyKeyset;
import com.assaabloy.seos.access.domain.Oid;
import com.assaabloy.seos.access.domain.SelectionResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Class implementing SELECT ADF with response and privacy
 *
 */
class SelectAdfWithPrivacy
        implements Command<SelectionResult> {

    private Oid[] oids;
    private final PrivacyKeyset privacyKeyset;

    SelectAdfWithPrivacy(PrivacyKeyset privacyKeyset, Oid oid, Oid... oids) {
        this.privacyKeyset = privacyKeyset;
        this.oids = joinToArray(oid, oids);
    }

    /**
     * Keeps order: the single oid comes first, followed by the varargs in the order given, so (a,
     * b, c) becomes [a, b, c].
     */
    private static Oid[] joinToArray(Oid oid, Oid[] oids) {
        List<Oid> list = new ArrayList<>();
        list.add(oid);
        list.addAll(Arrays.asList(oids));
        return list.toArray(new Oid[list.size()]);
    }

    @Override
    public ApduCommand createCommand(SelectionResult selectionResult) {
        return SeosApduFactory.selectAdfCommand(privacyKeyset.keyReference(), getOids());
    }

    /**
     * Each Oid is copied with Oid.copyOf, so the APDU factory never receives the stored instances.
     */
    protected Oid[] getOids() {
        Oid[] copy = new Oid[oids.length];
        for (int i = 0; i < oids.length; i++) {
            copy[i] = Oid.copyOf(oids[i]);
        }
        return copy;
    }

    protected byte[][] oids() {
        byte[][] oids = new byte[this.oids.length][];

        int i = 0;
        for (Oid o : this.oids) {
            oids[i++] = o.seosData();
        }

        return oids;
    }

    /**
     * Parse response data into chosen algorithm and returned diversifier
     *
     * @param response byte[]
     */
    @Override
    public SelectionResult parseResponse(byte[] response) {
        // An empty decoded payload or an unsupported algorithm id makes parseSelectResponse throw
        // SeosException instead of returning.
        return PrivacyUtils.parseSelectResponse(privacyKeyset, response);
    }

    @Override
    public boolean supportsSecureMessaging() {
        return false;
    }

    @Override
    public String toString() {
        return "Select ADF by Sequence of OIDs with Privacy {" +
                "privacyKeyset=" + privacyKeyset.keyReference() +
                ", oids=" + Arrays.toString(oids) +
                '}';
    }
}
