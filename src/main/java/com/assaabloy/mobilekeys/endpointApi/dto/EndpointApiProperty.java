package com.assaabloy.mobilekeys.endpointApi.dto;

/**
 * Properties that Endpoint API uses for communicating device data.
 */
public enum EndpointApiProperty {
    PUBLIC_KEY("publicKey"),
    PUSH_ID("pushId"),
    APPLICATION_VERSION("applicationVersion"),
    SEOS_VERSION("seosVersion"),
    FILE_SYSTEM_VERSION("fileSystemVersion"),
    TOOLS_VERSION("toolsVersion"),

    PUSH_PROVIDER("pushProvider"),
    OS_VERSION("osVersion"),
    MSISDN("msisdn"),

    // Supported algorithms
    HASH_ALG("hashAlgorithm"),
    ENC_ALG("encryptionAlgorithm"),

    // Capabilities
    // The buffer used for SNMP is how many bytes of raw SNMP-data can be sent to the Secure Element.
    SNMP_BUFFER_SIZE("snmpBufferSize"),
    // Total bytes available in the SEOS file system
    FILE_SYSTEM_SIZE("fileSystemSize"),
    // Secure Element type
    SECURE_ELEMENT_TYPE("secureElementType"),

    SNMP_USERNAME("snmpUsername"),

    SNMP_ENGINE_ID("snmpEngineId"),

    // Hex
    SSD_DIVERSIFICATION_DATA("ssdDiversificationData"),

    // Hex
    SECURE_ELEMENT_ISSUER_ID("secureElementIssuerId"),

    // Hex
    SECURE_ELEMENT_CPLC("secureElementCplc"),

    // SEOS app instance id
    APPLICATION_ID("applicationId"),

    // Capabilities
    BLE_CAPABILITY("bleCapability"),
    HCE_CAPABILITY("hceCapability"),
    NFC_CAPABILITY("nfcCapability"),
    OPEN_MOBILE_API("openMobileApi"),

    DEVICE_MANUFACTURER("deviceManufacturer"),
    DEVICE_MODEL("deviceModel"),
    SIM_OPERATOR("simOperator"),
    ROOT_DETECTED("rootDetected"),
    MOBILE_SDK_VERSION("mobileSdkVersion"),
    LAST_SYNC_TIMESTAMP("lastSyncTimestamp"),
    ACCESS_TOKEN("accessToken"),
    SERVER_API_VERSION("serverApiVersion"),
    ENDPOINT_ID("endpointId"),
    // Application id used when sending a notification
    APP_ID_FOR_NOTIFICATION("appIdForNotification");

    /**
     * Wire name of the property; it differs from name(), for example PUSH_ID maps to "pushId".
     */
    private String value;

    private EndpointApiProperty(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }

    /**
     * Matching ignores case, so "PUBLICKEY" also resolves to PUBLIC_KEY. An unknown string throws
     * EnumConstantNotPresentException instead of returning null.
     */
    public static EndpointApiProperty fromValue(String value) {
        for (EndpointApiProperty endpointApiProperty: EndpointApiProperty.values()) {
            // A null argument never matches, since equalsIgnoreCase returns false for null, so it
            // falls through to the throw.
            if (endpointApiProperty.value().equalsIgnoreCase(value)) {
                return endpointApiProperty;
            }
        }

        throw new EnumConstantNotPresentException(EndpointApiProperty.class, value);
    }
}
