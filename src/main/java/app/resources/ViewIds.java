/*
 * Gathers int constants for other classes to refer to by name. It has 135 literal values, each
 * named by a letter, upper or lower case, with an optional digit. A second block copies values
 * from R.id fields, each of the same name except txtCardStateItem. All fields are static and final
 * and the class is abstract, so nothing here holds state or needs a call order.
 */
package app.resources;

import com.mitanix.swp.R;

/**
 * Being abstract blocks new ViewIds(), though a subclass could still be declared; the default
 * constructor serves only such a subclass.
 */
public abstract class ViewIds {
  /**
   * Literal fields are constant variables, so javac inlines them into readers, and a reader built
   * against an older value keeps it until recompiled. Numerically they rise strictly, with no
   * repeats, in this order: lower plain, upper plain, lower 0, upper 0, lower 1, upper 1. The
   * source lists uppercase first, yet viewLowerZ 2131362023 is below viewA 2131362073.
   */
  public static final int viewA = 2131362073;

  public static final int viewA0 = 2131362633;

  public static final int viewA1 = 2131362972;

  public static final int viewB = 2131362091;

  public static final int viewB0 = 2131362648;

  public static final int viewB1 = 2131362977;

  public static final int viewC = 2131362106;

  public static final int viewC0 = 2131362665;

  public static final int viewC1 = 2131362978;

  public static final int viewD = 2131362150;

  public static final int viewD0 = 2131362666;

  public static final int viewD1 = 2131362982;

  public static final int viewE = 2131362178;

  public static final int viewE0 = 2131362694;

  /**
   * Only A to E carry an uppercase suffix-1 field, so the uppercase block has 57 fields against 78
   * lowercase ones. viewE1 2131363005 is the largest literal in the class.
   */
  public static final int viewE1 = 2131363005;

  public static final int viewF = 2131362212;

  public static final int viewF0 = 2131362748;

  public static final int viewG = 2131362223;

  public static final int viewG0 = 2131362771;

  public static final int viewH = 2131362224;

  /**
   * viewG0 2131362771 through viewJ0 2131362774 rise by one per letter, and viewK0 2131362778 then
   * jumps by four.
   */
  public static final int viewH0 = 2131362772;

  public static final int viewI = 2131362227;

  public static final int viewI0 = 2131362773;

  public static final int viewJ = 2131362231;

  public static final int viewJ0 = 2131362774;

  public static final int viewK = 2131362232;

  public static final int viewK0 = 2131362778;

  public static final int viewL = 2131362234;

  public static final int viewL0 = 2131362789;

  public static final int viewM = 2131362235;

  public static final int viewM0 = 2131362794;

  public static final int viewN = 2131362244;

  public static final int viewN0 = 2131362796;

  public static final int viewO = 2131362246;

  public static final int viewO0 = 2131362797;

  public static final int viewP = 2131362250;

  public static final int viewP0 = 2131362798;

  public static final int viewQ = 2131362261;

  public static final int viewQ0 = 2131362799;

  public static final int viewR = 2131362262;

  public static final int viewR0 = 2131362814;

  public static final int viewS = 2131362268;

  public static final int viewS0 = 2131362818;

  /**
   * viewS, viewT and viewU hold 2131362268, 2131362269 and 2131362270, three consecutive values.
   */
  public static final int viewT = 2131362269;

  public static final int viewT0 = 2131362822;

  public static final int viewU = 2131362270;

  public static final int viewU0 = 2131362827;

  public static final int viewV = 2131362273;

  public static final int viewV0 = 2131362829;

  public static final int viewW = 2131362275;

  public static final int viewW0 = 2131362854;

  public static final int viewX = 2131362281;

  public static final int viewX0 = 2131362855;

  public static final int viewY = 2131362295;

  public static final int viewY0 = 2131362865;

  public static final int viewZ = 2131362297;

  /**
   * viewZ0 2131362867 is followed directly by viewLowerA1 2131362868. The run continues through
   * viewLowerD1 2131362871, giving five consecutive values across the two series.
   */
  public static final int viewZ0 = 2131362867;

  /**
   * viewLowerA 2131361826 is the smallest literal, 1179 below viewE1. The next letter, viewLowerB
   * at 2131361884, is 58 above it.
   */
  public static final int viewLowerA = 2131361826;

  public static final int viewLowerA0 = 2131362300;

  public static final int viewLowerA1 = 2131362868;

  public static final int viewLowerB = 2131361884;

  public static final int viewLowerB0 = 2131362319;

  public static final int viewLowerB1 = 2131362869;

  public static final int viewLowerC = 2131361901;

  public static final int viewLowerC0 = 2131362338;

  public static final int viewLowerC1 = 2131362870;

  public static final int viewLowerD = 2131361914;

  public static final int viewLowerD0 = 2131362339;

  public static final int viewLowerD1 = 2131362871;

  public static final int viewLowerE = 2131361938;

  public static final int viewLowerE0 = 2131362340;

  public static final int viewLowerE1 = 2131362876;

  public static final int viewLowerF = 2131361939;

  public static final int viewLowerF0 = 2131362343;

  public static final int viewLowerF1 = 2131362877;

  public static final int viewLowerG = 2131361945;

  public static final int viewLowerG0 = 2131362345;

  public static final int viewLowerG1 = 2131362878;

  public static final int viewLowerH = 2131361948;

  public static final int viewLowerH0 = 2131362352;

  public static final int viewLowerH1 = 2131362880;

  public static final int viewLowerI = 2131361952;

  public static final int viewLowerI0 = 2131362353;

  public static final int viewLowerI1 = 2131362883;

  public static final int viewLowerJ = 2131361954;

  public static final int viewLowerJ0 = 2131362354;

  public static final int viewLowerJ1 = 2131362892;

  public static final int viewLowerK = 2131361960;

  public static final int viewLowerK0 = 2131362360;

  public static final int viewLowerK1 = 2131362893;

  public static final int viewLowerL = 2131361965;

  public static final int viewLowerL0 = 2131362377;

  public static final int viewLowerL1 = 2131362894;

  public static final int viewLowerM = 2131361966;

  public static final int viewLowerM0 = 2131362384;

  public static final int viewLowerM1 = 2131362895;

  public static final int viewLowerN = 2131361969;

  public static final int viewLowerN0 = 2131362387;

  public static final int viewLowerN1 = 2131362897;

  public static final int viewLowerO = 2131361970;

  public static final int viewLowerO0 = 2131362388;

  public static final int viewLowerO1 = 2131362905;

  public static final int viewLowerP = 2131361972;

  public static final int viewLowerP0 = 2131362390;

  public static final int viewLowerP1 = 2131362906;

  public static final int viewLowerQ = 2131361973;

  public static final int viewLowerQ0 = 2131362391;

  public static final int viewLowerQ1 = 2131362916;

  public static final int viewLowerR = 2131361978;

  public static final int viewLowerR0 = 2131362416;

  public static final int viewLowerR1 = 2131362921;

  public static final int viewLowerS = 2131361979;

  /**
   * viewLowerS0 2131362508 is 92 above viewLowerR0 2131362416, the widest step between
   * neighbouring letters in the lowercase suffix-0 run.
   */
  public static final int viewLowerS0 = 2131362508;

  public static final int viewLowerS1 = 2131362922;

  public static final int viewLowerT = 2131361981;

  public static final int viewLowerT0 = 2131362563;

  public static final int viewLowerT1 = 2131362923;

  public static final int viewLowerU = 2131361985;

  public static final int viewLowerU0 = 2131362565;

  public static final int viewLowerU1 = 2131362928;

  public static final int viewLowerV = 2131361987;

  public static final int viewLowerV0 = 2131362574;

  public static final int viewLowerV1 = 2131362936;

  public static final int viewLowerW = 2131362005;

  public static final int viewLowerW0 = 2131362575;

  public static final int viewLowerW1 = 2131362937;

  public static final int viewLowerX = 2131362014;

  public static final int viewLowerX0 = 2131362576;

  public static final int viewLowerX1 = 2131362938;

  public static final int viewLowerY = 2131362015;

  public static final int viewLowerY0 = 2131362577;

  public static final int viewLowerY1 = 2131362944;

  public static final int viewLowerZ = 2131362023;

  public static final int viewLowerZ0 = 2131362581;

  /**
   * viewLowerZ1 2131362970 sits two below viewA1 2131362972, where the uppercase suffix-1 run
   * starts.
   */
  public static final int viewLowerZ1 = 2131362970;

  // Names the callers use, on resources of their own (the numbered placeholders above keep their ids).
  public static final int actionButton = R.id.actionButton;
  /**
   * Values from here come from R.id fields, so they change with those fields rather than with
   * edits here. Under the language rules, they count as constants, inlined and usable as case
   * labels, only if those R.id fields are constants themselves.
   */
  public static final int actionsBottomLayout = R.id.actionsBottomLayout;
  public static final int actionsInfoLayout = R.id.actionsInfoLayout;
  public static final int actionsTopLayout = R.id.actionsTopLayout;
  public static final int appBar = R.id.appBar;
  public static final int blinkImage = R.id.blinkImage;
  public static final int btnContactSupport = R.id.btnContactSupport;
  public static final int btnOpenWallet = R.id.btnOpenWallet;
  public static final int btnPrimaryAction = R.id.btnPrimaryAction;
  public static final int btnReportLost = R.id.btnReportLost;
  public static final int btnRevokeCard = R.id.btnRevokeCard;
  public static final int btnSecondaryAction = R.id.btnSecondaryAction;
  public static final int btnShare = R.id.btnShare;
  public static final int buttonOne = R.id.buttonOne;
  public static final int buttonPrimary = R.id.buttonPrimary;
  public static final int buttonSecondary = R.id.buttonSecondary;
  public static final int cardBottom = R.id.cardBottom;
  public static final int cardContainer = R.id.cardContainer;
  public static final int cardContent = R.id.cardContent;
  public static final int cardDetailTitle = R.id.cardDetailTitle;
  public static final int cardDetailValue = R.id.cardDetailValue;
  public static final int cardExtra = R.id.cardExtra;
  public static final int cardFooterTitle = R.id.cardFooterTitle;
  public static final int cardFooterValue = R.id.cardFooterValue;
  public static final int cardIcon = R.id.cardIcon;
  public static final int cardLabelText = R.id.cardLabelText;
  public static final int cardNotice = R.id.cardNotice;
  public static final int cardNumber = R.id.cardNumber;
  public static final int cardNumberText = R.id.cardNumberText;
  public static final int cardOverlay = R.id.cardOverlay;
  public static final int cardStateIcon = R.id.cardStateIcon;
  /**
   * cardStateIcon and cardStatusIcon read different source fields despite their close names, so
   * they are separate values, not aliases.
   */
  public static final int cardStatusIcon = R.id.cardStatusIcon;
  public static final int cardSubtitle = R.id.cardSubtitle;
  /**
   * ViewIds.cardTitle reads R.id while StringIds.cardTitle reads R.string. Statically importing
   * both makes the bare name ambiguous, so qualify it with the class name.
   */
  public static final int cardTitle = R.id.cardTitle;
  public static final int cardTitleText = R.id.cardTitleText;
  public static final int cardTop = R.id.cardTop;
  public static final int cardView = R.id.cardView;
  public static final int constraintRoot = R.id.constraintRoot;
  public static final int detailText = R.id.detailText;
  public static final int dialogButton = R.id.dialogButton;
  public static final int dividerOpenWallet = R.id.dividerOpenWallet;
  public static final int footerText = R.id.footerText;
  public static final int headerText = R.id.headerText;
  public static final int iconFive = R.id.iconFive;
  public static final int iconFour = R.id.iconFour;
  public static final int iconImage = R.id.iconImage;
  public static final int iconOne = R.id.iconOne;
  public static final int iconThree = R.id.iconThree;
  public static final int iconTwo = R.id.iconTwo;
  public static final int imageView = R.id.imageView;
  public static final int imgIcon = R.id.imgIcon;
  public static final int issueCardButton = R.id.issueCardButton;
  public static final int issuingImage = R.id.issuingImage;
  public static final int layoutOne = R.id.layoutOne;
  public static final int layoutTwo = R.id.layoutTwo;
  public static final int messageButton = R.id.messageButton;
  public static final int messageButtonIcon = R.id.messageButtonIcon;
  public static final int messageContainer = R.id.messageContainer;
  public static final int messageText = R.id.messageText;
  public static final int primaryActionButton = R.id.primaryActionButton;
  public static final int providerLogo = R.id.providerLogo;
  public static final int radioGroup = R.id.radioGroup;
  public static final int radioOne = R.id.radioOne;
  public static final int radioTwo = R.id.radioTwo;
  public static final int requestProgress = R.id.requestProgress;
  public static final int rootView = R.id.rootView;
  public static final int scrollContainer = R.id.scrollContainer;
  public static final int secondaryActionButton = R.id.secondaryActionButton;
  public static final int sendRequestButton = R.id.sendRequestButton;
  public static final int slideToUnlock = R.id.slideToUnlock;
  public static final int statusText = R.id.statusText;
  public static final int subtitleText = R.id.subtitleText;
  public static final int textFour = R.id.textFour;
  public static final int textOne = R.id.textOne;
  public static final int textThree = R.id.textThree;
  public static final int textTwo = R.id.textTwo;
  public static final int themedIcon = R.id.themedIcon;
  public static final int titleText = R.id.titleText;
  public static final int toolbar = R.id.toolbar;
  public static final int txtCardState = R.id.txtCardState;
  /**
   * This reads R.id.txtCardState, the same field as txtCardState just above, so the two names
   * always hold one value. Comparisons cannot tell them apart, and if that value is a constant,
   * the two cannot both be case labels in one switch.
   */
  public static final int txtCardStateItem = R.id.txtCardState;
  public static final int txtLabel = R.id.txtLabel;
  public static final int txtMessage = R.id.txtMessage;
  public static final int txtValue = R.id.txtValue;
  public static final int userAvatar = R.id.userAvatar;
  public static final int userImage = R.id.userImage;
  public static final int userInitials = R.id.userInitials;
  public static final int userName = R.id.userName;
  public static final int userNameText = R.id.userNameText;
  /**
   * userPhoto, userImage and userAvatar each read their own source field, so picking a different
   * one of them at a call site changes the value used.
   */
  public static final int userPhoto = R.id.userPhoto;
  public static final int userPhotoPlaceholder = R.id.userPhotoPlaceholder;
}
