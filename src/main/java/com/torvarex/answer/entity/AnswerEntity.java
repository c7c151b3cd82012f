package com.torvarex.answer.entity;

/** A question as the lists and the question page show it; type is the list's view type. */
public class AnswerEntity {
    public int id;
    public String title;
    public String textContent;
    public int userId;
    public String nickname;
    public boolean isConcern;
    public int type;
    public String concernNumber_format;
    public String hitCount_format;
    public String replayNumber_format;
    /** The question's most liked answer, or null when it has none. */
    public AnswerListEntity hotInteractionreply;
}
