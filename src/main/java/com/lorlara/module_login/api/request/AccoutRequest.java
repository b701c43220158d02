/*
 * Payload for account and password login: the student account, the password, and a ticket plus a
 * random string from a verification step. It has setters only and does not check for empty values.
 */
package com.lorlara.module_login.api.request;

public class AccoutRequest {

    private String studentAccount;
    private String password;
    private String ticket;
    private String randString;

    public void setStudentAccount(String studentAccount) {
        this.studentAccount = studentAccount;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public void setRandString(String randString) {
        this.randString = randString;
    }
}
