// Part of the stub server (see StubServer).
package server;

import com.alibaba.fastjson.JSONObject;

public class VaultApi extends Api {

    public VaultApi(JSONObject section) {
        super(section, "/api/app/", "AES/CBC/PKCS5Padding");
    }

    @Override
    protected Object answer(Call call) {
        throw new Failure(404, "no such call: " + call.path);
    }
}
