package com.torvarex.answer.entity;

/** A question's page header: result.data is the question with its counts and follow state. */
public class QuestionDetailEntity {
    public boolean state;
    public Result result;

    public static class Result {
        public AnswerEntity data;
    }
}
