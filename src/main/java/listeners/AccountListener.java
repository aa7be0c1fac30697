/*
 * Callbacks for accounts: it adds login and authorization results, account data and share app data
 * to the ParamsView request, success and failure hooks.
 */
package listeners;

import com.gardetec.noon.bean.Account;
import com.gardetec.noon.bean.Login;
import com.gardetec.noon.bean.ShareApp;

import app.presenter.ParamsView;

public interface AccountListener extends ParamsView {
    void onLogin(Login login);

    void onAuth(Login login);

    void onAccounts(Account account);

    void onShare(ShareApp shareApps);

    @Override
    void onFailure(int requestCode, int errorCode, String message);

    @Override
    void onRequest(int requestCode);

    @Override
    void onSuccess(int requestCode);
}
