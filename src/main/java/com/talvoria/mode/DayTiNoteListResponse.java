package com.talvoria.mode;

import java.util.List;

public class DayTiNoteListResponse extends BaseMode {

    public int is_shenhe;
    public List<DataBean> data;

    /**
     * This type and CommentsBean each have isPlaying, false until set, so note and comment
     * playback are tracked apart.
     */
    public static class DataBean {
        public List<String> zan_members;//点赞列表
        public List<String> pics;//图片url数组
        public List<CommentsBean> comments2; //评论列表
        public int id;//笔记id
        public int mr_id;//每日一题id
        public int member_id;
        public String nickname;
        public String avatar;
        public String content;//笔记内容
        public String file;//文件地址
        public String file_name;
        public String audio;//语音
        /**
         * Seconds as text: "95" is 1 min 35 s. Parse before arithmetic.
         */
        public String audio_length;//资源长度，单位为秒
        public String mobile;//联系电话
        public String add_time;
        /**
         * Text, unlike the int counters below; parse before numeric use.
         */
        public String dk_count;//打卡天数
        public int is_top;//0.不是置顶  1/是置顶  //只有当是我的话题时才有是否被置顶
        public int is_zan;//0不是点赞过的笔记  1/是点赞过的笔记
        public int comment;//评论数
        public int zan;//点赞数
        public int is_jing;
        public int share;//分享次数
        public int view;

        //客户端自己添加字段
        public boolean isPlaying;

        public static class CommentsBean {

            public int id;// 本条评论id
            public int ups_id; //点赞数
            public String avatar; //用户头像
            public int member_id; //用户id
            public String nickname; //用户昵称
            public String to_user;//评论对象
            public String from_user;//被评论人
            public String info;//评论内容
            public List<String> photos;//评论图片
            public String add_time;//添加时间
            public String audio;//语音
            public int topic_id;//话题id
            public int hid;//笔记id
            public int comment_id;//父评论id
            /**
             * Follows the same seconds-as-text form as the note's audio_length.
             */
            public String audio_length; //音频长度，单位为秒

            //客户端自己添加字段
            public boolean isPlaying;

            public static class PhotosBean {}
        }
    }


}
