/*
 * Runs account requests (login, automatic login, user info, share, account list, withdrawal
 * authorization, logout and account deletion) against GameApi on an io thread and forwards the
 * results on the main thread to the view, cast to AccountListener. Every callback checks view for
 * null again, so replies that arrive after the view is cleared skip the view, while session
 * updates still happen. The first integer given to onRequest and onFailure tags the call. Tags are
 * reused: 1 for login, account list and logout, and 2 for autoLogin, share and deletion.
 */
package app.network2;

import android.content.Context;
import android.text.TextUtils;

import com.gardetec.noon.bean.Account;
import com.gardetec.noon.bean.Login;
import com.gardetec.noon.bean.ShareApp;
import com.gardetec.noon.core.okHttp.bean.ResultData;

import app.game.UserSession;
import app.game.api.GameApi;
import app.net.ActiveReporter;
import app.presenter.DeviceParamsPresenter;
import app.util.KvCache;
import listeners.AccountListener;
import app.callback.ApiCallback;
import app.retrofit.ApiClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class AccountPresenter extends DeviceParamsPresenter {

    /**
     * Delegates to the ActiveReporter singleton; GamePresenter has an identical method, so either
     * presenter can report activity.
     */
    public void active() {
        ActiveReporter.getInstance().active();
    }

    /**
     * Does nothing without a view; otherwise records the agreement flag, builds params from the
     * non-empty auth values, and lets fillLoginParamsWithTag add the rest together with
     * appsFlyerID.
     */
    public void login(Context context, String authCode, String authPlatform, String appsFlyerID) {
        if (view == null) return;
        // Written before the request is sent, so the flag is stored even if the login then fails.
        KvCache.putValue("agreement", Boolean.TRUE);
        Map<String, String> params = new HashMap<>();
        // TextUtils.isEmpty treats null and "" alike, so either leaves the key out of the map
        // instead of sending a blank field.
        if (!TextUtils.isEmpty(authCode)) {
            params.put("authCode", authCode);
        }
        if (!TextUtils.isEmpty(authPlatform)) {
            params.put("authPlatform", authPlatform);
        }
        // subscribeOn moves the network call to an io thread and observeOn brings every callback
        // back to the main thread, which is why the listener methods are called directly.
        ApiClient.getRetrofit().create(GameApi.class)
                .login(fillLoginParamsWithTag(params, appsFlyerID))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<Login>(context) {
                    @Override
                    public void onFailure(int code, String message) {
                        // A failure leaves UserSession untouched; only the view learns of it,
                        // under tag 1.
                        if (view != null)
                            ((AccountListener) view).onFailure(1, code, message);
                    }

                    @Override
                    public void onSuccess(ResultData<Login> data) {
                        // The session is updated before the view is notified, and even when no
                        // view is attached any more, so later requests see the new login.
                        UserSession.getInstance().updateLogin(data.getData());
                        if (view != null)
                            ((AccountListener) view).onLogin(data.getData());
                    }

                    @Override
                    public void onRequest() {
                        if (view != null)
                            ((AccountListener) view).onRequest(1);
                    }
                });
    }

    /**
     * Sends an empty map through fillLoginParams, so the request carries only what that helper
     * adds; it reports under tag 2.
     */
    public void autoLogin(Context context) {
        if (view == null) return;
        Map<String, String> params = new HashMap<>();
        ApiClient.getRetrofit().create(GameApi.class)
                .autoLogin(fillLoginParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<Login>(context) {
                    @Override
                    public void onFailure(int code, String message) {
                        if (view != null)
                            ((AccountListener) view).onFailure(2, code, message);
                    }

                    @Override
                    public void onSuccess(ResultData<Login> data) {
                        UserSession.getInstance().updateLogin(data.getData());
                        if (view != null)
                            ((AccountListener) view).onLogin(data.getData());
                    }

                    @Override
                    public void onRequest() {
                        if (view != null)
                            ((AccountListener) view).onRequest(2);
                    }
                });
    }

    /**
     * Has no early view check, so the request is sent and UserSession is updated even with no
     * view; results reach the view through onLogin, just like a login.
     */
    public void userInfo(Context context) {
        ApiClient.getRetrofit().create(GameApi.class)
                .userInfo(getDefaultParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<Login>(context) {
                    @Override
                    public void onFailure(int code, String message) {
                        if (view != null)
                            ((AccountListener) view).onFailure(0, code, message);
                    }

                    @Override
                    public void onSuccess(ResultData<Login> data) {
                        // Same session update as login and autoLogin, so all three keep
                        // UserSession in step with the latest Login reply.
                        UserSession.getInstance().updateLogin(data.getData());
                        if (view != null)
                            ((AccountListener) view).onLogin(data.getData());
                    }

                    @Override
                    public void onRequest() {
                        if (view != null)
                            ((AccountListener) view).onRequest(0);
                    }
                });
    }

    /**
     * Also sent without a view check; the share payload is handed to onShare as received.
     */
    public void shareApp(Context context) {
        ApiClient.getRetrofit().create(GameApi.class)
                .shareApp(getDefaultParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<ShareApp>(context) {
                    @Override
                    public void onFailure(int code, String message) {
                        if (view != null)
                            ((AccountListener) view).onFailure(2, code, message);
                    }

                    @Override
                    public void onSuccess(ResultData<ShareApp> data) {
                        if (view != null)
                            ((AccountListener) view).onShare(data.getData());
                    }

                    @Override
                    public void onRequest() {
                        if (view != null)
                            ((AccountListener) view).onRequest(2);
                    }
                });
    }

    /**
     * Starts from an empty map filled by fillDefaultParams, rather than the getDefaultParams used
     * by userInfo and shareApp.
     */
    public void accountList() {
        Map<String, String> params = new HashMap<>();
        ApiClient.getRetrofit().create(GameApi.class)
                .authAccounts(fillDefaultParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<Account>() {
                    @Override
                    public void onFailure(int code, String message) {
                        if (view != null)
                            ((AccountListener) view).onFailure(1, code, message);
                    }

                    @Override
                    public void onSuccess(ResultData<Account> data) {
                        // Only the user part of the reply is stored in the session; the whole
                        // Account object goes to onAccounts.
                        UserSession.getInstance().updateAccount(data.getData().getUser());
                        if (view != null)
                            ((AccountListener) view).onAccounts(data.getData());
                    }

                    @Override
                    public void onRequest() {
                        if (view != null)
                            ((AccountListener) view).onRequest(1);
                    }
                });
    }

    /**
     * Both values are put into the map as given, without the emptiness filter that login applies.
     */
    public void authWithdraw(String authCode, String authPlatform) {
        if (view == null) return;
        Map<String, String> params = new HashMap<>();
        params.put("authCode", authCode);
        params.put("authPlatform", authPlatform);
        ApiClient.getRetrofit().create(GameApi.class)
                .authWithdraw(fillDefaultParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<Login>() {
                    @Override
                    public void onFailure(int code, String message) {
                        if (view != null)
                            ((AccountListener) view).onFailure(3, code, message);
                    }

                    @Override
                    public void onSuccess(ResultData<Login> data) {
                        // The reply is a Login but is not written to UserSession; only the view
                        // receives it, through onAuth with tag 3.
                        if (view != null)
                            ((AccountListener) view).onAuth(data.getData());
                    }

                    @Override
                    public void onRequest() {
                        if (view != null)
                            ((AccountListener) view).onRequest(3);
                    }
                });
    }

    /**
     * Uses a raw ApiCallback because the reply body is never read; success is reported as
     * onSuccess(1).
     */
    public void logout(Context context) {
        Map<String, String> params = new HashMap<>();
        ApiClient.getRetrofit().create(GameApi.class)
                .accountLogout(fillDefaultParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback(context) {
                    @Override
                    public void onFailure(int code, String message) {
                        if (view != null)
                            ((AccountListener) view).onFailure(1, code, message);
                    }

                    @Override
                    public void onSuccess(ResultData data) {
                        // No response data is read; the view only receives the tag.
                        if (view != null)
                            ((AccountListener) view).onSuccess(1);
                    }

                    @Override
                    public void onRequest() {
                        if (view != null)
                            ((AccountListener) view).onRequest(1);
                    }
                });
    }

    /**
     * Mirrors logout but reports under tag 2, so onSuccess(2) lets the view tell account deletion
     * apart from logout.
     */
    public void accountDestroy(Context context) {
        Map<String, String> params = new HashMap<>();
        ApiClient.getRetrofit().create(GameApi.class)
                .accountDestroy(fillDefaultParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback(context) {
                    @Override
                    public void onFailure(int code, String message) {
                        if (view != null)
                            ((AccountListener) view).onFailure(2, code, message);
                    }

                    @Override
                    public void onSuccess(ResultData data) {
                        if (view != null)
                            ((AccountListener) view).onSuccess(2);
                    }

                    @Override
                    public void onRequest() {
                        if (view != null)
                            ((AccountListener) view).onRequest(2);
                    }
                });
    }
}
