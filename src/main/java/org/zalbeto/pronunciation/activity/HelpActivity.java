/*
 * Shows the bundled help page in a web view with a back button; the back button closes the screen
 * with a slide animation, and a native ad is requested once the page load has been started.
 */
package org.zalbeto.pronunciation.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import org.zalbeto.pronunciation.R;

public class HelpActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);	

		findViewById (R.id.help_btn_back).setOnClickListener(new HandlerClickListener());
		
		WebView webView = (WebView) findViewById ( R.id.webview );
		
		try {
			webView.loadUrl ( "file:///android_asset/help.html" );
		}catch ( Exception e ){
		}
		
		callNativeExpressAds();
	
	}

	class HandlerClickListener implements View.OnClickListener {
		
		@Override
		public void onClick(View v) {
			
			switch(v.getId())
			{
				case R.id.help_btn_back:
				{
					finish();
					// Called right after finish so the closing screen uses these animations
					// instead of the default transition.
					overridePendingTransition(R.anim.slide_show_right, R.anim.slide_hide_right);
					break;
				}
			}
		}
			
	}
	
}
