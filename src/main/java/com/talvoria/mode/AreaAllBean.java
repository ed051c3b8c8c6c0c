/*
 * Groups three area lists, for regions, cities and provinces, under one data object, and each
 * entry holds an int areaId and a name. Any list is null if it was never filled, so callers must
 * check it before iterating.
 */
package com.talvoria.mode;

import java.util.List;

public class AreaAllBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The getters hand back these lists directly, so a change a caller makes to a returned
         * list is seen by every later caller.
         */
        private List<RegionBean> region;
        private List<CityBean> city;
        private List<ProvinceBean> province;

        public List<RegionBean> getRegion() {
            return region;
        }

        public List<CityBean> getCity() {
            return city;
        }

        public List<ProvinceBean> getProvince() {
            return province;
        }

        /**
         * CityBean and RegionBean have identical fields, parentId, areaId and areaName, but stay
         * separate types, so a list of one can't be passed where the other is expected.
         */
        public static class CityBean {
            private int parentId;
            private int areaId;
            private String areaName;

            public int getParentId() {
                return parentId;
            }

            public int getAreaId() {
                return areaId;
            }

            public String getAreaName() {
                return areaName;
            }
        }

        /**
         * ProvinceBean alone has no parentId.
         */
        public static class ProvinceBean {
            private int areaId;
            private String areaName;

            public int getAreaId() {
                return areaId;
            }

            public String getAreaName() {
                return areaName;
            }
        }

        public static class RegionBean {
            private int parentId;
            private int areaId;
            private String areaName;

            public int getParentId() {
                return parentId;
            }

            public int getAreaId() {
                return areaId;
            }

            public String getAreaName() {
                return areaName;
            }
        }
    }
}
