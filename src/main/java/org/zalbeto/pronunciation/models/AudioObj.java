/*
 * Carries an audio clip's title and link, and can be written to and rebuilt from an Android Parcel
 * so it can travel between components.
 */
package org.zalbeto.pronunciation.models;

import android.os.Parcel;
import android.os.Parcelable;

public class AudioObj implements Parcelable{
	public String aTitle,aLink;
	public AudioObj(String title, String link){
		aTitle = title;
		aLink = link;
	}
	public AudioObj(Parcel in) {
		aTitle = in.readString();
		aLink = in.readString();
    }
	
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// The write order here, title then link, must match the read order in the Parcel
		// constructor, or the two fields come back swapped.
		parcel.writeString(aTitle);
        parcel.writeString(aLink);
        
	}
	@Override
	public int describeContents() {
		
		  return 0;
		  }
	  /**
	   * Android looks up this static CREATOR field by name to rebuild AudioObj instances and
	   * arrays from a Parcel.
	   */
	  public static final Parcelable.Creator<AudioObj> CREATOR = new Parcelable.Creator<AudioObj>() {

	      @Override
	      public AudioObj createFromParcel(Parcel in) {
	           return new AudioObj(in);
	      }
	      @Override
	      public AudioObj[] newArray(int size) {
	           return new AudioObj[size];
	      }
	  };
	@Override
	public String toString() {
		
		return aTitle;
	}
}
