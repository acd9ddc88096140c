/*
 * Builds and holds one greenDAO DAO per entity table for a single session over one Database. The
 * constructor runs in three passes: it copies each DAO's shared configuration from the supplied
 * map and sets up that copy's identity scope, then creates each DAO from its copy and this
 * session, then registers each entity class with its DAO in the base session. The configuration
 * copies are the state that clear() later empties, and the getters hand out the same DAO instances
 * for the session's whole life.
 */
package com.example.core.model;

import com.example.core.model.ListItem.VaccineItem;
import com.example.core.model.ListItem.VaccineItemDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Extending AbstractDaoSession lets entity-level session calls such as insert or load find the
 * right DAO through the class-to-DAO registrations made at the end of the constructor.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Session-private copies of each DAO's configuration; each holds the identity scope that
     * caches entities loaded through its DAO in this session, and clear() empties them.
     */
    private final DaoConfig attendenceDaoConfig;
    private final DaoConfig campaignDaoConfig;
    private final DaoConfig centreDaoConfig;
    private final DaoConfig childDaoConfig;
    private final DaoConfig childVaccineDaoConfig;
    private final DaoConfig dailyFormCheckDaoConfig;
    private final DaoConfig iLRPayloadDaoConfig;
    private final DaoConfig vaccineItemDaoConfig;
    private final DaoConfig locationDaoConfig;
    private final DaoConfig locationTypeDaoConfig;
    private final DaoConfig monthlyFormCheckDaoConfig;
    private final DaoConfig programParamsDaoConfig;
    private final DaoConfig syncableFormDaoConfig;
    private final DaoConfig trackDaoConfig;
    private final DaoConfig userDaoConfig;
    private final DaoConfig vaccineDaoConfig;
    private final DaoConfig vaccineGapDaoConfig;
    private final DaoConfig vaccineGapTypeDaoConfig;
    private final DaoConfig vaccinePrerequisiteDaoConfig;
    private final DaoConfig womenDaoConfig;
    private final DaoConfig womenVaccineDaoConfig;
    private final DaoConfig campaignVaccineDaoConfig;
    private final DaoConfig zeroImmDaoConfig;

    /**
     * One DAO per entity, created once in the constructor and never replaced, so every getter call
     * in this session returns the same instance and shares its identity scope.
     */
    private final AttendenceDao attendenceDao;
    private final CampaignDao campaignDao;
    private final CentreDao centreDao;
    private final ChildDao childDao;
    private final ChildVaccineDao childVaccineDao;
    private final DailyFormCheckDao dailyFormCheckDao;
    private final ILRPayloadDao iLRPayloadDao;
    private final VaccineItemDao vaccineItemDao;
    private final LocationDao locationDao;
    private final LocationTypeDao locationTypeDao;
    private final MonthlyFormCheckDao monthlyFormCheckDao;
    private final ProgramParamsDao programParamsDao;
    private final SyncableFormDao syncableFormDao;
    private final TrackDao trackDao;
    private final UserDao userDao;
    private final VaccineDao vaccineDao;
    private final VaccineGapDao vaccineGapDao;
    private final VaccineGapTypeDao vaccineGapTypeDao;
    private final VaccinePrerequisiteDao vaccinePrerequisiteDao;
    private final WomenDao womenDao;
    private final WomenVaccineDao womenVaccineDao;
    private final CampaignVaccineDao campaignVaccineDao;
    private final ZeroImmDao zeroImmDao;

    /**
     * Precondition: daoConfigMap must hold an entry for each of the 23 DAO classes used below; a
     * missing entry makes get return null and the following clone call throw a
     * NullPointerException before any DAO is built. The type argument is applied to every
     * configuration, so all DAOs of the session use the same identity scope policy.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base class keeps the database so session-wide operations and transactions run
        // against it.
        super(db);

        // Cloning leaves the map's configuration untouched, so the identity scope set up on the
        // next line belongs to this session alone; initialising the shared object instead would
        // let several sessions built from one map share cached entities. The same clone-then-init
        // pair repeats for every DAO below.
        attendenceDaoConfig = daoConfigMap.get(AttendenceDao.class).clone();
        attendenceDaoConfig.initIdentityScope(type);

        campaignDaoConfig = daoConfigMap.get(CampaignDao.class).clone();
        campaignDaoConfig.initIdentityScope(type);

        centreDaoConfig = daoConfigMap.get(CentreDao.class).clone();
        centreDaoConfig.initIdentityScope(type);

        childDaoConfig = daoConfigMap.get(ChildDao.class).clone();
        childDaoConfig.initIdentityScope(type);

        childVaccineDaoConfig = daoConfigMap.get(ChildVaccineDao.class).clone();
        childVaccineDaoConfig.initIdentityScope(type);

        dailyFormCheckDaoConfig = daoConfigMap.get(DailyFormCheckDao.class).clone();
        dailyFormCheckDaoConfig.initIdentityScope(type);

        iLRPayloadDaoConfig = daoConfigMap.get(ILRPayloadDao.class).clone();
        iLRPayloadDaoConfig.initIdentityScope(type);

        // VaccineItem and its DAO come from the ListItem type rather than this package, but they
        // are configured the same way as the rest.
        vaccineItemDaoConfig = daoConfigMap.get(VaccineItemDao.class).clone();
        vaccineItemDaoConfig.initIdentityScope(type);

        locationDaoConfig = daoConfigMap.get(LocationDao.class).clone();
        locationDaoConfig.initIdentityScope(type);

        locationTypeDaoConfig = daoConfigMap.get(LocationTypeDao.class).clone();
        locationTypeDaoConfig.initIdentityScope(type);

        monthlyFormCheckDaoConfig = daoConfigMap.get(MonthlyFormCheckDao.class).clone();
        monthlyFormCheckDaoConfig.initIdentityScope(type);

        programParamsDaoConfig = daoConfigMap.get(ProgramParamsDao.class).clone();
        programParamsDaoConfig.initIdentityScope(type);

        syncableFormDaoConfig = daoConfigMap.get(SyncableFormDao.class).clone();
        syncableFormDaoConfig.initIdentityScope(type);

        trackDaoConfig = daoConfigMap.get(TrackDao.class).clone();
        trackDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        vaccineDaoConfig = daoConfigMap.get(VaccineDao.class).clone();
        vaccineDaoConfig.initIdentityScope(type);

        vaccineGapDaoConfig = daoConfigMap.get(VaccineGapDao.class).clone();
        vaccineGapDaoConfig.initIdentityScope(type);

        vaccineGapTypeDaoConfig = daoConfigMap.get(VaccineGapTypeDao.class).clone();
        vaccineGapTypeDaoConfig.initIdentityScope(type);

        vaccinePrerequisiteDaoConfig = daoConfigMap.get(VaccinePrerequisiteDao.class).clone();
        vaccinePrerequisiteDaoConfig.initIdentityScope(type);

        womenDaoConfig = daoConfigMap.get(WomenDao.class).clone();
        womenDaoConfig.initIdentityScope(type);

        womenVaccineDaoConfig = daoConfigMap.get(WomenVaccineDao.class).clone();
        womenVaccineDaoConfig.initIdentityScope(type);

        campaignVaccineDaoConfig = daoConfigMap.get(CampaignVaccineDao.class).clone();
        campaignVaccineDaoConfig.initIdentityScope(type);

        zeroImmDaoConfig = daoConfigMap.get(ZeroImmDao.class).clone();
        zeroImmDaoConfig.initIdentityScope(type);

        // DAOs are built only after every configuration has its identity scope, since each DAO
        // takes its configuration at construction; passing this session lets each DAO reach back
        // to the session.
        attendenceDao = new AttendenceDao(attendenceDaoConfig, this);
        campaignDao = new CampaignDao(campaignDaoConfig, this);
        centreDao = new CentreDao(centreDaoConfig, this);
        childDao = new ChildDao(childDaoConfig, this);
        childVaccineDao = new ChildVaccineDao(childVaccineDaoConfig, this);
        dailyFormCheckDao = new DailyFormCheckDao(dailyFormCheckDaoConfig, this);
        iLRPayloadDao = new ILRPayloadDao(iLRPayloadDaoConfig, this);
        vaccineItemDao = new VaccineItemDao(vaccineItemDaoConfig, this);
        locationDao = new LocationDao(locationDaoConfig, this);
        locationTypeDao = new LocationTypeDao(locationTypeDaoConfig, this);
        monthlyFormCheckDao = new MonthlyFormCheckDao(monthlyFormCheckDaoConfig, this);
        programParamsDao = new ProgramParamsDao(programParamsDaoConfig, this);
        syncableFormDao = new SyncableFormDao(syncableFormDaoConfig, this);
        trackDao = new TrackDao(trackDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);
        vaccineDao = new VaccineDao(vaccineDaoConfig, this);
        vaccineGapDao = new VaccineGapDao(vaccineGapDaoConfig, this);
        vaccineGapTypeDao = new VaccineGapTypeDao(vaccineGapTypeDaoConfig, this);
        vaccinePrerequisiteDao = new VaccinePrerequisiteDao(vaccinePrerequisiteDaoConfig, this);
        womenDao = new WomenDao(womenDaoConfig, this);
        womenVaccineDao = new WomenVaccineDao(womenVaccineDaoConfig, this);
        campaignVaccineDao = new CampaignVaccineDao(campaignVaccineDaoConfig, this);
        zeroImmDao = new ZeroImmDao(zeroImmDaoConfig, this);

        // Each registration maps an entity class to its DAO; session-level calls on an entity look
        // up the DAO by the entity's class, so an entity type left out here cannot be handled
        // through those calls even though its getter still works.
        registerDao(Attendence.class, attendenceDao);
        registerDao(Campaign.class, campaignDao);
        registerDao(Centre.class, centreDao);
        registerDao(Child.class, childDao);
        registerDao(ChildVaccine.class, childVaccineDao);
        registerDao(DailyFormCheck.class, dailyFormCheckDao);
        registerDao(ILRPayload.class, iLRPayloadDao);
        // The key is the nested ListItem.VaccineItem class, so entities are matched to
        // vaccineItemDao by that class.
        registerDao(VaccineItem.class, vaccineItemDao);
        registerDao(Location.class, locationDao);
        registerDao(LocationType.class, locationTypeDao);
        registerDao(MonthlyFormCheck.class, monthlyFormCheckDao);
        registerDao(ProgramParams.class, programParamsDao);
        registerDao(SyncableForm.class, syncableFormDao);
        registerDao(Track.class, trackDao);
        registerDao(User.class, userDao);
        registerDao(Vaccine.class, vaccineDao);
        registerDao(VaccineGap.class, vaccineGapDao);
        registerDao(VaccineGapType.class, vaccineGapTypeDao);
        registerDao(VaccinePrerequisite.class, vaccinePrerequisiteDao);
        registerDao(Women.class, womenDao);
        registerDao(WomenVaccine.class, womenVaccineDao);
        registerDao(CampaignVaccine.class, campaignVaccineDao);
        registerDao(ZeroImm.class, zeroImmDao);
    }
    
    /**
     * Empties the cached entities of every DAO's identity scope without touching the database, so
     * later loads read fresh rows and build new objects; objects callers already hold are not
     * changed and stop being the session's shared instances. Each of the 23 configurations is
     * cleared, matching the list built in the constructor.
     */
    public void clear() {
        attendenceDaoConfig.clearIdentityScope();
        campaignDaoConfig.clearIdentityScope();
        centreDaoConfig.clearIdentityScope();
        childDaoConfig.clearIdentityScope();
        childVaccineDaoConfig.clearIdentityScope();
        dailyFormCheckDaoConfig.clearIdentityScope();
        iLRPayloadDaoConfig.clearIdentityScope();
        vaccineItemDaoConfig.clearIdentityScope();
        locationDaoConfig.clearIdentityScope();
        locationTypeDaoConfig.clearIdentityScope();
        monthlyFormCheckDaoConfig.clearIdentityScope();
        programParamsDaoConfig.clearIdentityScope();
        syncableFormDaoConfig.clearIdentityScope();
        trackDaoConfig.clearIdentityScope();
        userDaoConfig.clearIdentityScope();
        vaccineDaoConfig.clearIdentityScope();
        vaccineGapDaoConfig.clearIdentityScope();
        vaccineGapTypeDaoConfig.clearIdentityScope();
        vaccinePrerequisiteDaoConfig.clearIdentityScope();
        womenDaoConfig.clearIdentityScope();
        womenVaccineDaoConfig.clearIdentityScope();
        campaignVaccineDaoConfig.clearIdentityScope();
        zeroImmDaoConfig.clearIdentityScope();
    }

    /**
     * Getters return the DAO built in the constructor rather than creating one, so repeated calls
     * are cheap and always share this session's cache.
     */
    public AttendenceDao getAttendenceDao() {
        return attendenceDao;
    }

    public CampaignDao getCampaignDao() {
        return campaignDao;
    }

    public CentreDao getCentreDao() {
        return centreDao;
    }

    public ChildDao getChildDao() {
        return childDao;
    }

    public ChildVaccineDao getChildVaccineDao() {
        return childVaccineDao;
    }

    public DailyFormCheckDao getDailyFormCheckDao() {
        return dailyFormCheckDao;
    }

    /**
     * This DAO reports no key for its entities, so it serves inserts and queries rather than
     * lookups by key.
     */
    public ILRPayloadDao getILRPayloadDao() {
        return iLRPayloadDao;
    }

    public VaccineItemDao getVaccineItemDao() {
        return vaccineItemDao;
    }

    public LocationDao getLocationDao() {
        return locationDao;
    }

    public LocationTypeDao getLocationTypeDao() {
        return locationTypeDao;
    }

    public MonthlyFormCheckDao getMonthlyFormCheckDao() {
        return monthlyFormCheckDao;
    }

    public ProgramParamsDao getProgramParamsDao() {
        return programParamsDao;
    }

    public SyncableFormDao getSyncableFormDao() {
        return syncableFormDao;
    }

    public TrackDao getTrackDao() {
        return trackDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public VaccineDao getVaccineDao() {
        return vaccineDao;
    }

    public VaccineGapDao getVaccineGapDao() {
        return vaccineGapDao;
    }

    public VaccineGapTypeDao getVaccineGapTypeDao() {
        return vaccineGapTypeDao;
    }

    public VaccinePrerequisiteDao getVaccinePrerequisiteDao() {
        return vaccinePrerequisiteDao;
    }

    public WomenDao getWomenDao() {
        return womenDao;
    }

    public WomenVaccineDao getWomenVaccineDao() {
        return womenVaccineDao;
    }

    public CampaignVaccineDao getCampaignVaccineDao() {
        return campaignVaccineDao;
    }

    public ZeroImmDao getZeroImmDao() {
        return zeroImmDao;
    }

}
