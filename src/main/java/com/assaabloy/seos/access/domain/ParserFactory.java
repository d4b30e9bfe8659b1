/*
 * Supplies the list of parsers that decode tagged Seos data, as a new list with new parser
 * instances on every call.
 */
package com.assaabloy.seos.access.domain;

import java.util.ArrayList;
import java.util.List;

class ParserFactory {

    static List<Parsable> registeredParsers() {
        List<Parsable> parsers = new ArrayList<>();

        // The OtpValue and OtpCounter parsers, which need the nested tag, come before
        // Otp.OtpParser, which accepts any OTP tag; a caller that takes the first parser whose
        // canParse is true would reach the nested ones first.
        parsers.add(new Metadata.Parser());
        parsers.add(new Oid.Parser());
        parsers.add(new Diversifier.Parser());
        parsers.add(new EndpointParameters.Parser());
        parsers.add(new AuthenticationInfo.Parser());
        parsers.add(new SeosHotp.Parser());
        parsers.add(new AccessListObject.Parser());
        parsers.add(new PlainPrivacyKeysetObject.Parser());
        parsers.add(new PlainAuthenticationKeysetObject.Parser());
        parsers.add(new AkeKeysetObject.Parser());
        parsers.add(new LastAccessedDisabledAdf.Parser());
        parsers.add(new MemoryQuota.Parser());
        parsers.add(new AdfChangedFlag.Parser());
        parsers.add(new OtpValue.Parser());
        parsers.add(new OtpCounter.Parser());
        parsers.add(new DataObject.Parser());
        parsers.add(new Otp.OtpParser());
        parsers.add(new SessionKeyDerivationMethodMarker.Parser());
        return parsers;
    }

}
