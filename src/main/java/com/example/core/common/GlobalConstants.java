package com.example.core.common;

/**
 * App-wide settings held in memory. Login fills the centre and program, configureApp the two
 * compulsory flags, and the campaign picker the campaign id.
 */
public class GlobalConstants {

    /**
     * Set by Core.setAppContext from the stored province.
     */
    public static String BASE_URL;
    /**
     * Location id of the logged-in vaccinator's centre, sent with reports and inventory forms.
     */
    public static int VACCINATION_CENTRE_ID;
    /**
     * The campaign chosen in SelectVaccinationCampaignActivity, null until one is chosen.
     */
    public static Long CAMPAIGNN_ID;
    public static boolean LOTTERY_COMPULSORY = false;
    public static boolean CNIC_COMPULSORY = false;
    /**
     * Program whose parameters configureApp reads. Login replaces it with the server's programId.
     */
    public static Integer PROGRAM_ID = 1;
    /**
     * Shows the "connection" settings (server address, port, app name) when true.
     */
    public static boolean DevMode = false;
}
