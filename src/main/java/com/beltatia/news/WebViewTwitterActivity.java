/*
 * Loads a URL from the starting intent in a full-screen WebView and checks each navigation for the
 * callback prefix. Other URLs load normally. The callback URL is not loaded; instead its verifier
 * query parameter goes back to the caller as the activity result.
 */
package com.beltatia.news;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows Twitter's authentication page for the URL in EXTRA_URL. When the page redirects to the
 * callback URL (R.string.twitter_callback), finishes with RESULT_OK and the verifier under the extra
 * named by R.string.twitter_oauth_verifier.
 */
public class WebViewTwitterActivity extends Activity {
	public static final String EXTRA_URL = "extra_url";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		setContentView(webView);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (!url.startsWith(getString(R.string.twitter_callback))) {
					// false lets the WebView load the page itself.
					return false;
				}
				String verifier = getString(R.string.twitter_oauth_verifier);
				Intent data = new Intent();
				// One string serves as both the query parameter read and the extra key written; a
				// callback without that parameter puts null.
				data.putExtra(verifier, Uri.parse(url).getQueryParameter(verifier));
				setResult(RESULT_OK, data);
				finish();
				// true keeps the WebView from loading the callback URL.
				return true;
			}
		});
		webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
	}
}
