/*
 * Looks up the hosts for remote services. Every getter routes its value through resolveUrl, which
 * delegates to NetworkUtils.formatUrl. getServerUrl also picks a base according to the static
 * environment field and appends the resolved request path to it. setEnvironment changes that
 * shared static field for every later call.
 */
package app.utils;

import java.util.ArrayList;

/**
 * 远程服务域名配置
 */
public class UrlConfig {
    /**
     * Starts as ENV_DEV; any value other than the three constants falls to the default branch in
     * getServerUrl.
     */
    public static int environment = 1;

    public static final int ENV_DEV = 1;

    public static final int ENV_STAGING = 2;

    public static final int ENV_PROD = 3;


    /**
     * 服务器接口URL.
     */
    public static String getServerUrl(String requestUrl) {

        String url;
        switch (environment) {
            case ENV_DEV:
                url = resolveUrl("");
                break;

            case ENV_STAGING:

                url = resolveUrl("");
                break;

            case ENV_PROD:

                url = resolveUrl("");
                break;

            default:
                url = resolveUrl("");
                break;
        }
        // The request path is resolved on its own and appended to the base with no separator
        // added.
        return url + resolveUrl(requestUrl);
    }


    /**
     * web服务器URL.
     */
    public static String getWebUrl() {
        return resolveUrl("");
    }


    /**
     * cdn URL.
     */
    public static String getCdnUrl() {
        return resolveUrl("");
    }


    /**
     * 备用域名（去掉 https:// 前缀）
     */
    public static ArrayList<String> getBackupHosts() {
        ArrayList<String> backupUrls = new ArrayList<>(3);
        backupUrls.add(resolveUrl("").replace("https://", ""));
        backupUrls.add(resolveUrl("").replace("https://", ""));
        backupUrls.add(resolveUrl("").replace("https://", ""));
        return backupUrls;
    }

    /**
     * 故障切换域名（去掉 https:// 前缀）
     */
    public static ArrayList<String> getFallbackHosts() {
        ArrayList<String> fallbackUrls = new ArrayList<>(2);
        fallbackUrls.add(resolveUrl("").replace("https://", ""));
        fallbackUrls.add(resolveUrl("").replace("https://", ""));
        return fallbackUrls;
    }


    /**
     * API 域名列表
     */
    public static ArrayList<String> getApiUrls() {
        // The capacity is only an initial size; the list grows to hold all four entries added
        // below.
        ArrayList<String> urls = new ArrayList<>(3);
        urls.add(resolveUrl(""));
        urls.add(resolveUrl(""));
        urls.add(resolveUrl(""));
        urls.add(resolveUrl(""));
        return urls;
    }

    public static String getPrimaryUrl() {
        return resolveUrl("");
    }


    /**
     * 解析 URL
     *
     * @param obscured 原始写法
     * @return URL
     */
    public static String resolveUrl(String obscured) {
        return NetworkUtils.formatUrl(obscured);
    }


    /**
     * 获取默认域名
     *
     * @return 域名字符串
     */
    public static String getDefaultUrl() {
        return resolveUrl("");
    }


    /**
     * 设置当前环境
     *
     * @param env 环境标识
     */
    public static void setEnvironment(int env) {
        // The value is not checked against the constants and takes effect on the next getServerUrl
        // call.
        environment = env;
    }
}
