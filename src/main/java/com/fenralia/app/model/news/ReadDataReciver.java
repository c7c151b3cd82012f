package com.fenralia.app.model.news;

/** The answer to a read record: how much the read count grew. */
public class ReadDataReciver extends BaseMessageReciver {
    public int virtualIncrement = 1;
    /** What the sender passed along to know its own answer (compared by identity). */
    public Object otherData;
}
