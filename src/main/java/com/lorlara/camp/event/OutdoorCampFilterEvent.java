/*
 * Wraps one CampSortCondition given at construction; getSortCondition returns that same reference,
 * and there is no setter.
 */
package com.lorlara.camp.event;

import com.lorlara.camp.bean.request.CampSortCondition;

public class OutdoorCampFilterEvent {
    public OutdoorCampFilterEvent(CampSortCondition sortCondition) {
        this.sortCondition = sortCondition;
    }
    private CampSortCondition sortCondition;
    public CampSortCondition getSortCondition(){
        return sortCondition;
    }
}
