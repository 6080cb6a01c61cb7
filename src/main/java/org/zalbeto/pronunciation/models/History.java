/*
 * ActiveAndroid table "history" that stores lesson ids, one per row.
 */
package org.zalbeto.pronunciation.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

@Table(name="history")
public class History extends Model {
	@Column(name="idlesson")
	public long IdLesson;

	public static boolean isExistInHistory(long IdLesson){
		// Any count of one or more gives true, so a lesson saved twice still answers true.
		int count=new Select().from(History.class).where("IdLesson = ?",IdLesson).count();
		if(count>0){
		return true;
		}else{
			return false;	
		}
	}
}
