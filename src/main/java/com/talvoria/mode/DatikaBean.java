/*
 * Models a response whose data object holds counts and progress values for one exercise log, read
 * only through getters. Counts are ints and read as 0 when missing, while right_ratio and not_done
 * are Strings that read as null and need parsing before arithmetic.
 */
package com.talvoria.mode;

public class DatikaBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String not_done;
        private int present_count;
        private int right_count;
        private String right_ratio;
        private int offset;
        private String exercise_log_id;
        /**
         * is_submit is an int flag, not a boolean, so callers test it against a number.
         */
        private int is_submit;
        private int total_count;

        public String getNot_done() {
            return not_done;
        }

        public int getPresent_count() {
            return present_count;
        }

        public int getRight_count() {
            return right_count;
        }

        public String getRight_ratio() {
            return right_ratio;
        }

        public int getOffset() {
            return offset;
        }

        public String getExercise_log_id() {
            return exercise_log_id;
        }

        public int getIs_submit() {
            return is_submit;
        }

        public int getTotal_count() {
            return total_count;
        }
    }
}
