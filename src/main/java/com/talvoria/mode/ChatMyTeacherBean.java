/*
 * Holds one page of teacher chat entries. page and page_size tell which slice the list holds. Each
 * entry carries chat identifiers, a chat type and colored tags. It does not extend BaseMode, so it
 * has only these fields.
 */
package com.talvoria.mode;

import java.util.List;

public class ChatMyTeacherBean {

    public int page;
    public int page_size;
    public List<MyTeacherItem> list;

    public static class MyTeacherItem {
        public int id;
        public String title;
        public String photo;
        public String account_type;//账号类型
        public String im_user_id;//聊天用户id
        public int chat_type;//聊天类型 1/单聊  2/群聊
        public int team_id;//团队id
        public List<TagItem> tags;
    }

    public static class TagItem {
        public String color;
        public String name;
    }
}
