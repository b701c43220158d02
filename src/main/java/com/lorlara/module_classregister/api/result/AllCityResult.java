/*
 * Holds a three-level region tree as read-only data: each province lists its cities in sub, each
 * city lists its districts in its own sub, and every level carries a serial and a name.
 */
package com.lorlara.module_classregister.api.result;

import java.util.List;

/**
 * A province with its cities and their districts.
 */
public class AllCityResult {
    private String serial;
    private String name;
    private List<SubBeanX> sub;

    public String getSerial() { return serial; }
    public String getName() { return name; }
    public List<SubBeanX> getSub() { return sub; }

    /**
     * A city; its SubBean children are districts, the last level, with no sub list of their own.
     */
    public static class SubBeanX {
        private String serial;
        private String name;
        private List<SubBean> sub;

        public String getSerial() { return serial; }
        public String getName() { return name; }
        public List<SubBean> getSub() { return sub; }

        public static class SubBean {
            private String serial;
            private String name;

            public String getSerial() { return serial; }
            public String getName() { return name; }
        }
    }
}
