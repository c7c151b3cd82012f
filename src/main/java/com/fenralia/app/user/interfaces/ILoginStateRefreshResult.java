package com.fenralia.app.user.interfaces;

/** The outcome of refreshing the logged-in user from the server. */
public interface ILoginStateRefreshResult<T> {
    void userExpired(String expireText);

    void loginStateRefreshSuccess(T userInfo);

    void loginStateRefreshFailed(String msg);
}
