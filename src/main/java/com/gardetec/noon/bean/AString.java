/*
 * Holds a flat set of text, list and map values that the rest of the program reads through plain
 * JavaBean accessors. The class does no parsing, formatting or checking of its own. No constructor
 * or initializer assigns a field, so every property starts as null and stays null until its setter
 * runs; readers must allow for unset values. Each getter returns the field's current reference and
 * each setter overwrites it, so the object holds only what the code that filled it wrote. The List
 * and Map properties are shared by reference with callers in both directions, while the String
 * ones cannot change once stored.
 */
package com.gardetec.noon.bean;

import java.util.List;
import java.util.Map;

/**
 * No constructor is declared, so Java supplies a public no-argument one. Each property is reached
 * only through a get/set pair named getX/setX with the field name capitalized, which is the
 * pattern java.beans.Introspector and reflection-based binders use to find properties. Renaming a
 * field without renaming both of its accessors, or the reverse, changes the property name such
 * tools see. Nothing here is synchronized or volatile, so an instance filled on one thread needs a
 * happens-before handoff before other threads can count on seeing its values.
 */
public class AString {
    /**
     * Each String field holds one independent value with no default and no link to any other
     * field, so setters can run in any order. A getter called before its setter returns null.
     */
    private String version;
    private String channel;
    private String subChannel;
    private String subChannel2;
    private String subChannel3;
    private String hostApi;
    private String help;
    private String aes;
    /**
     * months is the first collection-typed property. The bean keeps whatever List object it is
     * given, including null, without copying it or checking its size or contents.
     */
    private List<String> months;

    private String splash;
    private String agrTitle;
    private String agrTitleZC;
    private String agrTitleXY;
    private String agrTips;
    private String agrHeader;
    private String agrContent;
    private String ageTips;
    private String ageContent;
    private String agreement;
    private String policy;
    private String paramsDevice;
    private String copy;

    private String deviceName;
    private String perTitle;
    private String perWindowTips;
    private String perWindow;
    /**
     * perWindowParams1 to perWindowParams3 are three separate fields rather than an array. Code
     * that treats them as a sequence must call each accessor by name, and a fourth value needs a
     * new field plus its own get/set pair.
     */
    private String perWindowParams1;
    private String perWindowParams2;
    private String perWindowParams3;
    private String perStorage;
    private String perStorageDesc;
    private String perImeiDesc;
    private String perLocation;
    private String perLocationDesc;
    private String perWindowShowing;
    private String perWindowError;

    private String loginTitle;
    private String loginBtn;
    private String loginAgr;
    private String loginAgrTips;
    private String gamePath;
    private String authorizeZfb;
    private String gameCenter;
    private String gameTips;
    private String gameAutoTips;
    private String gameBack;
    /**
     * gameMimeType and scripts are Lists held by reference, like months. An empty list and null
     * are different states here, because nothing turns one into the other.
     */
    private List<String> gameMimeType;
    private List<String> scripts;
    private String passBg;

    private String paramsLogin;
    private String copyId;
    private String copyQQ;
    private String copyGroup;
    private String qqGroup;

    /**
     * init0 through init7 are eight independent fields; the numbering exists only in the names and
     * no method here indexes them. Adding init8 takes a new field with matching accessors.
     */
    private String init0;
    private String init1;
    private String init2;
    private String init3;
    private String init4;
    private String init5;
    private String init6;
    private String init7;
    private String deviceName2;

    private String rewardTips;
    private String rewardSingle;
    private String rewardDouble;
    private String rewardTask;
    private String rewardBtn;
    private String rewardPass;
    private String rewardMoney;
    private String rewardTaskTips;
    private String rewardTaskProgress;
    private String rewardTaskSuccess;

    private String logoutTips;
    private String logoutSuccess;
    private String logoutDestroy;
    private String logoutTitle;
    private String verifyTips;
    private String verifyTitle;

    private String groupTitle1;
    private String groupTitle2;
    private String textTips;
    private String videoTitle1;
    private String videoTitle2;
    private String videoInit;
    private String videoLoading;
    private String videoLoaded;
    private String videoError;
    private String videoChecked;
    private String videoPause;
    private String videoPauseTips;
    private String videoMax;
    private String videoStatusError1;
    private String videoStatusError2;
    private String videoStatus;

    private String appTitle;
    private String appInfo;
    private String appScheme;
    private String appItemTitle1;
    private String appItemTitle2;
    private String downTipsTitle;
    private String downTips;
    private String downUpdate;
    private String downTipsExit;
    private String downTipsContinue;
    private String downUp;
    private String downProgress;
    private String downInstall;
    private String downConnect;
    private String downDownload;
    private String downWait;
    private String downOpen;
    private String downExpand;

    private String coinTitle;
    private String coinRecord;
    private String coinFeed;
    private String coinTipsTitle;
    private String coinBind;
    private String coinPlatform;
    private String coinService;

    private String shareTo;
    private String shareToChecked;

    private String destId;
    private String destTitle;
    private String destShare;
    private String destCoin;

    private String shareTitle;
    private String shareCopy;
    private String shareCopyUrl;

    private String withTitleWait;

    private String withRight;
    private String withTitleHb;
    private String withTitleShare;
    private String withTips1;
    private String withTips2;
    private String withTips3;
    private String withSuccess;
    private String withErrorTips;
    private String withWaite;
    private String withContinue;
    private String withError;
    private String withPaymentBtn;
    private String withPaymentTips;
    private String withPaymentWx;


    private String adShowError;
    private String adTimeOut;
    private String adShowExtra;
    private String adVideoError;
    private String adShowTips;


    private String appVersion;
    private String appFeed;
    private String appTag;
    private String appTagDef;
    private String appHint;


    private String coinBtn;
    private String coinTitleShare;
    private String coinTitleHb;
    private String extraError;
    private String coinError1;
    private String coinError2;
    private String coinError3;

    private String cache;
    private String cacheAllow;
    private String cacheError1;
    private String cacheError2;
    private String cacheError3;
    /**
     * cacheError0 is declared after cacheError1 to cacheError3. Accessors reach fields by name, so
     * declaration order changes nothing about how they behave.
     */
    private String cacheError0;
    private String cacheFinished;
    private String cacheFinished2;

    private String installTitle;
    private String installError;

    private String cacheNext;
    private String cacheNextAllow;
    private String cacheNextError;

    private String feedAccountHint;
    private String feedAccountTitle;
    private String feedSubTitle;
    private String feedSub1;
    private String feedSub2;
    private String feedTips;
    private String feedTitle;

    /**
     * riskVpn1-4, riskClass1-3, riskSimulator1-9, riskRoot1-5 and riskDebug1-5 are all separate
     * String fields. A caller that walks one of these numbered sets must call each getter itself
     * and must expect null for any entry that was never set.
     */
    private String riskVpn1;
    private String riskVpn2;
    private String riskVpn3;
    private String riskVpn4;
    private String riskClass1;
    private String riskClass2;
    private String riskClass3;
    private String riskApp;
    private String riskSimulator1;
    private String riskSimulator2;
    private String riskSimulator3;
    private String riskSimulator4;
    private String riskSimulator5;
    private String riskSimulator6;
    private String riskSimulator7;
    private String riskSimulator8;
    private String riskSimulator9;
    private String riskMenu;
    private String riskAccessibility;
    private String riskRoot1;
    private String riskRoot2;
    private String riskRoot3;
    private String riskRoot4;
    private String riskRoot5;
    private String riskDebug1;
    private String riskDebug2;
    private String riskDebug3;
    private String riskDebug4;
    private String riskDebug5;

    private String coinBindAccount1;
    private String coinBindAccount2;

    private String initTitle;
    private String initError;

    private String riskTips;
    private String initNoNetWork;
    private String initHost;
    private String initHostPercent;
    private String adCode;
    private String adContext;
    private String adSupport;
    private String adUserSupport;
    private String adDebug;
    private String adDevelop;
    private String adCongeal;
    private String adCongealVideo;

    private String cacheSpeed;
    private String cacheNextUnknown;
    private String cacheNextUnknown2;
    private String cachePriority;
    private String cacheSuccess;

    /**
     * riskSimulator10 to riskSimulator12 carry on the numbered series declared above, but they sit
     * apart from it. Each has its own accessors, and nothing in the class links them to
     * riskSimulator1 to riskSimulator9.
     */
    private String riskSimulator10;
    private String riskSimulator11;
    private String riskSimulator12;
    private String newTitle;
    private String perImei;
    private String gameError;

    private String serviceSub;
    private String serviceTips1;
    private String serviceTips2;
    private String serviceTips3;
    private String serviceTips4;
    private String coinSubmitTitle;
    private String coinSubmitTips;
    private String coinServiceTitle;
    private String coinServiceTips;
    private String filterAdn;
    private String filterSource;
    private String filterSourceType;

    private String adLoadError;
    private String paramsAd;
    private String paramsWithdraw;
    private String floatNext;
    private String adRuleSource;
    private String adRuleSourceType;
    private String adRuleAdn;
    private String cacheNextUnknownType;

    private String feedApps;
    private String feedInput;
    private String feedPost;
    private String feedError;
    private String feedSuccess;

    private String feedPostTips;
    private String floatModel;

    /**
     * fileType and host are Lists and adTypeName is a Map of String to String. Each is stored and
     * returned as the same object the caller passed in, so a later edit through either reference
     * is visible through both.
     */
    private List<String> fileType;
    private List<String> host;
    /**
     * Lookups through the Map returned for adTypeName follow the Map contract: a missing key and a
     * key mapped to null both give null. The getter itself returns null if no map was ever set.
     */
    private Map<String, String> adTypeName;

    private List<String> sharePlatforms;

    private String shareError;
    private String shareError2;
    private String feedInputTips;
    private String coinBindNot;
    private String coinPlatformNot;
    private String loadingError;
    private String destTips1;
    private String destTips2;
    private String destTips3;
    private String adLoadExtra;

    /**
     * darkStyle, styleMenu and setMenu follow the same by-reference rule as the other List
     * properties. Their order is whatever the caller's list holds, because the same object comes
     * back unchanged.
     */
    private List<String> darkStyle;
    private String loading;
    private String loadingIng;
    private String loginError;
    private String loginError2;

    private List<String> styleMenu;
    private List<String> setMenu;

    private String netProxy;
    private String netHost;
    private String netNetwork;

    private String tipsDevelop;

    private String shareToError;

    /**
     * Each accessor from here down reads or writes exactly one field with no other effect. Getters
     * can be called any number of times, and a setter called twice keeps only the second value.
     */
    public String getShareToError() {
        return shareToError;
    }

    public void setShareToError(String shareToError) {
        this.shareToError = shareToError;
    }

    public String getNetProxy() {
        return netProxy;
    }

    public void setNetProxy(String netProxy) {
        this.netProxy = netProxy;
    }

    public String getNetHost() {
        return netHost;
    }

    public void setNetHost(String netHost) {
        this.netHost = netHost;
    }

    public String getNetNetwork() {
        return netNetwork;
    }

    public void setNetNetwork(String netNetwork) {
        this.netNetwork = netNetwork;
    }

    public String getTipsDevelop() {
        return tipsDevelop;
    }

    public void setTipsDevelop(String tipsDevelop) {
        this.tipsDevelop = tipsDevelop;
    }

    /**
     * Returns the stored List itself, not a copy, so adding or removing entries through the result
     * changes what later calls see.
     */
    public List<String> getSharePlatforms() {
        return sharePlatforms;
    }

    /**
     * Keeps the caller's reference as is. Passing null clears the property, and any change the
     * caller later makes to that list also shows through this bean.
     */
    public void setSharePlatforms(List<String> sharePlatforms) {
        this.sharePlatforms = sharePlatforms;
    }


    /**
     * Gives back the exact List last passed to setStyleMenu, or null if it was never called. Two
     * calls with no setter in between return the same object.
     */
    public List<String> getStyleMenu() {
        return styleMenu;
    }

    /**
     * If the list passed in is unmodifiable, for example one from List.of, a later add or remove
     * through getStyleMenu throws UnsupportedOperationException, because the same object is
     * returned.
     */
    public void setStyleMenu(List<String> styleMenu) {
        this.styleMenu = styleMenu;
    }

    /**
     * Returns the stored reference with no defensive copy. Iterating it while another holder of
     * the same list modifies it can throw ConcurrentModificationException under the usual
     * java.util list rules.
     */
    public List<String> getSetMenu() {
        return setMenu;
    }

    /**
     * Stores the reference without checking for duplicates, null entries or length. Whatever rules
     * the list should follow are up to the code that builds it.
     */
    public void setSetMenu(List<String> setMenu) {
        this.setMenu = setMenu;
    }

    public String getLoginError2() {
        return loginError2;
    }

    public void setLoginError2(String loginError2) {
        this.loginError2 = loginError2;
    }

    public String getLoginError() {
        return loginError;
    }

    public void setLoginError(String loginError) {
        this.loginError = loginError;
    }

    public String getLoadingIng() {
        return loadingIng;
    }

    public void setLoadingIng(String loadingIng) {
        this.loadingIng = loadingIng;
    }

    /**
     * Returns null until setDarkStyle has run, and returns an empty list only if an empty one was
     * stored. Callers that iterate must guard for null themselves.
     */
    public List<String> getDarkStyle() {
        return darkStyle;
    }

    /**
     * Replaces the whole list reference in one assignment. The old list object is not cleared or
     * changed, so anyone still holding it keeps its old contents.
     */
    public void setDarkStyle(List<String> darkStyle) {
        this.darkStyle = darkStyle;
    }

    public String getAdLoadExtra() {
        return adLoadExtra;
    }

    public void setAdLoadExtra(String adLoadExtra) {
        this.adLoadExtra = adLoadExtra;
    }

    public String getDestTips1() {
        return destTips1;
    }

    public void setDestTips1(String destTips1) {
        this.destTips1 = destTips1;
    }

    public String getDestTips2() {
        return destTips2;
    }

    public void setDestTips2(String destTips2) {
        this.destTips2 = destTips2;
    }

    public String getDestTips3() {
        return destTips3;
    }

    public void setDestTips3(String destTips3) {
        this.destTips3 = destTips3;
    }

    public String getLoadingError() {
        return loadingError;
    }

    public void setLoadingError(String loadingError) {
        this.loadingError = loadingError;
    }

    public String getCoinPlatformNot() {
        return coinPlatformNot;
    }

    public void setCoinPlatformNot(String coinPlatformNot) {
        this.coinPlatformNot = coinPlatformNot;
    }

    public String getCoinBindNot() {
        return coinBindNot;
    }

    public void setCoinBindNot(String coinBindNot) {
        this.coinBindNot = coinBindNot;
    }

    public String getFeedInputTips() {
        return feedInputTips;
    }

    public void setFeedInputTips(String feedInputTips) {
        this.feedInputTips = feedInputTips;
    }

    public String getShareError2() {
        return shareError2;
    }

    public void setShareError2(String shareError2) {
        this.shareError2 = shareError2;
    }

    public String getShareError() {
        return shareError;
    }

    public void setShareError(String shareError) {
        this.shareError = shareError;
    }

    /**
     * Returns the same List object set through setHost. If a caller passes a fixed-size list, such
     * as one from Arrays.asList, a set call through this getter works but an add throws
     * UnsupportedOperationException.
     */
    public List<String> getHost() {
        return host;
    }

    /**
     * Stores the list as given, with no check on its size. An empty list is kept as empty rather
     * than turned into null, and null stays null.
     */
    public void setHost(List<String> host) {
        this.host = host;
    }

    /**
     * Returns the stored reference unchanged. The order of entries is the order of the list
     * supplied to setFileType.
     */
    public List<String> getFileType() {
        return fileType;
    }

    /**
     * Takes the caller's list without copying it. Clearing that list afterwards empties this
     * property as well.
     */
    public void setFileType(List<String> fileType) {
        this.fileType = fileType;
    }

    public String getFloatModel() {
        return floatModel;
    }

    public void setFloatModel(String floatModel) {
        this.floatModel = floatModel;
    }

    public String getFeedPostTips() {
        return feedPostTips;
    }

    public void setFeedPostTips(String feedPostTips) {
        this.feedPostTips = feedPostTips;
    }

    public String getFeedSuccess() {
        return feedSuccess;
    }

    public void setFeedSuccess(String feedSuccess) {
        this.feedSuccess = feedSuccess;
    }

    public String getFeedError() {
        return feedError;
    }

    public void setFeedError(String feedError) {
        this.feedError = feedError;
    }

    public String getFeedPost() {
        return feedPost;
    }

    public void setFeedPost(String feedPost) {
        this.feedPost = feedPost;
    }

    public String getFeedInput() {
        return feedInput;
    }

    public void setFeedInput(String feedInput) {
        this.feedInput = feedInput;
    }

    public String getFeedApps() {
        return feedApps;
    }

    public void setFeedApps(String feedApps) {
        this.feedApps = feedApps;
    }

    public String getCacheNextUnknownType() {
        return cacheNextUnknownType;
    }

    public void setCacheNextUnknownType(String cacheNextUnknownType) {
        this.cacheNextUnknownType = cacheNextUnknownType;
    }

    /**
     * Returns the Map object last stored. Its iteration order depends on the implementation
     * supplied: none for HashMap, insertion order for LinkedHashMap.
     */
    public Map<String, String> getAdTypeName() {
        return adTypeName;
    }

    /**
     * Keeps the Map reference as given. A map with null keys or values is accepted here, and
     * whether it can hold them at all depends on the Map implementation passed in.
     */
    public void setAdTypeName(Map<String, String> adTypeName) {
        this.adTypeName = adTypeName;
    }

    public String getAdRuleAdn() {
        return adRuleAdn;
    }

    public void setAdRuleAdn(String adRuleAdn) {
        this.adRuleAdn = adRuleAdn;
    }

    public String getAdRuleSourceType() {
        return adRuleSourceType;
    }

    public void setAdRuleSourceType(String adRuleSourceType) {
        this.adRuleSourceType = adRuleSourceType;
    }

    public String getAdRuleSource() {
        return adRuleSource;
    }

    public void setAdRuleSource(String adRuleSource) {
        this.adRuleSource = adRuleSource;
    }

    public String getFloatNext() {
        return floatNext;
    }

    public void setFloatNext(String floatNext) {
        this.floatNext = floatNext;
    }

    public String getParamsAd() {
        return paramsAd;
    }

    public void setParamsAd(String paramsAd) {
        this.paramsAd = paramsAd;
    }

    public String getAdLoadError() {
        return adLoadError;
    }

    public void setAdLoadError(String adLoadError) {
        this.adLoadError = adLoadError;
    }

    public String getFilterSource() {
        return filterSource;
    }

    public void setFilterSource(String filterSource) {
        this.filterSource = filterSource;
    }

    public String getFilterAdn() {
        return filterAdn;
    }

    public void setFilterAdn(String filterAdn) {
        this.filterAdn = filterAdn;
    }

    public String getCoinServiceTips() {
        return coinServiceTips;
    }

    public void setCoinServiceTips(String coinServiceTips) {
        this.coinServiceTips = coinServiceTips;
    }

    public String getCoinServiceTitle() {
        return coinServiceTitle;
    }

    public void setCoinServiceTitle(String coinServiceTitle) {
        this.coinServiceTitle = coinServiceTitle;
    }

    public String getCoinSubmitTips() {
        return coinSubmitTips;
    }

    public void setCoinSubmitTips(String coinSubmitTips) {
        this.coinSubmitTips = coinSubmitTips;
    }

    public String getCoinSubmitTitle() {
        return coinSubmitTitle;
    }

    public void setCoinSubmitTitle(String coinSubmitTitle) {
        this.coinSubmitTitle = coinSubmitTitle;
    }

    public String getServiceTips1() {
        return serviceTips1;
    }

    public void setServiceTips1(String serviceTips1) {
        this.serviceTips1 = serviceTips1;
    }

    public String getServiceTips2() {
        return serviceTips2;
    }

    public void setServiceTips2(String serviceTips2) {
        this.serviceTips2 = serviceTips2;
    }

    public String getServiceTips3() {
        return serviceTips3;
    }

    public void setServiceTips3(String serviceTips3) {
        this.serviceTips3 = serviceTips3;
    }

    public String getGameError() {
        return gameError;
    }

    public void setGameError(String gameError) {
        this.gameError = gameError;
    }

    public String getPerImei() {
        return perImei;
    }

    public void setPerImei(String perImei) {
        this.perImei = perImei;
    }

    public String getNewTitle() {
        return newTitle;
    }

    public void setNewTitle(String newTitle) {
        this.newTitle = newTitle;
    }

    public String getRiskSimulator12() {
        return riskSimulator12;
    }

    public void setRiskSimulator12(String riskSimulator12) {
        this.riskSimulator12 = riskSimulator12;
    }

    public String getRiskSimulator11() {
        return riskSimulator11;
    }

    public void setRiskSimulator11(String riskSimulator11) {
        this.riskSimulator11 = riskSimulator11;
    }

    public String getRiskSimulator10() {
        return riskSimulator10;
    }

    public void setRiskSimulator10(String riskSimulator10) {
        this.riskSimulator10 = riskSimulator10;
    }

    public String getAdDebug() {
        return adDebug;
    }

    public void setAdDebug(String adDebug) {
        this.adDebug = adDebug;
    }

    public String getAdDevelop() {
        return adDevelop;
    }

    public void setAdDevelop(String adDevelop) {
        this.adDevelop = adDevelop;
    }

    public String getInitHostPercent() {
        return initHostPercent;
    }

    public void setInitHostPercent(String initHostPercent) {
        this.initHostPercent = initHostPercent;
    }

    public String getInitHost() {
        return initHost;
    }

    public void setInitHost(String initHost) {
        this.initHost = initHost;
    }

    public String getInitNoNetWork() {
        return initNoNetWork;
    }

    public void setInitNoNetWork(String initNoNetWork) {
        this.initNoNetWork = initNoNetWork;
    }

    public String getRiskTips() {
        return riskTips;
    }

    public void setRiskTips(String riskTips) {
        this.riskTips = riskTips;
    }

    public String getCoinBindAccount1() {
        return coinBindAccount1;
    }

    public void setCoinBindAccount1(String coinBindAccount1) {
        this.coinBindAccount1 = coinBindAccount1;
    }

    public String getCoinBindAccount2() {
        return coinBindAccount2;
    }

    public void setCoinBindAccount2(String coinBindAccount2) {
        this.coinBindAccount2 = coinBindAccount2;
    }

    public String getInitTitle() {
        return initTitle;
    }

    public void setInitTitle(String initTitle) {
        this.initTitle = initTitle;
    }

    public String getInitError() {
        return initError;
    }

    public void setInitError(String initError) {
        this.initError = initError;
    }

    public String getRiskDebug5() {
        return riskDebug5;
    }

    public void setRiskDebug5(String riskDebug5) {
        this.riskDebug5 = riskDebug5;
    }

    public String getRiskDebug4() {
        return riskDebug4;
    }

    public void setRiskDebug4(String riskDebug4) {
        this.riskDebug4 = riskDebug4;
    }

    public String getRiskDebug3() {
        return riskDebug3;
    }

    public void setRiskDebug3(String riskDebug3) {
        this.riskDebug3 = riskDebug3;
    }

    public String getRiskDebug2() {
        return riskDebug2;
    }

    public void setRiskDebug2(String riskDebug2) {
        this.riskDebug2 = riskDebug2;
    }

    public String getRiskDebug1() {
        return riskDebug1;
    }

    public void setRiskDebug1(String riskDebug1) {
        this.riskDebug1 = riskDebug1;
    }

    public String getRiskRoot5() {
        return riskRoot5;
    }

    public void setRiskRoot5(String riskRoot5) {
        this.riskRoot5 = riskRoot5;
    }

    public String getRiskRoot4() {
        return riskRoot4;
    }

    public void setRiskRoot4(String riskRoot4) {
        this.riskRoot4 = riskRoot4;
    }

    public String getRiskRoot3() {
        return riskRoot3;
    }

    public void setRiskRoot3(String riskRoot3) {
        this.riskRoot3 = riskRoot3;
    }

    public String getRiskRoot2() {
        return riskRoot2;
    }

    public void setRiskRoot2(String riskRoot2) {
        this.riskRoot2 = riskRoot2;
    }

    public String getRiskRoot1() {
        return riskRoot1;
    }

    public void setRiskRoot1(String riskRoot1) {
        this.riskRoot1 = riskRoot1;
    }

    public String getRiskAccessibility() {
        return riskAccessibility;
    }

    public void setRiskAccessibility(String riskAccessibility) {
        this.riskAccessibility = riskAccessibility;
    }

    public String getRiskMenu() {
        return riskMenu;
    }

    public void setRiskMenu(String riskMenu) {
        this.riskMenu = riskMenu;
    }

    public String getRiskSimulator9() {
        return riskSimulator9;
    }

    public void setRiskSimulator9(String riskSimulator9) {
        this.riskSimulator9 = riskSimulator9;
    }

    public String getRiskSimulator8() {
        return riskSimulator8;
    }

    public void setRiskSimulator8(String riskSimulator8) {
        this.riskSimulator8 = riskSimulator8;
    }

    public String getRiskSimulator7() {
        return riskSimulator7;
    }

    public void setRiskSimulator7(String riskSimulator7) {
        this.riskSimulator7 = riskSimulator7;
    }

    public String getRiskSimulator6() {
        return riskSimulator6;
    }

    public void setRiskSimulator6(String riskSimulator6) {
        this.riskSimulator6 = riskSimulator6;
    }

    public String getRiskSimulator5() {
        return riskSimulator5;
    }

    public void setRiskSimulator5(String riskSimulator5) {
        this.riskSimulator5 = riskSimulator5;
    }

    public String getRiskSimulator4() {
        return riskSimulator4;
    }

    public void setRiskSimulator4(String riskSimulator4) {
        this.riskSimulator4 = riskSimulator4;
    }

    public String getRiskSimulator3() {
        return riskSimulator3;
    }

    public void setRiskSimulator3(String riskSimulator3) {
        this.riskSimulator3 = riskSimulator3;
    }

    public String getRiskSimulator2() {
        return riskSimulator2;
    }

    public void setRiskSimulator2(String riskSimulator2) {
        this.riskSimulator2 = riskSimulator2;
    }

    public String getRiskSimulator1() {
        return riskSimulator1;
    }

    public void setRiskSimulator1(String riskSimulator1) {
        this.riskSimulator1 = riskSimulator1;
    }

    public String getRiskApp() {
        return riskApp;
    }

    public void setRiskApp(String riskApp) {
        this.riskApp = riskApp;
    }

    public String getRiskClass3() {
        return riskClass3;
    }

    public void setRiskClass3(String riskClass3) {
        this.riskClass3 = riskClass3;
    }

    public String getRiskClass2() {
        return riskClass2;
    }

    public void setRiskClass2(String riskClass2) {
        this.riskClass2 = riskClass2;
    }

    public String getRiskClass1() {
        return riskClass1;
    }

    public void setRiskClass1(String riskClass1) {
        this.riskClass1 = riskClass1;
    }

    public String getRiskVpn4() {
        return riskVpn4;
    }

    public void setRiskVpn4(String riskVpn4) {
        this.riskVpn4 = riskVpn4;
    }

    public String getRiskVpn3() {
        return riskVpn3;
    }

    public void setRiskVpn3(String riskVpn3) {
        this.riskVpn3 = riskVpn3;
    }

    public String getRiskVpn2() {
        return riskVpn2;
    }

    public void setRiskVpn2(String riskVpn2) {
        this.riskVpn2 = riskVpn2;
    }

    public String getRiskVpn1() {
        return riskVpn1;
    }

    public void setRiskVpn1(String riskVpn1) {
        this.riskVpn1 = riskVpn1;
    }

    public String getFeedSubTitle() {
        return feedSubTitle;
    }

    public void setFeedSubTitle(String feedSubTitle) {
        this.feedSubTitle = feedSubTitle;
    }

    public String getFeedAccountTitle() {
        return feedAccountTitle;
    }

    public void setFeedAccountTitle(String feedAccountTitle) {
        this.feedAccountTitle = feedAccountTitle;
    }

    public String getFeedAccountHint() {
        return feedAccountHint;
    }

    public void setFeedAccountHint(String feedAccountHint) {
        this.feedAccountHint = feedAccountHint;
    }

    public String getCacheNextError() {
        return cacheNextError;
    }

    public void setCacheNextError(String cacheNextError) {
        this.cacheNextError = cacheNextError;
    }

    public String getCacheNextAllow() {
        return cacheNextAllow;
    }

    public void setCacheNextAllow(String cacheNextAllow) {
        this.cacheNextAllow = cacheNextAllow;
    }

    public String getCacheNext() {
        return cacheNext;
    }

    public void setCacheNext(String cacheNext) {
        this.cacheNext = cacheNext;
    }

    public String getInstallError() {
        return installError;
    }

    public void setInstallError(String installError) {
        this.installError = installError;
    }

    public String getInstallTitle() {
        return installTitle;
    }

    public void setInstallTitle(String installTitle) {
        this.installTitle = installTitle;
    }

    public String getCacheFinished() {
        return cacheFinished;
    }

    public void setCacheFinished(String cacheFinished) {
        this.cacheFinished = cacheFinished;
    }

    public String getCacheFinished2() {
        return cacheFinished2;
    }

    public void setCacheFinished2(String cacheFinished2) {
        this.cacheFinished2 = cacheFinished2;
    }

    public String getCacheError0() {
        return cacheError0;
    }

    public void setCacheError0(String cacheError0) {
        this.cacheError0 = cacheError0;
    }

    public String getCacheError3() {
        return cacheError3;
    }

    public void setCacheError3(String cacheError3) {
        this.cacheError3 = cacheError3;
    }

    public String getCacheError2() {
        return cacheError2;
    }

    public void setCacheError2(String cacheError2) {
        this.cacheError2 = cacheError2;
    }

    public String getCacheError1() {
        return cacheError1;
    }

    public void setCacheError1(String cacheError1) {
        this.cacheError1 = cacheError1;
    }

    public String getCacheAllow() {
        return cacheAllow;
    }

    public void setCacheAllow(String cacheAllow) {
        this.cacheAllow = cacheAllow;
    }

    public String getCache() {
        return cache;
    }

    public void setCache(String cache) {
        this.cache = cache;
    }

    public String getExtraError() {
        return extraError;
    }

    public void setExtraError(String extraError) {
        this.extraError = extraError;
    }

    public String getCoinError3() {
        return coinError3;
    }

    public void setCoinError3(String coinError3) {
        this.coinError3 = coinError3;
    }

    public String getCoinError2() {
        return coinError2;
    }

    public void setCoinError2(String coinError2) {
        this.coinError2 = coinError2;
    }

    public String getCoinError1() {
        return coinError1;
    }

    public void setCoinError1(String coinError1) {
        this.coinError1 = coinError1;
    }

    public String getCoinTitleHb() {
        return coinTitleHb;
    }

    public void setCoinTitleHb(String coinTitleHb) {
        this.coinTitleHb = coinTitleHb;
    }

    public String getCoinTitleShare() {
        return coinTitleShare;
    }

    public void setCoinTitleShare(String coinTitleShare) {
        this.coinTitleShare = coinTitleShare;
    }

    public String getCoinBtn() {
        return coinBtn;
    }

    public void setCoinBtn(String coinBtn) {
        this.coinBtn = coinBtn;
    }

    public String getAppHint() {
        return appHint;
    }

    public void setAppHint(String appHint) {
        this.appHint = appHint;
    }

    public String getAppTag() {
        return appTag;
    }

    public void setAppTag(String appTag) {
        this.appTag = appTag;
    }

    public String getAppTagDef() {
        return appTagDef;
    }

    public void setAppTagDef(String appTagDef) {
        this.appTagDef = appTagDef;
    }

    public String getAppFeed() {
        return appFeed;
    }

    public void setAppFeed(String appFeed) {
        this.appFeed = appFeed;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAdVideoError() {
        return adVideoError;
    }

    public void setAdVideoError(String adVideoError) {
        this.adVideoError = adVideoError;
    }

    public String getAdShowExtra() {
        return adShowExtra;
    }

    public void setAdShowExtra(String adShowExtra) {
        this.adShowExtra = adShowExtra;
    }

    public String getAdTimeOut() {
        return adTimeOut;
    }

    public void setAdTimeOut(String adTimeOut) {
        this.adTimeOut = adTimeOut;
    }

    public String getAdShowError() {
        return adShowError;
    }

    public void setAdShowError(String adShowError) {
        this.adShowError = adShowError;
    }

    public String getWithWaite() {
        return withWaite;
    }

    public void setWithWaite(String withWaite) {
        this.withWaite = withWaite;
    }

    public String getWithErrorTips() {
        return withErrorTips;
    }

    public void setWithErrorTips(String withErrorTips) {
        this.withErrorTips = withErrorTips;
    }

    public String getWithSuccess() {
        return withSuccess;
    }

    public void setWithSuccess(String withSuccess) {
        this.withSuccess = withSuccess;
    }

    public String getWithTips3() {
        return withTips3;
    }

    public void setWithTips3(String withTips3) {
        this.withTips3 = withTips3;
    }

    public String getWithTips2() {
        return withTips2;
    }

    public void setWithTips2(String withTips2) {
        this.withTips2 = withTips2;
    }

    public String getWithTips1() {
        return withTips1;
    }

    public void setWithTips1(String withTips1) {
        this.withTips1 = withTips1;
    }

    public String getWithTitleShare() {
        return withTitleShare;
    }

    public void setWithTitleShare(String withTitleShare) {
        this.withTitleShare = withTitleShare;
    }

    public String getWithTitleHb() {
        return withTitleHb;
    }

    public void setWithTitleHb(String withTitleHb) {
        this.withTitleHb = withTitleHb;
    }

    public String getWithRight() {
        return withRight;
    }

    public void setWithRight(String withRight) {
        this.withRight = withRight;
    }

    public String getWithTitleWait() {
        return withTitleWait;
    }

    public void setWithTitleWait(String withTitleWait) {
        this.withTitleWait = withTitleWait;
    }

    public String getShareCopy() {
        return shareCopy;
    }

    public void setShareCopy(String shareCopy) {
        this.shareCopy = shareCopy;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getDestCoin() {
        return destCoin;
    }

    public void setDestCoin(String destCoin) {
        this.destCoin = destCoin;
    }

    public String getDestShare() {
        return destShare;
    }

    public void setDestShare(String destShare) {
        this.destShare = destShare;
    }

    public String getDestTitle() {
        return destTitle;
    }

    public void setDestTitle(String destTitle) {
        this.destTitle = destTitle;
    }

    public String getDestId() {
        return destId;
    }

    public void setDestId(String destId) {
        this.destId = destId;
    }

    public String getShareToChecked() {
        return shareToChecked;
    }

    public void setShareToChecked(String shareToChecked) {
        this.shareToChecked = shareToChecked;
    }

    public String getShareTo() {
        return shareTo;
    }

    public void setShareTo(String shareTo) {
        this.shareTo = shareTo;
    }

    public String getCoinService() {
        return coinService;
    }

    public void setCoinService(String coinService) {
        this.coinService = coinService;
    }

    public String getCoinPlatform() {
        return coinPlatform;
    }

    public void setCoinPlatform(String coinPlatform) {
        this.coinPlatform = coinPlatform;
    }

    public String getCoinBind() {
        return coinBind;
    }

    public void setCoinBind(String coinBind) {
        this.coinBind = coinBind;
    }

    public String getCoinTipsTitle() {
        return coinTipsTitle;
    }

    public void setCoinTipsTitle(String coinTipsTitle) {
        this.coinTipsTitle = coinTipsTitle;
    }

    public String getCoinFeed() {
        return coinFeed;
    }

    public void setCoinFeed(String coinFeed) {
        this.coinFeed = coinFeed;
    }

    public String getCoinRecord() {
        return coinRecord;
    }

    public void setCoinRecord(String coinRecord) {
        this.coinRecord = coinRecord;
    }

    public String getCoinTitle() {
        return coinTitle;
    }

    public void setCoinTitle(String coinTitle) {
        this.coinTitle = coinTitle;
    }

    public String getDownExpand() {
        return downExpand;
    }

    public void setDownExpand(String downExpand) {
        this.downExpand = downExpand;
    }

    public String getDownOpen() {
        return downOpen;
    }

    public void setDownOpen(String downOpen) {
        this.downOpen = downOpen;
    }

    public String getDownWait() {
        return downWait;
    }

    public void setDownWait(String downWait) {
        this.downWait = downWait;
    }

    public String getDownDownload() {
        return downDownload;
    }

    public void setDownDownload(String downDownload) {
        this.downDownload = downDownload;
    }

    public String getDownConnect() {
        return downConnect;
    }

    public void setDownConnect(String downConnect) {
        this.downConnect = downConnect;
    }

    public String getDownInstall() {
        return downInstall;
    }

    public void setDownInstall(String downInstall) {
        this.downInstall = downInstall;
    }

    public String getDownProgress() {
        return downProgress;
    }

    public void setDownProgress(String downProgress) {
        this.downProgress = downProgress;
    }

    public String getDownUp() {
        return downUp;
    }

    public void setDownUp(String downUp) {
        this.downUp = downUp;
    }

    public String getDownTipsContinue() {
        return downTipsContinue;
    }

    public void setDownTipsContinue(String downTipsContinue) {
        this.downTipsContinue = downTipsContinue;
    }

    public String getDownTipsExit() {
        return downTipsExit;
    }

    public void setDownTipsExit(String downTipsExit) {
        this.downTipsExit = downTipsExit;
    }

    public String getDownUpdate() {
        return downUpdate;
    }

    public void setDownUpdate(String downUpdate) {
        this.downUpdate = downUpdate;
    }

    public String getDownTips() {
        return downTips;
    }

    public void setDownTips(String downTips) {
        this.downTips = downTips;
    }

    public String getDownTipsTitle() {
        return downTipsTitle;
    }

    public void setDownTipsTitle(String downTipsTitle) {
        this.downTipsTitle = downTipsTitle;
    }

    public String getAppItemTitle2() {
        return appItemTitle2;
    }

    public void setAppItemTitle2(String appItemTitle2) {
        this.appItemTitle2 = appItemTitle2;
    }

    public String getAppItemTitle1() {
        return appItemTitle1;
    }

    public void setAppItemTitle1(String appItemTitle1) {
        this.appItemTitle1 = appItemTitle1;
    }

    public String getAppScheme() {
        return appScheme;
    }

    public void setAppScheme(String appScheme) {
        this.appScheme = appScheme;
    }

    public String getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(String appInfo) {
        this.appInfo = appInfo;
    }

    public String getAppTitle() {
        return appTitle;
    }

    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }

    public String getVideoStatus() {
        return videoStatus;
    }

    public void setVideoStatus(String videoStatus) {
        this.videoStatus = videoStatus;
    }

    public String getVideoStatusError2() {
        return videoStatusError2;
    }

    public void setVideoStatusError2(String videoStatusError2) {
        this.videoStatusError2 = videoStatusError2;
    }

    public String getVideoStatusError1() {
        return videoStatusError1;
    }

    public void setVideoStatusError1(String videoStatusError1) {
        this.videoStatusError1 = videoStatusError1;
    }

    public String getVideoMax() {
        return videoMax;
    }

    public void setVideoMax(String videoMax) {
        this.videoMax = videoMax;
    }

    public String getVideoPauseTips() {
        return videoPauseTips;
    }

    public void setVideoPauseTips(String videoPauseTips) {
        this.videoPauseTips = videoPauseTips;
    }

    public String getVideoPause() {
        return videoPause;
    }

    public void setVideoPause(String videoPause) {
        this.videoPause = videoPause;
    }

    public String getVideoChecked() {
        return videoChecked;
    }

    public void setVideoChecked(String videoChecked) {
        this.videoChecked = videoChecked;
    }

    public String getVideoError() {
        return videoError;
    }

    public void setVideoError(String videoError) {
        this.videoError = videoError;
    }

    public String getVideoLoading() {
        return videoLoading;
    }

    public void setVideoLoading(String videoLoading) {
        this.videoLoading = videoLoading;
    }

    public String getVideoLoaded() {
        return videoLoaded;
    }

    public void setVideoLoaded(String videoLoaded) {
        this.videoLoaded = videoLoaded;
    }

    public String getVideoInit() {
        return videoInit;
    }

    public void setVideoInit(String videoInit) {
        this.videoInit = videoInit;
    }

    public String getVideoTitle2() {
        return videoTitle2;
    }

    public void setVideoTitle2(String videoTitle2) {
        this.videoTitle2 = videoTitle2;
    }

    public String getVideoTitle1() {
        return videoTitle1;
    }

    public void setVideoTitle1(String videoTitle1) {
        this.videoTitle1 = videoTitle1;
    }

    public String getTextTips() {
        return textTips;
    }

    public void setTextTips(String textTips) {
        this.textTips = textTips;
    }

    public String getGroupTitle2() {
        return groupTitle2;
    }

    public void setGroupTitle2(String groupTitle2) {
        this.groupTitle2 = groupTitle2;
    }

    public String getGroupTitle1() {
        return groupTitle1;
    }

    public void setGroupTitle1(String groupTitle1) {
        this.groupTitle1 = groupTitle1;
    }

    public String getVerifyTips() {
        return verifyTips;
    }

    public void setVerifyTips(String verifyTips) {
        this.verifyTips = verifyTips;
    }

    public String getVerifyTitle() {
        return verifyTitle;
    }

    public void setVerifyTitle(String verifyTitle) {
        this.verifyTitle = verifyTitle;
    }

    public String getLogoutTitle() {
        return logoutTitle;
    }

    public void setLogoutTitle(String logoutTitle) {
        this.logoutTitle = logoutTitle;
    }

    public String getLogoutDestroy() {
        return logoutDestroy;
    }

    public void setLogoutDestroy(String logoutDestroy) {
        this.logoutDestroy = logoutDestroy;
    }

    public String getLogoutSuccess() {
        return logoutSuccess;
    }

    public void setLogoutSuccess(String logoutSuccess) {
        this.logoutSuccess = logoutSuccess;
    }

    public String getLogoutTips() {
        return logoutTips;
    }

    public void setLogoutTips(String logoutTips) {
        this.logoutTips = logoutTips;
    }

    public String getRewardTaskProgress() {
        return rewardTaskProgress;
    }

    public void setRewardTaskProgress(String rewardTaskProgress) {
        this.rewardTaskProgress = rewardTaskProgress;
    }

    public String getRewardTaskSuccess() {
        return rewardTaskSuccess;
    }

    public void setRewardTaskSuccess(String rewardTaskSuccess) {
        this.rewardTaskSuccess = rewardTaskSuccess;
    }

    public String getRewardTaskTips() {
        return rewardTaskTips;
    }

    public void setRewardTaskTips(String rewardTaskTips) {
        this.rewardTaskTips = rewardTaskTips;
    }

    public String getRewardPass() {
        return rewardPass;
    }

    public void setRewardPass(String rewardPass) {
        this.rewardPass = rewardPass;
    }

    public String getRewardDouble() {
        return rewardDouble;
    }

    public void setRewardDouble(String rewardDouble) {
        this.rewardDouble = rewardDouble;
    }

    public String getRewardBtn() {
        return rewardBtn;
    }

    public void setRewardBtn(String rewardBtn) {
        this.rewardBtn = rewardBtn;
    }

    public String getRewardTask() {
        return rewardTask;
    }

    public void setRewardTask(String rewardTask) {
        this.rewardTask = rewardTask;
    }

    public String getRewardSingle() {
        return rewardSingle;
    }

    public void setRewardSingle(String rewardSingle) {
        this.rewardSingle = rewardSingle;
    }

    public String getRewardMoney() {
        return rewardMoney;
    }

    public void setRewardMoney(String rewardMoney) {
        this.rewardMoney = rewardMoney;
    }

    public String getRewardTips() {
        return rewardTips;
    }

    public void setRewardTips(String rewardTips) {
        this.rewardTips = rewardTips;
    }

    public String getDeviceName2() {
        return deviceName2;
    }

    public void setDeviceName2(String deviceName2) {
        this.deviceName2 = deviceName2;
    }

    public String getInit7() {
        return init7;
    }

    public void setInit7(String init7) {
        this.init7 = init7;
    }

    public String getInit6() {
        return init6;
    }

    public void setInit6(String init6) {
        this.init6 = init6;
    }

    public String getInit5() {
        return init5;
    }

    public void setInit5(String init5) {
        this.init5 = init5;
    }

    public String getInit4() {
        return init4;
    }

    public void setInit4(String init4) {
        this.init4 = init4;
    }

    public String getInit3() {
        return init3;
    }

    public void setInit3(String init3) {
        this.init3 = init3;
    }

    public String getInit2() {
        return init2;
    }

    public void setInit2(String init2) {
        this.init2 = init2;
    }

    public String getInit1() {
        return init1;
    }

    public void setInit1(String init1) {
        this.init1 = init1;
    }

    public String getInit0() {
        return init0;
    }

    public void setInit0(String init0) {
        this.init0 = init0;
    }


    /**
     * Introspector derives the property name by lowercasing the first letter of the text after
     * "get", so getQqGroup maps to "qqGroup", which matches the field.
     */
    public String getQqGroup() {
        return qqGroup;
    }

    public void setQqGroup(String qqGroup) {
        this.qqGroup = qqGroup;
    }

    public String getCopyGroup() {
        return copyGroup;
    }

    public void setCopyGroup(String copyGroup) {
        this.copyGroup = copyGroup;
    }

    /**
     * decapitalize("CopyQQ") gives "copyQQ" because only its first letter is uppercase. A name
     * whose first two letters were both uppercase, such as "QQGroup", would be left as it is, and
     * would then no longer match a field named qqGroup.
     */
    public String getCopyQQ() {
        return copyQQ;
    }

    public void setCopyQQ(String copyQQ) {
        this.copyQQ = copyQQ;
    }

    public String getCopyId() {
        return copyId;
    }

    public void setCopyId(String copyId) {
        this.copyId = copyId;
    }

    public String getParamsLogin() {
        return paramsLogin;
    }

    public void setParamsLogin(String paramsLogin) {
        this.paramsLogin = paramsLogin;
    }

    public String getPassBg() {
        return passBg;
    }

    public void setPassBg(String passBg) {
        this.passBg = passBg;
    }

    /**
     * Returns the stored List itself. Entry order is kept exactly as supplied, because no sorting
     * or copying happens in between.
     */
    public List<String> getScripts() {
        return scripts;
    }

    /**
     * Stores the reference with no check on its contents. A list containing null entries is kept
     * as is, and every reader must handle them.
     */
    public void setScripts(List<String> scripts) {
        this.scripts = scripts;
    }

    /**
     * Returns null if setGameMimeType was never called. An empty list comes back only when one was
     * stored explicitly.
     */
    public List<String> getGameMimeType() {
        return gameMimeType;
    }

    /**
     * Keeps the caller's list by reference, so a later change to it on the caller's side changes
     * what getGameMimeType returns.
     */
    public void setGameMimeType(List<String> gameMimeType) {
        this.gameMimeType = gameMimeType;
    }

    public String getGameBack() {
        return gameBack;
    }

    public void setGameBack(String gameBack) {
        this.gameBack = gameBack;
    }

    public String getGameAutoTips() {
        return gameAutoTips;
    }

    public void setGameAutoTips(String gameAutoTips) {
        this.gameAutoTips = gameAutoTips;
    }

    public String getGameTips() {
        return gameTips;
    }

    public void setGameTips(String gameTips) {
        this.gameTips = gameTips;
    }

    public String getAuthorizeZfb() {
        return authorizeZfb;
    }

    public void setAuthorizeZfb(String authorizeZfb) {
        this.authorizeZfb = authorizeZfb;
    }

    public String getGameCenter() {
        return gameCenter;
    }

    public void setGameCenter(String gameCenter) {
        this.gameCenter = gameCenter;
    }

    public String getGamePath() {
        return gamePath;
    }

    public void setGamePath(String gamePath) {
        this.gamePath = gamePath;
    }

    public String getLoginAgrTips() {
        return loginAgrTips;
    }

    public void setLoginAgrTips(String loginAgrTips) {
        this.loginAgrTips = loginAgrTips;
    }

    public String getLoginAgr() {
        return loginAgr;
    }

    public void setLoginAgr(String loginAgr) {
        this.loginAgr = loginAgr;
    }

    public String getLoginBtn() {
        return loginBtn;
    }

    public void setLoginBtn(String loginBtn) {
        this.loginBtn = loginBtn;
    }

    public String getPerWindowError() {
        return perWindowError;
    }

    public void setPerWindowError(String perWindowError) {
        this.perWindowError = perWindowError;
    }

    public String getPerWindowShowing() {
        return perWindowShowing;
    }

    public void setPerWindowShowing(String perWindowShowing) {
        this.perWindowShowing = perWindowShowing;
    }

    public String getPerLocationDesc() {
        return perLocationDesc;
    }

    public void setPerLocationDesc(String perLocationDesc) {
        this.perLocationDesc = perLocationDesc;
    }

    public String getPerLocation() {
        return perLocation;
    }

    public void setPerLocation(String perLocation) {
        this.perLocation = perLocation;
    }

    public String getPerImeiDesc() {
        return perImeiDesc;
    }

    public void setPerImeiDesc(String perImeiDesc) {
        this.perImeiDesc = perImeiDesc;
    }

    public String getPerStorageDesc() {
        return perStorageDesc;
    }

    public void setPerStorageDesc(String perStorageDesc) {
        this.perStorageDesc = perStorageDesc;
    }

    public String getPerStorage() {
        return perStorage;
    }

    public void setPerStorage(String perStorage) {
        this.perStorage = perStorage;
    }

    public String getPerWindowTips() {
        return perWindowTips;
    }

    public void setPerWindowTips(String perWindowTips) {
        this.perWindowTips = perWindowTips;
    }

    public String getPerTitle() {
        return perTitle;
    }

    public void setPerTitle(String perTitle) {
        this.perTitle = perTitle;
    }

    public String getPerWindowParams3() {
        return perWindowParams3;
    }

    public void setPerWindowParams3(String perWindowParams3) {
        this.perWindowParams3 = perWindowParams3;
    }

    public String getPerWindowParams2() {
        return perWindowParams2;
    }

    public void setPerWindowParams2(String perWindowParams2) {
        this.perWindowParams2 = perWindowParams2;
    }

    public String getPerWindowParams1() {
        return perWindowParams1;
    }

    public void setPerWindowParams1(String perWindowParams1) {
        this.perWindowParams1 = perWindowParams1;
    }

    public String getPerWindow() {
        return perWindow;
    }

    public void setPerWindow(String perWindow) {
        this.perWindow = perWindow;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getCopy() {
        return copy;
    }

    public void setCopy(String copy) {
        this.copy = copy;
    }

    public String getParamsDevice() {
        return paramsDevice;
    }

    public void setParamsDevice(String paramsDevice) {
        this.paramsDevice = paramsDevice;
    }

    public String getPolicy() {
        return policy;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public String getAgreement() {
        return agreement;
    }

    public void setAgreement(String agreement) {
        this.agreement = agreement;
    }

    public String getAgeContent() {
        return ageContent;
    }

    public void setAgeContent(String ageContent) {
        this.ageContent = ageContent;
    }

    public String getAgeTips() {
        return ageTips;
    }

    public void setAgeTips(String ageTips) {
        this.ageTips = ageTips;
    }

    public String getAgrContent() {
        return agrContent;
    }

    public void setAgrContent(String agrContent) {
        this.agrContent = agrContent;
    }

    public String getAgrHeader() {
        return agrHeader;
    }

    public void setAgrHeader(String agrHeader) {
        this.agrHeader = agrHeader;
    }

    public String getAgrTips() {
        return agrTips;
    }

    public void setAgrTips(String agrTips) {
        this.agrTips = agrTips;
    }

    /**
     * "AgrTitleXY" after "get" decapitalizes to "agrTitleXY" because its second letter is
     * lowercase, so the property name matches the field despite the capital pair at the end.
     */
    public String getAgrTitleXY() {
        return agrTitleXY;
    }

    public void setAgrTitleXY(String agrTitleXY) {
        this.agrTitleXY = agrTitleXY;
    }

    public String getAgrTitleZC() {
        return agrTitleZC;
    }

    public void setAgrTitleZC(String agrTitleZC) {
        this.agrTitleZC = agrTitleZC;
    }

    public String getAgrTitle() {
        return agrTitle;
    }

    public void setAgrTitle(String agrTitle) {
        this.agrTitle = agrTitle;
    }

    public String getSplash() {
        return splash;
    }

    public void setSplash(String splash) {
        this.splash = splash;
    }

    /**
     * Returns the stored List or null. Nothing here checks how many entries it holds, so a caller
     * that expects a fixed count must check the size itself.
     */
    public List<String> getMonths() {
        return months;
    }

    /**
     * Overwrites the months reference in one assignment. Passing the same list twice has no added
     * effect, because only the reference is stored.
     */
    public void setMonths(List<String> months) {
        this.months = months;
    }

    public String getAes() {
        return aes;
    }

    public void setAes(String aes) {
        this.aes = aes;
    }

    public String getHelp() {
        return help;
    }

    public void setHelp(String help) {
        this.help = help;
    }

    public String getHostApi() {
        return hostApi;
    }

    public void setHostApi(String hostApi) {
        this.hostApi = hostApi;
    }

    public String getSubChannel3() {
        return subChannel3;
    }

    public void setSubChannel3(String subChannel3) {
        this.subChannel3 = subChannel3;
    }

    public String getSubChannel2() {
        return subChannel2;
    }

    public void setSubChannel2(String subChannel2) {
        this.subChannel2 = subChannel2;
    }

    public String getSubChannel() {
        return subChannel;
    }

    public void setSubChannel(String subChannel) {
        this.subChannel = subChannel;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * Returns the stored text unchanged. It is not parsed or compared here, so any ordering or
     * equality rule for these values belongs to the callers.
     */
    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getCacheSpeed() {
        return cacheSpeed;
    }

    public void setCacheSpeed(String cacheSpeed) {
        this.cacheSpeed = cacheSpeed;
    }

    public String getCacheNextUnknown() {
        return cacheNextUnknown;
    }

    public void setCacheNextUnknown(String cacheNextUnknown) {
        this.cacheNextUnknown = cacheNextUnknown;
    }

    public String getCacheNextUnknown2() {
        return cacheNextUnknown2;
    }

    public void setCacheNextUnknown2(String cacheNextUnknown2) {
        this.cacheNextUnknown2 = cacheNextUnknown2;
    }

    public String getCachePriority() {
        return cachePriority;
    }

    public void setCachePriority(String cachePriority) {
        this.cachePriority = cachePriority;
    }

    public String getCacheSuccess() {
        return cacheSuccess;
    }

    public void setCacheSuccess(String cacheSuccess) {
        this.cacheSuccess = cacheSuccess;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getAdContext() {
        return adContext;
    }

    public void setAdContext(String adContext) {
        this.adContext = adContext;
    }

    public String getAdSupport() {
        return adSupport;
    }

    public void setAdSupport(String adSupport) {
        this.adSupport = adSupport;
    }

    public String getAdUserSupport() {
        return adUserSupport;
    }

    public void setAdUserSupport(String adUserSupport) {
        this.adUserSupport = adUserSupport;
    }

    public String getAdCongeal() {
        return adCongeal;
    }

    public void setAdCongeal(String adCongeal) {
        this.adCongeal = adCongeal;
    }

    public String getAdCongealVideo() {
        return adCongealVideo;
    }

    public void setAdCongealVideo(String adCongealVideo) {
        this.adCongealVideo = adCongealVideo;
    }

    public String getLoginTitle() {
        return loginTitle;
    }

    public void setLoginTitle(String loginTitle) {
        this.loginTitle = loginTitle;
    }

    public String getAdShowTips() {
        return adShowTips;
    }

    public void setAdShowTips(String adShowTips) {
        this.adShowTips = adShowTips;
    }

    public String getFeedSub1() {
        return feedSub1;
    }

    public void setFeedSub1(String feedSub1) {
        this.feedSub1 = feedSub1;
    }

    public String getFeedSub2() {
        return feedSub2;
    }

    public void setFeedSub2(String feedSub2) {
        this.feedSub2 = feedSub2;
    }

    public String getFeedTips() {
        return feedTips;
    }

    public void setFeedTips(String feedTips) {
        this.feedTips = feedTips;
    }

    public String getFeedTitle() {
        return feedTitle;
    }

    public void setFeedTitle(String feedTitle) {
        this.feedTitle = feedTitle;
    }

    public String getFilterSourceType() {
        return filterSourceType;
    }

    public void setFilterSourceType(String filterSourceType) {
        this.filterSourceType = filterSourceType;
    }

    public String getLoading() {
        return loading;
    }

    public void setLoading(String loading) {
        this.loading = loading;
    }

    public String getParamsWithdraw() {
        return paramsWithdraw;
    }

    public void setParamsWithdraw(String paramsWithdraw) {
        this.paramsWithdraw = paramsWithdraw;
    }

    public String getServiceSub() {
        return serviceSub;
    }

    public void setServiceSub(String serviceSub) {
        this.serviceSub = serviceSub;
    }

    public String getServiceTips4() {
        return serviceTips4;
    }

    public void setServiceTips4(String serviceTips4) {
        this.serviceTips4 = serviceTips4;
    }

    public String getShareCopyUrl() {
        return shareCopyUrl;
    }

    public void setShareCopyUrl(String shareCopyUrl) {
        this.shareCopyUrl = shareCopyUrl;
    }

    public String getWithContinue() {
        return withContinue;
    }

    public void setWithContinue(String withContinue) {
        this.withContinue = withContinue;
    }

    public String getWithError() {
        return withError;
    }

    public void setWithError(String withError) {
        this.withError = withError;
    }

    public String getWithPaymentBtn() {
        return withPaymentBtn;
    }

    public void setWithPaymentBtn(String withPaymentBtn) {
        this.withPaymentBtn = withPaymentBtn;
    }

    public String getWithPaymentTips() {
        return withPaymentTips;
    }

    public void setWithPaymentTips(String withPaymentTips) {
        this.withPaymentTips = withPaymentTips;
    }

    public String getWithPaymentWx() {
        return withPaymentWx;
    }

    public void setWithPaymentWx(String withPaymentWx) {
        this.withPaymentWx = withPaymentWx;
    }
}
