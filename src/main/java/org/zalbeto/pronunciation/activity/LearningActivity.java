/*
 * Displays one lesson, chosen by the id in the starting intent, as HTML whose links play audio
 * clips. The lesson's audio list is parsed once in init and handed to auService, so a link's
 * position in that list is also the index the service plays. Buttons open StaticActivity and
 * PracticeActivity with the same lesson id, or go back. A side panel fetches a list of other apps
 * from a web service the first time it is opened.
 */
package org.zalbeto.pronunciation.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.zalbeto.pronunciation.R;
import org.zalbeto.pronunciation.adapter.IconAppAdapter;
import org.zalbeto.pronunciation.models.AppObj;
import org.zalbeto.pronunciation.models.AudioObj;
import org.zalbeto.pronunciation.models.Lesson;
import org.zalbeto.pronunciation.server.ParserJsonData;
import org.zalbeto.pronunciation.utils.AppConstants;

public class LearningActivity extends BaseActivity
{	
	private ListView listViewApps;
	private IconAppAdapter mAdapter;
	private TextView title;
	/**
	 * Null until init parses the lesson audio; its order must match the list given to auService,
	 * since findUrl indexes are passed to the service unchanged.
	 */
	private ArrayList<AudioObj> listAudio = null;
	
	private RelativeLayout croosMenuLayout = null;
	private List<AppObj> listApp;
	/**
	 * Set only after a successful fetch, so a failed load is retried the next time the more button
	 * is tapped.
	 */
	private boolean isAppsLoaded = false;
	/**
	 * Lesson id from the intent, forwarded unchanged to the static and practice screens.
	 */
	long IdLesson = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_learning);
		init();
		
		callNativeExpressAds();
	}
	
	private void init()
	{
		// Falls back to lesson 1 when the starting intent carries no id.
		IdLesson = getIntent().getLongExtra(AppConstants.IDLESSON, 1);
		
		Lesson lesson = Lesson.getLesson (IdLesson);
		lesson.decodeContent(); // giai ma
		
		dialogProgress = msgUtil.initCustomDialogProgress(this, null);

		title = (TextView) findViewById(R.id.title);
		title.setText(lesson.name);
		
		try 
		{
			ParserJsonData parser = new ParserJsonData();
			// Copies the parsed clips into a new list and gives that same list to auService; if
			// parsing throws, listAudio stays null and the service list is not set here.
			listAudio = new ArrayList<AudioObj>(parser.parserAudio(this, lesson.audio));
			auService.setList(listAudio);
		} 
		catch (UnsupportedEncodingException e) 
		{
			e.printStackTrace();
		}
		
		WebView webView = (WebView) findViewById(R.id.webview);
		// Appends a speaker symbol inside every link so playable words are marked in the page; the
		// page is handed over as it is, since loadData would read the entity's '#' as a fragment.
		webView.loadDataWithBaseURL(null, lesson.content.replace("</a>", "&#128266;</a>"), "text/html", "utf-8", null);
		
		webView.setWebViewClient(new WebViewClient() 
		{
			// Every link tap is consumed by returning true, so the page never navigates away. A
			// link whose URL equals a clip's aLink plays that clip, and any other link does
			// nothing. Example: a tap on the third clip's link gives index 2, so the service plays
			// position 2.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) 
			{
				try
				{
					int index = findUrl(url);
					
					if ( index >= 0)
					{
						auService.setPosition(index);
						auService.playSong();
					}
				}
				catch ( Exception e)
				{
					return true;
				}
				

				return true;
			}
		});
		
		ImageButton buttonMore = (ImageButton) findViewById(R.id.btnMore);
		buttonMore.setOnClickListener(new HandleClickListener());
		
		ImageButton buttonBack = (ImageButton) findViewById(R.id.btnBack);
		buttonBack.setOnClickListener(new HandleClickListener());
		
		TextView tvViewStatic = (TextView) findViewById(R.id.btnStatic);
		tvViewStatic.setOnClickListener(new HandleClickListener());
		
		TextView tvViewPractice = (TextView) findViewById(R.id.btnPractice);
		tvViewPractice.setOnClickListener(new HandleClickListener());
		
		croosMenuLayout = (RelativeLayout) findViewById(R.id.croos_menu);
		croosMenuLayout.setVisibility(View.GONE);
		croosMenuLayout.setOnClickListener(new HandleClickListener());
	}
	
	
	private class HandleClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) 
		{
			switch(v.getId())
			{
				case R.id.btnMore :
				{
					// Apps are fetched on the first tap only; the panel is shown at once while the
					// request runs.
					if ( isAppsLoaded == false)
					{
						initMenuApps();	
					}
					croosMenuLayout.setVisibility(View.VISIBLE);
					animationManager.runAnimations(LearningActivity.this, croosMenuLayout, R.anim.slide_show_left);
					croosMenuLayout.setBackgroundColor(Color.parseColor("#55033855")); // slightly transparent
					break;
				}
				
				case R.id.croos_menu :
				{
					croosMenuLayout.setVisibility(View.GONE);
					animationManager.runAnimations(LearningActivity.this, croosMenuLayout, R.anim.slide_hide_right);
					croosMenuLayout.setBackgroundColor(Color.parseColor("#00033855")); // fully transparent
					break;
				}
				
				case R.id.btnBack :
				{
					finish();
					overridePendingTransition(R.anim.slide_show_right, R.anim.slide_hide_right);
					break;
				}
				case R.id.btnStatic :
				{
					Intent intent = new Intent(LearningActivity.this, StaticActivity.class);
		    		intent.putExtra(AppConstants.IDLESSON, IdLesson);
		    		openActivityWithAds(intent);
					break;
				}
				case R.id.btnPractice :
				{
					// Lessons with fewer than four clips get no practice; for example, three clips
					// show the toast instead of opening the practice screen.
					if ( listAudio.size() < 4 ) 
		    		{
		    			Toast.makeText(LearningActivity.this, "This lesson have not practice.", Toast.LENGTH_LONG).show();	
		    		}else{
		    	    	Intent intent = new Intent(LearningActivity.this, PracticeActivity.class);
		        		intent.putExtra(AppConstants.IDLESSON, IdLesson);
		        		openActivityWithAds(intent);
		    		}
				break;
			}
			}
		}
	}
	
	private void initMenuApps()
	{
		listViewApps = (ListView) findViewById(R.id.listviewapps);
		dialogProgress.show();
		new AsyncRequestApp().execute();
	}
	
	private class AsyncRequestApp extends AsyncTask<Void, Void, List<AppObj> >
	{
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
		}
		@Override
		protected List<AppObj> doInBackground(Void... params) 
		{
			// Runs off the main thread, fetching a JSON array and mapping each element to AppObj
			// with Gson; any failure in the call, the body read or the parsing yields null.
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
			// Null means the fetch failed; isAppsLoaded stays false so the next tap on the more
			// button retries.
			if ( listApps == null ) 
			{
				Toast.makeText(LearningActivity.this, "Please check Internet", Toast.LENGTH_SHORT).show();
			}else
			{
				listApp = listApps;
				mAdapter = new IconAppAdapter(LearningActivity.this, R.layout.item_icon_app, listApp, new IconAppAdapter.ItemListener() {
					@Override
					public void OnClickItem( AppObj appobj, int position ) 
					{
						// Opens the app's page in the store app, falling back to the web store
						// page when no activity handles the market scheme.
						try  
				    	{  
				    	    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appobj.appPackage)));  
				    	    
				    	}  
				    	catch (ActivityNotFoundException anfe)  
				    	{  
				    		 startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appobj.appPackage))); 
				    	}  
					}
				});
				listViewApps.setAdapter(mAdapter);
				mAdapter.notifyDataSetChanged();
				isAppsLoaded = true;
			}
			
			runOnUiThread(new Runnable() {
                @Override
                public void run() 
                {
                	// Dismissed on both success and failure, closing the dialog shown in
                	// initMenuApps.
                	dialogProgress.dismiss();
                }
            });
		}
	}
	
	/**
	 * Linear search comparing each clip's aLink with the tapped URL by exact string equality;
	 * returns the first matching index, or -1 when none match. Throws if listAudio is null, which
	 * the caller's catch absorbs.
	 */
	private int findUrl( String url )
	{
		for ( int index = 0; index < listAudio.size(); index ++ )
		{
			AudioObj audioObj = listAudio.get ( index );
			if (audioObj.aLink.equals(url))
			{
				return index;	
			}
		}
		return -1;
	}
}
