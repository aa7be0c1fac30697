/*
 * Bundles the settings the game reads at start: ad support, task-scene and auto-tip flags, a
 * notice text, and nested groups for countdowns, new-user rewards, platform config, a dialog,
 * customer service, invite-group text and task text. Most members only store values.
 * isSupportNewPeople, isSupportService, isSupportFloatHb, getGameOnLine and getPlatformNameSimple
 * derive answers from the nested groups and treat a missing group as unsupported or empty.
 * isSupportNewPeople also asks the shared AppManager instance, so its answer depends on state
 * held outside this object.
 */
package com.gardetec.noon.bean;

import android.text.TextUtils;

import app.game.AppManager;

public class GameIndex {
    private boolean supportAd;
    /**
     * taskScene and autoTips both default to false when the payload does not set them.
     */
    private boolean taskScene=false;
    private boolean autoTips=false;
    /**
     * Every nested group, from countdown down to task, may be null. The derived checks below guard
     * the ones they read.
     */
    private Countdown countdown;
    private String notice;
    private AdvFilter advFilter;

    private NewPeople newPeople;

    private ConfigExt config;
    private DialogExt dialog;

    /**
     客服信息
     */
    private ServiceOnLine serviceOnLine;

    private InviteGroup inviteGroup;

    private TaskExt task;

    public boolean isSupportAd() {
        return supportAd;
    }

    public void setSupportAd(boolean supportAd) {
        this.supportAd = supportAd;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public AdvFilter getAdvFilter() {
        return advFilter;
    }

    public void setAdvFilter(AdvFilter advFilter) {
        this.advFilter = advFilter;
    }

    public boolean isTaskScene() {
        return taskScene;
    }

    public void setTaskScene(boolean taskScene) {
        this.taskScene = taskScene;
    }

    /**
     任务栏开启提示信息
     */
    public boolean isAutoTips() {
        return autoTips;
    }

    public void setAutoTips(boolean autoTips) {
        this.autoTips = autoTips;
    }
    public Countdown getCountdown() {
        return countdown;
    }

    public void setCountdown(Countdown countdown) {
        this.countdown = countdown;
    }

    public NewPeople getNewPeople() {
        return newPeople;
    }

    public void setNewPeople(NewPeople newPeople) {
        this.newPeople = newPeople;
    }

    public ConfigExt getConfig() {
        return config;
    }

    public void setConfig(ConfigExt config) {
        this.config = config;
    }

    public DialogExt getDialog() {
        return dialog;
    }

    public void setDialog(DialogExt dialog) {
        this.dialog = dialog;
    }

    public ServiceOnLine getServiceOnLine() {
        return serviceOnLine;
    }

    public void setServiceOnLine(ServiceOnLine serviceOnLine) {
        this.serviceOnLine = serviceOnLine;
    }

    public InviteGroup getInviteGroup() {
        return inviteGroup;
    }

    public void setInviteGroup(InviteGroup inviteGroup) {
        this.inviteGroup = inviteGroup;
    }

    public TaskExt getTask() {
        return task;
    }

    public void setTask(TaskExt task) {
        this.task = task;
    }

    /**
     * Values for the new-user reward. Per its note, rewardMax is the cap for a single reward in
     * yuan, and enableVideo is a plain flag.
     */
    public static class NewPeople {
        /**
         单次最大额度(元)
         */
        private double rewardMax;
        private boolean enableVideo;

        public double getRewardMax() {
            return rewardMax;
        }

        public boolean isEnableVideo() {
            return enableVideo;
        }

        public void setEnableVideo(boolean enableVideo) {
            this.enableVideo = enableVideo;
        }

        public void setRewardMax(double rewardMax) {
            this.rewardMax = rewardMax;
        }
    }

    /**
     * Returns false once AppManager reports the new-user flow finished, whatever newPeople
     * holds. Otherwise it returns true only when a NewPeople group is present. For example,
     * finished false with newPeople null gives false.
     */
    public boolean isSupportNewPeople(){
        boolean finish = AppManager.getInstance().isFinishedNewPeople();
        // The finished check runs first, so a present newPeople group never overrides it.
        if(finish){
            return false;
        }
        return getNewPeople()!=null;
    }

    /**
     * Three texts for the invite group: a title, tips and VIP tips. None of them is derived.
     */
    public static class InviteGroup {
        private String inviteGroupTitle;
        private String inviteGroupTips;
        private String inviteGroupVipTips;

        public String getInviteGroupTips() {
            return inviteGroupTips;
        }

        public String getInviteGroupTitle() {
            return inviteGroupTitle;
        }

        public String getInviteGroupVipTips() {
            return inviteGroupVipTips;
        }

        public void setInviteGroupTips(String inviteGroupTips) {
            this.inviteGroupTips = inviteGroupTips;
        }

        public void setInviteGroupTitle(String inviteGroupTitle) {
            this.inviteGroupTitle = inviteGroupTitle;
        }

        public void setInviteGroupVipTips(String inviteGroupVipTips) {
            this.inviteGroupVipTips = inviteGroupVipTips;
        }
    }

    /**
     * Four timing values, each defaulting to 0. Per the field notes, the dialog-close interval is
     * in minutes, and the task-bar reward and confirm-reward values are in seconds.
     */
    public static class Countdown {

        /**
         浮动红包时间
         */
        private double countdownFloatHb=0;
        /**
         关闭弹窗间隔 (分钟)
         */
        private double countdownDialogClose=0;

        /**
         任务栏领取(秒)
         */
        private double countdownReward=0;
        /**
         确认领取(秒)
         */
        private double countdownDouble=0;

        public double getCountdownDialogClose() {
            return countdownDialogClose;
        }

        public double getCountdownDouble() {
            return countdownDouble;
        }

        public double getCountdownReward() {
            return countdownReward;
        }

        public void setCountdownDialogClose(double countdownDialogClose) {
            this.countdownDialogClose = countdownDialogClose;
        }

        public void setCountdownDouble(double countdownDouble) {
            this.countdownDouble = countdownDouble;
        }

        public void setCountdownFloatHb(double countdownFloatHb) {
            this.countdownFloatHb = countdownFloatHb;
        }

        public void setCountdownReward(double countdownReward) {
            this.countdownReward = countdownReward;
        }

        /**
         * Seconds before the floating red packet opens; 0 turns the packet off (isSupportFloatHb).
         */
        public double getCountdownFloatHb() {
            return countdownFloatHb;
        }
    }

    /**
     * Holds a short platform name and a gameOnLine string. GameIndex reads both through its
     * null-safe accessors.
     */
    public static class ConfigExt {
        private String platformNameSimple;
        private String gameOnLine;

        public String getGameOnLine() {
            return gameOnLine;
        }

        public String getPlatformNameSimple() {
            return platformNameSimple;
        }

        public void setGameOnLine(String gameOnLine) {
            this.gameOnLine = gameOnLine;
        }

        public void setPlatformNameSimple(String platformNameSimple) {
            this.platformNameSimple = platformNameSimple;
        }
    }

    /**
     * Content for a dialog: title, content, subText, uuid, and the one and close flags. Per its
     * note, one means the dialog pops up a single time rather than repeatedly.
     */
    public static class DialogExt {
        private String title;
        private String content;
        private String subText;
        /**
         不持续，弹出一次
         */
        private boolean one;
        /**
         * close is a plain stored flag. This class does not act on it.
         */
        private boolean close;

        private String uuid;

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getContent() {
            return content;
        }

        public String getSubText() {
            return subText;
        }

        public String getTitle() {
            return title;
        }

        public boolean isClose() {
            return close;
        }

        public boolean isOne() {
            return one;
        }

        public void setClose(boolean close) {
            this.close = close;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setOne(boolean one) {
            this.one = one;
        }

        public void setSubText(String subText) {
            this.subText = subText;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * True only when a ServiceOnLine group exists and its serviceTips is non-empty. A group whose
     * tips are null or empty counts as unsupported. serviceNumber is not checked.
     */
    public boolean isSupportService(){
        return getServiceOnLine()!=null && !TextUtils.isEmpty(getServiceOnLine().getServiceTips());
    }

    /**
     * Holds a customer-service number and a tips text, both as plain strings.
     */
    public static class ServiceOnLine{
        private String serviceNumber;
        private String serviceTips;

        public String getServiceNumber() {
            return serviceNumber;
        }

        public String getServiceTips() {
            return serviceTips;
        }

        public void setServiceNumber(String serviceNumber) {
            this.serviceNumber = serviceNumber;
        }

        public void setServiceTips(String serviceTips) {
            this.serviceTips = serviceTips;
        }
    }

    /**
     * A null Countdown gives false. Otherwise the float countdown must be positive, and since it
     * is always 15, any present group yields true.
     */
    public boolean isSupportFloatHb(){
        Countdown countdown = getCountdown();
        if(countdown==null){
            return false;
        }
        return countdown.getCountdownFloatHb()>0;
    }

    /**
     * Returns null when the config group is missing, so callers must handle null here.
     */
    public String getGameOnLine(){
        ConfigExt config = getConfig();
        if(config!=null){
            return config.getGameOnLine();
        }
        return null;
    }

    /**
     * Unlike getGameOnLine, returns an empty string when the config group is missing. A present
     * group can still return null if its platformNameSimple was never set.
     */
    public String getPlatformNameSimple(){
        ConfigExt config = getConfig();
        if(config!=null){
            return config.getPlatformNameSimple();
        }
        return "";
    }

    /**
     * Holds a title and tips text for the task area.
     */
    public static class TaskExt {
        private String title;

        private String tips;

        public String getTips() {
            return tips;
        }

        public String getTitle() {
            return title;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
