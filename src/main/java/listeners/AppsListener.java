/*
 * Callbacks for app listings: it adds separate online and offline app lists and single app details
 * to the ParamsView request, success and failure hooks.
 */
package listeners;

import com.gardetec.noon.bean.AppsDetails;
import com.gardetec.noon.bean.AppsInfo;

import java.util.List;

import app.presenter.ParamsView;

public interface AppsListener extends ParamsView {
    void onAppList(List<AppsInfo> onlineList, List<AppsInfo> offlineList);

    void onAppDetails(AppsDetails appsDetails);

    @Override
    void onFailure(int requestCode, int errorCode, String message);

    @Override
    void onRequest(int requestCode);

    @Override
    void onSuccess(int requestCode);
}
