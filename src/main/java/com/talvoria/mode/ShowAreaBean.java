/*
 * Holds two province lists, area and list, both of ProvinceBean, each province with a nested list
 * of CityBean entries.
 */
package com.talvoria.mode;

import java.util.List;

public class ShowAreaBean {

    public List<ProvinceBean> area;
    public List<ProvinceBean> list;

    public static class ProvinceBean {
        public String Eng;
        public String id;
        public String is_hot;
        public List<CityBean> list;
        public String name;
        public String sort;
    }

    public static class CityBean {
        public boolean checked;
        public String id;
        /**
         * Private and read only through getDistrict; Gson still fills it by reflection.
         */
        private String district;
        public String name;
        public String getDistrict() {
            return district;
        }
    }
}
