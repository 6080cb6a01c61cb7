/*
 * Builds the settings screen, where every row and the translate switch share one click listener
 * that dispatches on the view id. The translate row and the switch both invert the stored
 * translate preference and then read it back into the switch. The remaining rows open the help,
 * rules or more-apps screens through openActivityWithAds, open an external page, show a
 * placeholder toast, or close the screen.
 */
package org.zalbeto.pronunciation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import org.zalbeto.pronunciation.R;
import org.zalbeto.pronunciation.utils.MessageUtil;
import org.zalbeto.pronunciation.utils.SharedPreferencesManager;

public class SettingActivity extends BaseActivity {
	private RelativeLayout btnGame = null;
	private RelativeLayout btnTranslate = null;
	private RelativeLayout btnHelp = null;
	private RelativeLayout btnRules = null;
	private RelativeLayout btnMore = null;
	private RelativeLayout btnAboutUs = null;
	private ToggleButton toggleTranslate = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		btnGame = (RelativeLayout) findViewById(R.id.btnGame);
		btnGame.setOnClickListener(new HandleClickListener());
		btnTranslate = (RelativeLayout) findViewById(R.id.btnNotification);
		btnTranslate.setOnClickListener(new HandleClickListener());
		btnHelp = (RelativeLayout) findViewById(R.id.btnHelp);
		btnHelp.setOnClickListener(new HandleClickListener());
		btnRules = (RelativeLayout) findViewById(R.id.btnRules);
		btnRules.setOnClickListener(new HandleClickListener());
		btnAboutUs = (RelativeLayout) findViewById(R.id.btnAboutUs);
		btnAboutUs.setOnClickListener(new HandleClickListener());
		btnMore = (RelativeLayout) findViewById(R.id.btnMore);
		btnMore.setOnClickListener(new HandleClickListener());
		toggleTranslate = (ToggleButton) findViewById(R.id.toggleOnOff);
		toggleTranslate.setOnClickListener(new HandleClickListener());
		// The switch reflects the stored translate preference, not a notification setting, even
		// though the row's id is named for notifications.
		toggleTranslate.setChecked(SharedPreferencesManager.getTranslate(this));
		findViewById(R.id.btnBack).setOnClickListener(new HandleClickListener());
		callNativeExpressAds();
	}

	private class HandleClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			
			switch (v.getId()) {
			// Reads, inverts and writes the stored flag, then sets the switch from storage so the
			// two cannot disagree.
			case R.id.btnNotification:
				SharedPreferencesManager.setTranslate(SettingActivity.this, !SharedPreferencesManager.getTranslate(SettingActivity.this));
				toggleTranslate.setChecked(SharedPreferencesManager.getTranslate(SettingActivity.this));
				break;
			case R.id.toggleOnOff:
				// The ToggleButton has already flipped its own checked state on this tap; setting
				// it from the stored value after the write keeps it matching the preference.
				SharedPreferencesManager.setTranslate(SettingActivity.this, !SharedPreferencesManager.getTranslate(SettingActivity.this));
				toggleTranslate.setChecked(SharedPreferencesManager.getTranslate(SettingActivity.this));
				break;
			case R.id.btnMore:
				Intent more = new Intent(SettingActivity.this, MoreAppActivity.class);
				// Each navigation row opens its screen through openActivityWithAds and then
				// applies the slide transition.
				openActivityWithAds(more);
				overridePendingTransition(R.anim.slide_show_right, R.anim.slide_hide_right);
				break;
			case R.id.btnAboutUs:
				// Opens an external page through openApp with an empty first argument; finish is
				// not called, so this screen remains.
				openApp("", "https://social.example/company-page");
				overridePendingTransition(R.anim.slide_show_right, R.anim.slide_hide_right);
				break;
			case R.id.btnBack:
				finish();
				overridePendingTransition(R.anim.slide_show_right, R.anim.slide_hide_right);
				break;
			case R.id.btnHelp:
				Intent help = new Intent(SettingActivity.this, HelpActivity.class);
				openActivityWithAds(help);
				overridePendingTransition(R.anim.slide_show_right, R.anim.slide_hide_right);
				break;
			case R.id.btnRules:
				Intent rules = new Intent(SettingActivity.this, RulesActivity.class);
				openActivityWithAds(rules);
				overridePendingTransition(R.anim.slide_show_right, R.anim.slide_hide_right);
				break;
			case R.id.btnGame:
				// The game row only shows a toast; no screen is opened.
				MessageUtil msg = new MessageUtil();
				msg.showToast(SettingActivity.this, "Comming Soon!!!");
				break;
			// Ids not listed above are ignored.
			default:
				break;
			}
		}
	}
}
