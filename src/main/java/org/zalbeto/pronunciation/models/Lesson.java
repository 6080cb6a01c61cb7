/*
 * ActiveAndroid table "lesson" whose four text columns are kept AES-encrypted in storage and plain
 * in memory. update encrypts name, url, audio and content with KEY_DECODE, saves the row, then
 * decrypts the fields again. The static queries return rows exactly as stored, so each result
 * needs decodeContent before its text is read.
 */
package org.zalbeto.pronunciation.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.List;

import org.zalbeto.pronunciation.utils.AES256Cipher;
import org.zalbeto.pronunciation.utils.AppConstants;

@Table(name="lesson")
public class Lesson  extends Model{
	
	@Column(name="id_topic")
	public int id_topic;
	@Column(name="name")
	public String name;
	@Column(name="url")
	public String url;
	@Column(name="open")
	public int open;
	@Column(name="practice")
	public int practice;
	@Column(name="fav")
	public int fav;
	@Column(name="level")
	public int level;
	@Column(name="audio")
	public String audio;
	@Column(name="content")
	public String content;
	
	/**
	 * Values stored in fav; getAllFavourite matches rows equal to FAVOURITE.
	 */
	public final static int FAVOURITE=1;
	public final static int UNFAVOURITE=0;
	
	/**
	 * Encode and decode must alternate: encoding twice nests the ciphertext, and decodeContent
	 * then undoes only one layer.
	 */
	public void encodeContent(){
		
		name=AES256Cipher.AES_Encode(name, AppConstants.KEY_DECODE);
		url=AES256Cipher.AES_Encode(url, AppConstants.KEY_DECODE);
		audio=AES256Cipher.AES_Encode(audio, AppConstants.KEY_DECODE);
		content=AES256Cipher.AES_Encode(content, AppConstants.KEY_DECODE);
	}
	
	public void decodeContent(){
		
		name=AES256Cipher.AES_Decode(name, AppConstants.KEY_DECODE);
		url=AES256Cipher.AES_Decode(url, AppConstants.KEY_DECODE);
		audio=AES256Cipher.AES_Decode(audio, AppConstants.KEY_DECODE);
		content=AES256Cipher.AES_Decode(content, AppConstants.KEY_DECODE);
	}
	/**
	 * Looks up by the ActiveAndroid row Id; executeSingle gives one row or null when none matches.
	 */
	public static Lesson getLesson(long IdLesson){
		return new Select().from(Lesson.class).where("Id = ?",IdLesson).executeSingle();
	}
	public static List<Lesson> getAll(int id_topic) {
		return new Select().from(Lesson.class).where("id_topic = ?",id_topic).orderBy("id ASC").execute();
    }
	
	public static List<Lesson> getAllFavourite() {
		return new Select().from(Lesson.class).where("fav = ?",Lesson.FAVOURITE).orderBy("id ASC").execute();
    }
	
	public static List<Lesson> getAllHistory() {
		
		// An inner join yields one lesson per matching history row, so a lesson with two history
		// rows appears twice and lessons without history are left out.
		return new Select().from(Lesson.class).innerJoin(History.class).on(
				"lesson.Id = history.IdLesson").execute();
    }
	public void update(){
		
		encodeContent();		
		this.save();
		// Restores plain text so the in-memory object stays readable after the encrypted save.
		decodeContent();
	}
}
