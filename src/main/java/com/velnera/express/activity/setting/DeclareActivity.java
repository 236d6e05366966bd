package com.velnera.express.activity.setting;

import android.view.View;
import android.webkit.WebView;

import com.velnera.express.R;
import com.velnera.express.activity.BaseActivity;

public class DeclareActivity extends BaseActivity {
	WebView webView;
	@Override
	protected void initView() {
		setContentView(R.layout.activity_declare);
		setTitle("版权与声明");

		webView = (WebView)findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl("file:///android_asset/declare.html");
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first.
		super.onClick(v);
		
		switch (v.getId()) {
		case R.id.top_bar_back:
			finish();
			break;

		default:
			break;
		}
	}
}
