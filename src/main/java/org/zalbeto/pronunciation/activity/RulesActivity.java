/*
 * Shows a bundled HTML page of speaking rules in a WebView, with a back control that closes the
 * screen using a slide transition, then requests native ads.
 */
package org.zalbeto.pronunciation.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import org.zalbeto.pronunciation.R;

public class RulesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rules);
        findViewById(R.id.help_btn_back).setOnClickListener(new HandlerClickListener());
        WebView wv = (WebView) findViewById(R.id.webview);

        // Any exception from loading the asset page is swallowed, so the screen still opens and
        // the ad call still runs.
        try {
            wv.loadUrl("file:///android_asset/5_speaking_rules_you_need_to_know.html");
        } catch (Exception e) {
        }
        callNativeExpressAds();
    }

    class HandlerClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            finish();

            overridePendingTransition(R.anim.slide_show_right, R.anim.slide_hide_right);
        }
    }
}
