/*
 * Builds one greenDAO session over a single Database that holds a DAO for each of 35 entity
 * classes. The constructor takes per-DAO configurations prepared by the caller and clones each
 * one. It gives the clone an identity scope of the requested type, builds the DAO from that clone
 * with this session as its owner, and registers the DAO under its entity class so the inherited
 * generic entity methods can find it. Callers then reach each DAO through its getter. clear()
 * empties every entity cache without touching stored rows.
 */
package com.elravia.zjj.kyzc2018.db;

import com.elravia.zjj.kyzc2018.bean.ActivityStandingTime;
import com.elravia.zjj.kyzc2018.bean.BreakFaithBean;
import com.elravia.zjj.kyzc2018.bean.CallReceiveBean;
import com.elravia.zjj.kyzc2018.bean.CheckEticketBean;
import com.elravia.zjj.kyzc2018.bean.DropOffBean;
import com.elravia.zjj.kyzc2018.bean.EticketBean;
import com.elravia.zjj.kyzc2018.bean.GSTicketBean;
import com.elravia.zjj.kyzc2018.bean.GsnBean;
import com.elravia.zjj.kyzc2018.bean.MobClickEvent;
import com.elravia.zjj.kyzc2018.bean.PassInfoBean;
import com.elravia.zjj.kyzc2018.bean.PsrDwonloadBean;
import com.elravia.zjj.kyzc2018.bean.RealNameBean;
import com.elravia.zjj.kyzc2018.bean.RecordBean;
import com.elravia.zjj.kyzc2018.bean.SeatAreaBean;
import com.elravia.zjj.kyzc2018.bean.SeatAreaDiningBean;
import com.elravia.zjj.kyzc2018.bean.SeatCheckBean;
import com.elravia.zjj.kyzc2018.bean.SeatDiningCheckBean;
import com.elravia.zjj.kyzc2018.bean.SeatTypeBean;
import com.elravia.zjj.kyzc2018.bean.ServiceStationBean;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
import com.elravia.zjj.kyzc2018.bean.StopTimeTaskBean;
import com.elravia.zjj.kyzc2018.bean.TicketTypeBean;
import com.elravia.zjj.kyzc2018.bean.TrainDiningBean;
import com.elravia.zjj.kyzc2018.bean.TrainDirBean;
import com.elravia.zjj.kyzc2018.bean.TrainNoteBean;
import com.elravia.zjj.kyzc2018.bean.TrainSeatBean;
import com.elravia.zjj.kyzc2018.bean.TransferServiceBean;
import com.elravia.zjj.kyzc2018.bean.UpdateTicketBean;
import com.elravia.zjj.kyzc2018.bean.VIPInfo;
import com.elravia.zjj.kyzc2018.bean.ZcPsrBean;
import com.elravia.zjj.kyzc2018.bean.jjb.JjbAttentionInfo;
import com.elravia.zjj.kyzc2018.bean.jjb.JjbFocusInfo;
import com.elravia.zjj.kyzc2018.bean.jjb.JjbHardPkeInfo;
import com.elravia.zjj.kyzc2018.bean.jjb.SuccStatistics;
import com.elravia.zjj.kyzc2018.bean.water.WaterRecodeInfo;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Master of DAO: Knows all DAOs.
*/
public class DaoSession extends AbstractDaoSession {

    /**
     * One configuration per entity DAO, each a clone private to this session. The DAO built from
     * it uses the same object, and its identity scope is the one that clear() later empties.
     */
    private final DaoConfig activityStandingTimeDaoConfig;
    private final DaoConfig breakFaithBeanDaoConfig;
    private final DaoConfig callReceiveBeanDaoConfig;
    private final DaoConfig checkEticketBeanDaoConfig;
    private final DaoConfig dropOffBeanDaoConfig;
    private final DaoConfig eticketBeanDaoConfig;
    private final DaoConfig gSTicketBeanDaoConfig;
    private final DaoConfig gsnBeanDaoConfig;
    private final DaoConfig mobClickEventDaoConfig;
    private final DaoConfig passInfoBeanDaoConfig;
    private final DaoConfig psrDwonloadBeanDaoConfig;
    private final DaoConfig realNameBeanDaoConfig;
    private final DaoConfig recordBeanDaoConfig;
    private final DaoConfig seatAreaBeanDaoConfig;
    private final DaoConfig seatAreaDiningBeanDaoConfig;
    private final DaoConfig seatCheckBeanDaoConfig;
    private final DaoConfig seatDiningCheckBeanDaoConfig;
    private final DaoConfig seatTypeBeanDaoConfig;
    private final DaoConfig serviceStationBeanDaoConfig;
    private final DaoConfig stopTimeBeanDaoConfig;
    private final DaoConfig stopTimeTaskBeanDaoConfig;
    private final DaoConfig ticketTypeBeanDaoConfig;
    private final DaoConfig trainDiningBeanDaoConfig;
    private final DaoConfig trainDirBeanDaoConfig;
    private final DaoConfig trainNoteBeanDaoConfig;
    private final DaoConfig trainSeatBeanDaoConfig;
    private final DaoConfig transferServiceBeanDaoConfig;
    private final DaoConfig updateTicketBeanDaoConfig;
    private final DaoConfig vIPInfoDaoConfig;
    private final DaoConfig zcPsrBeanDaoConfig;
    private final DaoConfig jjbAttentionInfoDaoConfig;
    private final DaoConfig jjbFocusInfoDaoConfig;
    private final DaoConfig jjbHardPkeInfoDaoConfig;
    private final DaoConfig succStatisticsDaoConfig;
    private final DaoConfig waterRecodeInfoDaoConfig;

    /**
     * The DAOs, one per entity class, are final and built once in the constructor, so for the
     * session's lifetime each getter returns the same instance.
     */
    private final ActivityStandingTimeDao activityStandingTimeDao;
    private final BreakFaithBeanDao breakFaithBeanDao;
    private final CallReceiveBeanDao callReceiveBeanDao;
    private final CheckEticketBeanDao checkEticketBeanDao;
    private final DropOffBeanDao dropOffBeanDao;
    private final EticketBeanDao eticketBeanDao;
    private final GSTicketBeanDao gSTicketBeanDao;
    private final GsnBeanDao gsnBeanDao;
    private final MobClickEventDao mobClickEventDao;
    private final PassInfoBeanDao passInfoBeanDao;
    private final PsrDwonloadBeanDao psrDwonloadBeanDao;
    private final RealNameBeanDao realNameBeanDao;
    private final RecordBeanDao recordBeanDao;
    private final SeatAreaBeanDao seatAreaBeanDao;
    private final SeatAreaDiningBeanDao seatAreaDiningBeanDao;
    private final SeatCheckBeanDao seatCheckBeanDao;
    private final SeatDiningCheckBeanDao seatDiningCheckBeanDao;
    private final SeatTypeBeanDao seatTypeBeanDao;
    private final ServiceStationBeanDao serviceStationBeanDao;
    private final StopTimeBeanDao stopTimeBeanDao;
    private final StopTimeTaskBeanDao stopTimeTaskBeanDao;
    private final TicketTypeBeanDao ticketTypeBeanDao;
    private final TrainDiningBeanDao trainDiningBeanDao;
    private final TrainDirBeanDao trainDirBeanDao;
    private final TrainNoteBeanDao trainNoteBeanDao;
    private final TrainSeatBeanDao trainSeatBeanDao;
    private final TransferServiceBeanDao transferServiceBeanDao;
    private final UpdateTicketBeanDao updateTicketBeanDao;
    private final VIPInfoDao vIPInfoDao;
    private final ZcPsrBeanDao zcPsrBeanDao;
    private final JjbAttentionInfoDao jjbAttentionInfoDao;
    private final JjbFocusInfoDao jjbFocusInfoDao;
    private final JjbHardPkeInfoDao jjbHardPkeInfoDao;
    private final SuccStatisticsDao succStatisticsDao;
    private final WaterRecodeInfoDao waterRecodeInfoDao;

    /**
     * daoConfigMap must hold an entry for each of the 35 DAO classes looked up below. A missing
     * entry makes get return null, the clone call then throws NullPointerException, and no session
     * is produced. type decides whether loaded entities are cached: with Session, one object is
     * kept per key; with None, no cache exists.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The superclass keeps db for the DAOs to use through this session, and it owns the
        // entity-to-DAO registry that registerDao fills below, so it has to be set up before
        // anything else.
        super(db);

        // Cloning before initIdentityScope puts the scope on this session's copy and leaves the
        // map entry unchanged, so other sessions cloning the same entry each get their own
        // separate cache. Every pair of lines that follows repeats this step for one DAO class.
        activityStandingTimeDaoConfig = daoConfigMap.get(ActivityStandingTimeDao.class).clone();
        // With type Session, two loads of the same key through this session return the same Java
        // object until clear() runs. Loads through a different session yield separate objects.
        activityStandingTimeDaoConfig.initIdentityScope(type);

        breakFaithBeanDaoConfig = daoConfigMap.get(BreakFaithBeanDao.class).clone();
        breakFaithBeanDaoConfig.initIdentityScope(type);

        callReceiveBeanDaoConfig = daoConfigMap.get(CallReceiveBeanDao.class).clone();
        callReceiveBeanDaoConfig.initIdentityScope(type);

        checkEticketBeanDaoConfig = daoConfigMap.get(CheckEticketBeanDao.class).clone();
        checkEticketBeanDaoConfig.initIdentityScope(type);

        dropOffBeanDaoConfig = daoConfigMap.get(DropOffBeanDao.class).clone();
        dropOffBeanDaoConfig.initIdentityScope(type);

        eticketBeanDaoConfig = daoConfigMap.get(EticketBeanDao.class).clone();
        eticketBeanDaoConfig.initIdentityScope(type);

        gSTicketBeanDaoConfig = daoConfigMap.get(GSTicketBeanDao.class).clone();
        gSTicketBeanDaoConfig.initIdentityScope(type);

        gsnBeanDaoConfig = daoConfigMap.get(GsnBeanDao.class).clone();
        gsnBeanDaoConfig.initIdentityScope(type);

        mobClickEventDaoConfig = daoConfigMap.get(MobClickEventDao.class).clone();
        mobClickEventDaoConfig.initIdentityScope(type);

        passInfoBeanDaoConfig = daoConfigMap.get(PassInfoBeanDao.class).clone();
        passInfoBeanDaoConfig.initIdentityScope(type);

        psrDwonloadBeanDaoConfig = daoConfigMap.get(PsrDwonloadBeanDao.class).clone();
        psrDwonloadBeanDaoConfig.initIdentityScope(type);

        realNameBeanDaoConfig = daoConfigMap.get(RealNameBeanDao.class).clone();
        realNameBeanDaoConfig.initIdentityScope(type);

        recordBeanDaoConfig = daoConfigMap.get(RecordBeanDao.class).clone();
        recordBeanDaoConfig.initIdentityScope(type);

        seatAreaBeanDaoConfig = daoConfigMap.get(SeatAreaBeanDao.class).clone();
        seatAreaBeanDaoConfig.initIdentityScope(type);

        seatAreaDiningBeanDaoConfig = daoConfigMap.get(SeatAreaDiningBeanDao.class).clone();
        seatAreaDiningBeanDaoConfig.initIdentityScope(type);

        seatCheckBeanDaoConfig = daoConfigMap.get(SeatCheckBeanDao.class).clone();
        seatCheckBeanDaoConfig.initIdentityScope(type);

        seatDiningCheckBeanDaoConfig = daoConfigMap.get(SeatDiningCheckBeanDao.class).clone();
        seatDiningCheckBeanDaoConfig.initIdentityScope(type);

        seatTypeBeanDaoConfig = daoConfigMap.get(SeatTypeBeanDao.class).clone();
        seatTypeBeanDaoConfig.initIdentityScope(type);

        serviceStationBeanDaoConfig = daoConfigMap.get(ServiceStationBeanDao.class).clone();
        serviceStationBeanDaoConfig.initIdentityScope(type);

        stopTimeBeanDaoConfig = daoConfigMap.get(StopTimeBeanDao.class).clone();
        stopTimeBeanDaoConfig.initIdentityScope(type);

        stopTimeTaskBeanDaoConfig = daoConfigMap.get(StopTimeTaskBeanDao.class).clone();
        stopTimeTaskBeanDaoConfig.initIdentityScope(type);

        ticketTypeBeanDaoConfig = daoConfigMap.get(TicketTypeBeanDao.class).clone();
        ticketTypeBeanDaoConfig.initIdentityScope(type);

        trainDiningBeanDaoConfig = daoConfigMap.get(TrainDiningBeanDao.class).clone();
        trainDiningBeanDaoConfig.initIdentityScope(type);

        trainDirBeanDaoConfig = daoConfigMap.get(TrainDirBeanDao.class).clone();
        trainDirBeanDaoConfig.initIdentityScope(type);

        trainNoteBeanDaoConfig = daoConfigMap.get(TrainNoteBeanDao.class).clone();
        trainNoteBeanDaoConfig.initIdentityScope(type);

        trainSeatBeanDaoConfig = daoConfigMap.get(TrainSeatBeanDao.class).clone();
        trainSeatBeanDaoConfig.initIdentityScope(type);

        transferServiceBeanDaoConfig = daoConfigMap.get(TransferServiceBeanDao.class).clone();
        transferServiceBeanDaoConfig.initIdentityScope(type);

        updateTicketBeanDaoConfig = daoConfigMap.get(UpdateTicketBeanDao.class).clone();
        updateTicketBeanDaoConfig.initIdentityScope(type);

        vIPInfoDaoConfig = daoConfigMap.get(VIPInfoDao.class).clone();
        vIPInfoDaoConfig.initIdentityScope(type);

        zcPsrBeanDaoConfig = daoConfigMap.get(ZcPsrBeanDao.class).clone();
        zcPsrBeanDaoConfig.initIdentityScope(type);

        // The jjb and water entity classes come from subpackages of bean but are configured
        // exactly like the others, with the same clone-then-scope order.
        jjbAttentionInfoDaoConfig = daoConfigMap.get(JjbAttentionInfoDao.class).clone();
        jjbAttentionInfoDaoConfig.initIdentityScope(type);

        jjbFocusInfoDaoConfig = daoConfigMap.get(JjbFocusInfoDao.class).clone();
        jjbFocusInfoDaoConfig.initIdentityScope(type);

        jjbHardPkeInfoDaoConfig = daoConfigMap.get(JjbHardPkeInfoDao.class).clone();
        jjbHardPkeInfoDaoConfig.initIdentityScope(type);

        succStatisticsDaoConfig = daoConfigMap.get(SuccStatisticsDao.class).clone();
        succStatisticsDaoConfig.initIdentityScope(type);

        waterRecodeInfoDaoConfig = daoConfigMap.get(WaterRecodeInfoDao.class).clone();
        waterRecodeInfoDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has its scope, so each DAO starts with a ready
        // cache. Passing this hands each DAO a session whose constructor has not finished, and
        // until the registerDao calls below run, its registry is still empty.
        activityStandingTimeDao = new ActivityStandingTimeDao(activityStandingTimeDaoConfig, this);
        breakFaithBeanDao = new BreakFaithBeanDao(breakFaithBeanDaoConfig, this);
        callReceiveBeanDao = new CallReceiveBeanDao(callReceiveBeanDaoConfig, this);
        checkEticketBeanDao = new CheckEticketBeanDao(checkEticketBeanDaoConfig, this);
        dropOffBeanDao = new DropOffBeanDao(dropOffBeanDaoConfig, this);
        eticketBeanDao = new EticketBeanDao(eticketBeanDaoConfig, this);
        gSTicketBeanDao = new GSTicketBeanDao(gSTicketBeanDaoConfig, this);
        gsnBeanDao = new GsnBeanDao(gsnBeanDaoConfig, this);
        mobClickEventDao = new MobClickEventDao(mobClickEventDaoConfig, this);
        passInfoBeanDao = new PassInfoBeanDao(passInfoBeanDaoConfig, this);
        psrDwonloadBeanDao = new PsrDwonloadBeanDao(psrDwonloadBeanDaoConfig, this);
        realNameBeanDao = new RealNameBeanDao(realNameBeanDaoConfig, this);
        recordBeanDao = new RecordBeanDao(recordBeanDaoConfig, this);
        seatAreaBeanDao = new SeatAreaBeanDao(seatAreaBeanDaoConfig, this);
        seatAreaDiningBeanDao = new SeatAreaDiningBeanDao(seatAreaDiningBeanDaoConfig, this);
        seatCheckBeanDao = new SeatCheckBeanDao(seatCheckBeanDaoConfig, this);
        seatDiningCheckBeanDao = new SeatDiningCheckBeanDao(seatDiningCheckBeanDaoConfig, this);
        seatTypeBeanDao = new SeatTypeBeanDao(seatTypeBeanDaoConfig, this);
        serviceStationBeanDao = new ServiceStationBeanDao(serviceStationBeanDaoConfig, this);
        stopTimeBeanDao = new StopTimeBeanDao(stopTimeBeanDaoConfig, this);
        stopTimeTaskBeanDao = new StopTimeTaskBeanDao(stopTimeTaskBeanDaoConfig, this);
        ticketTypeBeanDao = new TicketTypeBeanDao(ticketTypeBeanDaoConfig, this);
        trainDiningBeanDao = new TrainDiningBeanDao(trainDiningBeanDaoConfig, this);
        trainDirBeanDao = new TrainDirBeanDao(trainDirBeanDaoConfig, this);
        trainNoteBeanDao = new TrainNoteBeanDao(trainNoteBeanDaoConfig, this);
        trainSeatBeanDao = new TrainSeatBeanDao(trainSeatBeanDaoConfig, this);
        transferServiceBeanDao = new TransferServiceBeanDao(transferServiceBeanDaoConfig, this);
        updateTicketBeanDao = new UpdateTicketBeanDao(updateTicketBeanDaoConfig, this);
        vIPInfoDao = new VIPInfoDao(vIPInfoDaoConfig, this);
        zcPsrBeanDao = new ZcPsrBeanDao(zcPsrBeanDaoConfig, this);
        jjbAttentionInfoDao = new JjbAttentionInfoDao(jjbAttentionInfoDaoConfig, this);
        jjbFocusInfoDao = new JjbFocusInfoDao(jjbFocusInfoDaoConfig, this);
        jjbHardPkeInfoDao = new JjbHardPkeInfoDao(jjbHardPkeInfoDaoConfig, this);
        succStatisticsDao = new SuccStatisticsDao(succStatisticsDaoConfig, this);
        waterRecodeInfoDao = new WaterRecodeInfoDao(waterRecodeInfoDaoConfig, this);

        // Registration keys each DAO by its entity class. The generic methods inherited from
        // AbstractDaoSession, such as insert(entity) or load(Class, key), look up the DAO by the
        // entity's class, so an entity class not registered here would not be found by them.
        registerDao(ActivityStandingTime.class, activityStandingTimeDao);
        registerDao(BreakFaithBean.class, breakFaithBeanDao);
        registerDao(CallReceiveBean.class, callReceiveBeanDao);
        registerDao(CheckEticketBean.class, checkEticketBeanDao);
        registerDao(DropOffBean.class, dropOffBeanDao);
        registerDao(EticketBean.class, eticketBeanDao);
        registerDao(GSTicketBean.class, gSTicketBeanDao);
        registerDao(GsnBean.class, gsnBeanDao);
        registerDao(MobClickEvent.class, mobClickEventDao);
        registerDao(PassInfoBean.class, passInfoBeanDao);
        registerDao(PsrDwonloadBean.class, psrDwonloadBeanDao);
        registerDao(RealNameBean.class, realNameBeanDao);
        registerDao(RecordBean.class, recordBeanDao);
        registerDao(SeatAreaBean.class, seatAreaBeanDao);
        registerDao(SeatAreaDiningBean.class, seatAreaDiningBeanDao);
        registerDao(SeatCheckBean.class, seatCheckBeanDao);
        registerDao(SeatDiningCheckBean.class, seatDiningCheckBeanDao);
        registerDao(SeatTypeBean.class, seatTypeBeanDao);
        registerDao(ServiceStationBean.class, serviceStationBeanDao);
        registerDao(StopTimeBean.class, stopTimeBeanDao);
        registerDao(StopTimeTaskBean.class, stopTimeTaskBeanDao);
        registerDao(TicketTypeBean.class, ticketTypeBeanDao);
        registerDao(TrainDiningBean.class, trainDiningBeanDao);
        registerDao(TrainDirBean.class, trainDirBeanDao);
        registerDao(TrainNoteBean.class, trainNoteBeanDao);
        registerDao(TrainSeatBean.class, trainSeatBeanDao);
        registerDao(TransferServiceBean.class, transferServiceBeanDao);
        registerDao(UpdateTicketBean.class, updateTicketBeanDao);
        // The entity class is VIPInfo and the getter is getVIPInfoDao, while the fields are
        // spelled vIPInfoDao and vIPInfoDaoConfig. Searches for the field must use that spelling.
        registerDao(VIPInfo.class, vIPInfoDao);
        registerDao(ZcPsrBean.class, zcPsrBeanDao);
        registerDao(JjbAttentionInfo.class, jjbAttentionInfoDao);
        registerDao(JjbFocusInfo.class, jjbFocusInfoDao);
        registerDao(JjbHardPkeInfo.class, jjbHardPkeInfoDao);
        registerDao(SuccStatistics.class, succStatisticsDao);
        registerDao(WaterRecodeInfo.class, waterRecodeInfoDao);
    }
    
    /**
     * Empties the identity scope of each config, so later loads read from the database and return
     * new objects instead of cached ones. Stored rows are not changed. Objects that callers
     * already hold stay as they are, but the session no longer hands them out. With type None
     * there is no cache, and this has no effect. Calling it after the database has been changed
     * outside these DAOs stops stale cached objects from being returned.
     */
    public void clear() {
        // This list must match the configs built in the constructor. A config left out here would
        // keep serving cached objects after clear().
        activityStandingTimeDaoConfig.clearIdentityScope();
        breakFaithBeanDaoConfig.clearIdentityScope();
        callReceiveBeanDaoConfig.clearIdentityScope();
        checkEticketBeanDaoConfig.clearIdentityScope();
        dropOffBeanDaoConfig.clearIdentityScope();
        eticketBeanDaoConfig.clearIdentityScope();
        gSTicketBeanDaoConfig.clearIdentityScope();
        gsnBeanDaoConfig.clearIdentityScope();
        mobClickEventDaoConfig.clearIdentityScope();
        passInfoBeanDaoConfig.clearIdentityScope();
        psrDwonloadBeanDaoConfig.clearIdentityScope();
        realNameBeanDaoConfig.clearIdentityScope();
        recordBeanDaoConfig.clearIdentityScope();
        seatAreaBeanDaoConfig.clearIdentityScope();
        seatAreaDiningBeanDaoConfig.clearIdentityScope();
        seatCheckBeanDaoConfig.clearIdentityScope();
        seatDiningCheckBeanDaoConfig.clearIdentityScope();
        seatTypeBeanDaoConfig.clearIdentityScope();
        serviceStationBeanDaoConfig.clearIdentityScope();
        stopTimeBeanDaoConfig.clearIdentityScope();
        stopTimeTaskBeanDaoConfig.clearIdentityScope();
        ticketTypeBeanDaoConfig.clearIdentityScope();
        trainDiningBeanDaoConfig.clearIdentityScope();
        trainDirBeanDaoConfig.clearIdentityScope();
        trainNoteBeanDaoConfig.clearIdentityScope();
        trainSeatBeanDaoConfig.clearIdentityScope();
        transferServiceBeanDaoConfig.clearIdentityScope();
        updateTicketBeanDaoConfig.clearIdentityScope();
        vIPInfoDaoConfig.clearIdentityScope();
        zcPsrBeanDaoConfig.clearIdentityScope();
        // The subpackage configs are cleared alongside the rest; none of the 35 is skipped.
        jjbAttentionInfoDaoConfig.clearIdentityScope();
        jjbFocusInfoDaoConfig.clearIdentityScope();
        jjbHardPkeInfoDaoConfig.clearIdentityScope();
        succStatisticsDaoConfig.clearIdentityScope();
        waterRecodeInfoDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the final DAO built in the constructor and never creates a new one. All
     * callers using this session therefore share one DAO per entity class, together with its
     * cache.
     */
    public ActivityStandingTimeDao getActivityStandingTimeDao() {
        return activityStandingTimeDao;
    }

    public BreakFaithBeanDao getBreakFaithBeanDao() {
        return breakFaithBeanDao;
    }

    public CallReceiveBeanDao getCallReceiveBeanDao() {
        return callReceiveBeanDao;
    }

    public CheckEticketBeanDao getCheckEticketBeanDao() {
        return checkEticketBeanDao;
    }

    public DropOffBeanDao getDropOffBeanDao() {
        return dropOffBeanDao;
    }

    public EticketBeanDao getEticketBeanDao() {
        return eticketBeanDao;
    }

    /**
     * The getter keeps the class-name spelling GSTicket, while the field begins gS because only
     * the first letter is lowered.
     */
    public GSTicketBeanDao getGSTicketBeanDao() {
        return gSTicketBeanDao;
    }

    public GsnBeanDao getGsnBeanDao() {
        return gsnBeanDao;
    }

    public MobClickEventDao getMobClickEventDao() {
        return mobClickEventDao;
    }

    public PassInfoBeanDao getPassInfoBeanDao() {
        return passInfoBeanDao;
    }

    public PsrDwonloadBeanDao getPsrDwonloadBeanDao() {
        return psrDwonloadBeanDao;
    }

    public RealNameBeanDao getRealNameBeanDao() {
        return realNameBeanDao;
    }

    public RecordBeanDao getRecordBeanDao() {
        return recordBeanDao;
    }

    public SeatAreaBeanDao getSeatAreaBeanDao() {
        return seatAreaBeanDao;
    }

    public SeatAreaDiningBeanDao getSeatAreaDiningBeanDao() {
        return seatAreaDiningBeanDao;
    }

    public SeatCheckBeanDao getSeatCheckBeanDao() {
        return seatCheckBeanDao;
    }

    public SeatDiningCheckBeanDao getSeatDiningCheckBeanDao() {
        return seatDiningCheckBeanDao;
    }

    public SeatTypeBeanDao getSeatTypeBeanDao() {
        return seatTypeBeanDao;
    }

    public ServiceStationBeanDao getServiceStationBeanDao() {
        return serviceStationBeanDao;
    }

    /**
     * As with every DAO here, entities loaded through this one are cached per session when type is
     * Session, and clear() resets that cache.
     */
    public StopTimeBeanDao getStopTimeBeanDao() {
        return stopTimeBeanDao;
    }

    public StopTimeTaskBeanDao getStopTimeTaskBeanDao() {
        return stopTimeTaskBeanDao;
    }

    public TicketTypeBeanDao getTicketTypeBeanDao() {
        return ticketTypeBeanDao;
    }

    public TrainDiningBeanDao getTrainDiningBeanDao() {
        return trainDiningBeanDao;
    }

    public TrainDirBeanDao getTrainDirBeanDao() {
        return trainDirBeanDao;
    }

    public TrainNoteBeanDao getTrainNoteBeanDao() {
        return trainNoteBeanDao;
    }

    public TrainSeatBeanDao getTrainSeatBeanDao() {
        return trainSeatBeanDao;
    }

    public TransferServiceBeanDao getTransferServiceBeanDao() {
        return transferServiceBeanDao;
    }

    public UpdateTicketBeanDao getUpdateTicketBeanDao() {
        return updateTicketBeanDao;
    }

    /**
     * Returns the DAO registered for VIPInfo; see the registration above for the field spelling.
     */
    public VIPInfoDao getVIPInfoDao() {
        return vIPInfoDao;
    }

    public ZcPsrBeanDao getZcPsrBeanDao() {
        return zcPsrBeanDao;
    }

    /**
     * The jjb getters follow the same rule, one shared instance per session. Objects loaded
     * through another session's jjb DAO are therefore separate copies.
     */
    public JjbAttentionInfoDao getJjbAttentionInfoDao() {
        return jjbAttentionInfoDao;
    }

    public JjbFocusInfoDao getJjbFocusInfoDao() {
        return jjbFocusInfoDao;
    }

    public JjbHardPkeInfoDao getJjbHardPkeInfoDao() {
        return jjbHardPkeInfoDao;
    }

    public SuccStatisticsDao getSuccStatisticsDao() {
        return succStatisticsDao;
    }

    /**
     * This is the last DAO built and registered. A new entity needs a config field, a
     * clone-and-scope step, a construction, a registerDao call, a clearIdentityScope line and a
     * getter like this one, all kept in step. Leaving one out breaks either lookup or cache
     * clearing.
     */
    public WaterRecodeInfoDao getWaterRecodeInfoDao() {
        return waterRecodeInfoDao;
    }

}
