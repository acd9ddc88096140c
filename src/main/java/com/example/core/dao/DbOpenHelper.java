/*
 * Opens the app database and applies schema upgrades one version step at a time. onUpgrade runs
 * the parent upgrade, then the case matching oldVersion, then calls itself with oldVersion + 1
 * until the two versions meet. The steps from versions 3 and 4 create missing tables and add
 * columns. They then delete all child, women, vaccine and zero-immunization rows and reset the
 * saved last sync date through AppPreferences.
 */
package com.example.core.dao;

import android.content.Context;

import com.example.core.common.AppPreferences;
import com.example.core.model.DaoMaster;

import org.greenrobot.greendao.database.Database;

public class DbOpenHelper extends DaoMaster.OpenHelper {

    /**
     * Kept so that an upgrade can build AppPreferences to reset the sync date.
     */
    Context context;

    public DbOpenHelper(Context context, String name) {
        super(context, name);
        this.context = context;
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Runs on every recursion level, once for each version step.
        super.onUpgrade(db, oldVersion, newVersion);
        // Stops the recursion once the versions meet. Example: 3→5 runs case 3, recurses with 4 to
        // run case 4, then recurses with 5 and stops.
        if (oldVersion != newVersion) {
            AppPreferences prefs = new AppPreferences(context);
            // Both statements use IF NOT EXISTS, so cases 3 and 4 can each run them in one
            // multi-step upgrade without failing on an existing table.
            String zeroImmunizationCreateQuery = "CREATE TABLE IF NOT EXISTS zeroImmunization(childId INTEGER, Identifier TEXT, childFirstName TEXT, childGender TEXT, fatherFirstName TEXT, dob TEXT, birthDate TEXT, fatherNIC TEXT, epiNumber TEXT, reminderPrimaryNo TEXT, secondaryNo TEXT, dateCreated TEXT, cityId TEXT, townId TEXT, ucId TEXT, address TEXT, landmark TEXT, zeroDose TEXT)";
            String campaignCreateQuery = "CREATE TABLE IF NOT EXISTS campaignVaccine(_id INTEGER PRIMARY KEY AUTOINCREMENT, campaignId INTEGER, vaccineId INTEGER)";
            // Any other old version falls to default and only advances to the next step.
            switch (oldVersion) {
                case 4:
                    db.execSQL(zeroImmunizationCreateQuery);
                    db.execSQL(campaignCreateQuery);
                    // These columns are added without a declared type, which SQLite accepts.
                    db.execSQL("ALTER TABLE child ADD COLUMN address;");
                    db.execSQL("ALTER TABLE child ADD COLUMN landmark;");
                    db.execSQL("ALTER TABLE child ADD COLUMN ucId;");
                    db.execSQL("ALTER TABLE women ADD COLUMN address_uc_id;");

                    // clean db
                    db.execSQL("Delete from child");
                    db.execSQL("Delete from women");
                    db.execSQL("Delete from childVaccine");
                    db.execSQL("Delete from womenVaccine");
                    db.execSQL("Delete from zeroImmunization");
                    prefs.saveLastSyncDate("2012-01-01");
                    // Only the step from version 4 adds this upload flag column.
                    db.execSQL("ALTER TABLE attendence ADD COLUMN isUploadedSuccess INTEGER;");
                    break;
                case 3:
                    String itemCreateQuery = "CREATE TABLE IF NOT EXISTS VaccineItem( itemId INTEGER, barcode TEXT, name TEXT, shortName TEXT, description TEXT, brand TEXT, expiryAfterOpening INTEGER, enclosedQuantity INTEGER, manufacturer TEXT, expiryUnit TEXT, dateEdited TEXT, dateVoided TEXT)";
                    String dailyFormCheckListCreateQuery = "CREATE TABLE IF NOT EXISTS DailyFormCheckList(userID INTEGER, formDate TEXT)";
                    String monthlyFormCheclListCreateQuery = "CREATE TABLE IF NOT EXISTS MonthlyFormCheckList(userID INTEGER, formDate TEXT, formType TEXT)";

                    db.execSQL(itemCreateQuery);
                    db.execSQL(dailyFormCheckListCreateQuery);
                    db.execSQL(monthlyFormCheclListCreateQuery);
                    db.execSQL(zeroImmunizationCreateQuery);
                    db.execSQL(campaignCreateQuery);
                    db.execSQL("ALTER TABLE child ADD COLUMN cityId;");
                    db.execSQL("ALTER TABLE child ADD COLUMN townId;");
                    // Prevents adding the same columns twice. For 3→5 this is skipped and case 4,
                    // reached by recursion, adds them. For 3→4 case 3 adds them and the recursion
                    // then stops.
                    if (newVersion <= 4) {
                        db.execSQL("ALTER TABLE child ADD COLUMN address;");
                        db.execSQL("ALTER TABLE child ADD COLUMN landmark;");
                        db.execSQL("ALTER TABLE child ADD COLUMN ucId;");
                        db.execSQL("ALTER TABLE women ADD COLUMN address_uc_id;");
                    }

                    // clean db
                    db.execSQL("Delete from child");
                    db.execSQL("Delete from women");
                    db.execSQL("Delete from childVaccine");
                    db.execSQL("Delete from womenVaccine");
                    db.execSQL("Delete from zeroImmunization");
                    prefs.saveLastSyncDate("2012-01-01");
                    break;
                default:
                    break;
            }
            // Advances one version; each call handles exactly one step.
            onUpgrade(db, oldVersion + 1, newVersion);
        }
    }
}
