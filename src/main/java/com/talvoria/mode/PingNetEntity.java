/*
 * Carries one ping run's inputs (ip, pingCount and pingWtime) together with a caller-supplied
 * StringBuffer. pingTime and result are filled in afterwards through setters.
 */
package com.talvoria.mode;

public class PingNetEntity {

    private String ip;
    private int pingCount;
    private int pingWtime;
    private StringBuffer resultBuffer;
    private String pingTime;
    private boolean result;

    public PingNetEntity(String ip, int pingCount, int pingWtime, StringBuffer resultBuffer) {
        this.ip = ip;
        this.pingCount = pingCount;
        this.pingWtime = pingWtime;
        // The buffer is stored by reference, so text appended by whoever else holds it shows up
        // through getResultBuffer, and the reverse. StringBuffer's synchronized methods allow
        // appends from another thread.
        this.resultBuffer = resultBuffer;
    }

    public String getIp() {
        return ip;
    }

    public int getPingCount() {
        return pingCount;
    }

    public int getPingWtime() {
        return pingWtime;
    }

    public StringBuffer getResultBuffer() {
        return resultBuffer;
    }

    public String getPingTime() {
        return pingTime;
    }

    public void setPingTime(String pingTime) {
        this.pingTime = pingTime;
    }

    public boolean isResult() {
        return result;
    }

    /**
     * result starts false and pingTime starts null until these setters run, so reading them
     * earlier cannot be told apart from an unfinished run.
     */
    public void setResult(boolean result) {
        this.result = result;
    }
}
