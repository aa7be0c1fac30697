/*
 * Sends what the device checks found: the risks by key to game/risk, the changed Wi-Fi networks to
 * game/device. Replies are not read.
 */
package app.risk;

import com.gardetec.noon.bean.WlanInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.game.api.GameService;

public class RiskReporter {

    public void reportRisk(Map<String, Object> risks) {
        GameService.reportRisk(risks);
    }

    public void reportWifi(List<WlanInfo> changeList) {
        Map<String, Object> params = new HashMap<>();
        params.put("wifi", changeList);
        GameService.device(params);
    }
}
