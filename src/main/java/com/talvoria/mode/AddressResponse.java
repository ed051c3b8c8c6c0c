/*
 * Holds a response listing a member's saved addresses, each with contact details, region fields
 * and an int default flag.
 */
package com.talvoria.mode;

import java.io.Serializable;
import java.util.List;

public class AddressResponse extends BaseMode {

    public List<DataBean> data;

    /**
     * Serializable, so a single address entry can be put into an Intent or a Bundle.
     */
    public static class DataBean implements Serializable {
        public int id;
        public int member_id;
        public String name;
        public String mobile;
        public String address;
        public int is_default;
        public String add_time;
        public String province;
        public String city;
        public String district;
    }
}
