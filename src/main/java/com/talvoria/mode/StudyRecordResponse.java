/*
 * Maps a study record reply: member info with a dk_count, and mr_topic, a list reusing the
 * DataBean type of DayTiNoteListResponse.
 */
package com.talvoria.mode;

import java.util.List;

public class StudyRecordResponse extends BaseMode {

    public DataBean data;

    public static class DataBean {

        public MemberInfoBean member_info;
        public List<DayTiNoteListResponse.DataBean> mr_topic;

        public static class MemberInfoBean {

            public String member_id;
            public String mr_id;
            public String nickname;
            public String avatar;
            public int dk_count;
        }


    }
}
