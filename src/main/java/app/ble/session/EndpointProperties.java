package app.ble.session;

import com.assaabloy.mobilekeys.api.ApiConfiguration;
import com.assaabloy.mobilekeys.api.ApplicationProperty;
import com.assaabloy.mobilekeys.api.EndpointInfo;
import com.assaabloy.mobilekeys.endpointApi.dto.EndpointApiProperty;

import java.util.Map;
import java.util.TreeMap;

public final class EndpointProperties {
    private static final String ssdDiversificationData = null;
    private static final String encodedLabelOne = TextCodec.decodeSimple("", '\u0002', '\u0003');
    private static final String encodedLabelTwo = TextCodec.decodeSimple("", '\u008d', '\u0005');

    private EndpointProperties() {}

    /**
     * Build a collection of properties related to the APK, endpoint, device, etc
     * @param endpointInfo endpoint info
     * @param secureElementStateStore session
     * @param apiConfiguration configuration
     * @param applicationProperties The properties to include here
     * @return The collection of properties, built from the given inputs
     */
    public static Map<EndpointApiProperty, String> buildProperties(
            EndpointInfo endpointInfo,
            SecureElementStateStore secureElementStateStore,
            ApiConfiguration apiConfiguration,
            ApplicationProperty[] applicationProperties) {

        Map<EndpointApiProperty, String> properties = new TreeMap<>();
        
        putConfiguration(apiConfiguration, properties);
        putApplicationProperties(applicationProperties, properties);
        putDeviceInfo(secureElementStateStore, properties);
        putEndpointInfo(endpointInfo, properties);
        putSecureElementDefaults(properties);

        return properties;
    }

    private static void putConfiguration(ApiConfiguration config, Map<EndpointApiProperty, String> properties) {
        properties.put(EndpointApiProperty.APPLICATION_VERSION, config.applicationDescription());
        properties.put(EndpointApiProperty.APPLICATION_ID, config.applicationId());
        properties.put(EndpointApiProperty.APP_ID_FOR_NOTIFICATION, config.appIdForNotification());
    }

    private static void putDeviceInfo(SecureElementStateStore secureElementStateStore, Map<EndpointApiProperty, String> properties) {
        if (secureElementStateStore != null) {
            properties.put(EndpointApiProperty.OS_VERSION, secureElementStateStore.getOsVersion());
            properties.put(EndpointApiProperty.PUSH_PROVIDER, secureElementStateStore.getPushProvider());
            properties.put(EndpointApiProperty.BLE_CAPABILITY, Boolean.toString(secureElementStateStore.isBleCapable()));
            properties.put(EndpointApiProperty.HCE_CAPABILITY, Boolean.toString(secureElementStateStore.isHceCapable()));
            properties.put(EndpointApiProperty.NFC_CAPABILITY, Boolean.toString(false));
            properties.put(EndpointApiProperty.OPEN_MOBILE_API, secureElementStateStore.getOpenMobileApi());
            properties.put(EndpointApiProperty.DEVICE_MANUFACTURER, secureElementStateStore.getDeviceManufacturer());
            properties.put(EndpointApiProperty.DEVICE_MODEL, secureElementStateStore.getDeviceModel());
            properties.put(EndpointApiProperty.SIM_OPERATOR, secureElementStateStore.getSimOperator());
            properties.put(EndpointApiProperty.ROOT_DETECTED, Boolean.toString(secureElementStateStore.isRootDetected()));
            properties.put(EndpointApiProperty.MOBILE_SDK_VERSION, secureElementStateStore.getMobileSdkVersion());
            properties.put(EndpointApiProperty.ACCESS_TOKEN, secureElementStateStore.getAccessToken());
        }
    }

    private static void putSecureElementDefaults(Map<EndpointApiProperty, String> properties) {
        properties.put(EndpointApiProperty.SECURE_ELEMENT_TYPE, TextCodec.decodeSimple("", '\u00cf', '\u0003'));
        properties.put(EndpointApiProperty.SSD_DIVERSIFICATION_DATA, ssdDiversificationData);
        properties.put(EndpointApiProperty.SECURE_ELEMENT_ISSUER_ID, TextCodec.decodeSimple("", 'K', '\u0005'));
    }

    private static void putEndpointInfo(EndpointInfo endpointInfo, Map<EndpointApiProperty, String> properties) {
        if (endpointInfo != null) {
            properties.put(EndpointApiProperty.HASH_ALG, String.valueOf(endpointInfo.getHashAlgorithm().algorithmId()));
            properties.put(EndpointApiProperty.ENC_ALG, String.valueOf(endpointInfo.getEncryptionAlgorithm().algorithmId()));
            properties.put(EndpointApiProperty.FILE_SYSTEM_SIZE, endpointInfo.getAllocatedFileSystemSize());
            properties.put(EndpointApiProperty.SEOS_VERSION, endpointInfo.getEndpointAppVersion());
            properties.put(EndpointApiProperty.TOOLS_VERSION, endpointInfo.getToolsVersion());
            properties.put(EndpointApiProperty.FILE_SYSTEM_VERSION, endpointInfo.getFileSystemVersion());

            if (!endpointInfo.isPersonalized()) {
                properties.put(EndpointApiProperty.SNMP_USERNAME, endpointInfo.getUsername());
            }
            if (endpointInfo.getSeosId() != null
                    && !endpointInfo.getSeosId().equals(TextCodec.decodeText("", '\u0092', '\u00c9', '\u0001'))) {
                properties.put(EndpointApiProperty.ENDPOINT_ID, endpointInfo.getSeosId());
            }
        }
    }

    private static void putApplicationProperties(ApplicationProperty[] applicationProperties, Map<EndpointApiProperty, String> map) {
        if (applicationProperties != null) {
            for (ApplicationProperty property : applicationProperties) {
                if (property.key() == ApplicationProperty.Key.PUSH_ID) {
                    map.put(EndpointApiProperty.PUSH_ID, property.value());
                }
            }
        }
    }

    public static Map<EndpointApiProperty, String> buildPropertiesFrom(ConnectionContext env, ApplicationProperty... applicationProperties) {
        return buildProperties(env.getEndpointInfo(), env.getSession(), env.getApiConfiguration(), applicationProperties);
    }
}
