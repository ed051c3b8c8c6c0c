/*
 * Four plain string fields: targetId, title, profile and extra; no logic.
 */
package com.talvoria.mode;

public class RongcloudMemberBean {

    public String targetId;
    public String title;
    public String profile;
    public String extra;
}
