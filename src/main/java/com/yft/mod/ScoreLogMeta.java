package com.yft.mod;

/** One row of the user's points log: what it was for, the points ("+5", "-10") and the date. */
public class ScoreLogMeta {
    public String logmessage;
    public String limit;
    public String date;

    public String getLogmessage() {
        return logmessage;
    }

    public String getLimit() {
        return limit;
    }

    public String getDate() {
        return date;
    }
}
