/*
 * Public-field holder for one database row; Advice reads _heading and _description from getAdvise
 * results.
 */
package com.welribex.marryormoveon;

public class AnswerData {
	public String _heading;
	public String _description;
	public String ans_id;
	public String _typea;
	public String _typeb;
	public String _typec;
	public String _typed;
	public String answer;
	
}
