package app.ble.session;

import com.assaabloy.seos.access.apdu.ApduResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The results of a server script run on the secure element, one per APDU, as the server wants them back (hex).
 */
public class ScriptResult {
    private final List<ApduResult> results;

    public ScriptResult(List<ApduResult> results) {
        this.results = results;
    }

    public List<String> getResponseApdus() {
        List<String> responseApdus = new ArrayList<>(results.size());
        for (ApduResult result : results) {
            responseApdus.add(result.toHexString());
        }
        return responseApdus;
    }
}
