// Part of the stub server (see StubServer).
package server;

import com.alibaba.fastjson.JSONObject;

public class GameApi extends Api {

    public GameApi(JSONObject section) {
        super(section, "/api/game/", "AES/CBC/PKCS5Padding");
    }

    @Override
    protected Object answer(Call call) {
        throw new Failure(404, "no such call: " + call.path);
    }
}
