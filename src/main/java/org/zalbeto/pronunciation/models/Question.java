/*
 * Groups one correct AudioObj with three incorrect ones, stored in InCorrects 0 to 2 in argument
 * order.
 */
package org.zalbeto.pronunciation.models;

public class Question {
	public AudioObj Correct;
	public AudioObj [] InCorrects;
	public Question(AudioObj correct, AudioObj incorrect_1, AudioObj incorrect_2, AudioObj incorrect_3) {
		Correct=correct;
		InCorrects=new AudioObj[3];
		InCorrects[0]=incorrect_1;
		InCorrects[1]=incorrect_2;
		InCorrects[2]=incorrect_3;
		
	
	}
	

}
