/*
 * Response shape for questions: a state flag and data.meta, the returned list.
 */
package com.torvarex.answer.entity;

import java.util.List;

/** A page of questions. */
public class AnswerEntityResult {
    public boolean state;
    public Data data;

    public static class Data {
        public List<AnswerEntity> meta;
    }
}
