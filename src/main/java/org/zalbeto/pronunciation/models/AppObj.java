/*
 * Holds an app's name, package and icon link; toString returns only the name.
 */
package org.zalbeto.pronunciation.models;

public class AppObj {

	public String appName;
	public  String appPackage, appLinkIcon;

	public AppObj(String name, String appPackage,String linkicon) {
		this.appName = name;
		this.appPackage = appPackage;
		this.appLinkIcon=linkicon;
	}

	@Override
	public String toString() {
		return appName;
	}

}
