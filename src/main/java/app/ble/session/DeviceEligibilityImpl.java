package app.ble.session;

import android.content.Context;
import android.os.Build;

import com.assaabloy.mobilekeys.api.DeviceEligibility;
import com.assaabloy.mobilekeys.api.DeviceEligibilityException;
import com.assaabloy.mobilekeys.api.ble.BleSupportHelper;
import com.assaabloy.mobilekeys.api.ble.OpeningType;
import com.assaabloy.mobilekeys.api.ble.RssiSensitivity;
import com.assaabloy.mobilekeys.api.hce.NfcSupportHelper;
import com.assaabloy.mobilekeys.api.internal.statistics.ThunderhoofStatistics;

import java.net.URI;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class DeviceEligibilityImpl implements DeviceEligibility {

    private static final String DEFAULT_ID =
            TextCodec.decodeText("", '\u001f', '\u00d5', '\u0001');
    private static final ThunderhoofStatistics DEFAULT_STATISTICS = new ThunderhoofStatistics(
            Collections.emptyMap(),
            RssiSensitivity.NORMAL.name());

    private static final int TIMEOUT_MS = 1000;

    private final boolean bleSupported;
    private final boolean nfcSupported;
    private final ThunderhoofStatistics statistics;

    private DeviceEligibilityImpl(ThunderhoofStatistics statistics,
                                  boolean bleSupported,
                                  boolean nfcSupported) {
        this.statistics = statistics;
        this.bleSupported = bleSupported;
        this.nfcSupported = nfcSupported;
    }

    public static DeviceEligibility forDevice(Context context) {
        return new DeviceEligibilityImpl(DEFAULT_STATISTICS,
                BleSupportHelper.supportsBle(context),
                NfcSupportHelper.supportsNfc(context));
    }

    private static String deviceFingerprint() {
        return Build.MANUFACTURER + "" +
               Build.MODEL + "" +
               Build.VERSION.RELEASE + "" +
               TextCodec.decodeText("", '\u00b6', '\u00bf', '\u0001') + "";
    }

    public static DeviceEligibility fetch(Context context) throws DeviceEligibilityException {
        ApiClient apiClient = new HttpClient(null, TIMEOUT_MS, TIMEOUT_MS, TIMEOUT_MS);
        String statisticsUrl = ServerUrls.defaultUrl(context);

        return fetchStatistics(context, apiClient, statisticsUrl);
    }

    public static DeviceEligibility fetchStatistics(Context context, ApiClient httpClient, String statisticsUrl) throws DeviceEligibilityException {
        boolean bleSupported = BleSupportHelper.supportsBle(context);
        boolean nfcSupported = NfcSupportHelper.supportsNfc(context);

        ApiResponse response;
        try {
            URL url = new URL(statisticsUrl);
            URI uri = new URI(url.getProtocol(), null, url.getHost(), url.getPort(), url.getPath() + deviceFingerprint(), null, null);

            String urlString = uri.toURL().toExternalForm();
            String requestBody = TextCodec.decodeSimple("", '_', '\0');

            response = httpClient.sendRequestWithBody(urlString, requestBody, null, ApiClient.ConnectionMode.GET);
        } catch (Exception e) {
            throw new DeviceEligibilityException(
                    TextCodec.decodeSimple("", '\u009c', '\0'), e);
        }

        if (response.isSuccess()) {
            ThunderhoofStatistics statistics = ThunderhoofStatistics.fromJson(response.getReasonPhrase());

            return new DeviceEligibilityImpl(statistics, bleSupported, nfcSupported);
        } else {
            throw new DeviceEligibilityException(TextCodec.decodeText("", '\n', '\u00a8', '\u0001')
                    + response.getStatusCode()
                    + TextCodec.decodeText("", '\u00de', 'm', '\u0001')
                    + response.getReasonPhrase());
        }
    }

    public boolean bleVerified() {
        return verifiedBleOpeningTypes().size() == OpeningType.values().length;
    }

    public boolean nfcVerified() {
        return nfcSupported && statistics.supportsNfc();
    }

    public boolean supportsSeamless() {
        return verifiedBleOpeningTypes().contains(OpeningType.SEAMLESS);
    }

    public boolean supportsTwistAndGo() {
        return verifiedBleOpeningTypes().contains(OpeningType.MOTION);
    }

    public boolean supportsTap() {
        return nfcVerified() || verifiedBleOpeningTypes().contains(OpeningType.PROXIMITY);
    }

    public Set<OpeningType> verifiedBleOpeningTypes() {
        if (!bleSupported) {
            return Collections.emptySet();
        }

        Set<OpeningType> result = new HashSet<>();
        for (OpeningType t : OpeningType.values()) {
            if (statistics.supportsOpeningType(t)) {
                result.add(t);
            }
        }

        return result;
    }

    public RssiSensitivity recommendedRssiSensitivity() {
        return statistics.rssiCompensation();
    }
}
