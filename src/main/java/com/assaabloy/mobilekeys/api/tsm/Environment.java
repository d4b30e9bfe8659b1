/*
 * Describes one transport-service endpoint as a parsed URL, a display name, a numeric code and a
 * certificate pin string. PROD and INTEGRATION are fixed endpoints, and NONE is a placeholder with
 * code -1. The protected constructor stores its arguments without checks. The public constructor
 * builds a custom endpoint with CUSTOM_ENVIRONMENT_CODE and rejects a bad URL or pin. host() and
 * url() both read from the one HttpUrl parsed at construction.
 */
package com.assaabloy.mobilekeys.api.tsm;

import com.assaabloy.mobilekeys.common.tools.StringUtils;

import okhttp3.HttpUrl;

public class Environment
{
    public static final Environment PROD = new Environment(
            "https://transport.keyservice.example/TransportService/", "Prod",
            0, "sha256/zSOOD+y9x/AzKvPSUn3sY/0jaNAKkBmGmIoPLeUbsRQ=");

    public static final Environment INTEGRATION = new Environment(
            "https://staging-transport.keyservice.example/TransportService/", "Staging",
            5, "sha256/zSOOD+y9x/AzKvPSUn3sY/0jaNAKkBmGmIoPLeUbsRQ=");

    @SuppressWarnings("WeakerAccess")
    public static final Environment NONE = new Environment("N/A", "N/A", -1, "N/A");

    @SuppressWarnings("WeakerAccess")
    public static final int CUSTOM_ENVIRONMENT_CODE = 4;

    /**
     * Parsed once in the constructor; host() and url() derive their values from it rather than
     * from the string that was passed in.
     */
    private final HttpUrl url;
    private final String displayName;
    private final int code;
    private final String publicKey;

    /**
     * No validation happens here, so the predefined constants are built exactly as written.
     */
    protected Environment(String url, String displayName, int code, String publicKey)
    {
        this.url = HttpUrl.parse(url);
        this.displayName = displayName;
        this.code = code;
        this.publicKey = publicKey;
    }

    public Environment(String url, String displayName, String publicKey)
    {
        // The delegated call parses the URL before the checks below run; a URL that does
        // not parse comes back as null (as for NONE's "N/A") and is rejected here.
        this(url, displayName, CUSTOM_ENVIRONMENT_CODE, publicKey);

        if (StringUtils.isEmpty(url) || this.url == null)
        {
            throw new IllegalArgumentException("URL is malformed");
        }

        if (StringUtils.isEmpty(publicKey))
        {
            throw new IllegalArgumentException("Public key cannot be null or empty");
        }

        // The prefix must name the hash in the form OkHttp's CertificatePinner expects. For
        // example, "sha1/..." passes while "md5/..." is rejected.
        if (!publicKey.startsWith("sha256/") && !publicKey.startsWith("sha1/"))
        {
            throw new IllegalArgumentException("pins must start with 'sha256/' or 'sha1/' (see OKHttp's CertificatePinner): " + publicKey);
        }
    }

    public int code()
    {
        return code;
    }

    public String displayName()
    {
        return displayName;
    }

    public String host()
    {
        return url.host();
    }

    public String publicKey()
    {
        return publicKey;
    }

    /**
     * Returns HttpUrl's canonical form, which can differ from the string given; for example, an
     * upper-case host comes back in lower case.
     */
    public String url()
    {
        return url.toString();
    }
}
