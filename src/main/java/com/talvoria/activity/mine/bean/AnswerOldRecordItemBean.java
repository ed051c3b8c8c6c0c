/*
 * Plain data holder for one record entry: public integer ids and status flags, with times and
 * score kept as strings.
 */
package com.talvoria.activity.mine.bean;

public class AnswerOldRecordItemBean {
	public int aipg;
	public String cate_name;
	public int correct_status;
	public String create_time;
	public int id;
	public String log_id;
	public String pay_time;
	public String score;
	public int state;
	public String title;
	public int is_state;
	public int stc_id;
}
