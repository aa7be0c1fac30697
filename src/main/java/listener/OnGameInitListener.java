/*
 * Told when the home-page game index has been loaded.
 */
package listener;

import com.gardetec.noon.bean.GameIndex;

public interface OnGameInitListener {

    void onGameInit(GameIndex gameIndex);
}
