/*
 * Gathers int constants under field names so other classes can refer to them by name. The first
 * block assigns 197 literal values, each named by a letter, upper or lower case, with an optional
 * digit. The second block copies each value from the R.string field of exactly the same name.
 * Every field is static and final, so nothing here holds state or depends on the order of calls.
 */
package app.resources;

import com.mitanix.swp.R;

/**
 * Being abstract stops new StringIds() from compiling, though a subclass could still be declared.
 * With no constructor written, the default one serves only such a subclass.
 */
public abstract class StringIds {
  /**
   * Each literal field is a constant variable under the Java language rules, so javac copies the
   * number into every class that reads it. A caller compiled while stringA was 2131951732 keeps
   * 2131951732 until that caller is rebuilt, even after this line changes. The same rule lets any
   * literal field here serve as a switch case label.
   */
  public static final int stringA = 2131951732;

  /**
   * Numerically the literals rise strictly in this order: lower plain, upper plain, lower 0, upper
   * 0, lower 1, upper 1, lower 2, upper 2. No two are equal, so a switch over several of them
   * never meets a duplicate label. The source lists uppercase first, yet stringLowerZ 2131951731
   * sits one below stringA 2131951732, and stringA0 2131951912 sits below stringA1 2131952775.
   */
  public static final int stringA0 = 2131951912;

  public static final int stringA1 = 2131952775;

  public static final int stringA2 = 2131953166;

  public static final int stringB = 2131951733;

  public static final int stringB0 = 2131951913;

  public static final int stringB1 = 2131952776;

  public static final int stringB2 = 2131953167;

  public static final int stringC = 2131951739;

  public static final int stringC0 = 2131951921;

  public static final int stringC1 = 2131952777;

  public static final int stringC2 = 2131953168;

  public static final int stringD = 2131951741;

  public static final int stringD0 = 2131951924;

  public static final int stringD1 = 2131952778;

  public static final int stringD2 = 2131953170;

  public static final int stringE = 2131951744;

  /**
   * stringD0 2131951924 and stringE0 2131952092 are 168 apart, the widest step among the uppercase
   * suffix-0 fields. Neighbouring names therefore do not imply neighbouring numbers.
   */
  public static final int stringE0 = 2131952092;

  public static final int stringE1 = 2131952779;

  public static final int stringE2 = 2131953171;

  public static final int stringF = 2131951748;

  public static final int stringF0 = 2131952099;

  public static final int stringF1 = 2131952780;

  public static final int stringF2 = 2131953173;

  public static final int stringG = 2131951749;

  public static final int stringG0 = 2131952105;

  public static final int stringG1 = 2131952781;

  public static final int stringG2 = 2131953174;

  public static final int stringH = 2131951755;

  /**
   * stringH0 2131952161 through stringX0 2131952177 are 17 consecutive values, one per letter from
   * H to X. Inside that run each field is exactly one above the previous letter's.
   */
  public static final int stringH0 = 2131952161;

  public static final int stringH1 = 2131952782;

  public static final int stringH2 = 2131953175;

  public static final int stringI = 2131951757;

  public static final int stringI0 = 2131952162;

  public static final int stringI1 = 2131952783;

  public static final int stringI2 = 2131953176;

  public static final int stringJ = 2131951758;

  public static final int stringJ0 = 2131952163;

  public static final int stringJ1 = 2131952784;

  public static final int stringJ2 = 2131953177;

  public static final int stringK = 2131951759;

  public static final int stringK0 = 2131952164;

  /**
   * stringK1 at 2131952787 is three above stringJ1 at 2131952784. This ends the run in which
   * stringA1 through stringJ1 rose by exactly one per letter.
   */
  public static final int stringK1 = 2131952787;

  public static final int stringK2 = 2131953178;

  public static final int stringL = 2131951760;

  public static final int stringL0 = 2131952165;

  public static final int stringL1 = 2131952788;

  /**
   * stringL2 at 2131953196 is 18 above stringK2 at 2131953178. Before it, stringA2 through
   * stringK2 rose only in steps of one or two.
   */
  public static final int stringL2 = 2131953196;

  public static final int stringM = 2131951762;

  public static final int stringM0 = 2131952166;

  public static final int stringM1 = 2131952789;

  public static final int stringM2 = 2131953197;

  public static final int stringN = 2131951764;

  public static final int stringN0 = 2131952167;

  public static final int stringN1 = 2131952790;

  /**
   * stringN2 2131953271 and stringO2 2131953277 are the two largest literals in the class.
   * stringO2 tops the whole literal range, 1629 above the smallest, stringLowerA.
   */
  public static final int stringN2 = 2131953271;

  public static final int stringO = 2131951765;

  public static final int stringO0 = 2131952168;

  public static final int stringO1 = 2131952793;

  public static final int stringO2 = 2131953277;

  /**
   * Letters P to Z have only the plain, 0 and 1 forms in this class, with no suffix-2 field. That
   * leaves 93 uppercase fields against 104 lowercase ones.
   */
  public static final int stringP = 2131951793;

  public static final int stringP0 = 2131952169;

  public static final int stringP1 = 2131952795;

  public static final int stringQ = 2131951795;

  public static final int stringQ0 = 2131952170;

  public static final int stringQ1 = 2131952799;

  public static final int stringR = 2131951799;

  public static final int stringR0 = 2131952171;

  public static final int stringR1 = 2131952804;

  public static final int stringS = 2131951801;

  public static final int stringS0 = 2131952172;

  public static final int stringS1 = 2131952805;

  public static final int stringT = 2131951802;

  public static final int stringT0 = 2131952173;

  public static final int stringT1 = 2131952810;

  public static final int stringU = 2131951803;

  public static final int stringU0 = 2131952174;

  public static final int stringU1 = 2131952811;

  public static final int stringV = 2131951804;

  public static final int stringV0 = 2131952175;

  public static final int stringV1 = 2131952812;

  public static final int stringW = 2131951805;

  public static final int stringW0 = 2131952176;

  public static final int stringW1 = 2131952813;

  public static final int stringX = 2131951808;

  public static final int stringX0 = 2131952177;

  public static final int stringX1 = 2131952814;

  public static final int stringY = 2131951812;

  public static final int stringY0 = 2131952268;

  public static final int stringY1 = 2131952815;

  /**
   * stringZ 2131951813 is the highest plain-letter literal. stringLowerA0 2131951814 follows it
   * directly, so the lowercase suffix-0 run starts one above where the uppercase plain run ends.
   */
  public static final int stringZ = 2131951813;

  public static final int stringZ0 = 2131952271;

  /**
   * stringZ1 2131952817 is directly followed by stringLowerA2 2131952818. The hand-off between
   * suffix 0 and suffix 1 is not as tight: stringZ0 2131952271 and stringLowerA1 2131952277 are
   * six apart.
   */
  public static final int stringZ1 = 2131952817;

  /**
   * stringLowerA 2131951648 is the smallest literal here. The plain lowercase fields rise from it
   * to stringLowerZ 2131951731, and stringLowerI 2131951714 through stringB 2131951733 form 20
   * consecutive values.
   */
  public static final int stringLowerA = 2131951648;

  public static final int stringLowerA0 = 2131951814;

  public static final int stringLowerA1 = 2131952277;

  public static final int stringLowerA2 = 2131952818;

  public static final int stringLowerB = 2131951679;

  public static final int stringLowerB0 = 2131951815;

  public static final int stringLowerB1 = 2131952279;

  public static final int stringLowerB2 = 2131952820;

  public static final int stringLowerC = 2131951688;

  public static final int stringLowerC0 = 2131951816;

  public static final int stringLowerC1 = 2131952280;

  public static final int stringLowerC2 = 2131952821;

  public static final int stringLowerD = 2131951689;

  public static final int stringLowerD0 = 2131951817;

  public static final int stringLowerD1 = 2131952284;

  public static final int stringLowerD2 = 2131952822;

  public static final int stringLowerE = 2131951690;

  /**
   * stringLowerE0 2131951819 skips one value after stringLowerD0 2131951817. It ends the run
   * stringZ, stringLowerA0, stringLowerB0, stringLowerC0, stringLowerD0, which rose by one each.
   */
  public static final int stringLowerE0 = 2131951819;

  public static final int stringLowerE1 = 2131952286;

  public static final int stringLowerE2 = 2131952825;

  public static final int stringLowerF = 2131951705;

  public static final int stringLowerF0 = 2131951820;

  public static final int stringLowerF1 = 2131952290;

  public static final int stringLowerF2 = 2131952826;

  public static final int stringLowerG = 2131951706;

  public static final int stringLowerG0 = 2131951821;

  public static final int stringLowerG1 = 2131952294;

  public static final int stringLowerG2 = 2131952827;

  public static final int stringLowerH = 2131951707;

  public static final int stringLowerH0 = 2131951822;

  public static final int stringLowerH1 = 2131952314;

  public static final int stringLowerH2 = 2131952828;

  public static final int stringLowerI = 2131951714;

  public static final int stringLowerI0 = 2131951823;

  public static final int stringLowerI1 = 2131952371;

  public static final int stringLowerI2 = 2131952829;

  public static final int stringLowerJ = 2131951715;

  public static final int stringLowerJ0 = 2131951826;

  /**
   * stringLowerI1 2131952371 and stringLowerJ1 2131952718 are 347 apart. That is the largest step
   * between consecutive letters of the same series anywhere in the literal block.
   */
  public static final int stringLowerJ1 = 2131952718;

  public static final int stringLowerJ2 = 2131952831;

  public static final int stringLowerK = 2131951716;

  public static final int stringLowerK0 = 2131951827;

  public static final int stringLowerK1 = 2131952719;

  public static final int stringLowerK2 = 2131952832;

  public static final int stringLowerL = 2131951717;

  public static final int stringLowerL0 = 2131951831;

  public static final int stringLowerL1 = 2131952746;

  public static final int stringLowerL2 = 2131952833;

  public static final int stringLowerM = 2131951718;

  public static final int stringLowerM0 = 2131951835;

  public static final int stringLowerM1 = 2131952747;

  public static final int stringLowerM2 = 2131952834;

  public static final int stringLowerN = 2131951719;

  public static final int stringLowerN0 = 2131951839;

  public static final int stringLowerN1 = 2131952748;

  public static final int stringLowerN2 = 2131952836;

  public static final int stringLowerO = 2131951720;

  public static final int stringLowerO0 = 2131951841;

  public static final int stringLowerO1 = 2131952750;

  public static final int stringLowerO2 = 2131952837;

  public static final int stringLowerP = 2131951721;

  public static final int stringLowerP0 = 2131951847;

  public static final int stringLowerP1 = 2131952751;

  public static final int stringLowerP2 = 2131952841;

  public static final int stringLowerQ = 2131951722;

  public static final int stringLowerQ0 = 2131951848;

  public static final int stringLowerQ1 = 2131952752;

  public static final int stringLowerQ2 = 2131952842;

  public static final int stringLowerR = 2131951723;

  public static final int stringLowerR0 = 2131951849;

  public static final int stringLowerR1 = 2131952753;

  public static final int stringLowerR2 = 2131952849;

  public static final int stringLowerS = 2131951724;

  public static final int stringLowerS0 = 2131951859;

  public static final int stringLowerS1 = 2131952754;

  /**
   * stringLowerS2 2131953116 lies 267 above stringLowerR2 2131952849. Every other step between
   * neighbouring letters in the lowercase suffix-2 run is at most 33.
   */
  public static final int stringLowerS2 = 2131953116;

  public static final int stringLowerT = 2131951725;

  public static final int stringLowerT0 = 2131951865;

  public static final int stringLowerT1 = 2131952756;

  public static final int stringLowerT2 = 2131953120;

  public static final int stringLowerU = 2131951726;

  public static final int stringLowerU0 = 2131951874;

  public static final int stringLowerU1 = 2131952757;

  public static final int stringLowerU2 = 2131953122;

  public static final int stringLowerV = 2131951727;

  public static final int stringLowerV0 = 2131951875;

  public static final int stringLowerV1 = 2131952758;

  public static final int stringLowerV2 = 2131953123;

  public static final int stringLowerW = 2131951728;

  public static final int stringLowerW0 = 2131951884;

  public static final int stringLowerW1 = 2131952769;

  public static final int stringLowerW2 = 2131953124;

  public static final int stringLowerX = 2131951729;

  public static final int stringLowerX0 = 2131951892;

  public static final int stringLowerX1 = 2131952770;

  public static final int stringLowerX2 = 2131953157;

  public static final int stringLowerY = 2131951730;

  public static final int stringLowerY0 = 2131951893;

  public static final int stringLowerY1 = 2131952771;

  public static final int stringLowerY2 = 2131953159;

  public static final int stringLowerZ = 2131951731;

  public static final int stringLowerZ0 = 2131951899;

  public static final int stringLowerZ1 = 2131952772;

  /**
   * stringLowerZ2 2131953160 is six below stringA2 2131953166, where the uppercase suffix-2 run
   * begins, so the two suffix-2 runs do not overlap.
   */
  public static final int stringLowerZ2 = 2131953160;

  // Names the callers use, on resources of their own (the numbered placeholders above keep their ids).
  public static final int DIALOG_MESSAGE_NOLOCATIONPERMISSION = R.string.DIALOG_MESSAGE_NOLOCATIONPERMISSION;
  /**
   * From here each value is read from the R.string field of the same name, so it changes with that
   * field and not with edits to this class. By the language rules, these fields are constant
   * variables, inlined into readers and usable as case labels, only if the R.string fields they
   * read are constants themselves.
   */
  public static final int DIALOG_TITLE_NOLOCATIONPERMISSION = R.string.DIALOG_TITLE_NOLOCATIONPERMISSION;
  public static final int PARENTDIALOG_LATER = R.string.PARENTDIALOG_LATER;
  public static final int PARENTDIALOG_OPENSETTINGS = R.string.PARENTDIALOG_OPENSETTINGS;
  public static final int SETTINGSCARD_HIDEMOREINFO = R.string.SETTINGSCARD_HIDEMOREINFO;
  public static final int SETTINGSCARD_MOREINFO = R.string.SETTINGSCARD_MOREINFO;
  public static final int accessByPinAction = R.string.accessByPinAction;
  public static final int accessCardTitle = R.string.accessCardTitle;
  public static final int accessNotGranted = R.string.accessNotGranted;
  public static final int access_photo_action = R.string.access_photo_action;
  public static final int access_photo_required_title = R.string.access_photo_required_title;
  public static final int account_not_verified_title = R.string.account_not_verified_title;
  public static final int account_verification_action = R.string.account_verification_action;
  public static final int action_contact_support = R.string.action_contact_support;
  public static final int action_request_restricted = R.string.action_request_restricted;
  public static final int action_revoke_card = R.string.action_revoke_card;
  public static final int action_try_again = R.string.action_try_again;
  public static final int activateCardAction = R.string.activateCardAction;
  public static final int activationFailedTitle = R.string.activationFailedTitle;
  public static final int active_license_plate_action = R.string.active_license_plate_action;
  public static final int addLicensePlateAction = R.string.addLicensePlateAction;
  /**
   * add_license_plate_action and addLicensePlateAction read two different source fields, so they
   * may hold different values. Swapping one name for the other at a call site changes the value
   * passed.
   */
  public static final int add_license_plate_action = R.string.add_license_plate_action;
  public static final int allCardsInactive = R.string.allCardsInactive;
  public static final int appAccessHighlight = R.string.appAccessHighlight;
  public static final int appAccessMessage = R.string.appAccessMessage;
  public static final int badge_list_action = R.string.badge_list_action;
  public static final int badge_list_title = R.string.badge_list_title;
  public static final int blackListedDeviceTitle = R.string.blackListedDeviceTitle;
  public static final int ble_refresh_action = R.string.ble_refresh_action;
  public static final int ble_refresh_title = R.string.ble_refresh_title;
  public static final int bluetooth_off_location_permission_title = R.string.bluetooth_off_location_permission_title;
  public static final int bluetooth_off_permission_title = R.string.bluetooth_off_permission_title;
  public static final int bluetooth_off_title = R.string.bluetooth_off_title;
  public static final int bluetooth_permission_action = R.string.bluetooth_permission_action;
  public static final int bluetooth_permission_title = R.string.bluetooth_permission_title;
  public static final int bluetooth_settings_action = R.string.bluetooth_settings_action;
  public static final int cameraAccessSubtitle = R.string.cameraAccessSubtitle;
  public static final int cameraAccessTitle = R.string.cameraAccessTitle;
  public static final int cardActivatingTitle = R.string.cardActivatingTitle;
  public static final int cardActiveSubtitle = R.string.cardActiveSubtitle;
  public static final int cardActiveTitle = R.string.cardActiveTitle;
  public static final int cardActiveTitleBold = R.string.cardActiveTitleBold;
  /**
   * cardCreatedAt and cardUpdatedAt, like lastUpdatedAt further down, each read their own source
   * field; none of them aliases another here.
   */
  public static final int cardCreatedAt = R.string.cardCreatedAt;
  public static final int cardEntry = R.string.cardEntry;
  public static final int cardId = R.string.cardId;
  public static final int cardNotActivatedSubtitle = R.string.cardNotActivatedSubtitle;
  public static final int cardNotActivatedTitle = R.string.cardNotActivatedTitle;
  public static final int cardNumberFormat = R.string.cardNumberFormat;
  public static final int cardProcessingSubtitle = R.string.cardProcessingSubtitle;
  public static final int cardReadyTitle = R.string.cardReadyTitle;
  public static final int cardReadyTitleBold = R.string.cardReadyTitleBold;
  public static final int cardRevokingTitle = R.string.cardRevokingTitle;
  public static final int cardStateActive = R.string.cardStateActive;
  public static final int cardStateBlocked = R.string.cardStateBlocked;
  public static final int cardStateDefault = R.string.cardStateDefault;
  public static final int cardStateFailure = R.string.cardStateFailure;
  public static final int cardStateInactive = R.string.cardStateInactive;
  public static final int cardStateWarning = R.string.cardStateWarning;
  /**
   * StringIds.cardTitle and ViewIds.cardTitle share a simple name but read R.string and R.id
   * respectively. Statically importing both leaves the bare name cardTitle ambiguous, so qualify
   * it with the class name.
   */
  public static final int cardTitle = R.string.cardTitle;
  public static final int cardUpdatedAt = R.string.cardUpdatedAt;
  public static final int cardsAvailableSummary = R.string.cardsAvailableSummary;
  public static final int cardsAvailableTitle = R.string.cardsAvailableTitle;
  public static final int connectionError = R.string.connectionError;
  /**
   * contactSupportAction and action_contact_support are separate fields, each bound to its own
   * source name, so they are not interchangeable.
   */
  public static final int contactSupportAction = R.string.contactSupportAction;
  public static final int differentDeviceTitle = R.string.differentDeviceTitle;
  public static final int differentUserTitle = R.string.differentUserTitle;
  public static final int employeeLongTerm = R.string.employeeLongTerm;
  public static final int employeeShortTerm = R.string.employeeShortTerm;
  public static final int enable_bluetooth = R.string.enable_bluetooth;
  public static final int enable_location = R.string.enable_location;
  public static final int faceAlignmentMessage = R.string.faceAlignmentMessage;
  public static final int gps_off_title = R.string.gps_off_title;
  public static final int headerRes = R.string.headerRes;
  public static final int issueAccessCard = R.string.issueAccessCard;
  public static final int issueCardLabel = R.string.issueCardLabel;
  public static final int issuing_card_unavailable = R.string.issuing_card_unavailable;
  public static final int lastUpdatedAt = R.string.lastUpdatedAt;
  public static final int licensePlateDeleted = R.string.licensePlateDeleted;
  public static final int licensePlateError = R.string.licensePlateError;
  public static final int licensePlateLabel = R.string.licensePlateLabel;
  public static final int licensePlateUpdated = R.string.licensePlateUpdated;
  public static final int location_permission_action = R.string.location_permission_action;
  public static final int location_permission_title = R.string.location_permission_title;
  public static final int location_settings_action = R.string.location_settings_action;
  public static final int lowProbabilityMessage = R.string.lowProbabilityMessage;
  public static final int missingAccessBold = R.string.missingAccessBold;
  public static final int missingAccessLabel = R.string.missingAccessLabel;
  public static final int missingAccessText = R.string.missingAccessText;
  public static final int missingPermissionAction = R.string.missingPermissionAction;
  public static final int missingPermissionDescription = R.string.missingPermissionDescription;
  public static final int missingPermissionTitle = R.string.missingPermissionTitle;
  public static final int multipleFacesMessage = R.string.multipleFacesMessage;
  public static final int nfc_off_title = R.string.nfc_off_title;
  public static final int nfc_payment_settings_action = R.string.nfc_payment_settings_action;
  public static final int nfc_payment_title = R.string.nfc_payment_title;
  public static final int nfc_settings_action = R.string.nfc_settings_action;
  public static final int noAccessCardMessage = R.string.noAccessCardMessage;
  public static final int noAppAccessHighlight = R.string.noAppAccessHighlight;
  public static final int noAppAccessMessage = R.string.noAppAccessMessage;
  public static final int noCardsSummary = R.string.noCardsSummary;
  public static final int noCardsTitle = R.string.noCardsTitle;
  public static final int noFaceMessage = R.string.noFaceMessage;
  public static final int no_active_license_plate_title = R.string.no_active_license_plate_title;
  public static final int no_license_plate_title = R.string.no_license_plate_title;
  public static final int notSendRes = R.string.notSendRes;
  public static final int notSupportedDeviceSubtitle = R.string.notSupportedDeviceSubtitle;
  public static final int notSupportedDeviceTitle = R.string.notSupportedDeviceTitle;
  public static final int parkingAccessError = R.string.parkingAccessError;
  public static final int parkingEmptyMessage = R.string.parkingEmptyMessage;
  public static final int pinButtonText = R.string.pinButtonText;
  public static final int pinSubtitle = R.string.pinSubtitle;
  public static final int pinTitle = R.string.pinTitle;
  public static final int plasticCardInactive = R.string.plasticCardInactive;
  public static final int plasticCardTitle = R.string.plasticCardTitle;
  public static final int previewButtonLabel = R.string.previewButtonLabel;
  public static final int previewOutlinedButtonLabel = R.string.previewOutlinedButtonLabel;
  public static final int profileCameraButtonLabel = R.string.profileCameraButtonLabel;
  public static final int readyToGenerateHeader = R.string.readyToGenerateHeader;
  public static final int readyToGenerateText = R.string.readyToGenerateText;
  public static final int rejectedRes = R.string.rejectedRes;
  public static final int reportLostCancel = R.string.reportLostCancel;
  public static final int reportLostConfirm = R.string.reportLostConfirm;
  public static final int reportLostTitle = R.string.reportLostTitle;
  public static final int requestAccessLabel = R.string.requestAccessLabel;
  public static final int retryIssuingAction = R.string.retryIssuingAction;
  public static final int retryIssuingTitle = R.string.retryIssuingTitle;
  public static final int revokeCardCancel = R.string.revokeCardCancel;
  public static final int revokeCardConfirm = R.string.revokeCardConfirm;
  public static final int revokeCardTitle = R.string.revokeCardTitle;
  public static final int revokedTitle = R.string.revokedTitle;
  public static final int revokingCard = R.string.revokingCard;
  public static final int revokingDescription = R.string.revokingDescription;
  public static final int revokingTitle = R.string.revokingTitle;
  public static final int sendRes = R.string.sendRes;
  public static final int shareContent = R.string.shareContent;
  public static final int shareSubject = R.string.shareSubject;
  public static final int someCardsInactiveBold = R.string.someCardsInactiveBold;
  public static final int someCardsInactiveLabel = R.string.someCardsInactiveLabel;
  public static final int someCardsInactiveText = R.string.someCardsInactiveText;
  public static final int submitAssetsSubtitle = R.string.submitAssetsSubtitle;
  public static final int submitAssetsTitle = R.string.submitAssetsTitle;
  public static final int supportEmailAddress = R.string.supportEmailAddress;
  public static final int supportEmailSubject = R.string.supportEmailSubject;
  public static final int supportMailMessage = R.string.supportMailMessage;
  /**
   * supportMailSubject and supportEmailSubject read different source fields. Replacing one with
   * the other changes the value, even though the names differ by a single word.
   */
  public static final int supportMailSubject = R.string.supportMailSubject;
  public static final int supportMailTitle = R.string.supportMailTitle;
  public static final int suspendedTitle = R.string.suspendedTitle;
  public static final int thumb_label = R.string.thumb_label;
  public static final int title_access_granted = R.string.title_access_granted;
  public static final int title_access_not_available = R.string.title_access_not_available;
  public static final int title_card_suspended = R.string.title_card_suspended;
  public static final int title_door_opened = R.string.title_door_opened;
  public static final int title_for_user = R.string.title_for_user;
  public static final int title_set_up_permission = R.string.title_set_up_permission;
  public static final int title_your_door_is_locked = R.string.title_your_door_is_locked;
  public static final int track_end_label = R.string.track_end_label;
  public static final int track_start_label = R.string.track_start_label;
  public static final int txt_activation_failed = R.string.txt_activation_failed;
  public static final int txt_bluetooth_disabled = R.string.txt_bluetooth_disabled;
  public static final int txt_card_is_registering = R.string.txt_card_is_registering;
  public static final int txt_card_is_suspended = R.string.txt_card_is_suspended;
  public static final int txt_card_is_suspended_content = R.string.txt_card_is_suspended_content;
  /**
   * txt_card_number_format and cardNumberFormat read distinct source fields, so code using one
   * cannot rely on it matching the other.
   */
  public static final int txt_card_number_format = R.string.txt_card_number_format;
  public static final int txt_card_revoked = R.string.txt_card_revoked;
  public static final int txt_card_suspended_message = R.string.txt_card_suspended_message;
  public static final int txt_different_device = R.string.txt_different_device;
  public static final int txt_different_user = R.string.txt_different_user;
  public static final int txt_restricted_access = R.string.txt_restricted_access;
  public static final int txt_restricted_access_denied = R.string.txt_restricted_access_denied;
  public static final int txt_restricted_access_pending = R.string.txt_restricted_access_pending;
  public static final int txt_virtual_card = R.string.txt_virtual_card;
  public static final int txt_virtual_cards = R.string.txt_virtual_cards;
  public static final int txt_virtual_cards_available = R.string.txt_virtual_cards_available;
  public static final int txt_virtual_cards_unavailable = R.string.txt_virtual_cards_unavailable;
  public static final int txt_waiting_for_retry = R.string.txt_waiting_for_retry;
  public static final int user_not_approved_title = R.string.user_not_approved_title;
  public static final int walletCardLabel = R.string.walletCardLabel;
  public static final int walletHeaderAction = R.string.walletHeaderAction;
  public static final int walletHeaderTitle = R.string.walletHeaderTitle;
  public static final int wifi_off_title = R.string.wifi_off_title;
  public static final int wifi_settings_action = R.string.wifi_settings_action;
  /**
   * openDoorAction stands after the w names rather than among the o names, so a search by
   * alphabetical position has to check the end of this block.
   */
  public static final int openDoorAction = R.string.openDoorAction;
}
