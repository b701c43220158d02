/*
 * Request that carries an object id and its type. The fields have no setters, so the two-argument
 * constructor is the only way to fill them.
 */
package com.lorlara.camp.bean.request;

import com.lorlara.camp.base.BaseRequestBean;

public class SetCollectsBean extends BaseRequestBean {

    /**
     * id : de3910a0d7ba42438a51a7025d14929e
     * type : company
     */

    private String id;
    private String type;

    public SetCollectsBean(String id, String type) {
        this.id = id;
        this.type = type;
    }
}
