/*
 * Holds a list of areas, each with an id and a name, plus a list of recent_years strings.
 */
package com.talvoria.mode;

import java.util.List;

public class OldYearSortBean {

    public List<Area> areas;
    public List<String> recent_years;

    public static class Area {
        public String id;
        public String name;
    }
}
