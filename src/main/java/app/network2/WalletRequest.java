/*
 * Handles wallet requests against GameApi and reports to a view cast to CoinListener. These cover
 * the balance page, withdrawal, withdrawal history, reward claims, authorization, and reports of
 * how a withdrawal ended. Each call adds defaults via fillDefaultParams, runs on the io scheduler
 * and calls back on the main thread. The listener receives request codes in onRequest and
 * onFailure: 1 for the balance page and history, 2 for withdrawal and its completion, 3 for
 * authorization and failure reports, and 0 for rewards. Balance, withdrawal and reward responses
 * update the UserSession wallet before the view is checked, so the session changes even if the
 * view is gone.
 */
package app.network2;

import android.content.Context;
import android.text.TextUtils;

import com.gardetec.noon.bean.CoinData;
import com.gardetec.noon.bean.Login;
import com.gardetec.noon.bean.Reward;
import com.gardetec.noon.core.okHttp.bean.ResultData;
import com.gardetec.noon.core.okHttp.bean.ResultList;

import app.game.AppManager;
import app.game.UserSession;
import listeners.CoinListener;
import app.net.ActiveReporter;
import app.callback.ApiCallback;
import app.retrofit.ApiClient;
import app.game.api.GameApi;
import app.presenter.DeviceParamsPresenter;
import app.util.CommonUtils;
import app.util.ViewUtils;
import ads.AdManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WalletRequest extends DeviceParamsPresenter {

    /**
     * 激活上报
     */
    public void active() {
        // Activation is delegated to the ActiveReporter singleton and, unlike every other method
        // here, does not need a view.
        ActiveReporter.getInstance().active();
    }

    /**
     * 钱包提现首页
     */
    public void coinList(Context context, int paymentType) {
        // Returning early here also means the session wallet is not refreshed when no view is
        // attached at call time.
        if (null == view) return;
        Map<String, Object> params = new HashMap<>();
        params.put("paymentType", paymentType);
        ApiClient.getRetrofit().create(GameApi.class)
                .coinList(fillDefaultParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback(context) {
                    @Override
                    public void onRequest() {
                        if (null != view) {
                            ((CoinListener) view).onRequest(1);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        if (null != view) {
                            ((CoinListener) view).onFailure(1, errorCode, errorMsg);
                        }
                    }

                    @Override
                    public void onResult(ResultData resultData) {
                        // The wallet is written to UserSession before the view check, so it is
                        // updated even if the view has gone. The second argument is true here,
                        // while reward responses pass false.
                        if (null != resultData.getData()) {
                            UserSession.getInstance().updateWallet(((CoinData) resultData.getData()).getWallet(), true);
                        }
                        if (null != view) {
                            ((CoinListener) view).onCoinIndex((CoinData) resultData.getData());
                        }
                    }
                });
    }

    /**
     * 钱包提现
     */
    public void coinWithdraw(Context context, int paymentType, long wallet, String accountId) {
        if (null == view) return;
        // Parameter names come from a comma-separated list and are used in order: the first key
        // carries paymentType, the second the amount and the third accountId. The list must hold
        // at least three entries, or the indexing throws.
        String[] keys = CommonUtils.getString().getParamsWithdraw().split(",");
        Map<String, Object> params = new HashMap<>();
        params.put(keys[0], paymentType);
        params.put(keys[1], wallet);
        params.put(keys[2], accountId);
        ApiClient.getRetrofit().create(GameApi.class)
                .coinWithdraw(fillDefaultParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback(context) {
                    @Override
                    public void onRequest() {
                        // Withdrawal uses request code 2, so its progress and errors can be told
                        // apart from the balance page, which uses code 1.
                        if (null != view) {
                            ((CoinListener) view).onRequest(2);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        if (null != view) {
                            ((CoinListener) view).onFailure(2, errorCode, errorMsg);
                        }
                    }

                    @Override
                    public void onResult(ResultData resultData) {
                        // A withdrawal response is read as CoinData, the same type the balance
                        // page returns. The session wallet is refreshed the same way, and the view
                        // gets the same onCoinIndex callback.
                        if (null != resultData.getData()) {
                            UserSession.getInstance().updateWallet(((CoinData) resultData.getData()).getWallet(), true);
                        }
                        if (null != view) {
                            ((CoinListener) view).onCoinIndex((CoinData) resultData.getData());
                        }
                    }
                });
    }

    /**
     * 提现记录
     */
    public void coinRecord(int paymentType, int page, int pageSize) {
        if (null == view) return;
        Map<String, Object> params = new HashMap<>();
        params.put("paymentType", paymentType);
        params.put("page", page);
        // Unlike the app list, the page size here is chosen by the caller.
        params.put("pageSize", pageSize);
        ApiClient.getRetrofit().create(GameApi.class)
                .coinRecord(fillDefaultParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback() {
                    @Override
                    public void onRequest() {
                        if (null != view) {
                            ((CoinListener) view).onRequest(1);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        if (null != view) {
                            ((CoinListener) view).onFailure(1, errorCode, errorMsg);
                        }
                    }

                    @Override
                    public void onResult(ResultData resultData) {
                        if (null != view) {
                            List list = null == resultData.getData() ? null : ((ResultList) resultData.getData()).getList();
                            // A missing or empty list becomes a failure with error code 1, and the
                            // message depends on the page. Page 1 gets the no-records message, and
                            // any later page gets the end-of-data message.
                            if (null != list && list.size() > 0) {
                                ((CoinListener) view).onRecord(list);
                            } else {
                                ((CoinListener) view).onFailure(1, 1, 1 == page ? "没有提现记录哦~" : "没有更多数据了");
                            }
                        }
                    }
                });
    }

    /**
     * 领取奖励
     */
    public void receiveReward(Context context, int event, String adsId) {
        if (null == view) return;
        Map<String, Object> params = new HashMap<>();
        params.put("scene", event);
        // The transaction id is sent only when adsId is non-empty, so claims without one omit the
        // key entirely.
        if (!TextUtils.isEmpty(adsId)) {
            params.put("transId", adsId);
        }
        // Battery level and three charging flags go under the keys at positions 26 to 29 of
        // another comma-separated list, so that list needs at least 30 entries. Each boolean is
        // sent as 1 or 0.
        String[] keys = CommonUtils.getString().getParamsLogin().split(",");
        params.put(keys[26], ViewUtils.getBatteryLevel(context));
        params.put(keys[27], ViewUtils.isCharging(context) ? 1 : 0);
        params.put(keys[28], ViewUtils.isChargingViaAc(context) ? 1 : 0);
        params.put(keys[29], ViewUtils.isChargingViaUsb(context) ? 1 : 0);
        ApiClient.getRetrofit().create(GameApi.class)
                .receiveReward(fillDefaultParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback(context) {
                    @Override
                    public void onRequest() {
                        if (null != view) {
                            ((CoinListener) view).onRequest(0);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        if (null != view) {
                            ((CoinListener) view).onFailure(0, errorCode, errorMsg);
                        }
                    }

                    @Override
                    public void onResult(ResultData resultData) {
                        // finishedNewPeople runs for every successful response, before both the
                        // null-data check and the view check.
                        AppManager.getInstance().finishedNewPeople();
                        if (null != resultData.getData()) {
                            // The ad filter and wallet from the reward are applied to the shared
                            // AdManager and UserSession state. updateWallet gets false here,
                            // unlike the true passed after balance and withdrawal responses.
                            AdManager.setAdvFilter(((Reward) resultData.getData()).getAdvFilter());
                            UserSession.getInstance().updateWallet(((Reward) resultData.getData()).getWallet(), false);
                        }
                        if (null != view) {
                            ((CoinListener) view).onReward((Reward) resultData.getData());
                        }
                    }
                });
    }

    /**
     * 授权
     */
    public void authWithdraw(String authCode, String authPlatform) {
        // Authorization reports under code 3 and hands the payload to onAuth as a Login.
        if (null == view) return;
        Map<String, Object> params = new HashMap<>();
        params.put("authCode", authCode);
        params.put("authPlatform", authPlatform);
        ApiClient.getRetrofit().create(GameApi.class)
                .authWithdraw(fillDefaultParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback() {
                    @Override
                    public void onRequest() {
                        if (null != view) {
                            ((CoinListener) view).onRequest(3);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        if (null != view) {
                            ((CoinListener) view).onFailure(3, errorCode, errorMsg);
                        }
                    }

                    @Override
                    public void onResult(ResultData resultData) {
                        if (null != view) {
                            ((CoinListener) view).onAuth((Login) resultData.getData());
                        }
                    }
                });
    }

    /**
     * 提现完成
     */
    public void withdrawFinished(String cashOutId) {
        if (null == view) return;
        Map<String, Object> params = new HashMap<>();
        // The cash-out id is sent under the key "packageInfo".
        params.put("packageInfo", cashOutId);
        ApiClient.getRetrofit().create(GameApi.class)
                .withdrawFinished(fillDefaultParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback() {
                    @Override
                    public void onRequest() {
                        if (null != view) {
                            ((CoinListener) view).onRequest(2);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        if (null != view) {
                            ((CoinListener) view).onFailure(2, errorCode, errorMsg);
                        }
                    }

                    @Override
                    public void onResult(ResultData resultData) {
                        // Success carries no payload, so the view only learns that request code 2
                        // completed.
                        if (null != view) {
                            ((CoinListener) view).onSuccess(2);
                        }
                    }
                });
    }

    /**
     * 提现失败
     */
    public void withdrawFailure(String cashOutId) {
        // Same flow as withdrawFinished, but it reports under code 3 and calls onSuccess(3), so
        // the view tells the two reports apart by code.
        if (null == view) return;
        Map<String, Object> params = new HashMap<>();
        params.put("packageInfo", cashOutId);
        ApiClient.getRetrofit().create(GameApi.class)
                .withdrawFailure(fillDefaultParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback() {
                    @Override
                    public void onRequest() {
                        if (null != view) {
                            ((CoinListener) view).onRequest(3);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        if (null != view) {
                            ((CoinListener) view).onFailure(3, errorCode, errorMsg);
                        }
                    }

                    @Override
                    public void onResult(ResultData resultData) {
                        if (null != view) {
                            ((CoinListener) view).onSuccess(3);
                        }
                    }
                });
    }
}
