/*
 * A clickable text span that, when tapped, starts the intent WebPageActivity.createIntent builds
 * from the page id and URL given at construction, launched from the held activity.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.animation;

import android.app.Activity;
import android.text.style.ClickableSpan;
import android.view.View;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.WebPageActivity;

public class WebPageLinkSpan extends ClickableSpan {

    Activity activity;
    private int pageId;
    private String pageUrl;

    public WebPageLinkSpan(Activity activity, int pageId, String pageUrl) {
        this.pageId = pageId;
        this.pageUrl = pageUrl;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(WebPageActivity.createIntent(pageId, pageUrl, activity));
    }
}
