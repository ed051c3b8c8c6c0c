/*
 * Carries a province picker: a default province id, id and name pairs, and an untyped assessment
 * list.
 */
package com.talvoria.study.mode;

import java.util.List;

public class AssessmentProvinceListBean {

    /**
     * status : 1
     * msg : success
     * data : {"default_province_id":22,"assessment_list":[],"province_list":[{"id":22,"name":"北京"},{"id":23,"name":"天津"},{"id":24,"name":"河北"},{"id":25,"name":"山西"},{"id":26,"name":"内蒙古"},{"id":27,"name":"辽宁"},{"id":28,"name":"吉林"},{"id":29,"name":"黑龙江"},{"id":30,"name":"上海"},{"id":31,"name":"江苏"},{"id":32,"name":"浙江"},{"id":33,"name":"安徽"},{"id":34,"name":"福建"},{"id":35,"name":"江西"},{"id":36,"name":"山东"},{"id":38,"name":"河南"},{"id":39,"name":"湖北"},{"id":40,"name":"湖南"},{"id":41,"name":"广东"},{"id":42,"name":"广西"},{"id":43,"name":"海南"},{"id":44,"name":"重庆"},{"id":45,"name":"四川"},{"id":46,"name":"贵州"},{"id":47,"name":"云南"},{"id":48,"name":"西藏"},{"id":49,"name":"陕西"},{"id":50,"name":"甘肃"},{"id":51,"name":"青海"},{"id":52,"name":"宁夏"},{"id":53,"name":"新疆"}]}
     */

    public int status;
    public String msg;
    public DataBean data;
    public int is_shenhe;

    public static class DataBean {
        /**
         * Matches an id in province_list, not a list index; in the sample, 22 is the id of the
         * entry at index 0.
         */
        public int default_province_id;
        /**
         * Elements are left as Object, so whoever reads them must check their shape; the sample
         * list is empty.
         */
        public List<Object> assessment_list;
        /**
         * Ids are not contiguous in the sample (36 is followed by 38), so a list index and an id
         * cannot be swapped.
         */
        public List<ProvinceBean> province_list;
    }

    public static class ProvinceBean {
        /**
         * id : 22
         * name : 北京
         */

        public int id;
        public String name;


    }
}
