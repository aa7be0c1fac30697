/*
 * Stand-in for the AnyThink (TopOn) Baidu network adapter's BaiduATInitManager. The local ad source
 * fills no Baidu ads; the manager keeps the Baidu settings it is given.
 */
package com.anythink.network.baidu;

import com.baidu.mobads.sdk.api.BDAdConfig;

public class BaiduATInitManager {

    private static BaiduATInitManager instance;

    private BDAdConfig.Builder configBuilder;

    public static synchronized BaiduATInitManager getInstance() {
        if (instance == null) {
            instance = new BaiduATInitManager();
        }
        return instance;
    }

    public void setBDAdConfigBuilder(BDAdConfig.Builder builder) {
        configBuilder = builder;
    }
}
