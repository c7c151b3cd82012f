package com.fenralia.app.model.adaptor;

/** A list item that may come from a followed author ("spider"): its author id and follow status. */
public interface ILanmeLor2ListItemInfo {
    String getSpiderId();

    int getSpiderStatus();

    void setSpiderStatus(int status);
}
