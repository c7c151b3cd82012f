package com.fenralia.app.user.interfaces;

/** The outcome of refreshing the logged-in user from the server. */
public interface ILoginStateRefreshResult<T> {
    void loginStateRefreshSuccess(T info);

    void loginStateRefreshFailed(String info);

    void userExpired(String info);
}
