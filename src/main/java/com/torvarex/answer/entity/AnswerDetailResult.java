/*
 * Response shape for one answer: a state flag, then data.meta holding it.
 */
package com.torvarex.answer.entity;

/** One answer in full. */
public class AnswerDetailResult {
    public boolean state;
    public Data data;

    public static class Data {
        public AnswerListEntity meta;
    }
}
