/*
 * Part of the stand-in for the vaccination programme's REST backend, which can't be had (see
 * BackendServer): the store and the work behind each endpoint.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Part of the stand-in for the vaccination programme's REST backend (see BackendServer): the data
 * the server holds, the seed its metadata comes from and every record the app posts, and the work
 * each endpoint does on them. Bodies are built as Gson trees with the keys of the app's own wire
 * classes (BaseResponse, Params, Metadata, Child, ChildDemographics, Immunization, ProgramDetail,
 * ChildCampaign, Women, WomenDemographics, WomenVaccine, ZeroImm, the *VM wrappers, OfflineResponse,
 * TrackingResponse, VaccineItem). Every method is synchronized: the HTTP threads share one store.
 */
final class Records {

    /**
     * Ids of com.example.core.network.ResponseStatus, which the app reads the body's status with.
     */
    static final int STATUS_SUCCESS = 1;
    static final int STATUS_FAILURE = 2;
    static final int STATUS_NOT_FOUND = 3;
    static final int STATUS_DUPLICATE = 5;
    static final int STATUS_INVALID_CREDENTIALS = 6;
    static final int STATUS_INVALID_REQUEST = 8;
    /**
     * ResponseStatus.STATUS_SUCCESS.getMessage(): the "response" of an accepted attendance or
     * tracking upload.
     */
    static final String SUCCESS_MESSAGE = "success";
    static final String FORWARD_ATTENDANCE = "forwardAttendanceMarked";

    private static final String[] DATE_PATTERNS = {"dd/MM/yyyy", "yyyy-MM-dd", "dd-MM-yyyy",
            "yyyy-MM-dd HH:mm:ss.S", "yyyy-MM-dd HH:mm:ss", "yyyyMMdd", "EEE MMM dd HH:mm:ss zzz yyyy"};
    private static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    private static final DateTimeFormatter REPORT_DATE = DateTimeFormatter.ofPattern("dd-MM-yyyy");

    private final JsonObject seed;
    private final JsonObject metadata;
    private final Map<Long, JsonObject> locations = new HashMap<>();
    private final Map<String, JsonObject> vaccinesByName = new HashMap<>();
    /**
     * Children and women by their project id (the QR / identifier the app looks them up by).
     */
    private final Map<String, JsonObject> children = new LinkedHashMap<>();
    private final Map<String, JsonObject> women = new LinkedHashMap<>();
    private final List<JsonObject> zeroImm = new ArrayList<>();
    /**
     * The other uploads by kind: campaign, attendance, tracking, ilr, coldchain, daily, monthly,
     * requisition.
     */
    private final Map<String, List<JsonObject>> uploads = new HashMap<>();
    private long nextId = 1;
    private final long started = System.currentTimeMillis();

    Records(JsonObject seed) {
        this.seed = seed;
        this.metadata = seed.getAsJsonObject("metadata");
        for (JsonElement e : metadata.getAsJsonArray("loc")) {
            locations.put(e.getAsJsonObject().get("locationId").getAsLong(), e.getAsJsonObject());
        }
        for (JsonElement e : metadata.getAsJsonArray("vac")) {
            vaccinesByName.put(e.getAsJsonObject().get("name").getAsString().toLowerCase(Locale.ROOT), e.getAsJsonObject());
        }
        // The server's history: children enrolled on an earlier day, stamped with that day.
        for (JsonElement e : seed.has("children") ? seed.getAsJsonArray("children") : new JsonArray()) {
            JsonObject form = e.getAsJsonObject().getAsJsonObject("form");
            enrollChild(form);
            long day = sinceMillis(str(e.getAsJsonObject(), "enrolled"));
            children.get(str(form, "childProgID")).addProperty("created", day);
            children.get(str(form, "childProgID")).addProperty("updated", day);
        }
    }

    // ---------------------------------------------------------------- login, metadata, campaigns

    synchronized JsonObject login(JsonObject body) {
        String username = str(body, "username");
        String password = str(body, "password");
        if (isEmpty(username) || isEmpty(password)) {
            return failure(STATUS_INVALID_REQUEST, "Username aur password dono zaroori hain");
        }
        JsonObject user = userByName(username.trim());
        if (user == null || !password.equals(str(user, "password"))) {
            return failure(STATUS_INVALID_CREDENTIALS, "Username ya password ghalat he");
        }
        JsonObject params = new JsonObject();
        params.addProperty("userID", user.get("mappedId").getAsInt());
        JsonArray programs = metadata.getAsJsonArray("programparams");
        if (programs.size() > 0) {
            params.addProperty("programId", programs.get(0).getAsJsonObject().get("programId").getAsInt());
        }
        params.addProperty("centreid", user.get("centreId").getAsInt());
        return response(STATUS_SUCCESS, params);
    }

    synchronized JsonObject metadata() {
        JsonObject meta = new JsonObject();
        for (String key : metadata.keySet()) {
            if (!key.equals("campaign") && !key.equals("campaignVaccine")) {
                meta.add(key, metadata.get(key).deepCopy());
            }
        }
        addCampaigns(meta, null);
        JsonObject params = new JsonObject();
        params.add("METADATA", meta);
        return response(STATUS_SUCCESS, params);
    }

    synchronized JsonObject appInfo() {
        JsonObject params = new JsonObject();
        JsonObject info = seed.getAsJsonObject("appinfo");
        for (String key : info.keySet()) {
            params.add(key, info.get(key).deepCopy());
        }
        return response(STATUS_SUCCESS, params);
    }

    /**
     * The campaigns active today at the location (all locations when it is null), with their
     * vaccines, as Params.METADATA "campaign" and "campaignVaccine".
     */
    synchronized JsonObject activeCampaigns(String locationId) {
        Long location = toLong(locationId);
        if (!isEmpty(locationId) && location == null) {
            return failure(STATUS_INVALID_REQUEST, "locationId must be a number");
        }
        JsonObject meta = new JsonObject();
        addCampaigns(meta, location);
        JsonObject params = new JsonObject();
        params.add("METADATA", meta);
        return response(STATUS_SUCCESS, params);
    }

    private void addCampaigns(JsonObject meta, Long location) {
        JsonArray campaigns = new JsonArray();
        JsonArray campaignVaccines = new JsonArray();
        for (JsonObject campaign : activeCampaignList(location)) {
            JsonObject wire = new JsonObject();
            wire.add("campaignId", campaign.get("campaignId"));
            wire.add("name", campaign.get("name"));
            campaigns.add(wire);
            for (JsonElement e : metadata.getAsJsonArray("campaignVaccine")) {
                if (e.getAsJsonObject().get("campaignId").getAsLong() == campaign.get("campaignId").getAsLong()) {
                    campaignVaccines.add(e.deepCopy());
                }
            }
        }
        meta.add("campaign", campaigns);
        meta.add("campaignVaccine", campaignVaccines);
    }

    private List<JsonObject> activeCampaignList(Long location) {
        List<JsonObject> result = new ArrayList<>();
        LocalDate today = LocalDate.now();
        for (JsonElement e : metadata.getAsJsonArray("campaign")) {
            JsonObject campaign = e.getAsJsonObject();
            LocalDate start = parseDate(str(campaign, "startDate"));
            LocalDate end = parseDate(str(campaign, "endDate"));
            if ((start != null && today.isBefore(start)) || (end != null && today.isAfter(end))) {
                continue;
            }
            JsonArray places = campaign.has("locations") ? campaign.getAsJsonArray("locations") : new JsonArray();
            boolean applies = location == null || places.size() == 0;
            for (JsonElement place : places) {
                applies |= within(location, place.getAsLong());
            }
            if (applies) {
                result.add(campaign);
            }
        }
        return result;
    }

    // ---------------------------------------------------------------- child forms

    synchronized JsonObject enrollChild(JsonObject body) {
        String childId = str(body, "childProgID");
        if (isEmpty(childId)) {
            return failure(STATUS_FAILURE, "Child ID nahi di gai");
        }
        JsonObject user = userById(str(body, "userID"));
        if (user == null) {
            return failure(STATUS_FAILURE, "User " + str(body, "userID") + " registered nahi he");
        }
        childId = childId.trim();
        if (children.containsKey(childId)) {
            return failure(STATUS_DUPLICATE, "Child ID " + childId + " pehle se register he");
        }
        long centre = centreOf(body, user);
        long now = System.currentTimeMillis();
        JsonObject child = new JsonObject();
        child.addProperty("id", nextId++);
        child.addProperty("identifier", childId);
        child.add("centres", new JsonArray());
        child.getAsJsonArray("centres").add(centre);
        child.add("form", formWithout(body, "vacSched", "vacSupp"));
        child.add("immuniz", new JsonArray());
        child.add("vacSupp", new JsonArray());
        child.add("childcampaign", new JsonArray());
        mergeByName(child.getAsJsonArray("immuniz"), body.get("vacSched"), "vaccineName", centre);
        mergeByName(child.getAsJsonArray("vacSupp"), body.get("vacSupp"), "vaccineName", centre);
        child.addProperty("created", now);
        child.addProperty("updated", now);
        children.put(childId, child);
        JsonObject params = new JsonObject();
        params.add("results", single(childWire(child)));
        return response(STATUS_SUCCESS, params);
    }

    synchronized JsonObject followUpChild(JsonObject body) {
        String childId = str(body, "chlid");
        JsonObject child = isEmpty(childId) ? null : children.get(childId.trim());
        if (child == null) {
            return failure(STATUS_NOT_FOUND, "Child ID " + childId + " nahi mili");
        }
        JsonObject user = userById(str(body, "userID"));
        if (user == null) {
            return failure(STATUS_FAILURE, "User " + str(body, "userID") + " registered nahi he");
        }
        long centre = centreOf(body, user);
        JsonObject form = child.getAsJsonObject("form");
        JsonObject update = formWithout(body, "vacSched", "vacSupp", "chlid", "form_type");
        for (String key : update.keySet()) {
            form.add(key, update.get(key));
        }
        mergeByName(child.getAsJsonArray("immuniz"), body.get("vacSched"), "vaccineName", centre);
        mergeByName(child.getAsJsonArray("vacSupp"), body.get("vacSupp"), "vaccineName", centre);
        addCentre(child, centre);
        child.addProperty("updated", System.currentTimeMillis());
        JsonObject params = new JsonObject();
        params.add("results", single(childWire(child)));
        return response(STATUS_SUCCESS, params);
    }

    /**
     * The follow-up look-up: the child's demographics, schedule, SMS details and campaign doses.
     */
    synchronized JsonObject getChild(String childId) {
        JsonObject child = isEmpty(childId) ? null : children.get(childId.trim());
        if (child == null) {
            return failure(STATUS_NOT_FOUND, "Child ID " + childId + " nahi mili");
        }
        JsonObject form = child.getAsJsonObject("form");
        JsonObject demog = new JsonObject();
        put(demog, "cityId", str(form, "address_city"));
        put(demog, "townId", str(form, "address_town"));
        put(demog, "ucId", str(form, "address_UC"));
        put(demog, "address", str(form, "address_hno"));
        put(demog, "landmark", str(form, "address_landmark"));
        put(demog, "motherEducation", str(form, "motherEducation"));
        put(demog, "fatherNIC", str(form, "fatherNIC"));
        put(demog, "epiNo", str(form, "epiNo"));
        put(demog, "dob", dmy(str(form, "dob")));
        put(demog, "chdFirstName", childName(form));
        put(demog, "fatherFirstName", str(form, "fatherFirstName"));
        put(demog, "childGender", genderWord(str(form, "childGender")));
        JsonObject progDet = new JsonObject();
        put(progDet, "reminderPrimaryNo", str(form, "reminderPrimaryNo"));
        put(progDet, "reminderSecondaryNo", str(form, "reminderSecondaryNo"));
        put(progDet, "smsReminderApp", str(form, "smsReminderApp"));
        JsonObject params = new JsonObject();
        params.add("demog", demog);
        params.add("immuniz", withoutInternal(child.getAsJsonArray("immuniz")));
        params.add("progDet", progDet);
        params.add("childcampaign", child.getAsJsonArray("childcampaign").deepCopy());
        return response(STATUS_SUCCESS, params);
    }

    synchronized JsonObject registerZeroDose(JsonObject body) {
        JsonObject user = userById(str(body, "userID"));
        if (user == null) {
            return failure(STATUS_FAILURE, "User " + str(body, "userID") + " registered nahi he");
        }
        String formId = str(body, "zero_form_id");
        if (!isEmpty(formId)) {
            for (JsonObject record : zeroImm) {
                JsonObject form = record.getAsJsonObject("form");
                if (formId.equals(str(form, "zero_form_id")) && str(body, "userID").equals(str(form, "userID"))) {
                    return failure(STATUS_DUPLICATE, "Form " + formId + " pehle se jama he");
                }
            }
        }
        long now = System.currentTimeMillis();
        JsonObject record = new JsonObject();
        record.addProperty("id", nextId++);
        record.add("centres", new JsonArray());
        record.getAsJsonArray("centres").add(centreOf(body, user));
        record.add("form", body.deepCopy());
        record.addProperty("created", now);
        record.addProperty("updated", now);
        zeroImm.add(record);
        JsonObject params = new JsonObject();
        params.add("zeroImmResults", single(zeroImmWire(record)));
        return response(STATUS_SUCCESS, params);
    }

    /**
     * A campaign or TCV campaign form: the campaign must be active, the vaccines its own, and the
     * campaign form id new; the doses are added to the child's campaign history when the form names
     * an enrolled child.
     */
    synchronized JsonObject campaignChild(JsonObject body) {
        JsonObject user = userById(str(body, "userID"));
        if (user == null) {
            return failure(STATUS_FAILURE, "User " + str(body, "userID") + " registered nahi he");
        }
        long centre = centreOf(body, user);
        Long campaignId = toLong(str(body, "campaignId"));
        JsonObject campaign = null;
        for (JsonObject active : activeCampaignList(centre)) {
            if (campaignId != null && active.get("campaignId").getAsLong() == campaignId) {
                campaign = active;
            }
        }
        if (campaign == null) {
            return failure(STATUS_FAILURE, "Campaign " + campaignId + " is markaz me active nahi he");
        }
        List<String> allowed = new ArrayList<>();
        for (JsonElement e : metadata.getAsJsonArray("campaignVaccine")) {
            if (e.getAsJsonObject().get("campaignId").getAsLong() == campaignId) {
                allowed.add(vaccineName(e.getAsJsonObject().get("vaccineId").getAsLong()).toLowerCase(Locale.ROOT));
            }
        }
        for (String key : new String[]{"vaccsGiven", "vaccRefsd"}) {
            for (String vaccine : strings(body.get(key))) {
                if (!allowed.contains(vaccine.toLowerCase(Locale.ROOT))) {
                    return failure(STATUS_FAILURE, vaccine + " is campaign ki vaccine nahi he");
                }
            }
        }
        String formId = str(body, "campaignFormId");
        if (!isEmpty(formId)) {
            for (JsonObject record : uploads("campaign")) {
                if (formId.equals(str(record.getAsJsonObject("form"), "campaignFormId"))
                        && campaignId.equals(toLong(str(record.getAsJsonObject("form"), "campaignId")))) {
                    return failure(STATUS_DUPLICATE, "Campaign form " + formId + " pehle se jama he");
                }
            }
        }
        JsonObject record = new JsonObject();
        record.addProperty("id", nextId++);
        record.addProperty("centre", centre);
        record.add("form", body.deepCopy());
        record.addProperty("created", System.currentTimeMillis());
        uploads("campaign").add(record);

        String childId = str(body, "childProgID");
        JsonObject child = isEmpty(childId) ? null : children.get(childId.trim());
        if (child != null) {
            String date = dmy(str(body, "dateOfVacc"));
            for (String key : new String[]{"vaccsGiven", "vaccRefsd"}) {
                for (String vaccine : strings(body.get(key))) {
                    JsonObject dose = new JsonObject();
                    dose.addProperty("vaccinename", vaccine);
                    dose.addProperty("vaccinecampaignname", str(campaign, "name"));
                    put(dose, "vaccinedate", date);
                    dose.addProperty("vaccinestatus", key.equals("vaccsGiven") ? "VACCINATED" : "REFUSED");
                    child.getAsJsonArray("childcampaign").add(dose);
                }
            }
            child.addProperty("updated", System.currentTimeMillis());
        }
        return response(STATUS_SUCCESS, new JsonObject());
    }

    // ---------------------------------------------------------------- women forms

    synchronized JsonObject enrollWoman(JsonObject body) {
        JsonObject demog = body.has("Demographics") && body.get("Demographics").isJsonObject()
                ? body.getAsJsonObject("Demographics") : null;
        if (demog == null) {
            return failure(STATUS_INVALID_REQUEST, "Demographics nahi diye gaye");
        }
        String womanId = str(demog, "projectId");
        if (isEmpty(womanId)) {
            return failure(STATUS_FAILURE, "Women ID nahi di gai");
        }
        JsonObject user = userById(str(demog, "userID"));
        if (user == null) {
            return failure(STATUS_FAILURE, "User " + str(demog, "userID") + " registered nahi he");
        }
        womanId = womanId.trim();
        if (women.containsKey(womanId)) {
            return failure(STATUS_DUPLICATE, "Women ID " + womanId + " pehle se register he");
        }
        long centre = centreOf(demog, user);
        long now = System.currentTimeMillis();
        JsonObject woman = new JsonObject();
        woman.addProperty("id", nextId++);
        woman.addProperty("identifier", womanId);
        woman.add("centres", new JsonArray());
        woman.getAsJsonArray("centres").add(centre);
        woman.add("demog", demog.deepCopy());
        placeIds(woman.getAsJsonObject("demog"));
        woman.add("vaccination", new JsonArray());
        mergeByName(woman.getAsJsonArray("vaccination"), body.get("Vaccination"), "vaccineName", centre);
        woman.addProperty("created", now);
        woman.addProperty("updated", now);
        women.put(womanId, woman);
        JsonObject params = new JsonObject();
        params.add("womenResults", single(womanWire(woman)));
        return response(STATUS_SUCCESS, params);
    }

    synchronized JsonObject followUpWoman(JsonObject body) {
        JsonObject demog = body.has("Demographics") && body.get("Demographics").isJsonObject()
                ? body.getAsJsonObject("Demographics") : null;
        if (demog == null) {
            return failure(STATUS_INVALID_REQUEST, "Demographics nahi diye gaye");
        }
        String womanId = str(demog, "projectId");
        JsonObject woman = isEmpty(womanId) ? null : women.get(womanId.trim());
        if (woman == null) {
            return failure(STATUS_NOT_FOUND, "Women ID " + womanId + " nahi mili");
        }
        JsonObject user = userById(str(demog, "userID"));
        if (user == null) {
            return failure(STATUS_FAILURE, "User " + str(demog, "userID") + " registered nahi he");
        }
        long centre = centreOf(demog, user);
        for (String key : demog.keySet()) {
            woman.getAsJsonObject("demog").add(key, demog.get(key).deepCopy());
        }
        placeIds(woman.getAsJsonObject("demog"));
        mergeByName(woman.getAsJsonArray("vaccination"), body.get("Vaccination"), "vaccineName", centre);
        addCentre(woman, centre);
        woman.addProperty("updated", System.currentTimeMillis());
        JsonObject params = new JsonObject();
        params.add("womenResults", single(womanWire(woman)));
        return response(STATUS_SUCCESS, params);
    }

    /**
     * The app sends a woman's district, town and UC ids as address_city, address_town and
     * address_UC; the look-up, search and sync give them back as the *_id fields.
     */
    private static void placeIds(JsonObject demog) {
        String[][] keys = {{"address_city", "address_city_id"}, {"address_town", "address_town_id"}, {"address_UC", "address_uc_id"}};
        for (String[] key : keys) {
            Long id = toLong(str(demog, key[0]));
            if (id != null) {
                demog.addProperty(key[1], id);
            }
        }
    }

    /**
     * The women follow-up look-up: her demographics and her TT doses.
     */
    synchronized JsonObject getWoman(String womanId) {
        JsonObject woman = isEmpty(womanId) ? null : women.get(womanId.trim());
        if (woman == null) {
            return failure(STATUS_NOT_FOUND, "Women ID " + womanId + " nahi mili");
        }
        JsonObject params = new JsonObject();
        params.add("Demographics", woman.getAsJsonObject("demog").deepCopy());
        params.add("Vaccination", womanVaccines(woman));
        return response(STATUS_SUCCESS, params);
    }

    /**
     * A form saved offline: the path UploaderService chose, or else the body's form_type, picks
     * the form it is.
     */
    synchronized JsonObject offlineForm(String path, JsonObject body) {
        String type = str(body, "form_type");
        if (path.equals("enrollment") || "enrollment_form".equals(type)) {
            return enrollChild(body);
        } else if (path.equals("followup") || "followup_form".equals(type)) {
            return followUpChild(body);
        } else if (path.equals("zerochild") || "zero_immunization_form".equals(type)) {
            return registerZeroDose(body);
        } else if (path.equals("womenEnrollment") || "women_enrollment_form".equals(type)) {
            return enrollWoman(body);
        } else if (path.equals("womenFollowup") || "women_followup_form".equals(type)) {
            return followUpWoman(body);
        } else if (path.equals("campaign/enrollment") || "campaign".equals(type) || "tcv_campaign".equals(type)) {
            return campaignChild(body);
        }
        return failure(STATUS_INVALID_REQUEST, "Form type " + type + " maloom nahi");
    }

    // ---------------------------------------------------------------- searches and offline sync

    synchronized JsonObject searchChildren(JsonObject criteria) {
        JsonArray results = new JsonArray();
        for (JsonObject child : children.values()) {
            if (matchesChild(child.getAsJsonObject("form"), criteria)) {
                results.add(childWire(child));
            }
        }
        JsonObject params = new JsonObject();
        params.add("results", results);
        return response(STATUS_SUCCESS, params);
    }

    synchronized JsonObject searchZeroDose(JsonObject criteria) {
        JsonArray results = new JsonArray();
        for (JsonObject record : zeroImm) {
            if (matchesChild(record.getAsJsonObject("form"), criteria)) {
                results.add(zeroImmWire(record));
            }
        }
        JsonObject params = new JsonObject();
        params.add("zeroImmResults", results);
        return response(STATUS_SUCCESS, params);
    }

    synchronized JsonObject searchWomen(JsonObject criteria) {
        JsonArray results = new JsonArray();
        for (JsonObject woman : women.values()) {
            JsonObject d = woman.getAsJsonObject("demog");
            String phone = criteria.has("reminderPrimaryNo") ? str(criteria, "reminderPrimaryNo") : str(criteria, "primaryContactNo");
            if (contains(str(d, "womenFirstName"), str(criteria, "womenFirstName"))
                    && contains(str(d, "fatherFirstName"), str(criteria, "fatherFirstName"))
                    && contains(str(d, "husbandFirstName"), str(criteria, "husbandFirstName"))
                    && same(str(d, "primaryContact"), phone)
                    && same(str(d, "epiNo"), str(criteria, "epiNumber"))
                    && same(str(d, "address_city_id"), str(criteria, "district"))
                    && same(str(d, "address_town_id"), str(criteria, "town"))
                    && dateMatches(str(d, "dob"), criteria)) {
                // The app reads an online woman's birth date as yyyy-MM-dd (a synced one as dd/MM/yyyy).
                JsonObject wire = womanWire(woman);
                LocalDate dob = parseDate(str(d, "dob"));
                if (dob != null) {
                    wire.addProperty("birthdate", dob.toString());
                }
                results.add(wire);
            }
        }
        JsonObject params = new JsonObject();
        params.add("womenResults", results);
        return response(STATUS_SUCCESS, params);
    }

    /**
     * The records of the location (a centre, or any place above centres) changed since
     * lastSyncTime: a date alone counts from the start of that day, a date and time or epoch
     * milliseconds from that moment; an empty one sends everything.
     */
    synchronized JsonObject offlineSync(String lastSyncTime, String locationId) {
        Long location = toLong(locationId);
        JsonObject body = new JsonObject();
        if (location == null) {
            body.addProperty("status", STATUS_INVALID_REQUEST);
            return body;
        }
        long since = sinceMillis(lastSyncTime);
        JsonArray childList = new JsonArray();
        for (JsonObject child : children.values()) {
            if (child.get("updated").getAsLong() >= since && belongs(child, location)) {
                JsonObject vm = new JsonObject();
                vm.add("childinfo", childWire(child));
                vm.add("childVaccines", childVaccines(child));
                childList.add(vm);
            }
        }
        JsonArray womenList = new JsonArray();
        for (JsonObject woman : women.values()) {
            if (woman.get("updated").getAsLong() >= since && belongs(woman, location)) {
                JsonObject vm = new JsonObject();
                vm.add("womaninfo", womanWire(woman));
                vm.add("womanVaccines", womanVaccines(woman));
                womenList.add(vm);
            }
        }
        JsonArray zeroList = new JsonArray();
        for (JsonObject record : zeroImm) {
            if (record.get("updated").getAsLong() >= since && belongs(record, location)) {
                JsonObject vm = new JsonObject();
                vm.add("childinfo", zeroImmWire(record));
                zeroList.add(vm);
            }
        }
        body.addProperty("status", STATUS_SUCCESS);
        body.add("Children", childList);
        body.add("Women", womenList);
        body.add("Zero_Immunization", zeroList);
        return body;
    }

    private boolean matchesChild(JsonObject form, JsonObject criteria) {
        return contains(childName(form), str(criteria, "childFirstName"))
                && contains(str(form, "fatherFirstName"), str(criteria, "fatherFirstName"))
                && same(str(form, "fatherNIC"), str(criteria, "fatherNIC"))
                && same(str(form, "reminderPrimaryNo"), str(criteria, "reminderPrimaryNo"))
                && same(str(form, "epiNo"), str(criteria, "epiNumber"))
                && same(genderWord(str(form, "childGender")), str(criteria, "childGender"))
                && same(str(form, "address_city"), str(criteria, "district"))
                && same(str(form, "address_town"), str(criteria, "town"))
                && dateMatches(str(form, "dob"), criteria);
    }

    /**
     * "dob" must be that day; birthDateLower/birthDateUpper bound the day from either side.
     */
    private static boolean dateMatches(String value, JsonObject criteria) {
        LocalDate date = parseDate(value);
        LocalDate dob = parseDate(str(criteria, "dob"));
        LocalDate lower = parseDate(str(criteria, "birthDateLower"));
        LocalDate upper = parseDate(str(criteria, "birthDateUpper"));
        if (dob == null && lower == null && upper == null) {
            return true;
        }
        return date != null && (dob == null || date.equals(dob))
                && (lower == null || !date.isBefore(lower)) && (upper == null || !date.isAfter(upper));
    }

    // ---------------------------------------------------------------- reports

    /**
     * One of the four report PDFs (api/report/...), or null when its dates or location are not
     * given.
     */
    synchronized byte[] report(String kind, Map<String, String> query) {
        Long location = toLong(query.get("locId"));
        LocalDate to = parseDate(query.get("tdate"));
        LocalDate from = kind.equals("dailyRegister") ? to : parseDate(query.get("fdate"));
        if (location == null || to == null || from == null) {
            return null;
        }
        List<String> lines = new ArrayList<>();
        lines.add("Location: " + locationName(location) + " (" + location + ")");
        lines.add(kind.equals("dailyRegister") ? "Date: " + to.format(REPORT_DATE)
                : "Period: " + from.format(REPORT_DATE) + " to " + to.format(REPORT_DATE));
        lines.add("Generated: " + LocalDate.now().format(REPORT_DATE));
        lines.add("");
        int count = 0;
        String title;
        if (kind.equals("defaulters_list")) {
            title = "Children Defaulters List";
            lines.add("Child ID | Name | Father | Vaccine | Due date | Contact");
            for (JsonObject child : children.values()) {
                if (!belongs(child, location)) {
                    continue;
                }
                JsonObject form = child.getAsJsonObject("form");
                for (JsonElement e : child.getAsJsonArray("immuniz")) {
                    JsonObject dose = e.getAsJsonObject();
                    String dueText = !isEmpty(str(dose, "nextAllottedDate")) ? str(dose, "nextAllottedDate") : str(dose, "dateOfVacc");
                    LocalDate due = parseDate(dueText);
                    if ("SCHEDULED".equalsIgnoreCase(str(dose, "vaccStatus")) && due != null
                            && !due.isBefore(from) && !due.isAfter(to)) {
                        lines.add(row(str(child, "identifier"), childName(form), str(form, "fatherFirstName"),
                                str(dose, "vaccineName"), due.format(REPORT_DATE) + (due.isBefore(LocalDate.now()) ? " (overdue)" : ""),
                                str(form, "reminderPrimaryNo")));
                        count++;
                    }
                }
            }
        } else if (kind.equals("dailyRegister")) {
            title = "Daily Immunization Register";
            boolean outOfArea = !"false".equalsIgnoreCase(query.get("outOfArea"));
            JsonObject centre = locations.get(location);
            lines.add("ID | Name | Vaccine | Kind");
            for (Dose dose : doses()) {
                if (dose.date.equals(to) && within(dose.centre, location)
                        && (outOfArea || centre == null || dose.uc == null || dose.uc.equals(str(centre, "parentLocation")))) {
                    lines.add(row(dose.who, dose.name, dose.vaccine, dose.kind));
                    count++;
                }
            }
        } else if (kind.equals("zero_dose")) {
            title = "Zero Dose Children";
            lines.add("Record | Name | Father | Date of birth | Registered | Source");
            for (JsonObject record : zeroImm) {
                JsonObject form = record.getAsJsonObject("form");
                count += zeroDoseLine(lines, record, form, "enrollmentDate", "Child registry", location, from, to);
            }
            for (JsonObject child : children.values()) {
                JsonObject form = child.getAsJsonObject("form");
                count += zeroDoseLine(lines, child, form, "vaccinationCenterVisitDate", "Enrollment", location, from, to);
            }
            for (JsonObject record : uploads("campaign")) {
                JsonObject form = record.getAsJsonObject("form");
                if (within(record.get("centre").getAsLong(), location) && yes(str(form, "zerodose"))
                        && inRange(str(form, "dateOfVacc"), from, to)) {
                    lines.add(row(str(form, "campaignFormId"), childName(form), str(form, "fatherFirstName"),
                            dmy(str(form, "dob")), dmy(str(form, "dateOfVacc")), "Campaign"));
                    count++;
                }
            }
        } else {
            title = "Zero Dose in Child Registry";
            lines.add("Record | Name | Father | Date of birth | Registered | Zero dose");
            for (JsonObject record : zeroImm) {
                JsonObject form = record.getAsJsonObject("form");
                if (belongs(record, location) && inRange(str(form, "enrollmentDate"), from, to)) {
                    lines.add(row(record.get("id").getAsString(), childName(form), str(form, "fatherFirstName"),
                            dmy(str(form, "dob")), dmy(str(form, "enrollmentDate")), yes(str(form, "zerodose")) ? "Yes" : "No"));
                    count++;
                }
            }
        }
        lines.add("");
        lines.add("Total: " + count);
        return PdfReport.write(title, lines);
    }

    private int zeroDoseLine(List<String> lines, JsonObject record, JsonObject form, String dateKey, String source,
                             long location, LocalDate from, LocalDate to) {
        if (belongs(record, location) && yes(str(form, "zerodose")) && inRange(str(form, dateKey), from, to)) {
            String id = record.has("identifier") ? str(record, "identifier") : record.get("id").getAsString();
            lines.add(row(id, childName(form), str(form, "fatherFirstName"), dmy(str(form, "dob")), dmy(str(form, dateKey)), source));
            return 1;
        }
        return 0;
    }

    /**
     * One report line: the cells joined by " | ", "-" for a missing value.
     */
    private static String row(String... cells) {
        StringBuilder line = new StringBuilder();
        for (String cell : cells) {
            line.append(line.length() > 0 ? " | " : "").append(isEmpty(cell) ? "-" : cell);
        }
        return line.toString();
    }

    // ---------------------------------------------------------------- inventory

    synchronized JsonArray items() {
        JsonArray items = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("stockItems")) {
            items.add(e.deepCopy());
        }
        return items;
    }

    /**
     * The doses given at the location, per stock item (key: the item name, "hepb" for Hepatitis B)
     * and in vials (key + "Vials"): first for the day asked, then from that day through today.
     */
    synchronized JsonArray dailyQuantities(String locationId, String fromDate) {
        JsonArray result = new JsonArray();
        Long location = toLong(locationId);
        LocalDate from = parseDate(fromDate);
        if (location == null || from == null) {
            return result;
        }
        result.add(quantities(location, from, from));
        result.add(quantities(location, from, LocalDate.now().isBefore(from) ? from : LocalDate.now()));
        return result;
    }

    private JsonObject quantities(long location, LocalDate from, LocalDate to) {
        Map<String, Integer> given = new HashMap<>();
        for (Dose dose : doses()) {
            if (within(dose.centre, location) && !dose.date.isBefore(from) && !dose.date.isAfter(to)) {
                given.merge(dose.vaccine.toLowerCase(Locale.ROOT), 1, Integer::sum);
            }
        }
        JsonObject map = new JsonObject();
        JsonObject itemVaccines = seed.getAsJsonObject("stockItemVaccines");
        for (JsonElement e : seed.getAsJsonArray("stockItems")) {
            JsonObject item = e.getAsJsonObject();
            String name = item.get("name").getAsString();
            int doses = 0;
            if (itemVaccines.has(name)) {
                for (String vaccine : strings(itemVaccines.get(name))) {
                    doses += given.getOrDefault(vaccine.toLowerCase(Locale.ROOT), 0);
                }
            }
            int perVial = Math.max(1, item.has("enclosedQuantity") ? item.get("enclosedQuantity").getAsInt() : 1);
            String key = name.contains("Hep") ? "hepb" : name;
            map.addProperty(key, doses);
            map.addProperty(key + "Vials", (doses + perVial - 1) / perVial);
        }
        return map;
    }

    /**
     * Stores a stock upload (daily, monthly, requisition, ilr, coldchain) and answers as the app's
     * Call&lt;String&gt; checks: "1" when taken (an empty list holds nothing to store), "0" when
     * the body is not a form of that kind.
     */
    synchronized String stockUpload(String kind, JsonElement body, JsonObject extra) {
        List<JsonObject> rows = new ArrayList<>();
        if (body != null && body.isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray()) {
                if (!e.isJsonObject()) {
                    return "0";
                }
                rows.add(e.getAsJsonObject());
            }
        } else if (body != null && body.isJsonObject() && body.getAsJsonObject().size() > 0) {
            rows.add(body.getAsJsonObject());
        } else {
            return "0";
        }
        String required = kind.equals("daily") || kind.equals("monthly") ? "itemName" : kind.equals("requisition") ? "item" : null;
        for (JsonObject row : rows) {
            if (required != null && isEmpty(str(row, required))) {
                return "0";
            }
        }
        for (JsonObject row : rows) {
            JsonObject record = row.deepCopy();
            if (extra != null) {
                for (String key : extra.keySet()) {
                    record.add("_" + key, extra.get(key));
                }
            }
            record.addProperty("_received", System.currentTimeMillis());
            uploads(kind).add(record);
        }
        return "1";
    }

    /**
     * The page the inventory web view opens: stock received, used and wasted per centre and item,
     * from the monthly and daily summaries posted, and the requisitions.
     */
    synchronized String inventoryPage() {
        Map<String, Map<String, int[]>> stock = new TreeMap<>();
        for (JsonObject row : uploads("monthly")) {
            cell(stock, str(row, "locationId"), str(row, "itemName"))[0] += toInt(str(row, "totalDosesReceived"));
        }
        for (JsonObject row : uploads("daily")) {
            int[] cell = cell(stock, str(row, "location"), str(row, "itemName"));
            cell[1] += toInt(str(row, "usedQuantityCount"));
            cell[2] += toInt(str(row, "wastedQuantityCount"));
        }
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Inventory</title>"
                + "<style>body{font-family:sans-serif}table{border-collapse:collapse}td,th{border:1px solid #999;padding:4px 8px}</style>"
                + "</head><body><h1>Vaccine inventory</h1>");
        if (stock.isEmpty()) {
            html.append("<p>No stock summaries received yet.</p>");
        }
        for (Map.Entry<String, Map<String, int[]>> centre : stock.entrySet()) {
            Long id = toLong(centre.getKey());
            html.append("<h2>").append(escape(id != null ? locationName(id) : centre.getKey())).append("</h2>")
                    .append("<table><tr><th>Item</th><th>Received</th><th>Used</th><th>Wasted</th><th>Balance</th></tr>");
            for (Map.Entry<String, int[]> item : centre.getValue().entrySet()) {
                int[] c = item.getValue();
                html.append("<tr><td>").append(escape(item.getKey())).append("</td><td>").append(c[0]).append("</td><td>")
                        .append(c[1]).append("</td><td>").append(c[2]).append("</td><td>").append(c[0] - c[1] - c[2]).append("</td></tr>");
            }
            html.append("</table>");
        }
        html.append("<h2>Requisitions</h2><table><tr><th>Date</th><th>Centre</th><th>Item</th><th>Quantity</th><th>Vials</th><th>Comment</th></tr>");
        for (JsonObject row : uploads("requisition")) {
            Long centre = toLong(str(row, "_locationid"));
            Long itemId = toLong(str(row, "item"));
            html.append("<tr><td>").append(escape(str(row, "requisitionDate"))).append("</td><td>")
                    .append(escape(centre != null ? locationName(centre) : str(row, "_locationid"))).append("</td><td>")
                    .append(escape(itemId != null ? itemName(itemId) : str(row, "item"))).append("</td><td>")
                    .append(escape(str(row, "quantity"))).append("</td><td>").append(escape(str(row, "vialsConsumed")))
                    .append("</td><td>").append(escape(str(row, "comment"))).append("</td></tr>");
        }
        return html.append("</table></body></html>").toString();
    }

    private static int[] cell(Map<String, Map<String, int[]>> stock, String centre, String item) {
        return stock.computeIfAbsent(centre == null ? "?" : centre, k -> new TreeMap<>())
                .computeIfAbsent(item == null ? "?" : item, k -> new int[3]);
    }

    // ---------------------------------------------------------------- attendance and tracking

    /**
     * Check-ins or check-outs ({"CheckIn": [...]} / {"CheckOut": [...]}): stored, answered with the
     * event handled and "success", or "forwardAttendanceMarked" when a record is dated after the
     * server's today.
     */
    synchronized JsonObject attendance(String type, JsonElement body) {
        JsonObject answer = new JsonObject();
        answer.addProperty("event", type);
        String key = "checkInEvent".equals(type) ? "CheckIn" : "checkOutEvent".equals(type) ? "CheckOut" : null;
        JsonArray rows = key != null && body != null && body.isJsonObject() && body.getAsJsonObject().has(key)
                && body.getAsJsonObject().get(key).isJsonArray() ? body.getAsJsonObject().getAsJsonArray(key) : null;
        if (rows == null || rows.size() == 0) {
            answer.addProperty("response", "invalid");
            return answer;
        }
        boolean forward = false;
        for (JsonElement e : rows) {
            if (!e.isJsonObject()) {
                answer.addProperty("response", "invalid");
                return answer;
            }
            LocalDate date = parseDate(str(e.getAsJsonObject(), "dateCreated"));
            forward |= date != null && date.isAfter(LocalDate.now());
        }
        for (JsonElement e : rows) {
            JsonObject record = e.getAsJsonObject().deepCopy();
            record.addProperty("_event", type);
            record.addProperty("_received", System.currentTimeMillis());
            uploads("attendance").add(record);
        }
        answer.addProperty("response", forward ? FORWARD_ATTENDANCE : SUCCESS_MESSAGE);
        return answer;
    }

    synchronized JsonObject tracking(JsonElement body) {
        JsonObject answer = new JsonObject();
        answer.addProperty("event", "schedule");
        JsonArray rows = body != null && body.isJsonObject() && body.getAsJsonObject().has("Tracking")
                && body.getAsJsonObject().get("Tracking").isJsonArray() ? body.getAsJsonObject().getAsJsonArray("Tracking") : null;
        if (rows == null || rows.size() == 0) {
            answer.addProperty("response", "invalid");
            return answer;
        }
        for (JsonElement e : rows) {
            if (e.isJsonObject()) {
                JsonObject record = e.getAsJsonObject().deepCopy();
                record.addProperty("_received", System.currentTimeMillis());
                uploads("tracking").add(record);
            }
        }
        answer.addProperty("response", SUCCESS_MESSAGE);
        return answer;
    }

    // ---------------------------------------------------------------- what tests may read

    /**
     * Copies of what is stored under a kind: children, women, zeroImm, campaign, attendance,
     * tracking, ilr, coldchain, daily, monthly, requisition; the seed's history is left out until
     * it changes.
     */
    synchronized List<JsonObject> stored(String kind) {
        List<JsonObject> source = kind.equals("children") ? new ArrayList<>(children.values())
                : kind.equals("women") ? new ArrayList<>(women.values())
                : kind.equals("zeroImm") ? zeroImm : uploads(kind);
        List<JsonObject> copies = new ArrayList<>();
        for (JsonObject o : source) {
            if (!o.has("updated") || o.get("updated").getAsLong() >= started) {
                copies.add(o.deepCopy());
            }
        }
        return copies;
    }

    // ---------------------------------------------------------------- wire shapes

    /**
     * com.example.core.model.Child (search "results", offline "childinfo").
     */
    private JsonObject childWire(JsonObject child) {
        JsonObject form = child.getAsJsonObject("form");
        JsonObject wire = new JsonObject();
        wire.add("mappedId", child.get("id"));
        wire.add("identifier", child.get("identifier"));
        wire.add("projectId", child.get("identifier"));
        put(wire, "firstName", childName(form));
        put(wire, "childGender", genderWord(str(form, "childGender")));
        put(wire, "fatherName", str(form, "fatherFirstName"));
        put(wire, "birthdate", dmy(str(form, "dob")));
        put(wire, "nic", str(form, "fatherNIC"));
        put(wire, "epiNumber", str(form, "epiNo"));
        put(wire, "primaryNumber", str(form, "reminderPrimaryNo"));
        put(wire, "secondaryNumber", str(form, "reminderSecondaryNo"));
        wire.addProperty("smsReminder", yes(str(form, "smsReminderApp")) ? "1" : "0");
        put(wire, "districtId", str(form, "address_city"));
        put(wire, "townId", str(form, "address_town"));
        put(wire, "ucId", str(form, "address_UC"));
        put(wire, "address1", str(form, "address_hno"));
        put(wire, "landmark", str(form, "address_landmark"));
        return wire;
    }

    /**
     * com.example.core.model.ChildVaccine rows of a child (offline "childVaccines").
     */
    private JsonArray childVaccines(JsonObject child) {
        JsonArray list = new JsonArray();
        String created = stamp(child.get("created").getAsLong());
        String updated = stamp(child.get("updated").getAsLong());
        for (String key : new String[]{"immuniz", "vacSupp"}) {
            for (JsonElement e : child.getAsJsonArray(key)) {
                JsonObject dose = e.getAsJsonObject();
                JsonObject vaccine = vaccinesByName.get(String.valueOf(str(dose, "vaccineName")).toLowerCase(Locale.ROOT));
                boolean scheduled = "SCHEDULED".equalsIgnoreCase(str(dose, "vaccStatus"));
                JsonObject wire = new JsonObject();
                put(wire, "vaccineID", vaccine != null ? vaccine.get("vaccineId").getAsString() : null);
                put(wire, "vaccineStatus", str(dose, "vaccStatus"));
                put(wire, "vaccinationCentreID", !isEmpty(str(dose, "vaccinationCenter")) ? str(dose, "vaccinationCenter") : str(dose, "_centre"));
                put(wire, "vaccinationDate", scheduled ? null : dmy(str(dose, "dateOfVacc")));
                put(wire, "vaccineDueDate", dmy(!isEmpty(str(dose, "nextAllottedDate")) ? str(dose, "nextAllottedDate")
                        : scheduled ? str(dose, "dateOfVacc") : null));
                wire.add("childID", child.get("id"));
                wire.add("identifier", child.get("identifier"));
                wire.addProperty("isSupplementary", key.equals("vacSupp") ? 1 : 0);
                wire.addProperty("isAvailable", !"false".equalsIgnoreCase(str(dose, "isAvlbl")) && !"0".equals(str(dose, "isAvlbl")));
                wire.addProperty("dateCreated", created);
                wire.addProperty("dateUpdated", updated);
                wire.addProperty("lastSyncDate", stamp(System.currentTimeMillis()));
                list.add(wire);
            }
        }
        return list;
    }

    /**
     * com.example.core.model.ZeroImm (search "zeroImmResults", offline "Zero_Immunization").
     */
    private JsonObject zeroImmWire(JsonObject record) {
        JsonObject form = record.getAsJsonObject("form");
        JsonObject wire = new JsonObject();
        wire.add("zeroImmunizationChildId", record.get("id"));
        wire.addProperty("identifier", record.get("id").getAsString());
        put(wire, "firstName", childName(form));
        put(wire, "childGender", genderWord(str(form, "childGender")));
        put(wire, "fatherName", str(form, "fatherFirstName"));
        put(wire, "birthdate", dmy(str(form, "dob")));
        put(wire, "nic", str(form, "fatherNIC"));
        put(wire, "epiNumber", str(form, "epiNo"));
        put(wire, "primaryNumber", str(form, "reminderPrimaryNo"));
        put(wire, "secondaryNumber", str(form, "reminderSecondaryNo"));
        put(wire, "createdDate", dmy(str(form, "enrollmentDate")));
        put(wire, "districtId", str(form, "address_city"));
        put(wire, "townId", str(form, "address_town"));
        put(wire, "ucId", str(form, "address_UC"));
        put(wire, "address1", str(form, "address_hno"));
        put(wire, "landmark", str(form, "address_landmark"));
        put(wire, "zeroDose", str(form, "zerodose"));
        return wire;
    }

    /**
     * com.example.core.model.Women (search "womenResults", offline "womaninfo").
     */
    private JsonObject womanWire(JsonObject woman) {
        JsonObject d = woman.getAsJsonObject("demog");
        JsonObject wire = new JsonObject();
        wire.add("mappedId", woman.get("id"));
        wire.add("identifier", woman.get("identifier"));
        wire.add("projectId", woman.get("identifier"));
        put(wire, "firstName", str(d, "womenFirstName"));
        put(wire, "husbandFirstName", str(d, "husbandFirstName"));
        put(wire, "FatherFirstName", str(d, "fatherFirstName"));
        put(wire, "address1", str(d, "address"));
        Long city = toLong(str(d, "address_city_id"));
        Long town = toLong(str(d, "address_town_id"));
        Long uc = toLong(str(d, "address_uc_id"));
        wire.addProperty("cityId", city != null ? city.intValue() : 0);
        put(wire, "CITY", city != null && locations.containsKey(city) ? str(locations.get(city), "name") : str(d, "address_city"));
        wire.addProperty("townId", town != null ? town.intValue() : 0);
        put(wire, "TOWN", town != null && locations.containsKey(town) ? str(locations.get(town), "name") : str(d, "address_town"));
        wire.addProperty("ucId", uc != null ? uc.intValue() : 0);
        put(wire, "UC", uc != null && locations.containsKey(uc) ? str(locations.get(uc), "name") : str(d, "address_UC"));
        put(wire, "landmark", str(d, "address_landmark"));
        put(wire, "secondaryContact", str(d, "secondaryContact"));
        put(wire, "primaryContact", str(d, "primaryContact"));
        put(wire, "maritalStatus", str(d, "maritalStatus"));
        put(wire, "epiNumber", str(d, "epiNo"));
        put(wire, "birthdate", dmy(str(d, "dob")));
        wire.addProperty("createdDate", stamp(woman.get("created").getAsLong()));
        wire.addProperty("dateUpdated", stamp(woman.get("updated").getAsLong()));
        wire.addProperty("lastSyncDate", stamp(System.currentTimeMillis()));
        return wire;
    }

    /**
     * com.example.core.model.WomenVaccine rows of a woman (Params "Vaccination", offline
     * "womanVaccines").
     */
    private JsonArray womanVaccines(JsonObject woman) {
        JsonArray list = new JsonArray();
        for (JsonElement e : woman.getAsJsonArray("vaccination")) {
            JsonObject dose = e.getAsJsonObject();
            JsonObject vaccine = vaccinesByName.get(String.valueOf(str(dose, "vaccineName")).toLowerCase(Locale.ROOT));
            boolean scheduled = "SCHEDULED".equalsIgnoreCase(str(dose, "status"));
            JsonObject wire = new JsonObject();
            put(wire, "vaccineID", vaccine != null ? vaccine.get("vaccineId").getAsString() : null);
            put(wire, "vaccineStatus", str(dose, "status"));
            put(wire, "vaccinationDate", scheduled || isEmpty(str(dose, "date")) ? null : dmy(str(dose, "date")));
            put(wire, "vaccinationDueDate", dmy(!isEmpty(str(dose, "nextAllottedDate")) ? str(dose, "nextAllottedDate")
                    : scheduled ? str(dose, "date") : null));
            put(wire, "vaccinationCentreID", !isEmpty(str(dose, "centre")) && !"0".equals(str(dose, "centre")) ? str(dose, "centre") : str(dose, "_centre"));
            put(wire, "vaccineName", str(dose, "vaccineName"));
            wire.add("womenID", woman.get("id"));
            put(wire, "womenStatus", str(dose, "womenStatus"));
            wire.addProperty("dateCreated", stamp(woman.get("created").getAsLong()));
            wire.addProperty("dateUpdated", stamp(woman.get("updated").getAsLong()));
            wire.addProperty("lastSyncDate", stamp(System.currentTimeMillis()));
            list.add(wire);
        }
        return list;
    }

    // ---------------------------------------------------------------- doses given

    /**
     * One dose given: to a child (schedule, supplementary, campaign) or a woman.
     */
    private static final class Dose {
        final String vaccine;
        final LocalDate date;
        final long centre;
        final String who;
        final String name;
        final String kind;
        final String uc;

        Dose(String vaccine, LocalDate date, long centre, String who, String name, String kind, String uc) {
            this.vaccine = vaccine;
            this.date = date;
            this.centre = centre;
            this.who = who;
            this.name = name;
            this.kind = kind;
            this.uc = uc;
        }
    }

    private List<Dose> doses() {
        List<Dose> doses = new ArrayList<>();
        for (JsonObject child : children.values()) {
            JsonObject form = child.getAsJsonObject("form");
            for (String key : new String[]{"immuniz", "vacSupp"}) {
                for (JsonElement e : child.getAsJsonArray(key)) {
                    JsonObject dose = e.getAsJsonObject();
                    LocalDate date = parseDate(str(dose, "dateOfVacc"));
                    Long centre = toLong(str(dose, "_centre"));
                    if ("VACCINATED".equalsIgnoreCase(str(dose, "vaccStatus")) && date != null && centre != null) {
                        doses.add(new Dose(str(dose, "vaccineName"), date, centre, str(child, "identifier"), childName(form),
                                "Child", str(form, "address_UC")));
                    }
                }
            }
        }
        for (JsonObject woman : women.values()) {
            for (JsonElement e : woman.getAsJsonArray("vaccination")) {
                JsonObject dose = e.getAsJsonObject();
                LocalDate date = parseDate(str(dose, "date"));
                Long centre = toLong(str(dose, "_centre"));
                if ("VACCINATED".equalsIgnoreCase(str(dose, "status")) && date != null && centre != null) {
                    doses.add(new Dose(str(dose, "vaccineName"), date, centre, str(woman, "identifier"),
                            str(woman.getAsJsonObject("demog"), "womenFirstName"), "Woman", null));
                }
            }
        }
        for (JsonObject record : uploads("campaign")) {
            JsonObject form = record.getAsJsonObject("form");
            LocalDate date = parseDate(str(form, "dateOfVacc"));
            if (date != null) {
                for (String vaccine : strings(form.get("vaccsGiven"))) {
                    JsonObject child = isEmpty(str(form, "childProgID")) ? null : children.get(str(form, "childProgID").trim());
                    doses.add(new Dose(vaccine, date, record.get("centre").getAsLong(),
                            child != null ? str(child, "identifier") : str(form, "campaignFormId"),
                            child != null ? childName(child.getAsJsonObject("form")) : childName(form), "Campaign", str(form, "address_UC")));
                }
            }
        }
        return doses;
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject response(int status, JsonObject params) {
        JsonObject body = new JsonObject();
        body.addProperty("status", status);
        body.add("params", params);
        return body;
    }

    static JsonObject failure(int status, String error) {
        JsonObject params = new JsonObject();
        params.addProperty("error", error);
        return response(status, params);
    }

    private List<JsonObject> uploads(String kind) {
        return uploads.computeIfAbsent(kind, k -> new ArrayList<>());
    }

    private JsonObject userByName(String username) {
        for (JsonElement e : metadata.getAsJsonArray("user")) {
            if (username.equalsIgnoreCase(str(e.getAsJsonObject(), "username"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject userById(String id) {
        Long userId = toLong(id);
        for (JsonElement e : metadata.getAsJsonArray("user")) {
            if (userId != null && e.getAsJsonObject().get("mappedId").getAsLong() == userId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The centre a form was filled at: its enrollmentCentre, else the user's own centre.
     */
    private static long centreOf(JsonObject form, JsonObject user) {
        Long centre = toLong(str(form, "enrollmentCentre"));
        return centre != null && centre != 0 ? centre : user.get("centreId").getAsLong();
    }

    private static void addCentre(JsonObject record, long centre) {
        JsonArray centres = record.getAsJsonArray("centres");
        if (!centres.contains(new JsonPrimitive(centre))) {
            centres.add(centre);
        }
    }

    private boolean belongs(JsonObject record, long location) {
        for (JsonElement centre : record.getAsJsonArray("centres")) {
            if (within(centre.getAsLong(), location)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when place is the location or lies beneath it in the location tree.
     */
    private boolean within(Long place, long location) {
        Long current = place;
        for (int depth = 0; current != null && depth < 20; depth++) {
            if (current == location) {
                return true;
            }
            JsonObject loc = locations.get(current);
            current = loc != null ? loc.get("parentLocation").getAsLong() : null;
        }
        return false;
    }

    private String locationName(long id) {
        JsonObject loc = locations.get(id);
        return loc != null ? str(loc, "fullName") : "Location " + id;
    }

    private String vaccineName(long id) {
        for (JsonObject vaccine : vaccinesByName.values()) {
            if (vaccine.get("vaccineId").getAsLong() == id) {
                return vaccine.get("name").getAsString();
            }
        }
        return String.valueOf(id);
    }

    private String itemName(long id) {
        for (JsonElement e : seed.getAsJsonArray("stockItems")) {
            if (e.getAsJsonObject().get("itemId").getAsLong() == id) {
                return str(e.getAsJsonObject(), "name");
            }
        }
        return String.valueOf(id);
    }

    /**
     * Replaces the entry of the same name or adds it; an entry that changes is marked with the
     * centre it was recorded at (an internal "_centre" key, never sent).
     */
    private static void mergeByName(JsonArray list, JsonElement incoming, String nameKey, long centre) {
        if (incoming == null || !incoming.isJsonArray()) {
            return;
        }
        for (JsonElement e : incoming.getAsJsonArray()) {
            if (!e.isJsonObject()) {
                continue;
            }
            JsonObject entry = e.getAsJsonObject().deepCopy();
            String name = str(entry, nameKey);
            int found = -1;
            for (int i = 0; i < list.size(); i++) {
                if (name != null && name.equalsIgnoreCase(str(list.get(i).getAsJsonObject(), nameKey))) {
                    found = i;
                }
            }
            if (found >= 0) {
                JsonObject old = list.get(found).getAsJsonObject().deepCopy();
                String oldCentre = str(old, "_centre");
                old.remove("_centre");
                entry.addProperty("_centre", old.equals(entry) && oldCentre != null ? Long.parseLong(oldCentre) : centre);
                list.set(found, entry);
            } else {
                entry.addProperty("_centre", centre);
                list.add(entry);
            }
        }
    }

    private static JsonArray withoutInternal(JsonArray list) {
        JsonArray copy = new JsonArray();
        for (JsonElement e : list) {
            JsonObject entry = e.getAsJsonObject().deepCopy();
            entry.remove("_centre");
            copy.add(entry);
        }
        return copy;
    }

    private static JsonObject formWithout(JsonObject body, String... keys) {
        JsonObject form = body.deepCopy();
        for (String key : keys) {
            form.remove(key);
        }
        return form;
    }

    private static JsonArray single(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    /**
     * The child's first name, or "NO NAME" when the form says the child is not named yet.
     */
    private static String childName(JsonObject form) {
        String name = str(form, "chdFirstName");
        if (isEmpty(name) && "false".equalsIgnoreCase(str(form, "chldNamed"))) {
            return "NO NAME";
        }
        return name;
    }

    /**
     * Forms send "M"/"F"; the app reads back "MALE"/"FEMALE".
     */
    private static String genderWord(String gender) {
        if (gender == null) {
            return null;
        }
        String g = gender.trim().toUpperCase(Locale.ROOT);
        return g.equals("M") || g.equals("MALE") ? "MALE" : g.equals("F") || g.equals("FEMALE") ? "FEMALE" : g;
    }

    private static boolean yes(String value) {
        return value != null && (value.equalsIgnoreCase("true") || value.equalsIgnoreCase("yes") || value.equals("1"));
    }

    private static boolean contains(String value, String query) {
        return isEmpty(query) || (value != null && value.toLowerCase(Locale.ROOT).contains(query.trim().toLowerCase(Locale.ROOT)));
    }

    private static boolean same(String value, String query) {
        return isEmpty(query) || (value != null && value.trim().equalsIgnoreCase(query.trim()));
    }

    private static boolean inRange(String value, LocalDate from, LocalDate to) {
        LocalDate date = parseDate(value);
        return date != null && !date.isBefore(from) && !date.isAfter(to);
    }

    private static List<String> strings(JsonElement e) {
        List<String> list = new ArrayList<>();
        if (e != null && e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                if (item.isJsonPrimitive()) {
                    list.add(item.getAsString());
                }
            }
        }
        return list;
    }

    static String str(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) {
            return null;
        }
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static void put(JsonObject o, String key, String value) {
        if (value != null) {
            o.addProperty(key, value);
        }
    }

    static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    static Long toLong(String s) {
        if (isEmpty(s)) {
            return null;
        }
        try {
            return (long) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static int toInt(String s) {
        Long l = toLong(s);
        return l != null ? l.intValue() : 0;
    }

    /**
     * A date in any of the forms the app sends (dd/MM/yyyy, yyyy-MM-dd, dd-MM-yyyy, timestamps,
     * Date.toString()), or null.
     */
    static LocalDate parseDate(String value) {
        if (isEmpty(value)) {
            return null;
        }
        for (String pattern : DATE_PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date date = format.parse(value.trim(), position);
            if (date != null && position.getIndex() == value.trim().length()) {
                return date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
            }
        }
        return null;
    }

    /**
     * A date as dd/MM/yyyy (the app's reqdateformat); text that is no date is kept as it is.
     */
    private static String dmy(String value) {
        LocalDate date = parseDate(value);
        return date != null ? date.format(DMY) : value;
    }

    private static String stamp(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    private static long sinceMillis(String lastSyncTime) {
        if (isEmpty(lastSyncTime)) {
            return Long.MIN_VALUE;
        }
        String value = lastSyncTime.trim();
        if (value.matches("\\d{10,}")) {
            return Long.parseLong(value);
        }
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss"}) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date date = format.parse(value, position);
            if (date != null && position.getIndex() == value.length()) {
                return date.getTime();
            }
        }
        LocalDate day = parseDate(value);
        return day != null ? day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() : Long.MIN_VALUE;
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
