/*
 * Lists other apps fetched as JSON from a web service, with a progress dialog shown while the
 * request runs. The background task parses the response with Gson and hands the result to
 * AppAdapter on the main thread, and tapping an app opens its store page. Unlike the side panel in
 * LearningActivity, the fetch starts once, when the screen is created.
 */
package org.zalbeto.pronunciation.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.zalbeto.pronunciation.R;
import org.zalbeto.pronunciation.adapter.AppAdapter;
import org.zalbeto.pronunciation.models.AppObj;

public class MoreAppActivity extends BaseActivity {

	/**
	 * Starts empty and is replaced by the fetched list only on success.
	 */
	private List<AppObj> appList = new ArrayList<AppObj>();
	private AppAdapter mAdapter;
	private ListView listView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);		
		
		// Created before the task starts, since onPreExecute shows it.
		dialogProgress = msgUtil.initCustomDialogProgress(this, null);
		listView = (ListView) findViewById(R.id.listviewapps);
		
		findViewById(R.id.help_btn_back).setOnClickListener(new HandlerClickListener());
		new AsyncRequestApp().execute();
		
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
					overridePendingTransition(R.anim.slide_show_right, R.anim.slide_hide_right);
					break;
				}
			}
		}
			
	}
	
	private class AsyncRequestApp extends AsyncTask<Void, Void, List<AppObj> > {
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
		
			// onPreExecute already runs on the main thread, so the dialog is shown before the
			// background request starts.
			runOnUiThread(new Runnable() {
                @Override
                public void run() 
                {
                	dialogProgress.show();
                }
            });
		}
		/**
		 * Any exception, whether from the network call, reading the body or Gson parsing, leaves
		 * the result null.
		 */
		@Override
		protected List<AppObj> doInBackground(Void... params) 
		{
			OkHttpClient client = new OkHttpClient();
			
			Request request = new Request.Builder().url("http://apps.example/api.php").build();
			List<AppObj> listApps = null;
			
			try 
			{
				Response response = client.newCall(request).execute();
				String jsonData = response.body().string();
				
				Gson gson = new GsonBuilder().create();
				Type listType = new TypeToken<List<AppObj>>(){}.getType();
				listApps = gson.fromJson(jsonData, listType);
			} 
			catch (Exception e) 
			{
			}	
			return listApps;
		}
		@Override
		protected void onPostExecute( List<AppObj> listApps ) 
		{	
			// Null means the fetch failed; the list stays as it was and only a toast is shown.
			if ( listApps == null ) 
			{
				Toast.makeText(MoreAppActivity.this, "Please check Internet", Toast.LENGTH_SHORT).show();
			}else
			{
				appList = listApps;
				mAdapter = new AppAdapter(MoreAppActivity.this, R.layout.item_app, appList, new AppAdapter.ItemListener() {
					@Override
					public void OnClickItem( AppObj appobj, int position ) 
					{
						// Tries the store app's market scheme first and falls back to the web
						// store page when no activity can handle it.
						try  
				    	{  
				    	    startActivity(new Intent(Intent.ACTION_VIEW,  
				    	    Uri.parse("market://details?id=" + appobj.appPackage)));  
				    	}  
				    	catch (ActivityNotFoundException anfe)  
				    	{  
				    		 startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appobj.appPackage))); 
				    	}  
					}
				});
				listView.setAdapter(mAdapter);
				mAdapter.notifyDataSetChanged();
			}
			
			runOnUiThread(new Runnable() {
                @Override
                public void run() 
                {
                	// Runs for both outcomes, so the dialog is closed whether or not the fetch
                	// succeeded.
                	dialogProgress.dismiss();
                }
            });
		}
	}
}
