/*
 * Snapshot of a secure element endpoint, built once from the applet parameters, the selection
 * result and the protocol info, plus the last server sync time looked up from the state store.
 * Size values are stored as strings. Personalization decides between two cases: a key id, an
 * environment and a sync value, or the unpersonalized id with no environment. Equality and hashing
 * both use a text rendering of the fields that is built on first use and then cached, so two
 * instances whose rendered fields match are equal.
 */
package com.assaabloy.mobilekeys.api;

import com.assaabloy.mobilekeys.api.tsm.Environment;
import com.assaabloy.mobilekeys.api.util.InputValidator;
import com.assaabloy.seos.access.crypto.EncryptionAlgorithm;
import com.assaabloy.seos.access.crypto.HashAlgorithm;
import com.assaabloy.seos.access.domain.EndpointParameters;
import com.assaabloy.seos.access.domain.SelectionResult;

import java.util.Date;

import app.ble.session.ProtocolInfo;
import app.ble.session.SecureElementStateStore;
import app.ble.session.SyncInfo;

@SuppressWarnings("WeakerAccess")
public class EndpointInfo extends SyncInfo {
    /**
     * Reported as the SEOS id whenever the protocol info is not specified.
     */
    public static final String  UNPERSONALIZED_ENDPOINT_ID = "0";

    private final String allocatedFileSystemSize;

    private final String availableTransientObjectSpace;

    private final String currentTopOfFileSystem;

    private final String endpointAppVersion;

    private final EncryptionAlgorithm encryptionAlgorithm;

    private final String fileSystemVersion;

    private final HashAlgorithm hashAlgorithm;

    private final String javaCardVersion;
    private final String mobileKeysAPIVersion;
    private final Environment environment;
    private final EndpointOptionFlags optionFlags;
    private final boolean personalized;
    private final String remainingSpaceInEPROM;
    private final String seosId;
    private final String toolsVersion;
    private final String username;
    /**
     * Filled lazily by toString or hashCode. Every field the text covers is final, so the cached
     * text stays accurate.
     */
    private String stringRepresentation;

    /**
     * Reads every parameter at once, so epParameters, result, protocolInfo and the store must be
     * non-null. Size values pass through InputValidator.nullSafeToString, while version strings
     * are kept as returned.
     */
    public EndpointInfo(ProtocolInfo protocolInfo, Environment environment, EndpointParameters epParameters, SelectionResult result, String mobileKeysApiVersion, SecureElementStateStore secureElementStateStore) {
        this.mobileKeysAPIVersion = mobileKeysApiVersion;
        this.allocatedFileSystemSize = InputValidator.nullSafeToString(epParameters.allocatedFileSystemSize());
        this.availableTransientObjectSpace = InputValidator.nullSafeToString(epParameters.remainingTransientObjectSpace());
        this.currentTopOfFileSystem = InputValidator.nullSafeToString(epParameters.currentTopOfFileSystem());
        this.endpointAppVersion = epParameters.seosAppletVersion();
        this.fileSystemVersion = epParameters.fileSystemAppletVersion();
        this.javaCardVersion = epParameters.javaCardVersion();
        // The option flags string is decoded here into its binary form, so a non-hex character
        // makes construction throw NumberFormatException.
        this.optionFlags = new EndpointOptionFlags(epParameters.optionFlags());
        this.remainingSpaceInEPROM = InputValidator.nullSafeToString(epParameters.remainingEpromSize());
        this.toolsVersion = epParameters.toolsAppletVersion();
        this.hashAlgorithm = result.hashAlgorithm();
        this.encryptionAlgorithm = result.encryptionAlgorithm();
        // A specified protocol means personalized: the key id becomes the SEOS id, and the
        // environment's code is stored through setValue, which needs environment to be non-null on
        // this branch. Otherwise the id is UNPERSONALIZED_ENDPOINT_ID and environment stays null,
        // so getServer and getDirectDownloadURL return null.
        if (protocolInfo.isSpecified()) {
            this.personalized = true;
            this.seosId = protocolInfo.getKeyId();
            this.environment = environment;
            this.setValue(environment.code());
        } else {
            this.personalized = false;
            this.environment = null;
            this.seosId = UNPERSONALIZED_ENDPOINT_ID;
        }
        // No constructor sets a username, so getUsername always returns null.
        this.username = null;
        // The sync time is looked up by seosId, so all unpersonalized endpoints share the lookup
        // for "0".
        this.setLastServerSyncTime(secureElementStateStore.getLastServerSyncTime(this.seosId));
    }

    /**
     * A null environment is rendered as the text null for both the server and the URL. The last
     * sync time is not included, so it plays no part in equals or hashCode.
     */
    private String stringRepresentation() {
        return "EndpointInfo{" +
                "mobileKeysAPIVersion='" + mobileKeysAPIVersion + '\'' +
                ", server='" + (environment != null? environment.displayName() : "null") + '\'' +
                ", seosId='" + seosId + '\'' +
                ", endpointAppVersion='" + endpointAppVersion + '\'' +
                ", personalized=" + personalized +
                ", username='" + username + '\'' +
                ", directDownloadURL='" + (environment != null? environment.url() : "null") + '\'' +
                ", toolsVersion='" + toolsVersion + '\'' +
                ", fileSystemVersion='" + fileSystemVersion + '\'' +
                ", javaCardVersion='" + javaCardVersion + '\'' +
                ", allocatedFileSystemSize='" + allocatedFileSystemSize + '\'' +
                ", currentTopOfFileSystem='" + currentTopOfFileSystem + '\'' +
                ", remainingSpaceInEPROM='" + remainingSpaceInEPROM + '\'' +
                ", availableTransientObjectSpace='" + availableTransientObjectSpace + '\'' +
                ", optionFlags=" + optionFlags.toString() +
                ", hashAlgorithm=" + hashAlgorithm +
                ", encryptionAlgorithm=" + encryptionAlgorithm +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof EndpointInfo)) {
            return false;
        } else {
            // Compares the rendered text, so two endpoints that match in every listed field are
            // equal even if their sync times differ. This agrees with hashCode, which hashes the
            // same text.
            return this.toString().equals(o.toString());
        }
    }

    /**
     * Returns allocated EProm size.
     */
    public String getAllocatedFileSystemSize() {
        return this.allocatedFileSystemSize;
    }

    /**
     * Returns available transient object space.
     */
    public String getAvailableTransientObjectSpace() {
        return this.availableTransientObjectSpace;
    }

    /**
     * Returns current top of EProm used.
     */
    public String getCurrentTopOfFileSystem() {
        return this.currentTopOfFileSystem;
    }

    /**
     * Returns the direct download URL for the selected environment or null if unpersonalized protocol.
     */
    public String getDirectDownloadURL() {
        return this.environment != null ? this.environment.url() : null;
    }

    /**
     * Returns security element encryption algorithm.
     */
    public EncryptionAlgorithm getEncryptionAlgorithm() {
        return this.encryptionAlgorithm;
    }

    /**
     * Returns SEOS app version.
     */
    public String getEndpointAppVersion() {
        return this.endpointAppVersion;
    }

    /**
     * Returns file system version.
     */
    public String getFileSystemVersion() {
        return this.fileSystemVersion;
    }

    /**
     * Returns security element hash algorithm.
     */
    public HashAlgorithm getHashAlgorithm() {
        return this.hashAlgorithm;
    }

    /**
     * Returns java card version.
     */
    public String getJavaCardVersion() {
        return this.javaCardVersion;
    }

    /**
     * Return the time this endpoint was latest synchronized with the server.
     */
    @Override
    public Date getLastServerSyncDate() {
        // Delegates to SyncInfo, which holds the time looked up in the constructor.
        return super.getLastServerSyncDate();
    }

    /**
     * Returns the version of this SDK that created this endpoint info.
     */
    public String getMobileKeysAPIVersion() {
        return mobileKeysAPIVersion;
    }

    /**
     * Returns option flags.
     */
    public EndpointOptionFlags getOptionFlags() {
        return this.optionFlags;
    }

    /**
     * Returns free space in EProm.
     */
    public String getRemainingSpaceInEPROM() {
        return this.remainingSpaceInEPROM;
    }

    /**
     * Returns SEOS ID when personalized or {@value #UNPERSONALIZED_ENDPOINT_ID} when not personalized.
     */
    public String getSeosId() {
        return this.seosId;
    }

    /**
     * Returns the display name of the server environment this endpoint is personalized to or null if unpersonalized protocol.
     */
    public String getServer() {
        return this.environment != null? this.environment.displayName() : null;
    }

    /**
     * Returns tools version installed.
     */
    public String getToolsVersion() {
        return this.toolsVersion;
    }

    /**
     * Returns the username.
     */
    public String getUsername() {
        return this.username;
    }

    @Override
    public int hashCode() {
        // Builds and caches the text on the first call; the same cache serves toString.
        if (stringRepresentation == null) stringRepresentation = stringRepresentation();
        return stringRepresentation.hashCode();
    }

    /**
     * Returns true if the related secure element is personalized to a server environment.
     */
    public boolean isPersonalized() {
        return personalized;
    }

    @Override
    public String toString() {
        if (stringRepresentation == null) stringRepresentation = stringRepresentation();
        return stringRepresentation;
    }
}
