/*
 * Base fragment for game screens. It inflates the layout from layoutView and registers with the
 * ObserverHub singleton once the view exists, then calls the subclass's one-argument
 * onViewCreated. It listens for a "sdk_music" notification and answers with gameMusicUpdate. The
 * empty hooks and the GameCallback stored by bingGameImpl are left for subclasses to use.
 */
package app.game2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.Observable;
import java.util.Observer;

public abstract class GameFragment extends Fragment implements Observer {

    /**
     * @return 根布局
     */
    public abstract int layoutView();

    public abstract void onViewCreated(Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(layoutView(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration happens before the subclass hook runs, so the fragment already receives
        // notifications while it sets itself up.
        ObserverHub.getInstance().register(this);
        onViewCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removal waits until onDestroy, not view destruction, so update can still fire after the
        // view is gone, when getView returns null.
        ObserverHub.getInstance().remove(this);
    }

    public void gameContinue() {

    }

    public void gameGuide() {

    }

    public void dataSuccess() {

    }

    //声音修改
    public void gameMusicUpdate() {

    }

    public GameCallback listener;

    public void bingGameImpl(GameCallback gameImpl) {
        listener = gameImpl;
    }

    public View findViewById(int id) {
        return getView(id);
    }

    public <T extends View> T getView(int id) {
        // Returns null before the view is created or after it is destroyed, so callers must handle
        // null.
        if (getView() == null) {
            return null;
        }
        return getView().findViewById(id);
    }

    @Override
    public void update(Observable o, Object arg) {
        // Only a String argument exactly equal to "sdk_music" triggers a music update, and all
        // other notifications are ignored.
        if (arg != null && arg instanceof String && TextUtils.equals((String) arg, "sdk_music")) {
            gameMusicUpdate();
        }
    }
}
