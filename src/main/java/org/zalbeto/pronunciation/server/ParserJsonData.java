/*
 * Turns a JSON array text into AudioObj items, reading "title" and "audio_url" from each element
 * and URL-escaping the link.
 */
package org.zalbeto.pronunciation.server;

import android.content.Context;
import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.zalbeto.pronunciation.models.AudioObj;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParserJsonData {
	/**
	 * Characters Uri.encode leaves as they are; every other unsafe character is percent-escaped.
	 */
	public static final String ALLOWED_URI_CHARS = "@#&=*+-_.,:!?()/~'%";
	public List<AudioObj> parserAudio(Context context, String audio) throws UnsupportedEncodingException{
		
		// parser json
		List<AudioObj> list;
		try{
			list = new ArrayList<AudioObj>();

			JSONArray jsArray=new JSONArray(audio);

			for (int i = 0; i < jsArray.length(); i++) {
				JSONObject jsObj=jsArray.getJSONObject(i);

				String title="",
						Link="";

				// A missing key leaves the field as an empty string rather than failing.
				if(jsObj.has("title")){
					title=jsObj.getString("title");
				}
				if(jsObj.has("audio_url")){
					Link=jsObj.getString("audio_url");
					// Spaces and other unlisted characters are escaped, so "a b.mp3" becomes
					// "a%20b.mp3"; '%' is kept, so already escaped sequences pass through
					// unchanged.
					Link=Uri.encode(Link, ALLOWED_URI_CHARS);				
				}
				

				AudioObj obj =new AudioObj(title, Link);
				list.add(obj);
			}
		}
		catch(JSONException e){
			// Any JSON error, such as text that is not an array or an element that is not an
			// object, discards partial results and returns null.
			list=null;
			
		}
		
		return list;
	}
}
