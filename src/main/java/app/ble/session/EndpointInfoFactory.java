package app.ble.session;

import com.assaabloy.mobilekeys.api.EndpointInfo;
import com.assaabloy.mobilekeys.api.MobileKeys;
import com.assaabloy.mobilekeys.api.internal.InternalErrorCode;
import com.assaabloy.mobilekeys.api.internal.util.ApiException;
import com.assaabloy.mobilekeys.api.secureelement.SecureElementException;
import com.assaabloy.mobilekeys.api.tsm.Environment;
import com.assaabloy.seos.access.Select;
import com.assaabloy.seos.access.Session;
import com.assaabloy.seos.access.SessionException;
import com.assaabloy.seos.access.SessionParameters;
import com.assaabloy.seos.access.auth.GenesisPrivacyKeyset;
import com.assaabloy.seos.access.commands.CommandResult;
import com.assaabloy.seos.access.commands.Commands;
import com.assaabloy.seos.access.commands.SeosObjects;
import com.assaabloy.seos.access.domain.DataObject;
import com.assaabloy.seos.access.domain.EndpointParameters;

/**
 * Reads endpoint parameters and protocol info from a Seos session and builds an EndpointInfo.
 */
public class EndpointInfoFactory {
    private final SeosSecureElement sessionOpener;
    private final SecureElementStateStore endpointSource;
    private final Environment environment;

    public EndpointInfoFactory(SeosSecureElement sessionOpener, SecureElementStateStore endpointSource, Environment environment) {
        this.sessionOpener = sessionOpener;
        this.endpointSource = endpointSource;
        this.environment = environment;
    }

    private Environment resolveEnvironment(ProtocolInfo protocolInfo) {
        int envCode = protocolInfo.getSlotCount();
        if (environment != null && environment.code() != envCode) {
            throw new ApiException(InternalErrorCode.ENDPOINT_ERROR,
                    TextCodec.decodeSimple("", '\u00a4', '\u0004'));
        } else if (environment == null && envCode == 4) {
            throw new ApiException(InternalErrorCode.ENDPOINT_ERROR,
                    TextCodec.decodeSimple("", '\u00e9', '\u0002'));
        } else {
            return envCode != 4 ? ExtendedEnvironment.fromCode(protocolInfo.getSlotCount()) : environment;
        }
    }

    private EndpointInfo buildEndpointInfo(Session session) {
        // read endpoint parameters
        CommandResult ebpdo = session.execute(Commands.getSeosObject(SeosObjects.ENDPOINT_PARAMETERS));
        ResultChecker.check(ebpdo, TextCodec.decodeSimple("", '\u00cc', '\u0003'));

        // read protocol info
        CommandResult prpdo = session.execute(Commands.getSeosObject(SeosObjects.dataObject(ProtocolInfo.SEOS_TAG)));
        ResultChecker.check(prpdo, TextCodec.decodeSimple("", '\u0095', '\u0001'));

        ProtocolInfo protocolInfo;
        Environment environment;
        if (prpdo.hasResponseData()) {
            protocolInfo = ProtocolInfo.parse(((DataObject) prpdo.responseData()).seosData());
            environment = this.resolveEnvironment(protocolInfo);
        } else {
            protocolInfo = ProtocolInfo.NONE;
            environment = null;
        }

        if (!ebpdo.hasResponseData()) {
            throw new SecureElementException(TextCodec.decodeSimple("", 'X', '\u0003'));
        } else {
            return new EndpointInfo(protocolInfo, environment, (EndpointParameters) ebpdo.responseData(),
                    session.selectionResult(), endpointSource.getMobileSdkVersion(), endpointSource);
        }
    }

    public EndpointInfo fetchEndpointInfo() {
        Session session = null;

        EndpointInfo info;
        try {
            try {
                session = sessionOpener.establishSession(MobileKeys.ADMIN_SESSION_PARAMS);
            } catch (Exception e) {
                // establishSession throws SessionException without declaring it
                if (!(e instanceof SessionException)) {
                    throw e;
                }
                session = sessionOpener.establishSession((new SessionParameters.Builder()).setSelection(Select.selectEmptySeos()).setPrivacyKeyset(new GenesisPrivacyKeyset()).build());
            }

            info = buildEndpointInfo(session);
        } finally {
            if (session != null) {
                session.close();
            }
        }

        return info;
    }
}
