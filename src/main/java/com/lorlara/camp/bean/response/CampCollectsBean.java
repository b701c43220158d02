/*
 * One page of collected items as read from JSON. It holds paging counts plus a list of entries.
 * Each entry has its own id, the collected object's id and type, a creation time, and a nested
 * summary with name, place, city, intro, cover and minimum price.
 */
package com.lorlara.camp.bean.response;

import com.lorlara.camp.base.BaseResponseBean;

import java.util.List;

public class CampCollectsBean extends BaseResponseBean {

    public int count;
    public int currentPage;
    public int lastPage;
    public int perPage;
    public List<ListBean> list;

    public static class ListBean {

        public int createTime;
        public String id;
        public String objectId;
        public String objectType;
        public ObjectBean object;

        public static class ObjectBean {

            public String city;
            public String cover;
            public String id;
            public String intro;
            public int minPrice;
            public String name;
            public String place;
        }
    }
}
