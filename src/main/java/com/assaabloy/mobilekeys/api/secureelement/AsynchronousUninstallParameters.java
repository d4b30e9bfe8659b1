/*
 * Stores both strings exactly as given, null or empty included, and returns each one unchanged
 * from its accessor.
 */
package com.assaabloy.mobilekeys.api.secureelement;

/**
 * URL and content used for an asynchronous uninstall.
 */
public class AsynchronousUninstallParameters {

    private final String url;
    private final String content;

    public AsynchronousUninstallParameters(String url, String content) {
        this.url = url;
        this.content = content;
    }

    public String content() {
        return content;
    }

    public String url() {
        return url;
    }
}
