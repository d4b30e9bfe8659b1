/*
 * A screen that shows a web page in a WebView, taking its toolbar title and URL from the extras
 * built by createIntent. The WebViewClient shows the spinner while a page loads and records load
 * failures as an error string resource. When loading finishes, it hides the spinner and shows
 * either the page or a placeholder image with the error text. The activity raises a web-page flag
 * in LegalConsentStorage on create and resume and clears it on pause. getLabel supplies a screen
 * name built from the localized title.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.analytics.LabelProvider;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.LegalConsentStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.LocaleUtils;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.ToolbarUtil;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewbinding.WebPageActivityBinding;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.ToolBar;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

public class WebPageActivity extends ApplicationSyncActivity
        implements LabelProvider
{
    private WebPageActivityBinding binding;
    private ProgressBar progressBar;
    private WebView webView;
    private Resources localizedResources;
    private LegalConsentStorage windowSecurity;
    /**
     * Set by onLoadError and consumed by onPageFinished, which clears it after showing the
     * placeholder.
     */
    private boolean loadFailed;
    private String pageTitle = "";
    /**
     * A value of -1 means no error has been recorded. Once set, it is never reset, so later loads
     * keep the last error text, though that text is visible only while the placeholder is shown.
     */
    private int errorResId = -1;

    private final WebViewClient webViewClient = new WebViewClient()
    {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Every reported load error marks the page as failed, whatever the error code.
            onLoadError(description);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Delegates to the older overload, which already calls onLoadError, and then calls
            // onLoadError again with the same description. The resulting state is the same either
            // way.
            onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
            onLoadError(error.getDescription().toString());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            super.onPageStarted(view, url, favicon);
            setProgressVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            super.onPageFinished(view, url);

            // Fades the WebView in on every finish, including failed loads. updateViewVisibility
            // below hides it again when the load failed.
            onUnregisterConfirmed();

            setProgressVisibility(View.GONE);

            // A failed load shows the placeholder and error text instead of the page. The flag is
            // cleared so that the next successful load shows the page.
            if (loadFailed) {
                loadFailed = false;
                updateViewVisibility(View.INVISIBLE, View.VISIBLE);
            } else {
                updateViewVisibility(View.VISIBLE, View.INVISIBLE);
            }
        }
    };

    private void onLoadError(String description) {
        loadFailed = true;
        // Only this exact description string selects the no-internet message. Any other
        // description, including null, selects the server error.
        if ("net::ERR_INTERNET_DISCONNECTED".equals(description)) {
            errorResId = R.string.error_no_internet_connection;
        } else {
            errorResId = R.string.error_server;
        }

    }

    private void updateViewVisibility(int webViewVisibility, int placeHolderVisibility) {
        // Fetches localized resources again on each call rather than using the localizedResources
        // field.
        Resources resources = LocaleUtils.getLocalizedResources(this);
        webView.setVisibility(webViewVisibility);
        binding.cardImage.setVisibility(placeHolderVisibility);
        binding.informationDialogTxt.setVisibility(placeHolderVisibility);
        // The text is set only after an error has been recorded. After a clean load, the
        // placeholder is hidden anyway.
        if (errorResId != -1) {
            binding.informationDialogTxt.setText(resources.getString(errorResId));
        }
    }

    /**
     * activityTitle is a string resource id resolved in onCreate. A null resourceUrl means no page
     * is loaded.
     */
    public static Intent createIntent(int activityTitle, String resourceUrl, Context context) {
        Intent intent = new Intent(context, WebPageActivity.class);
        intent.putExtra("key_activity_title", activityTitle);
        intent.putExtra("key_resource_url", resourceUrl);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstance) {

        super.onCreate(savedInstance);
        binding = WebPageActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        progressBar = binding.loadingSpinner;
        webView = binding.licenseView;
        localizedResources = LocaleUtils.getLocalizedResources(this);

        webView.setWebViewClient(webViewClient);

        windowSecurity = new LegalConsentStorage(this);
        // The flag is raised here and again in onResume, and onPause clears it.
        windowSecurity.setWebPageActivity(true);

        Intent intent = getIntent();

        if (intent != null)
            pageTitle = localizedResources.getString(intent.getIntExtra("key_activity_title", R.string.empty));

        ToolBar toolBar = binding.toolBar;
        toolBar.setTitle(pageTitle);

        ToolbarUtil.setupToolbar(this, toolBar, true);

        // Without a URL extra nothing loads, so none of the client callbacks run and the views
        // keep their layout state.
        if (intent != null && intent.hasExtra("key_resource_url")) {
            final String resourceUrl = intent.getStringExtra("key_resource_url");
            loadPage(resourceUrl);
        }
    }

    void loadPage(String url) {
        // A null URL is ignored rather than passed to loadUrl.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    private void onUnregisterConfirmed() {

        webView.setVisibility(View.VISIBLE);
        // Animates alpha to fully opaque over the platform's medium animation time.
        webView.animate().alpha(1.0f)
                .setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime))
                .start();
    }

    private void setProgressVisibility(int visibility) {

        if (progressBar != null) {
            progressBar.setVisibility(visibility);
        }
    }

    @Override
    public String getLabel() {
        // Appends " View" to the localized title. For example, a title of "Licenses" yields
        // "Licenses View", and the default empty title yields " View".
        return pageTitle != null ? pageTitle + " View" : "Settings Web Page View";
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The web page flag is cleared on pause, which pairs with setting it in onResume.
        windowSecurity.setWebPageActivity(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Raises the flag again when returning to the screen, since onPause cleared it.
        windowSecurity.setWebPageActivity(true);
    }
}
