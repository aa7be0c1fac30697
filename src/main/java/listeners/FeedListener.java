/*
 * Callbacks for feeds: it adds feed lists and feed records to the request, success and failure
 * hooks that ParamsView inherits, each keyed by a request code.
 */
package listeners;

import com.gardetec.noon.bean.Feed;
import com.gardetec.noon.bean.FeedRecord;

import java.util.List;

import app.presenter.ParamsView;

public interface FeedListener extends ParamsView {
    @Override
    void onFailure(int requestCode, int errorCode, String message);

    void onFeedList(List<Feed> feeds);

    void onFeedRecord(List<FeedRecord> records);

    @Override
    void onRequest(int requestCode);

    @Override
    void onSuccess(int requestCode);
}
