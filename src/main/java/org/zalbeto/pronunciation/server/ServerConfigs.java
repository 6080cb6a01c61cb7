/*
 * Builds the request address for the banner list and holds two timeout values.
 */
package org.zalbeto.pronunciation.server;

public class ServerConfigs {
	private static final String BASEURL = "http://banners-host.example/";
	public static final int CONNECT_TIMEOUT = 60000;
	public static final int SESSION_TIMEOUT = 60000;
		public String loadapp(String key){
		
		StringBuffer buffer = new StringBuffer(BASEURL);
        // The key is appended without escaping as the type_os parameter after action=get_banner.
        buffer.append("moreapp.php"+ "?action=get_banner");
        buffer.append("&type_os="+key);
        return buffer.toString();
	}
}
