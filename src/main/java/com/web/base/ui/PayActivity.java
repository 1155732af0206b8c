package com.web.base.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.R;
import com.StringDecoder;
import com.j.layout.ViewFactory;
import com.common.sysutil.LogUtils;

import java.io.ByteArrayInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayActivity extends Activity {

	public static final String EXTRA_URL;
	
	public static final String EXTRA_REDIRECT_PATH;

	// the first and last decoded values are not kept
	static {
		StringDecoder.decode("");
		EXTRA_URL = StringDecoder.decode("");
		EXTRA_REDIRECT_PATH = StringDecoder.decode("");
		StringDecoder.decode("");
	}
	
	String redirectPath;
	
	private String url;
	
	private ProgressBar progressBar;
	private TextView loadingText;
	private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        setTitle(StringDecoder.decode(""));
        setContentView(createLayout());
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
        setupWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
	private void setupWebView() {
        Intent intent = getIntent();
        url = intent.getStringExtra(EXTRA_URL);
        redirectPath = intent.getStringExtra(EXTRA_REDIRECT_PATH);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.setWebViewClient(new WebViewClient() {
            
        	public void onPageFinished(WebView view, String uri) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                if (loadingText != null) {
                    loadingText.setVisibility(View.GONE);
                }
            }
            
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
        		LogUtils.log(StringDecoder.decode(""), StringDecoder.decode("") + url);
                super.onPageStarted(view, url, favicon);
            }

            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            	LogUtils.log(StringDecoder.decode(""), StringDecoder.decode("") + failingUrl + StringDecoder.decode("") + description);
                super.onReceivedError(view, errorCode, description, failingUrl);
                webView.loadUrl(StringDecoder.decode(""));
                showErrorDialog();
            }

			@Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            	LogUtils.log(StringDecoder.decode(""), StringDecoder.decode("") + url);
                try {
                    final URL urlCheck = new URL(url);
                    String urlPath = urlCheck.getPath();
                    Log.d(StringDecoder.decode(""), StringDecoder.decode("") + urlPath + "\n" + redirectPath);
                    if (urlPath != null && urlPath.equals(redirectPath)) {
                        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
                        con.setRequestMethod(StringDecoder.decode(""));
                        Map<String, List<String>> headerFields = con.getHeaderFields();
                        Intent result = new Intent();
                        result.putExtra(StringDecoder.decode(""), new HashMap<>(headerFields));
                        setResult(100, result);
						LogUtils.log(StringDecoder.decode(""), StringDecoder.decode(""));
                        finish();
                        return new WebResourceResponse(StringDecoder.decode(""), StringDecoder.decode(""), new ByteArrayInputStream("".getBytes()));
                    }
                } catch (Exception ex) {
                    Log.e(StringDecoder.decode(""), ex.getMessage());
                }
                return super.shouldInterceptRequest(view, url);
            }
        });
        webSettings.setSupportMultipleWindows(true);
        webView.loadUrl(url);
    }

    private void showErrorDialog() {
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.stat_notify_error)
                .setTitle(StringDecoder.decode(""))
                .setMessage(StringDecoder.decode(""))
                .setPositiveButton(StringDecoder.decode(""),
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog,
                                                int whichButton) {

                                View v = findViewById(R.id.progressBar);
                                if (v != null) {
                                    v.setVisibility(View.VISIBLE);
                                }
                                webView.loadUrl(url);
                            }
                        })
                .setNegativeButton(StringDecoder.decode(""),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
								finish();
                            }
                        }).show();
    }

    public View createLayout() {
    	RelativeLayout result = ViewFactory.newRelativeLayout(this);
        webView = new WebView(this);
        result.addView(webView, ViewFactory.MATCH_PARENT, ViewFactory.MATCH_PARENT);
        progressBar = new ProgressBar(this);
        progressBar.setId(R.id.progressBar);
        RelativeLayout.LayoutParams params = 
        		ViewFactory.newLayoutParams(ViewFactory.WRAP_CONTENT, ViewFactory.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        result.addView(progressBar, params);
        loadingText = ViewFactory.newTextView(this, ViewFactory.NO_VALUE, ViewFactory.NO_VALUE);
        params = ViewFactory.newLayoutParams(ViewFactory.WRAP_CONTENT, ViewFactory.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, R.id.progressBar);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        loadingText.setText(StringDecoder.decode(""));
        result.addView(loadingText, params);
        return result;
    }
}
