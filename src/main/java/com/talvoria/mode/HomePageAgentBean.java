/*
 * Group entry: name, id, avatar url and an int chat_type.
 */
package com.talvoria.mode;

public class HomePageAgentBean {

    public String group_name;
    public String group_id;
    public String group_avatar;
    public int chat_type;

}
