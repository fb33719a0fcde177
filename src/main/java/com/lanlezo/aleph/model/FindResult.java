/*
 * Serializable holder that pairs a result set number string with its record count. The constructor
 * sets both values and each one can be replaced later through its setter.
 */
package com.lanlezo.aleph.model;

import java.io.Serializable;

public class FindResult implements Serializable {
    private String setNumber;
    private int numberOfRecords;

    public FindResult(String setNumber, int numberOfRecords) {
        this.setNumber = setNumber;
        this.numberOfRecords = numberOfRecords;
    }

    public String getSetNumber() {
        return setNumber;
    }

    public void setSetNumber(String setNumber) {
        this.setNumber = setNumber;
    }

    public int getNumberOfRecords() {
        return numberOfRecords;
    }

    public void setNumberOfRecords(int numberOfRecords) {
        this.numberOfRecords = numberOfRecords;
    }
}
