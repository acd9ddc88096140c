/*
 * Exercises the local database helpers on the app that AppTest starts. Each table must take a
 * default row. Metadata synced by setUpDevice is read back through the location, centre, vaccine,
 * user and program-parameter helpers, and a second sync must replace it, not add to it. The tests
 * also cover offline child and women search filters, the saved-form lifecycle, and the attendance
 * upload flags that decide which rows are pending and which are deleted. The helpers at the bottom
 * build rows with fixed ids and return search results as ordered name lists, so the assertions
 * check order as well as membership.
 */
package com.example.core.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.example.core.common.DateTimeUtils;
import com.example.core.dao.Dao;
import com.example.core.model.Attendence;
import com.example.core.model.Child;
import com.example.core.model.SyncableForm;
import com.example.core.model.Women;
import com.example.core.model.ZeroImm;

import org.caldalio.android.norad.AppTest;
import org.greenrobot.greendao.AbstractDao;
import org.junit.Test;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The local database on Robolectric's SQLite: metadata, offline search, saved forms, attendance. */
public class PersistenceTest extends AppTest {

    @Test
    public void everyTableOfAFreshInstallTakesAndGivesBackARow() throws Exception {
        // Expecting exactly one row per table holds only if every table starts empty in this test.
        for (AbstractDao<?, ?> dao : Dao.getSession().getAllDaos()) {
            @SuppressWarnings("unchecked")
            AbstractDao<Object, ?> rows = (AbstractDao<Object, ?>) dao;
            // greenDAO's AbstractDao<T, K> takes the entity as its first type argument. It is read
            // from the generated DAO's superclass and cast to a Class, so it must be a plain
            // entity class.
            Type entity = ((ParameterizedType) dao.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            // A default-constructed entity, so this needs a public no-argument constructor and
            // leaves all fields at their defaults.
            rows.insert(((Class<?>) entity).newInstance());
            // The table name is the assertion message, so a failure names the table.
            assertEquals(dao.getTablename(), 1, rows.loadAll().size());
        }
    }

    @Test
    public void syncedMetadataIsReadBackThroughTheHelpersAndASecondSyncReplacesIt() throws Exception {
        // Fetches metadata from the test server and saves it, so the ids, names and counts below
        // come from that server's metadata.
        setUpDevice();
        assertEquals(10, LocationDbHelper.getLocationByName("Karachi East").getParentId());
        assertEquals(5, LocationDbHelper.getAll(LocationDbHelper.LocationTypes.DISTRICT).size());
        assertEquals(2, LocationDbHelper.getFilterLocationByParent(1000).size());
        assertEquals("Gulshan MCH Centre", CentreDBHelper.getCentreByLocationId(100001).getName());
        assertEquals(1, CentreDBHelper.getCentresByUCs(10000).size());
        assertEquals(17, VaccineDBHelper.getChildCompulsoryVaccines().length);
        assertEquals(5, VaccineDBHelper.getWomenCompulsoryVaccines().length);
        assertTrue(VaccineDBHelper.isSupplementaryVaccine("Hep B"));
        assertEquals(6, VaccineGapDBHelper.getGapsForVaccineByTypeId(VaccineDBHelper.getVaccineByName("OPV1"), 1).getValue());
        assertEquals("OPV0", VaccinePrerequisiteDBHelper.getPrerequisiteVaccineById(3).getName());
        assertEquals("OPV3", VaccinePrerequisiteDBHelper.getNextVaccineById(7).getName());
        assertEquals(100001, UserDBHelper.getUserByUsername("vaccinator1").getCentreId());
        assertEquals("vaccinator1", UserDBHelper.getUserById(101).getUsername());
        assertEquals("0", ProgramParameterDBHelper.getParametersByProgramId(1).getNicRequired());

        // These counts are taken before the second sync so it can be compared against the first.
        int gaps = VaccineGapDBHelper.getAllGaps().length;
        int prerequisites = VaccinePrerequisiteDBHelper.getAllPrerequisites().size();
        setUpDevice();
        // Equal counts after a second sync show that gaps and prerequisites are replaced, not
        // appended.
        assertEquals(gaps, VaccineGapDBHelper.getAllGaps().length);
        assertEquals(prerequisites, VaccinePrerequisiteDBHelper.getAllPrerequisites().size());
        assertEquals(5, UserDBHelper.getUsers().size());
    }

    @Test
    public void offlineSearchFiltersSavedChildrenAndWomen() {
        // Children 1 and 2 are in district 100, in towns 1000 and 1001. Child 3 is in district
        // 101.
        assertTrue(ChildDBHelper.saveChildren(new ArrayList<>(List.of(
                child(1, "Ali", "Aslam", "01/03/2019", "100", "1000"),
                child(2, "Alina", "Bashir", "15/06/2020", "100", "1001"),
                child(3, "Sara", "Aslam", "20/06/2020", "101", "1010")))));
        // "ali" would also match Alina, but town 1000 excludes her because she is in town 1001.
        assertEquals(List.of("Ali"), childNames(Map.of("childFirstName", "ali", "district", "100", "town", "1000")));
        // The children's birthDate filter is a quoted millisecond range. The range 1 Jun to 20 Jun
        // 2020 includes Alina (15 Jun) and Sara, whose midnight of 20 Jun equals the upper bound,
        // so the bound is inclusive.
        assertEquals(List.of("Alina", "Sara"), childNames(Map.of("birthDate",
                "'" + DateTimeUtils.dateToMilis("01/06/2020") + "' AND '" + DateTimeUtils.dateToMilis("20/06/2020") + "'")));
        // "asl" matches both Aslam fathers, and "MA" matches the stored gender "MALE".
        assertEquals(List.of("Ali", "Sara"), childNames(Map.of("fatherFirstName", "asl", "childGender", "MA")));
        // Alina's epi number is "2020" + "000" + 2 = "20200002", and her dob matches exactly.
        // Sara's epi number also contains 2020, but her dob differs.
        assertEquals(List.of("Alina"), childNames(Map.of("dob", "15/06/2020", "epiNumber", "2020")));
        // An empty filter returns every saved child.
        assertEquals(3, ChildDBHelper.getFilterChilds(new HashMap<>()).size());

        ZeroImm zero = new ZeroImm();
        zero.setChildFirstName("Bilal");
        assertTrue(ZeroImmDBHelper.saveChild(zero));
        // Zero-immunization children are searched through the same helper with the same name
        // filter.
        assertEquals(1, ChildDBHelper.getFilterZeroImms(Map.of("childFirstName", "bil")).size());

        assertTrue(WomenDBHelper.saveWomen(woman(1, "Sana", "Imran", "05/02/1990", "03001234567")));
        assertTrue(WomenDBHelper.saveWomen(woman(2, "Hina", "Kamran", "28/12/1995", "03211234567")));
        // The name fragment and the phone prefix "0300" both have to match.
        assertEquals(List.of("Sana"), womenNames(Map.of("womenFirstName", "san", "primaryContactNo", "0300")));
        assertEquals(List.of("Hina"), womenNames(Map.of("husbandFirstName", "kam")));
        // Unlike the children's filter, the women's birthDate range uses yyyyMMdd strings. Hina
        // (28 Dec 1995) falls inside it, so the upper bound is inclusive.
        assertEquals(List.of("Sana", "Hina"), womenNames(Map.of("birthDate", "'19900101' AND '19951228'")));
        // Moving the upper bound one day earlier leaves Hina out.
        assertEquals(List.of("Sana"), womenNames(Map.of("birthDate", "'19900101' AND '19951227'")));
    }

    @Test
    public void aSavedFormIsUpdatedMarkedAndDeleted() {
        // The form id is numeric text that is stored as a Long form id.
        String id = "31234567890123";
        assertTrue(SyncableFormsDBHelper.saveForm(id, Collections.singletonMap("childFirstName", "Ali")));
        // Updating with new data replaces the stored JSON, as the assertion on "Ahmed" shows.
        assertTrue(SyncableFormsDBHelper.updatePreviousForm(id, Collections.singletonMap("childFirstName", "Ahmed")));
        // Records an upload attempt and its error on the saved form.
        assertTrue(SyncableFormsDBHelper.updateForm(id, true, "Server error"));
        SyncableForm form = SyncableFormsDBHelper.getSavedForms().get(0);
        assertEquals(Long.valueOf(id), form.getFormId());
        assertEquals("{\"childFirstName\":\"Ahmed\"}", form.getFormData());
        // The attempt flag is stored as the string "true", not as a boolean.
        assertEquals("true", form.getUploadAttempt());
        assertEquals("Server error", form.getUploadError());
        // An id with no saved form returns false.
        assertFalse(SyncableFormsDBHelper.updateForm("99", true, "none"));

        assertTrue(SyncableFormsDBHelper.deleteForm(id));
        assertTrue(SyncableFormsDBHelper.getSavedForms().isEmpty());
    }

    @Test
    public void attendanceUploadFlagsPickWhatIsSentAndWhatIsCleared() {
        // Status 1 is a check-in and 0 a check-out. Both are for user 101 and dated today.
        AttendenceDBHelper.saveAttendence(attendance(1));
        AttendenceDBHelper.saveAttendence(attendance(0));
        assertNotNull(AttendenceDBHelper.getTodaysCheckInByUserId(101));
        assertNull(AttendenceDBHelper.getTodaysCheckInByUserId(102));
        // Only the check-in counts as a pending check-in.
        assertEquals(1, AttendenceDBHelper.getCheckInAttendanceNotUploaded().size());

        // Marking check-ins as uploaded leaves the check-out pending.
        AttendenceDBHelper.setIsUploadedSuccessCheckin();
        assertTrue(AttendenceDBHelper.getCheckInAttendanceNotUploaded().isEmpty());
        assertEquals(1, AttendenceDBHelper.getCheckOutAttendanceNotUploaded().size());

        // The check-out was never marked uploaded, so it survives the deletes while the uploaded
        // check-in is removed.
        AttendenceDBHelper.deleteAllUploadedCheckIns();
        AttendenceDBHelper.deleteAllUploadedCheckOuts();
        assertTrue(AttendenceDBHelper.getCheckInAttendance().isEmpty());
        assertNotNull(AttendenceDBHelper.getTodaysCheckOutByUserId(101));
    }

    private static Child child(long id, String name, String father, String dob, String district, String town) {
        Child child = new Child();
        child.setChildID(id);
        // A 13-digit prefix followed by the row id, so each child's identifier is distinct.
        child.setIdentifier("3123456789012" + id);
        child.setChildFirstName(name);
        child.setFatherFirstName(father);
        child.setGender("MALE");
        child.setDob(dob);
        // The parsed Date is the field the millisecond birthDate range compares against.
        child.setDateOfBirth(DateTimeUtils.StringToDate(dob, null));
        // Birth year, then "000", then the id. For example, "01/03/2019" with id 1 gives
        // "20190001".
        child.setEpiNumber(dob.substring(6) + "000" + id);
        child.setCityId(district);
        child.setTownId(town);
        return child;
    }

    private static Women woman(long id, String name, String husband, String dob, String phone) {
        Women woman = new Women();
        woman.setWomenID(id);
        woman.setIdentifier("2123456789012" + id);
        woman.setFirstName(name);
        woman.setHusbandFirstName(husband);
        woman.setDateOfBirth(dob);
        woman.setPrimaryContactNo(phone);
        return woman;
    }

    private static Attendence attendance(int status) {
        Attendence attendance = new Attendence();
        attendance.setStatus(status);
        attendance.setUserId(101);
        // A yyyy-MM-dd date for today, which the today lookups match.
        attendance.setDateCreated(DateTimeUtils.DateToString(DateTimeUtils.getTodaysDateWithoutTime(), "yyyy-MM-dd"));
        return attendance;
    }

    private static List<String> childNames(Map<String, String> filter) {
        List<String> names = new ArrayList<>();
        // A mutable HashMap copy of the Map.of filter is passed, and the names keep the helper's
        // result order.
        for (Child child : ChildDBHelper.getFilterChilds(new HashMap<>(filter))) names.add(child.getChildFirstName());
        return names;
    }

    private static List<String> womenNames(Map<String, String> filter) {
        List<String> names = new ArrayList<>();
        // Same as childNames, but for women.
        for (Women woman : WomenDBHelper.getFilterWomen(new HashMap<>(filter))) names.add(woman.getFirstName());
        return names;
    }
}
