// Stand-in for the host platform: written from the host API specification for building and testing this project.
package com.huawei.sgp.core.model.otpv2;

/**
 * The frame header of an OTP V2 message: start magic number and total frame length in bytes.
 */
public class FrameHeader {
    private int startMagicNumber;

    private int length;

    public int getStartMagicNumber() {
        return startMagicNumber;
    }

    public void setStartMagicNumber(int startMagicNumber) {
        this.startMagicNumber = startMagicNumber;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }
}
