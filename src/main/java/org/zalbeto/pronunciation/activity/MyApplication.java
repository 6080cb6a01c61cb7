/*
 * Sets up the ActiveAndroid database layer once per process, before any activity reads or saves
 * models.
 */
package org.zalbeto.pronunciation.activity;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.app.Application;

public class MyApplication extends Application {
	
	@Override
	public void onCreate() 
	{	
		super.onCreate();
		ActiveAndroid.initialize(this);
	}
}
