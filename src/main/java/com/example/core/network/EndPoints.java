/*
 * Holds the request paths used in ApiInterface annotations. They must be compile-time constants to
 * appear there, and because the class is package-private they are visible only inside this
 * package.
 */
package com.example.core.network;

class EndPoints {
    public static final String UPLOAD_FORMS = "mrest/{path}";
    public static final String LOGIN = "mrest/login";
    public static final String WOMEN_ENROLLMENT = "mrest/womenEnrollment";
    public static final String WOMEN_FOLLOWUP = "mrest/womenFollowup";
    public static final String ENROLLMENT = "mrest/enrollment";
    public static final String DailySummaryForm = "stock/dailystats/add";
    public static final String MonthlySummaryForm = "stock/monthlystats/add";
    public static final String ILREntry = "stock/ilrws/add";
    public static final String FOLLOWUP = "mrest/followup";
    public static final String ZEROIMMUNIZATION = "mrest/zerochild";
    public static final String Metadata = "mrest/metadata";
    public static final String OfflineSync = "mrest/zipped/getdata/immunization";
    /**
     * Same value as WOMEN_FOLLOWUP; the HTTP method chosen in ApiInterface tells the two uses
     * apart.
     */
    public static final String Women = "mrest/womenFollowup";
    public static final String ChildSearch = "mrest/search";
    public static final String WomenSearch = "mrest/womensearch";
    public static final String ZeroImmSearch = "mrest/search/zerodose";
    public static final String AppInfo = "mrest/metadata/appinfo";
    public static final String Campaign = "mrest/campaign/getAllActive";
    public static final String CampaignEnrollment = "mrest/campaign/enrollment";
    public static final String ZERODOSE_LIST = "api/report/zero_dose";
    public static final String CHILDREGISTRY_LIST = "api/report/childRegistry";
    public static final String DAILYIMMUNIZATION_LIST = "api/report/dailyRegister";
    public static final String DEFAULTER_LIST = "api/report/defaulters_list";
    public static final String ItemList = "stock/item/view";
    public static final String RequisitionForm = "stock/req/add/{userid}/{locationid}";
    public static final String ItemQuantity = "api/report/daily-summary";
    public static final String Tracking = "api/tracking/addTracking";
    public static final String Attendance = "api/attendance/{type}";
    /**
     * Uses the dfm prefix, unlike the mrest, stock and api groups above.
     */
    public static final String ColdChain = "dfm/addformdata/coldchain";

}
