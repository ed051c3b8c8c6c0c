/*
 * Public-field holder of status, msg, a flag and a DataDTO.
 */
package com.talvoria.mode;

import java.io.Serializable;

public class MockIllustrateBean {

    public int status;
    public String msg;
    public DataDTO data;
    public int is_shenhe;

    /**
     * Implements Serializable while the outer class does not, so only this part can be written
     * through Java serialization on its own.
     */
    public static class DataDTO implements Serializable {
        public String answer_describe;
        public String correct_deadline_time;
        public int is_correct_deadline_time;

        public String money;
        public int teacher_correct;
        public String teacher_describe;

    }
}
