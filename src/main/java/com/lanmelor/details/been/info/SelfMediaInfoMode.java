/*
 * Mirrors the nesting of the server's reply in plain public fields: state, then data.meta. The
 * attribute part holds the creator's type, tag, company and identity details.
 */
package com.lanmelor.details.been.info;

/** The user's earlier creator (self-media) record, as the server hands it out. */
public class SelfMediaInfoMode {
    public boolean state;
    public Data data;

    public static class Data {
        public Meta meta;
    }

    public static class Meta {
        public String description;
        public Attribute attribute;
    }

    public static class Attribute {
        public String authorTypeId;
        public String authorTagId;
        public String depiction;
        public String companyName;
        public String companyAddress;
        public String creditCode;
        public String realName;
        public String idCard;
        public String realPhone;
        public String authorEmail;
    }
}
