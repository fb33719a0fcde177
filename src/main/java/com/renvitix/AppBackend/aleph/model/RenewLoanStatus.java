/*
 * Carries a loan renewal's outcome as three strings set once by the constructor; with getters only
 * and no setters, a built value cannot be changed through its methods.
 */
package com.renvitix.AppBackend.aleph.model;

import java.io.Serializable;

public class RenewLoanStatus implements Serializable {
    private String status;
    private String message;
    private String dueDate;

    public RenewLoanStatus(String status, String message, String dueDate) {
        this.status = status;
        this.message = message;
        this.dueDate = dueDate;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getDueDate() {
        return dueDate;
    }
}
