package app.ble.session;

import com.assaabloy.mobilekeys.api.internal.readback.Apdus;
import com.assaabloy.mobilekeys.api.internal.readback.Open;
import com.assaabloy.mobilekeys.api.session.ReaderSession;
import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.ApduResult;
import com.assaabloy.seos.access.apdu.SeosApduFactory;
import com.assaabloy.seos.access.util.SeosConstants;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a reader session, relaying readback APDUs between the server and the Seos applet.
 */
public class ReaderSessionRunner {
    private final SeosSecureElement sessionOpener;

    private final String clientId;
    private final String appVersion;
    private ApiClient client = new HttpClient();


    public ReaderSessionRunner(SeosSecureElement sessionOpener, String clientId, String appVersion) {
        this.sessionOpener = sessionOpener;
        this.clientId = clientId;
        this.appVersion = appVersion;
    }

    private List<String> exchangeApdus(ReaderSession session, List<String> apdus) {
        List<String> responses = new ArrayList<>(apdus.size());

        for (String apduStr : apdus) {
            ApduCommand command = ApduCommand.parseHexString(apduStr);
            ApduResult result;
            do {
                result = session.process(command);
                responses.add(result.toHexString());
                if (result.isMoreDataStatus()) {
                    command = SeosApduFactory.getResponseCommand(result.status());
                }
            } while (result.isMoreDataStatus());

            if (!result.isValidStatus()) {
                return responses;
            }
        }

        return responses;
    }

    /**
     * Opens a readback session with the given token and exchanges APDUs until the server sends none.
     */
    public void runSession(String token) {
        ReaderSession session = null;
        try {
            // Open session call
            String sessionOpenJson = new Gson().toJson(new Open(clientId, appVersion));
            ApiResponse response = client.sendRequestWithHeader(token, sessionOpenJson, ApiClient.ConnectionMode.FIRST_STEP);
            if (!response.isSuccess()) {
                throw new ReaderStateException(TextCodec.decodeText("", '.', '\r', '\0') + response.getStatusCode());
            }
            String openResponseJson = response.getReasonPhrase();
            Apdus apdus = new Gson().fromJson(openResponseJson, Apdus.class);

            if (!apdus.getReadbackApdus().isEmpty()) {
                session = sessionOpener.openReaderSession(SeosConstants.getSeosAppletAid(), false);
                while (!apdus.getReadbackApdus().isEmpty()) {
                    List<String> responses = exchangeApdus(session, apdus.getReadbackApdus());
                    Apdus apduResponse = new Apdus(apdus.getSessionId(), responses);
                    String json = new Gson().toJson(apduResponse);
                    response = client.sendRequestWithHeader(token, json, ApiClient.ConnectionMode.SECOND_STEP);
                    if (!response.isSuccess()) {
                        throw new ReaderStateException(TextCodec.decodeSimple("", '\u0003', '\u0005') + response.getStatusCode());
                    }
                    String terminalResponseJson = response.getReasonPhrase();
                    apdus = new Gson().fromJson(terminalResponseJson, Apdus.class);
                }
            }
        } finally {
            if (session != null) {
                session.close();
            }
        }
    }

    public void setClient(ApiClient client) {
        this.client = client;
    }
}
