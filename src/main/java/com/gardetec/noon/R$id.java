/*
 * Holds the integer ids that views carry in the app's layouts. Code finds a view by passing one of
 * these to findViewById on an inflated layout or activity. That call returns null when the layout
 * has no view with that id, so any code that uses a layout must match the ids that layout
 * declares. Values rise with the names in sorted order and have gaps, and fields are public static
 * and not final.
 */
package com.gardetec.noon;

/**
 * A name here can also appear in another resource class with a different value. For example,
 * avatar is 2131230948 here but 2131034161 in R$color, and title is 2131232702 here but 2131034847
 * in R$color. A view lookup must use this class.
 */
public final class R$id {
  /**
   * The account ids are four consecutive values, 2131230772 to 2131230775. Only the field name,
   * not its position in the run, should be relied on.
   */
  public static int account = 2131230772;

  public static int accountLayout = 2131230773;

  public static int accountTips = 2131230774;

  public static int accountTitle = 2131230775;

  public static int actions = 2131230800;

  public static int adContainer = 2131230802;

  public static int agreement = 2131230804;

  public static int agreementBox = 2131230805;

  public static int agreementBtn = 2131230806;

  public static int agreementCheck = 2131230807;

  public static int agreementContent = 2131230808;

  public static int agreementTips = 2131230809;

  public static int agreementTitle = 2131230810;

  public static int animation = 2131230820;

  public static int answer = 2131230821;

  /**
   * answerA, answerB and answerC are consecutive (2131230822 to 2131230824). Because the fields
   * are not final and can be reassigned, code should still refer to each by name rather than
   * adding 1 to answerA.
   */
  public static int answerA = 2131230822;

  public static int answerB = 2131230823;

  public static int answerC = 2131230824;

  /**
   * appBarLayout (2131230922) comes right after answerC (2131230824) in name order, yet 98 higher
   * in value. This shows the table skips numbers.
   */
  public static int appBarLayout = 2131230922;

  public static int appDesc = 2131230923;

  public static int appFeed = 2131230924;

  public static int appFlex = 2131230925;

  public static int appHeader = 2131230926;

  public static int appIcon = 2131230927;

  public static int appInstall = 2131230928;

  public static int appLogo = 2131230929;

  public static int appName = 2131230930;

  public static int appSize = 2131230931;

  public static int appTitle = 2131230932;

  public static int appVersion = 2131230933;

  public static int appsFeed = 2131230934;

  public static int assets = 2131230937;

  public static int assetsLine = 2131230938;

  public static int assetsTitle = 2131230939;

  public static int audio = 2131230941;

  public static int authCode = 2131230942;

  public static int auto = 2131230943;

  public static int avatar = 2131230948;

  /**
   * back1 and back2 are separate view ids. Code that drives both views needs two lookups.
   */
  public static int back1 = 2131230949;

  public static int back2 = 2131230950;

  public static int backGame = 2131230951;

  public static int backTips = 2131230952;

  public static int banner = 2131230953;

  public static int bannerClose = 2131230954;

  public static int bannerDesc = 2131230955;

  public static int bannerDeveloper = 2131230956;

  public static int bannerFrom = 2131230957;

  public static int bannerIcon = 2131230958;

  public static int bannerInstall = 2131230959;

  public static int bannerLogo = 2131230960;

  public static int bannerLogoContainer = 2131230961;

  public static int bannerPermission = 2131230962;

  public static int bannerPrivacy = 2131230963;

  public static int bannerSix = 2131230964;

  public static int bannerTest = 2131230965;

  public static int bannerTitle = 2131230966;

  public static int bannerVersion = 2131230967;

  public static int bannerView = 2131230968;

  public static int bg = 2131230978;

  /**
   * bgCover1 and bgCover2 (2131230979, 2131230980) are paired view ids, looked up separately like
   * back1 and back2.
   */
  public static int bgCover1 = 2131230979;

  public static int bgCover2 = 2131230980;

  public static int bottom = 2131230983;

  /**
   * The btn ids run without a gap from 2131230988 (btn) to 2131231014 (btnWithdraw). Each still
   * names its own view, and a layout may hold only some of them.
   */
  public static int btn = 2131230988;

  public static int btnAge = 2131230989;

  public static int btnAgree = 2131230990;

  public static int btnBanner = 2131230991;

  public static int btnBrowser = 2131230992;

  public static int btnCancel = 2131230993;

  public static int btnClose = 2131230994;

  public static int btnContinue = 2131230995;

  public static int btnCopy = 2131230996;

  public static int btnDow = 2131230997;

  public static int btnExpress = 2131230998;

  public static int btnExpressNative = 2131230999;

  public static int btnInsert = 2131231000;

  public static int btnInstall = 2131231001;

  public static int btnLogin = 2131231002;

  public static int btnPost = 2131231003;

  public static int btnReceive = 2131231004;

  public static int btnRefuse = 2131231005;

  public static int btnSetting = 2131231006;

  public static int btnSplash = 2131231007;

  public static int btnStart = 2131231008;

  public static int btnSuccess = 2131231009;

  public static int btnUpdate = 2131231010;

  public static int btnVideo = 2131231011;

  public static int btnWith = 2131231012;

  public static int btnWithText = 2131231013;

  public static int btnWithdraw = 2131231014;

  public static int cancel = 2131231023;

  public static int channel = 2131231033;

  public static int checkBox = 2131231034;

  public static int checkTips = 2131231035;

  public static int checked = 2131231037;

  public static int circularProgress = 2131231045;

  public static int close = 2131231050;

  public static int coin = 2131231052;

  public static int coinAdd = 2131231053;

  public static int coinReward = 2131231054;

  public static int collapseToolbar = 2131231056;

  public static int colored = 2131231057;

  public static int confirm = 2131231062;

  public static int contact = 2131231065;

  public static int container = 2131231066;

  public static int content = 2131231067;

  public static int controller = 2131231074;

  public static int countdown = 2131231077;

  public static int countdownClose = 2131231078;

  public static int countdownText = 2131231079;

  public static int desc = 2131231093;

  public static int descSpace = 2131231094;

  public static int descTitle = 2131231095;

  public static int dgContent = 2131231101;

  public static int dgIcon = 2131231102;

  public static int dgTitle = 2131231103;

  public static int dialogRoot = 2131231104;

  public static int divider = 2131231115;

  public static int download = 2131231116;

  public static int drag = 2131231117;

  public static int editTitle = 2131231131;

  public static int enter = 2131231137;

  public static int error = 2131231140;

  /**
   * The express ids from express to expressTitle take eleven consecutive values, 2131231144 to
   * 2131231154. A single layout holding all of them is not something this table shows.
   */
  public static int express = 2131231144;

  public static int expressClose = 2131231145;

  public static int expressContainer = 2131231146;

  public static int expressDesc = 2131231147;

  public static int expressDescribe = 2131231148;

  public static int expressFrom = 2131231149;

  public static int expressIcon = 2131231150;

  public static int expressInstall = 2131231151;

  public static int expressLogo = 2131231152;

  public static int expressNative = 2131231153;

  public static int expressTitle = 2131231154;

  public static int feedCustom = 2131231156;

  public static int feedHeader = 2131231157;

  public static int feedList = 2131231158;

  public static int feedMax = 2131231159;

  public static int feedSubTitle = 2131231160;

  public static int feedSubTitle2 = 2131231161;

  public static int feedTitle = 2131231162;

  public static int feedback = 2131231163;

  /**
   * fg1 is the only fg id in the table, so nothing pairs with it the way bgCover1 pairs with
   * bgCover2.
   */
  public static int fg1 = 2131231164;

  /**
   * The float ids run 2131231174 to 2131231180. They are view ids only; the drawable bg_float in
   * R$drawable is a separate resource with its own value.
   */
  public static int floatClean = 2131231174;

  public static int floatClose = 2131231175;

  public static int floatCopy = 2131231176;

  public static int floatHb = 2131231177;

  public static int floatLog = 2131231178;

  public static int floatMove = 2131231179;

  public static int floatSpeed = 2131231180;

  public static int game = 2131231185;

  public static int group = 2131231192;

  public static int groupBtn = 2131231193;

  public static int groupIcon = 2131231194;

  public static int groupLogo = 2131231195;

  public static int groupTips = 2131231196;

  public static int groupTitle = 2131231197;

  public static int handle = 2131231202;

  public static int header = 2131231204;

  public static int headerTitle = 2131231205;

  public static int height = 2131231207;

  public static int horizontal = 2131231212;

  public static int icon = 2131231214;

  public static int iconDD = 2131231215;

  public static int iconHb = 2131231216;

  public static int iconMore = 2131231217;

  public static int iconQQ = 2131231218;

  public static int iconWX = 2131231219;

  public static int imageView = 2131231225;

  public static int install = 2131231229;

  public static int item = 2131231233;

  /**
   * The item ids form one run from itemAlbum (2131231234) to itemUser (2131231273). The same id
   * can appear in many item layouts, so findViewById must be called on the inflated row, not on
   * the activity, to reach the right one.
   */
  public static int itemAlbum = 2131231234;

  public static int itemChecked = 2131231235;

  public static int itemConfirm = 2131231236;

  public static int itemCustom = 2131231237;

  public static int itemCustomLayout = 2131231238;

  public static int itemDate = 2131231239;

  public static int itemDay = 2131231240;

  public static int itemDesc = 2131231241;

  public static int itemDivider = 2131231242;

  public static int itemDot = 2131231243;

  public static int itemFlex = 2131231244;

  public static int itemGame = 2131231245;

  public static int itemIcon = 2131231246;

  public static int itemInfo = 2131231247;

  public static int itemInstall = 2131231248;

  public static int itemIntro = 2131231249;

  public static int itemLayout = 2131231250;

  public static int itemLine = 2131231251;

  public static int itemMessage = 2131231252;

  public static int itemMessageLayout = 2131231253;

  public static int itemMoney = 2131231254;

  public static int itemMore = 2131231255;

  public static int itemMoreLayout = 2131231256;

  public static int itemName = 2131231257;

  public static int itemPercent = 2131231258;

  public static int itemProgress = 2131231259;

  public static int itemRoot = 2131231260;

  public static int itemSelected = 2131231261;

  public static int itemStatus = 2131231262;

  /**
   * itemSubTitle (2131231263) and itemSubtitle (2131231264) differ only in letter case but are
   * different ids. Using the wrong spelling looks up a different view and returns null if the
   * layout lacks it.
   */
  public static int itemSubTitle = 2131231263;

  public static int itemSubtitle = 2131231264;

  public static int itemSuccess = 2131231265;

  public static int itemSuccessLayout = 2131231266;

  public static int itemSwitch = 2131231267;

  public static int itemTag = 2131231268;

  public static int itemTimeLayout = 2131231269;

  public static int itemTips = 2131231270;

  public static int itemTitle = 2131231271;

  public static int itemTitleLayout = 2131231272;

  public static int itemUser = 2131231273;

  /**
   * light (2131231983) follows itemUser (2131231273) in name order with a jump of 710. The id
   * space is sparse and has no fixed stride.
   */
  public static int light = 2131231983;

  public static int line = 2131231984;

  public static int link = 2131231988;

  public static int linkCard = 2131231989;

  public static int linkLabel = 2131231990;

  public static int linkTips = 2131231991;

  public static int listAlbum = 2131231992;

  public static int listView = 2131231994;

  public static int loading = 2131232002;

  public static int loadingProgress = 2131232003;

  public static int loadingText = 2131232004;

  public static int localIcon = 2131232007;

  public static int localTips = 2131232008;

  public static int localTitle = 2131232009;

  public static int location = 2131232010;

  public static int logger = 2131232011;

  public static int login = 2131232012;

  public static int loginBtn = 2131232013;

  public static int logo = 2131232014;

  public static int manual = 2131232016;

  public static int max = 2131232039;

  public static int message = 2131232041;

  public static int money = 2131232045;

  public static int nativeLayout = 2131232078;

  public static int newIcon = 2131232089;

  public static int newName = 2131232090;

  public static int nickName = 2131232091;

  public static int notice = 2131232097;

  public static int noticeContent = 2131232098;

  public static int noticeIcon = 2131232099;

  public static int oldIcon = 2131232110;

  public static int oldName = 2131232111;

  public static int passBg = 2131232123;

  public static int perTitle = 2131232128;

  public static int percent = 2131232129;

  public static int permission = 2131232130;

  public static int permissionParent = 2131232131;

  public static int phone = 2131232132;

  public static int phoneIcon = 2131232133;

  public static int phoneTips = 2131232134;

  public static int phoneTitle = 2131232135;

  public static int platform = 2131232137;

  public static int platformSelect = 2131232138;

  public static int platformTips = 2131232139;

  public static int position = 2131232140;

  public static int privacy = 2131232142;

  public static int progress = 2131232143;

  public static int progressRoot = 2131232144;

  public static int recommendList = 2131232150;

  public static int recommendTitle = 2131232151;

  public static int recyclerView = 2131232153;

  public static int refresh = 2131232154;

  public static int reward = 2131232158;

  public static int rewardMoney = 2131232159;

  public static int ringProgress = 2131232164;

  public static int root = 2131232165;

  public static int scrollView = 2131232184;

  /**
   * select (2131232487) comes after scrollView (2131232184), another jump of about three hundred.
   * Nothing in this table can be found by offset.
   */
  public static int select = 2131232487;

  public static int selected = 2131232489;

  public static int selectedTips = 2131232490;

  /**
   * The set ids name views in a settings screen. Their values (for example setClean = 2131232494)
   * differ from the set_ drawables in R$drawable (set_clean = 2131165960), so the two sets cannot
   * stand in for each other.
   */
  public static int setAgreement = 2131232493;

  public static int setClean = 2131232494;

  public static int setDivider = 2131232495;

  public static int setFeed = 2131232496;

  public static int setGame = 2131232497;

  public static int setGameLine = 2131232498;

  public static int setGuide = 2131232499;

  public static int setHelp = 2131232500;

  public static int setLogoff = 2131232501;

  public static int setLogout = 2131232502;

  public static int setMusic = 2131232503;

  public static int setPrivacy = 2131232504;

  public static int setShare = 2131232505;

  public static int setSound = 2131232506;

  public static int setStyle = 2131232507;

  public static int setUser = 2131232508;

  public static int setVersion = 2131232509;

  public static int setVibration = 2131232510;

  public static int shareDD = 2131232511;

  public static int shareMore = 2131232512;

  public static int shareQQ = 2131232513;

  /**
   * shareTitle1 to shareTitle4 are consecutive, 2131232514 to 2131232517, yet each is a separate
   * field. A loop over them needs its own array of these ids.
   */
  public static int shareTitle1 = 2131232514;

  public static int shareTitle2 = 2131232515;

  public static int shareTitle3 = 2131232516;

  public static int shareTitle4 = 2131232517;

  public static int shareWX = 2131232518;

  /**
   * splash (2131232609) jumps 91 above shareWX (2131232518). The splash ids then run consecutively
   * to splashTips.
   */
  public static int splash = 2131232609;

  public static int splashIcon = 2131232610;

  public static int splashTips = 2131232611;

  public static int state = 2131232630;

  public static int statusBar = 2131232633;

  public static int statusTips = 2131232634;

  /**
   * step1, step2 and step3 are consecutive ids (2131232639 to 2131232641). Each is looked up on
   * its own.
   */
  public static int step1 = 2131232639;

  public static int step2 = 2131232640;

  public static int step3 = 2131232641;

  public static int storage = 2131232643;

  public static int storageIcon = 2131232644;

  public static int storageTips = 2131232645;

  public static int storageTitle = 2131232646;

  public static int subTitle = 2131232648;

  public static int subject = 2131232649;

  public static int success = 2131232652;

  public static int successTitle = 2131232653;

  public static int swipeRefresh = 2131232655;

  public static int system = 2131232656;

  public static int tabApps = 2131232657;

  public static int tabFloat = 2131232658;

  /**
   * tabNewPeople is 2131232660, skipping 2131232659 after tabFloat, so even ids that sort next to
   * each other are not always adjacent in value.
   */
  public static int tabNewPeople = 2131232660;

  public static int tabService = 2131232661;

  public static int tabShare = 2131232662;

  public static int tabTask = 2131232663;

  public static int tips = 2131232698;

  public static int tipsDouble = 2131232699;

  public static int tipsLayout = 2131232700;

  public static int tipsTitle = 2131232701;

  public static int title = 2131232702;

  public static int titleBar = 2131232703;

  /**
   * titleLayout (2131232705) skips one value after titleBar (2131232703), and toVersion
   * (2131232707) skips another. Neighbouring names do not mean neighbouring numbers.
   */
  public static int titleLayout = 2131232705;

  public static int toVersion = 2131232707;

  /**
   * The tool ids run without a gap from toolBack (2131232709) to toolTitleSub (2131232714). Each
   * needs its own lookup.
   */
  public static int toolBack = 2131232709;

  public static int toolBar = 2131232710;

  public static int toolMenu = 2131232711;

  public static int toolStatusBar = 2131232712;

  public static int toolTitle = 2131232713;

  public static int toolTitleSub = 2131232714;

  /**
   * user (2131232756) jumps from toolTitleSub (2131232714). The user ids then run consecutively to
   * userName (2131232762).
   */
  public static int user = 2131232756;

  public static int userAvatar = 2131232757;

  public static int userId = 2131232758;

  public static int userInfo = 2131232759;

  public static int userMoneyHb = 2131232760;

  public static int userMoneyShare = 2131232761;

  public static int userName = 2131232762;

  public static int version = 2131232763;

  public static int versionTitle = 2131232764;

  /**
   * vertical and horizontal are separate view ids in this table (2131232765 and 2131231212), not
   * orientation values. They are used only to find views.
   */
  public static int vertical = 2131232765;

  public static int videoToast = 2131232767;

  public static int viewError = 2131232769;

  public static int viewIcon = 2131232770;

  public static int viewLoading = 2131232771;

  public static int viewName = 2131232772;

  public static int viewNickName = 2131232773;

  public static int viewPager = 2131232774;

  public static int viewProgress = 2131232775;

  public static int viewRoot = 2131232776;

  public static int viewStatus = 2131232777;

  public static int viewToast = 2131232778;

  public static int wallow = 2131232789;

  public static int webView = 2131232790;

  public static int withdraw = 2131232793;
}
