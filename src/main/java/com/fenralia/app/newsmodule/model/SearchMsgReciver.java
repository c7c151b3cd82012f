package com.fenralia.app.newsmodule.model;

import java.util.ArrayList;
import java.util.List;

/** The user's search history, newest first, as it stands after a search was saved. */
public class SearchMsgReciver {
    public boolean state = true;
    public List<String> history = new ArrayList<>();
}
