/*
 * Serializable exercise result: score, encourage text and ratio fields as Strings, plus tm_list
 * with one Timu per question holding its id, show_id and right_false.
 */
package com.talvoria.mode;

import java.io.Serializable;
import java.util.List;

/**
 * All three levels implement Serializable, so the whole result can be passed through Java
 * serialization as one object.
 */
public class ExerciseResponse extends BaseMode implements Serializable {

    public Databean data;

    public static class Databean implements Serializable{

        public String score;
        public String encourage;
        public String duration_already;
        public String xcy;
        public String cy_user;

        public String rate_new;
        public String right_ratio_new;

        public List<Timu> tm_list;

        public static class Timu implements Serializable{

            public int right_false;
            public int show_id;
            public String id;
        }
    }
}
