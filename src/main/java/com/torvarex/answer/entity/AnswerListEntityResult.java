/*
 * Response shape for answers: a state flag and data.meta, the list of AnswerListEntity items.
 */
package com.torvarex.answer.entity;

import java.util.List;

/** A page of answers. */
public class AnswerListEntityResult {
    public boolean state;
    public Data data;

    public static class Data {
        public List<AnswerListEntity> meta;
    }
}
