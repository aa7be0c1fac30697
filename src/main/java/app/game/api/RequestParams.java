package app.game.api;

import java.util.Map;

import app.retrofit.ApiClient;

public class RequestParams {

    public RequestParams() {

    }

    public static Map defaultParams() {
        return RequestParams.withDefaultParams(null);
    }

    public static Map withDefaultParams(Map params) {
        return ApiClient.getDefaultParams(params);
    }

}
