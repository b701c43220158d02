/*
 * Serializable description of a company: id, name, logo and a list of email domains.
 */
package com.lorlara.camp.bean.response;

import java.io.Serializable;
import java.util.List;

public class Company implements Serializable {
    public String id;
    public String name;
    public String logo;
    public List<String> emailDomains;
}
