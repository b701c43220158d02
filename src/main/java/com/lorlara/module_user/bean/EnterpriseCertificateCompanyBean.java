/*
 * Serializable record of a company's id, name, logo and email domain list, held in public fields.
 */
package com.lorlara.module_user.bean;

import java.io.Serializable;
import java.util.List;

public class EnterpriseCertificateCompanyBean implements Serializable {

    public String id;
    public String name;
    public String logo;
    public List<String> emailDomains;
}
