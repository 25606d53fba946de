/*
 * BuildingConfig holds one shared set of app and building settings behind a single INSTANCE with a
 * private constructor. Each setting lives in its own static delegate field. Its getter and setter
 * hand that delegate INSTANCE and the property reference at a fixed index of
 * $$delegatedProperties. A few checks combine getters with fixed literals, and two URL builders
 * join the assets root to a relative path. Two nested enums list image paths and deployment
 * stages, and a nullable URL override is kept in a plain static field outside the delegate scheme.
 */
package app.config;

import Df.M_2;
import Df.s_2;
import Df.x_2;

import Gf.e_2;

import Kf.k_2;

import entity.AppFamily;
import entity.BrandPlus;

import java.util.List;

import org.joda.time.DateTime;

// Building-wide configuration; each value is kept in its own property delegate,
// addressed through the matching entry of $$delegatedProperties.
public final class BuildingConfig {

    /**
     * Thirty-two property references, one per setting, from index 0 for appVersionCode to 31 for
     * dashboardCentralButton. Every accessor picks its entry by a hard-coded index: for example,
     * the invitationEmail accessors use 9 and the buildingName accessors use 10. The order of
     * entries is therefore a contract. Inserting or removing one would shift every later index and
     * pair accessors with the wrong reference. Each signature string ends in a type letter (I, D,
     * Z or an L type) that matches the getter's declared return type.
     */
    static final k_2[] $$delegatedProperties = {
            M_2.e(new x_2(BuildingConfig.class, "appVersionCode", "getAppVersionCode()I", 0)),
            M_2.e(new x_2(BuildingConfig.class, "appVersionName", "getAppVersionName()Ljava/lang/String;", 0)),
            M_2.e(new x_2(BuildingConfig.class, "appVersion", "getAppVersion()Ljava/lang/String;", 0)),
            M_2.e(new x_2(BuildingConfig.class, "appName", "getAppName()Ljava/lang/String;", 0)),
            M_2.e(new x_2(BuildingConfig.class, "appBuildDate", "getAppBuildDate()Lorg/joda/time/DateTime;", 0)),
            M_2.e(new x_2(BuildingConfig.class, "currency", "getCurrency()Ljava/lang/String;", 0)),
            M_2.e(new x_2(BuildingConfig.class, "timezone", "getTimezone()Ljava/lang/String;", 0)),
            M_2.e(new x_2(BuildingConfig.class, "appLink", "getAppLink()Ljava/lang/String;", 0)),
            M_2.e(new x_2(BuildingConfig.class, "sharryWebUrl", "getSharryWebUrl()Ljava/lang/String;", 0)),
            M_2.e(new x_2(BuildingConfig.class, "invitationEmail", "getInvitationEmail()Ljava/lang/String;", 0)),
            M_2.e(new x_2(BuildingConfig.class, "buildingName", "getBuildingName()Ljava/lang/String;", 0)),
            M_2.e(new x_2(BuildingConfig.class, "longBuildingName", "getLongBuildingName()Ljava/lang/String;", 0)),
            M_2.e(new x_2(BuildingConfig.class, "buildingGpsLat", "getBuildingGpsLat()D", 0)),
            M_2.e(new x_2(BuildingConfig.class, "buildingGpsLng", "getBuildingGpsLng()D", 0)),
            M_2.e(new x_2(BuildingConfig.class, "appFamily", "getAppFamily()Lcom/mitanix/base/domain/entity/AppFamily;", 0)),
            M_2.e(new x_2(BuildingConfig.class, "supportedLanguages", "getSupportedLanguages()Ljava/util/List;", 0)),
            M_2.e(new x_2(BuildingConfig.class, "assetsRoot", "getAssetsRoot()Ljava/lang/String;", 0)),
            M_2.e(new x_2(BuildingConfig.class, "appDistribution", "getAppDistribution()Ljava/lang/String;", 0)),
            M_2.e(new x_2(BuildingConfig.class, "environment",
                    "getEnvironment()Lcom/mitanix/base/domain/BuildingConfig$Environment;", 0)),
            M_2.e(new x_2(BuildingConfig.class, "isSampleApp", "isSampleApp()Z", 0)),
            M_2.e(new x_2(BuildingConfig.class, "splashScreenType", "getSplashScreenType()Ljava/lang/String;", 0)),
            M_2.e(new x_2(BuildingConfig.class, "snowingEnabled", "getSnowingEnabled()Z", 0)),
            M_2.e(new x_2(BuildingConfig.class, "brandPlus", "getBrandPlus()Lcom/mitanix/base/domain/entity/BrandPlus;", 0)),
            M_2.e(new x_2(BuildingConfig.class, "accessFeatureAvailable", "getAccessFeatureAvailable()Z", 0)),
            M_2.e(new x_2(BuildingConfig.class, "elevatorsFeatureAvailable", "getElevatorsFeatureAvailable()Z", 0)),
            M_2.e(new x_2(BuildingConfig.class, "guestbookFeatureAvailable", "getGuestbookFeatureAvailable()Z", 0)),
            M_2.e(new x_2(BuildingConfig.class, "accessGoogleWalletFeatureAvailable", "getAccessGoogleWalletFeatureAvailable()Z", 0)),
            M_2.e(new x_2(BuildingConfig.class, "dashboardHome", "getDashboardHome()Z", 0)),
            M_2.e(new x_2(BuildingConfig.class, "dashboardAmenities", "getDashboardAmenities()Z", 0)),
            M_2.e(new x_2(BuildingConfig.class, "dashboardAbout", "getDashboardAbout()Z", 0)),
            M_2.e(new x_2(BuildingConfig.class, "dashboardProfile", "getDashboardProfile()Z", 0)),
            M_2.e(new x_2(BuildingConfig.class, "dashboardCentralButton", "getDashboardCentralButton()Z", 0))};
    /**
     * Starts null and is read and written directly by getCurrentUrlOverride and
     * setCurrentUrlOverride. No other code in this class reads its value.
     */
    private static String currentUrlOverride;
    /**
     * Every accessor passes INSTANCE, not this, to its delegate. Since the constructor is private,
     * this is the only object those calls ever see.
     */
    public static final BuildingConfig INSTANCE = new BuildingConfig();

    /**
     * Each of these fields is assigned once in the static block below. It is used only by the
     * accessors of its own setting, paired with the same array index.
     */
    private static final e_2 appVersionCodeDelegate;
    private static final e_2 appVersionNameDelegate;
    private static final e_2 appVersionDelegate;
    private static final e_2 appNameDelegate;
    private static final e_2 appBuildDateDelegate;
    private static final e_2 currencyDelegate;
    private static final e_2 timezoneDelegate;
    private static final e_2 appLinkDelegate;
    private static final e_2 sharryWebUrlDelegate;
    private static final e_2 invitationEmailDelegate;
    private static final e_2 buildingNameDelegate;
    private static final e_2 longBuildingNameDelegate;
    private static final e_2 buildingGpsLatDelegate;
    private static final e_2 buildingGpsLngDelegate;
    private static final e_2 appFamilyDelegate;
    private static final e_2 supportedLanguagesDelegate;
    private static final e_2 assetsRootDelegate;
    private static final e_2 appDistributionDelegate;
    private static final e_2 environmentDelegate;
    /**
     * Backs isSampleApp at index 19. The field name drops the "is" prefix that the property
     * reference and the getter keep.
     */
    private static final e_2 sampleAppDelegate;
    private static final e_2 splashScreenTypeDelegate;
    private static final e_2 snowingEnabledDelegate;
    private static final e_2 brandPlusDelegate;
    private static final e_2 accessFeatureAvailableDelegate;
    private static final e_2 elevatorsFeatureAvailableDelegate;
    private static final e_2 guestbookFeatureAvailableDelegate;
    private static final e_2 accessGoogleWalletFeatureAvailableDelegate;
    private static final e_2 dashboardHomeDelegate;
    private static final e_2 dashboardAmenitiesDelegate;
    private static final e_2 dashboardAboutDelegate;
    private static final e_2 dashboardProfileDelegate;
    private static final e_2 dashboardCentralButtonDelegate;

    static {
        // Static initialisers run in textual order, so these assignments happen after
        // $$delegatedProperties and INSTANCE already exist. Until the block finishes, every
        // delegate field is null, so no accessor can run during class initialisation. Each field
        // gets the result of its own call to a() on delegates, made in the same order as the
        // array.
        Gf.a_2 delegates = Gf.a_2.a;
        appVersionCodeDelegate = delegates.a();
        appVersionNameDelegate = delegates.a();
        appVersionDelegate = delegates.a();
        appNameDelegate = delegates.a();
        appBuildDateDelegate = delegates.a();
        currencyDelegate = delegates.a();
        timezoneDelegate = delegates.a();
        appLinkDelegate = delegates.a();
        sharryWebUrlDelegate = delegates.a();
        invitationEmailDelegate = delegates.a();
        buildingNameDelegate = delegates.a();
        longBuildingNameDelegate = delegates.a();
        buildingGpsLatDelegate = delegates.a();
        buildingGpsLngDelegate = delegates.a();
        appFamilyDelegate = delegates.a();
        supportedLanguagesDelegate = delegates.a();
        assetsRootDelegate = delegates.a();
        appDistributionDelegate = delegates.a();
        environmentDelegate = delegates.a();
        sampleAppDelegate = delegates.a();
        splashScreenTypeDelegate = delegates.a();
        snowingEnabledDelegate = delegates.a();
        brandPlusDelegate = delegates.a();
        accessFeatureAvailableDelegate = delegates.a();
        elevatorsFeatureAvailableDelegate = delegates.a();
        guestbookFeatureAvailableDelegate = delegates.a();
        accessGoogleWalletFeatureAvailableDelegate = delegates.a();
        dashboardHomeDelegate = delegates.a();
        dashboardAmenitiesDelegate = delegates.a();
        dashboardAboutDelegate = delegates.a();
        dashboardProfileDelegate = delegates.a();
        dashboardCentralButtonDelegate = delegates.a();
    }

    public enum BuildingImageType {
        DASHBOARD("Android/BuildingImage/dashboard@3x.png"),
        BUILDING_ABOUT("Android/BuildingImage/about@3x.png"),
        PROPERTY_OWNER_LOGO("Android/PropertyOwnerLogo/PropertyOwnerLogo@3x.png"),
        BUILDING_LOGO_ABOUT("Android/buildingLogoAbout/buildingLogoAbout@3x.png"),
        GALLERY("Android/GalleryImage/gallery@3x.png");

        /**
         * Built once, at enum load, by passing values() to wf.b_2.a.
         */
        private static final wf.a_2 $ENTRIES = wf.b_2.a(values());
        /**
         * Set by the constructor and returned unchanged by getUrl.
         */
        private final String url;

        private BuildingImageType(String url) {
            this.url = url;
        }

        public final String getUrl() {
            return this.url;
        }
    }

    /**
     * Deployment stage. setEnvironment stores one of these constants under index 18.
     */
    public enum Environment {
        DEV,
        STAGE,
        PROD;

        private static final wf.a_2 $ENTRIES = wf.b_2.a(values());
    }

    /**
     * Does nothing and reads no delegate. This matters because it runs while INSTANCE is created,
     * before the static block has assigned any delegate.
     */
    private BuildingConfig() {
    }

    /**
     * Reads index 1 and casts the result to String. A value of any other type stored there would
     * throw ClassCastException at this cast.
     */
    public final String getAppVersionName() {
        return (String)BuildingConfig.appVersionNameDelegate.a(INSTANCE, $$delegatedProperties[1]);
    }

    /**
     * isOneMadison and isOneVanderbilt read the app name through this getter on every call, so a
     * later setAppName changes their answers.
     */
    public final String getAppName() {
        return (String)BuildingConfig.appNameDelegate.a(INSTANCE, $$delegatedProperties[3]);
    }

    public final String getSharryWebUrl() {
        return (String)BuildingConfig.sharryWebUrlDelegate.a(INSTANCE, $$delegatedProperties[8]);
    }

    /**
     * Casts to Number before calling doubleValue, so this accepts any numeric box stored under
     * index 12, not only Double.
     */
    public final double getBuildingGpsLat() {
        return ((Number)BuildingConfig.buildingGpsLatDelegate.a(INSTANCE, $$delegatedProperties[12])).doubleValue();
    }

    public final double getBuildingGpsLng() {
        return ((Number)BuildingConfig.buildingGpsLngDelegate.a(INSTANCE, $$delegatedProperties[13])).doubleValue();
    }

    /**
     * isSlgFamily goes through this getter, so it always reflects the value currently stored under
     * index 14.
     */
    public final AppFamily getAppFamily() {
        return (AppFamily)BuildingConfig.appFamilyDelegate.a(INSTANCE, $$delegatedProperties[14]);
    }

    /**
     * Returns a raw List. Element types aren't checked here, so callers must cast the elements
     * themselves.
     */
    public final List getSupportedLanguages() {
        return (List)BuildingConfig.supportedLanguagesDelegate.a(INSTANCE, $$delegatedProperties[15]);
    }

    /**
     * Read again by buildAssetUrl and buildImageUrl on each call. After setAssetsRoot, every URL
     * built afterwards uses the new root.
     */
    public final String getAssetsRoot() {
        return (String)BuildingConfig.assetsRootDelegate.a(INSTANCE, $$delegatedProperties[16]);
    }

    /**
     * Unboxes the Boolean stored under index 19. If the delegate yields null, the unboxing throws
     * NullPointerException.
     */
    public final boolean isSampleApp() {
        return (Boolean)BuildingConfig.sampleAppDelegate.a(INSTANCE, $$delegatedProperties[19]);
    }

    public final String getSplashScreenType() {
        return (String)BuildingConfig.splashScreenTypeDelegate.a(INSTANCE, $$delegatedProperties[20]);
    }

    public final boolean getSnowingEnabled() {
        return (Boolean)BuildingConfig.snowingEnabledDelegate.a(INSTANCE, $$delegatedProperties[21]);
    }

    /**
     * Casts to BrandPlus without any check of its own. A value of another type under index 22
     * fails here with ClassCastException.
     */
    public final BrandPlus getBrandPlus() {
        return (BrandPlus)BuildingConfig.brandPlusDelegate.a(INSTANCE, $$delegatedProperties[22]);
    }

    public final boolean getAccessFeatureAvailable() {
        return (Boolean)BuildingConfig.accessFeatureAvailableDelegate.a(INSTANCE, $$delegatedProperties[23]);
    }

    public final boolean getGuestbookFeatureAvailable() {
        return (Boolean)BuildingConfig.guestbookFeatureAvailableDelegate.a(INSTANCE, $$delegatedProperties[25]);
    }

    public final boolean getAccessGoogleWalletFeatureAvailable() {
        return (Boolean)BuildingConfig.accessGoogleWalletFeatureAvailableDelegate.a(INSTANCE, $$delegatedProperties[26]);
    }

    /**
     * The five dashboard flags, at indices 27 to 31, use the same Boolean unboxing pattern as the
     * feature flags above. Each one reads only its own index.
     */
    public final boolean getDashboardHome() {
        return (Boolean)BuildingConfig.dashboardHomeDelegate.a(INSTANCE, $$delegatedProperties[27]);
    }

    public final boolean getDashboardAmenities() {
        return (Boolean)BuildingConfig.dashboardAmenitiesDelegate.a(INSTANCE, $$delegatedProperties[28]);
    }

    public final boolean getDashboardAbout() {
        return (Boolean)BuildingConfig.dashboardAboutDelegate.a(INSTANCE, $$delegatedProperties[29]);
    }

    public final boolean getDashboardProfile() {
        return (Boolean)BuildingConfig.dashboardProfileDelegate.a(INSTANCE, $$delegatedProperties[30]);
    }

    public final boolean getDashboardCentralButton() {
        return (Boolean)BuildingConfig.dashboardCentralButtonDelegate.a(INSTANCE, $$delegatedProperties[31]);
    }

    /**
     * Casts the object stored under index 4 to a Joda DateTime. setAppBuildDate is the only code
     * here that writes that index.
     */
    public final DateTime getAppBuildDate() {
        return (DateTime)BuildingConfig.appBuildDateDelegate.a(INSTANCE, $$delegatedProperties[4]);
    }

    public final String getCurrency() {
        return (String)BuildingConfig.currencyDelegate.a(INSTANCE, $$delegatedProperties[5]);
    }

    public final String getTimezone() {
        return (String)BuildingConfig.timezoneDelegate.a(INSTANCE, $$delegatedProperties[6]);
    }

    public final String getAppLink() {
        return (String)BuildingConfig.appLinkDelegate.a(INSTANCE, $$delegatedProperties[7]);
    }

    /**
     * isTestingClone reads the building name through this getter, not the app name.
     */
    public final String getBuildingName() {
        return (String)BuildingConfig.buildingNameDelegate.a(INSTANCE, $$delegatedProperties[10]);
    }

    public final String getLongBuildingName() {
        return (String)BuildingConfig.longBuildingNameDelegate.a(INSTANCE, $$delegatedProperties[11]);
    }

    public final String getInvitationEmail() {
        return (String)BuildingConfig.invitationEmailDelegate.a(INSTANCE, $$delegatedProperties[9]);
    }

    /**
     * Goes through Number.intValue, so a stored Long or Double is narrowed rather than rejected.
     * For example, a stored 12.7 would come back as 12.
     */
    public final int getAppVersionCode() {
        return ((Number)BuildingConfig.appVersionCodeDelegate.a(INSTANCE, $$delegatedProperties[0])).intValue();
    }

    public final String getAppVersion() {
        return (String)BuildingConfig.appVersionDelegate.a(INSTANCE, $$delegatedProperties[2]);
    }

    /**
     * Result comes from s_2.c applied to the current app name and the literal onemadison. The name
     * is fetched through its delegate each time, never cached.
     */
    public final boolean isOneMadison() {
        return s_2.c(this.getAppName(), "onemadison");
    }

    public final boolean isOneVanderbilt() {
        return s_2.c(this.getAppName(), "onevanderbilt");
    }

    /**
     * Uses == on enum constants, which compares identity exactly. If the stored family were null,
     * this yields false instead of throwing.
     */
    public final boolean isSlgFamily() {
        return this.getAppFamily() == AppFamily.SLG;
    }

    /**
     * Unlike the two checks above, this one tests the building name against the literal
     * testing-clone.
     */
    public final boolean isTestingClone() {
        return s_2.c(this.getBuildingName(), "testing-clone");
    }

    /**
     * Passes the raw int with index 0. getAppVersionCode reads it back through Number.intValue.
     */
    public final void setAppVersionCode(int value) {
        BuildingConfig.appVersionCodeDelegate.b(INSTANCE, $$delegatedProperties[0], value);
    }

    public final void setAppVersionName(String value) {
        // Every setter taking an object first passes the value and the marker <set-?> to s_2.h
        // before storing it. Setters taking int, double or boolean skip this step, since Java
        // primitives can't be null.
        s_2.h(value, "<set-?>");
        BuildingConfig.appVersionNameDelegate.b(INSTANCE, $$delegatedProperties[1], value);
    }

    public final void setAppVersion(String value) {
        s_2.h(value, "<set-?>");
        BuildingConfig.appVersionDelegate.b(INSTANCE, $$delegatedProperties[2], value);
    }

    public final void setAppName(String value) {
        s_2.h(value, "<set-?>");
        BuildingConfig.appNameDelegate.b(INSTANCE, $$delegatedProperties[3], value);
    }

    public final void setAppBuildDate(DateTime value) {
        s_2.h(value, "<set-?>");
        BuildingConfig.appBuildDateDelegate.b(INSTANCE, $$delegatedProperties[4], value);
    }

    public final void setCurrency(String value) {
        s_2.h(value, "<set-?>");
        BuildingConfig.currencyDelegate.b(INSTANCE, $$delegatedProperties[5], value);
    }

    public final void setTimezone(String value) {
        s_2.h(value, "<set-?>");
        BuildingConfig.timezoneDelegate.b(INSTANCE, $$delegatedProperties[6], value);
    }

    public final void setAppLink(String value) {
        s_2.h(value, "<set-?>");
        BuildingConfig.appLinkDelegate.b(INSTANCE, $$delegatedProperties[7], value);
    }

    public final void setSharryWebUrl(String value) {
        s_2.h(value, "<set-?>");
        BuildingConfig.sharryWebUrlDelegate.b(INSTANCE, $$delegatedProperties[8], value);
    }

    public final void setInvitationEmail(String value) {
        s_2.h(value, "<set-?>");
        BuildingConfig.invitationEmailDelegate.b(INSTANCE, $$delegatedProperties[9], value);
    }

    public final void setBuildingName(String value) {
        s_2.h(value, "<set-?>");
        BuildingConfig.buildingNameDelegate.b(INSTANCE, $$delegatedProperties[10], value);
    }

    public final void setLongBuildingName(String value) {
        s_2.h(value, "<set-?>");
        BuildingConfig.longBuildingNameDelegate.b(INSTANCE, $$delegatedProperties[11], value);
    }

    /**
     * Latitude and longitude go to indices 12 and 13. Their getters read them back through
     * Number.doubleValue.
     */
    public final void setBuildingGpsLat(double value) {
        BuildingConfig.buildingGpsLatDelegate.b(INSTANCE, $$delegatedProperties[12], value);
    }

    public final void setBuildingGpsLng(double value) {
        BuildingConfig.buildingGpsLngDelegate.b(INSTANCE, $$delegatedProperties[13], value);
    }

    public final void setAppFamily(AppFamily value) {
        s_2.h(value, "<set-?>");
        BuildingConfig.appFamilyDelegate.b(INSTANCE, $$delegatedProperties[14], value);
    }

    public final void setSupportedLanguages(List value) {
        s_2.h(value, "<set-?>");
        BuildingConfig.supportedLanguagesDelegate.b(INSTANCE, $$delegatedProperties[15], value);
    }

    public final void setAssetsRoot(String value) {
        s_2.h(value, "<set-?>");
        BuildingConfig.assetsRootDelegate.b(INSTANCE, $$delegatedProperties[16], value);
    }

    public final void setAppDistribution(String value) {
        s_2.h(value, "<set-?>");
        BuildingConfig.appDistributionDelegate.b(INSTANCE, $$delegatedProperties[17], value);
    }

    /**
     * Stores under index 18. No getter in this class reads that index back.
     */
    public final void setEnvironment(Environment value) {
        s_2.h(value, "<set-?>");
        BuildingConfig.environmentDelegate.b(INSTANCE, $$delegatedProperties[18], value);
    }

    /**
     * Writes index 19, the same slot that isSampleApp unboxes.
     */
    public final void setSampleApp(boolean value) {
        BuildingConfig.sampleAppDelegate.b(INSTANCE, $$delegatedProperties[19], value);
    }

    public final void setSplashScreenType(String value) {
        s_2.h(value, "<set-?>");
        BuildingConfig.splashScreenTypeDelegate.b(INSTANCE, $$delegatedProperties[20], value);
    }

    public final void setSnowingEnabled(boolean value) {
        BuildingConfig.snowingEnabledDelegate.b(INSTANCE, $$delegatedProperties[21], value);
    }

    public final void setBrandPlus(BrandPlus value) {
        s_2.h(value, "<set-?>");
        BuildingConfig.brandPlusDelegate.b(INSTANCE, $$delegatedProperties[22], value);
    }

    public final void setAccessFeatureAvailable(boolean value) {
        BuildingConfig.accessFeatureAvailableDelegate.b(INSTANCE, $$delegatedProperties[23], value);
    }

    public final void setElevatorsFeatureAvailable(boolean value) {
        BuildingConfig.elevatorsFeatureAvailableDelegate.b(INSTANCE, $$delegatedProperties[24], value);
    }

    public final void setGuestbookFeatureAvailable(boolean value) {
        BuildingConfig.guestbookFeatureAvailableDelegate.b(INSTANCE, $$delegatedProperties[25], value);
    }

    public final void setAccessGoogleWalletFeatureAvailable(boolean value) {
        BuildingConfig.accessGoogleWalletFeatureAvailableDelegate.b(INSTANCE, $$delegatedProperties[26], value);
    }

    public final void setDashboardHome(boolean value) {
        BuildingConfig.dashboardHomeDelegate.b(INSTANCE, $$delegatedProperties[27], value);
    }

    public final void setDashboardAmenities(boolean value) {
        BuildingConfig.dashboardAmenitiesDelegate.b(INSTANCE, $$delegatedProperties[28], value);
    }

    public final void setDashboardAbout(boolean value) {
        BuildingConfig.dashboardAboutDelegate.b(INSTANCE, $$delegatedProperties[29], value);
    }

    public final void setDashboardProfile(boolean value) {
        BuildingConfig.dashboardProfileDelegate.b(INSTANCE, $$delegatedProperties[30], value);
    }

    public final void setDashboardCentralButton(boolean value) {
        BuildingConfig.dashboardCentralButtonDelegate.b(INSTANCE, $$delegatedProperties[31], value);
    }

    /**
     * Joins the assets root, a slash and url with no trimming. Root "assets" and url "img/a.png"
     * give "assets/img/a.png". A root already ending in a slash would give a doubled slash. Before
     * joining, url is passed to s_2.h with its parameter name.
     */
    public final String buildAssetUrl(String url) {
        s_2.h(url, "url");
        StringBuilder builder = new StringBuilder();
        builder.append(this.getAssetsRoot());
        builder.append("/");
        builder.append(url);
        return builder.toString();
    }

    public final String buildImageUrl(BuildingImageType buildingImageType) {
        s_2.h(buildingImageType, "buildingImageType");
        StringBuilder builder = new StringBuilder();
        builder.append(this.getAssetsRoot());
        builder.append("/");
        builder.append(buildingImageType.getUrl());
        return builder.toString();
    }

    /**
     * Returns the last value set, or null if setCurrentUrlOverride has never run. Because it is a
     * static field, every caller shares it.
     */
    public final String getCurrentUrlOverride() {
        return currentUrlOverride;
    }

    /**
     * Accepts null, which clears the override. Unlike the delegate-backed setters, no s_2.h step
     * runs before the value is stored.
     */
    public final void setCurrentUrlOverride(String value) {
        currentUrlOverride = value;
    }
}
