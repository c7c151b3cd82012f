package com.torvarex.answer.entity;

/** An answer to a question; firstMaterial is the kind of its first attachment ("img", "video" or none). */
public class AnswerListEntity {
    public int id;
    public int interactionId;
    public String interactionTitle;
    public String content;
    public String firstMaterial;
    public int replyType;
    public int userId;
    public String nickname;
    public String createTime;
}
