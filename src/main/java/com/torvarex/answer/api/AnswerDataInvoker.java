/*
 * Wraps the question and answer requests. Each public method builds a request through
 * FuelTestHelper.api() and hands it either to call, which parses the body into the given result
 * class and switches threads, or to send, which reads the raw JSON itself. Reads use the result's
 * state flag to choose between the success and error callbacks, and a failed request takes the
 * error path too. Follow and the two writes add the logged-in user's token.
 */
package com.torvarex.answer.api;

import com.fenralia.app.newsmodule.fragment.baoliao.TransUtils;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.net.AppfacUserSDK;
import com.fenralia.app.user.utils.RxUtils;
import com.torvarex.answer.entity.AnswerDetailResult;
import com.torvarex.answer.entity.AnswerEntityResult;
import com.torvarex.answer.entity.AnswerListEntityResult;
import com.torvarex.answer.entity.QuestionDetailEntity;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/** The questions and answers calls; each answers on the main thread through its callback. */
public class AnswerDataInvoker {
    /**
     * onError covers both a failed request and a reply whose state is false.
     */
    public interface QuestionCallBack {
        void onSuccess(AnswerEntityResult answerEntityResult);

        void onError();
    }

    public interface ConcernCallBack {
        void onConcernSucess();

        void onConcernFailed();
    }

    public interface AnswerCallBack {
        void onSuccess(AnswerListEntityResult data);

        void onError();
    }

    public interface QuestionDetailCallBack {
        void onDetailSuccess(QuestionDetailEntity data);

        void onDetailError();
    }

    public interface AnswerDetailCallBack {
        void onAnswerDetail(AnswerDetailResult data);

        void onAnswerDetailError();
    }

    /** The answer of a write: the error's description on failure. */
    public interface SendCallBack {
        void onSent();

        void onSendFailed(String description);
    }

    /**
     * Read afresh on every call, so a login or logout between calls changes which token is sent.
     */
    private static String token() {
        return UserInfo.getUserInfo(AppfacUserSDK.application).token;
    }

    /**
     * Any throwable, whether from the network or from parsing, ends in error.run(), so callers
     * learn only that the call failed, not why.
     */
    private static <T> void call(Observable<ResponseBody> request, Class<T> type, Consumer<T> ok, Runnable error) {
        request.compose(TransUtils.fastJSonTransform(type)).compose(RxUtils.schedulersTransformer())
                .subscribe(ok, throwable -> error.run());
    }

    public void getQuestionList(String keyword, String userid, int page, int perPage, QuestionCallBack callBack) {
        call(FuelTestHelper.api().getQuestionList(keyword, userid, page, perPage), AnswerEntityResult.class,
                result -> {
                    // A reply with state false is reported the same way as a failed request; the
                    // other reads follow this pattern.
                    if (result.state) callBack.onSuccess(result); else callBack.onError();
                }, callBack::onError);
    }

    /** Follows the question, or unfollows it when the user follows it already; type 2 is a question. */
    public void addConcern(int interactionId, String userid, int type, ConcernCallBack callBack) {
        // onConcernSucess carries no new state; the caller learns only that the server accepted
        // the toggle.
        call(FuelTestHelper.api().addConcern(interactionId, userid, type, token()), AnswerEntityResult.class,
                result -> {
                    if (result.state) callBack.onConcernSucess(); else callBack.onConcernFailed();
                }, callBack::onConcernFailed);
    }

    public void getQuestionDetail(int interactionId, String userid, QuestionDetailCallBack callBack) {
        call(FuelTestHelper.api().getQuestionDetail(interactionId, userid), QuestionDetailEntity.class,
                result -> {
                    if (result.state) callBack.onDetailSuccess(result); else callBack.onDetailError();
                }, callBack::onDetailError);
    }

    public void getAnswerList(int interactionId, int page, int perPage, AnswerCallBack callBack) {
        call(FuelTestHelper.api().getAnswerList(interactionId, page, perPage), AnswerListEntityResult.class,
                result -> {
                    if (result.state) callBack.onSuccess(result); else callBack.onError();
                }, callBack::onError);
    }

    public void getAnswerDetail(int answerId, AnswerDetailCallBack callBack) {
        call(FuelTestHelper.api().getAnswerDetail(answerId), AnswerDetailResult.class,
                result -> {
                    if (result.state) callBack.onAnswerDetail(result); else callBack.onAnswerDetailError();
                }, callBack::onAnswerDetailError);
    }

    /**
     * The question goes out with the current token, and the reply is handled by send rather than
     * call.
     */
    public void addQuestion(String title, String content, SendCallBack callBack) {
        send(FuelTestHelper.api().addQuestion(title, content, token()), callBack);
    }

    public void addAnswer(int interactionId, String content, SendCallBack callBack) {
        send(FuelTestHelper.api().addAnswer(interactionId, content, token()), callBack);
    }

    private static void send(Observable<ResponseBody> request, SendCallBack callBack) {
        // Parses with org.json instead of the fastjson transform used by call, and reads only the
        // state flag and the error object. A failed request passes on the throwable's message,
        // which may be null.
        request.map(body -> new JSONObject(body.string())).compose(RxUtils.schedulersTransformer())
                .subscribe(json -> {
                    // When state is false, the description comes from error.description. It is an
                    // empty string when there is no error object or no description, and
                    // RichEditorActivity turns that into its generic message.
                    if (json.optBoolean("state")) callBack.onSent();
                    else callBack.onSendFailed(json.optJSONObject("error") == null ? "" : json.optJSONObject("error").optString("description"));
                }, throwable -> callBack.onSendFailed(throwable.getMessage()));
    }
}
