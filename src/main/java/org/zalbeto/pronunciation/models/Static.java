/*
 * ActiveAndroid table "static" that stores per-lesson results: correct answers, number of
 * questions and a float mark.
 */
package org.zalbeto.pronunciation.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.List;

@Table(name = "static")
public class Static extends Model {
    @Column(name = "idlesson")
    public long IdLesson;
    @Column(name = "number_correct")
    public int numberCorrect;
    @Column(name = "number_question")
    public int numberQuestion;
    @Column(name = "mark")
    public float mark;

    public static List<Static> getByIdLesson(long idlesson) {
        // All rows for the lesson come back in ascending row Id; an empty list means none were
        // saved.
        return new Select().from(Static.class).where("idlesson = ?", idlesson).orderBy("Id ASC").execute();
    }
}
