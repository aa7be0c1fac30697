/*
 * Callbacks for coin features: it adds authorization results, the coin index, withdrawal records
 * and rewards to the ParamsView request, success and failure hooks, each keyed by a request code.
 */
package listeners;

import com.gardetec.noon.bean.CoinData;
import com.gardetec.noon.bean.Login;
import com.gardetec.noon.bean.Reward;
import com.gardetec.noon.bean.WithRecord;

import java.util.List;

import app.presenter.ParamsView;

public interface CoinListener extends ParamsView {
    void onAuth(Login login);

    void onCoinIndex(CoinData coinData);

    @Override
    void onFailure(int requestCode, int errorCode, String message);

    void onRecord(List<WithRecord> records);

    @Override
    void onRequest(int requestCode);

    void onReward(Reward reward);

    @Override
    void onSuccess(int requestCode);
}
