/*
 * Drives a card-reader terminal through the SDK's shared DeviceManager. init picks a driver from
 * the NLDeviceType, connect opens the link, and the other calls fetch modules from the connected
 * Device for keys, PIN, MAC, IC card APDUs, parameters and firmware. startTransfer waits for a
 * card to be swiped, inserted or tapped, then hands the result to a TransferListener through the
 * swiper, EMV or QPBOC path. deviceType and context are set by init and steer which module each
 * call uses, so init must come before the other calls. Asynchronous SDK callbacks are turned into
 * blocking waits with the inner EventHolder.
 */
package com.elravia.zjj.kyzc2018.util.SpeedCardBluetooth.impl;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.newland.me.ConnUtils;
import com.newland.me.DeviceManager;
import com.newland.mtype.BatteryInfoResult;
import com.newland.mtype.ConnectionCloseEvent;
import com.newland.mtype.Device;
import com.newland.mtype.DeviceInfo;
import com.newland.mtype.DeviceOutofLineException;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.ModuleType;
import com.newland.mtype.UpdateAppListener;
import com.newland.mtype.conn.DeviceConnParams;
import com.newland.mtype.event.AbstractProcessDeviceEvent;
import com.newland.mtype.event.DeviceEvent;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.log.DeviceLogger;
import com.newland.mtype.log.DeviceLoggerFactory;
import com.newland.mtype.module.common.cardreader.CardReader;
import com.newland.mtype.module.common.cardreader.CardResultType;
import com.newland.mtype.module.common.cardreader.CardRule;
import com.newland.mtype.module.common.cardreader.OpenCardReaderEvent;
import com.newland.mtype.module.common.cardreader.OpenCardType;
import com.newland.mtype.module.common.emv.AIDConfig;
import com.newland.mtype.module.common.emv.CAPublicKey;
import com.newland.mtype.module.common.emv.EmvModule;
import com.newland.mtype.module.common.emv.QPBOCModule;
import com.newland.mtype.module.common.iccard.ICCardModule;
import com.newland.mtype.module.common.iccard.ICCardSlot;
import com.newland.mtype.module.common.iccard.ICCardSlotState;
import com.newland.mtype.module.common.iccard.ICCardType;
import com.newland.mtype.module.common.lcd.LCD;
import com.newland.mtype.module.common.pin.AccountInputType;
import com.newland.mtype.module.common.pin.EncryptType;
import com.newland.mtype.module.common.pin.KekUsingType;
import com.newland.mtype.module.common.pin.MacAlgorithm;
import com.newland.mtype.module.common.pin.PinInput;
import com.newland.mtype.module.common.pin.PinInputEvent;
import com.newland.mtype.module.common.pin.PinManageType;
import com.newland.mtype.module.common.pin.WorkingKey;
import com.newland.mtype.module.common.pin.WorkingKeyType;
import com.newland.mtype.module.common.swiper.SwipResult;
import com.newland.mtype.module.common.swiper.SwipResultType;
import com.newland.mtype.module.common.swiper.Swiper;
import com.newland.mtype.module.common.swiper.SwiperReadModel;
import com.newland.mtype.module.external.me11.ME11External;
import com.newland.mtype.module.external.me11.ME11SwipResult;
import com.newland.mtype.tlv.TLVPackage;
import com.newland.mtype.util.ISOUtils;
import com.elravia.zjj.kyzc2018.util.SpeedCardBluetooth.controller.DeviceController;
import com.elravia.zjj.kyzc2018.util.SpeedCardBluetooth.controller.TransferListener;
import com.elravia.zjj.kyzc2018.util.SpeedCardBluetooth.me.ByteUtils;

import java.io.File;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class DeviceControllerImpl implements DeviceController {

    /**
     * Driver class names passed to DeviceManager.init. ME11 gets its own driver, and every other
     * device type uses the ME3x one.
     */
    private static final String ME11_DRIVER_NAME = "com.newland.me.ME11Driver";
    private static final String ME3X_DRIVER_NAME = "com.newland.me.ME3xDriver";

    //设备管理
    private static DeviceManager deviceManager;

    //sdk日志
    private DeviceLogger logger = DeviceLoggerFactory.getLogger(DeviceControllerImpl.class);

    //支持的设备类型.在Init初始化方法中进行赋值.
    private NLDeviceType deviceType;

    //上下文.
    private Context context;

    //单例实例
    private static DeviceController instance;

    static {
        // Runs once when the class loads, so every caller and every later init call share this one
        // manager. Only getCurrentDriverVersion and isConnected check it for null; the other
        // methods assume it is present.
        deviceManager = ConnUtils.getDeviceManager();
    }

    /**
     * 私有,单例构造器.
     */
    private DeviceControllerImpl() {
    }

    /**
     * 获取单例对象.
     */
    public static synchronized DeviceController getInstance() {
        // Creates the single instance on first use. The method is synchronized, so concurrent
        // first calls cannot create two instances.
        if (instance == null) {
            instance = new DeviceControllerImpl();
        }
        return instance;
    }

    /**
     * Reports the version as major.minor, so 2 and 5 give "2.5". It returns "n/a" when ConnUtils
     * supplied no manager.
     */
    @Override
    public String getCurrentDriverVersion() {
        if (deviceManager != null) {
            return deviceManager.getDriverMajorVersion() + "." + deviceManager.getDriverMinorVersion();
        } else {
            return "n/a";
        }
    }

    @Override
    public void init(final Context context, final NLDeviceType deviceType, final DeviceConnParams connParams,
                     final DeviceEventListener<ConnectionCloseEvent> connectionCloseEventListener) {
        // Any type other than ME11, including ME15 and ME15B, is initialised with the ME3x driver.
        if (deviceType == NLDeviceType.ME11) {
            deviceManager.init(context, ME11_DRIVER_NAME, connParams, connectionCloseEventListener);
        } else {
            deviceManager.init(context, ME3X_DRIVER_NAME, connParams, connectionCloseEventListener);
        }
        // These are stored only after deviceManager.init returns, so if init throws, the previous
        // type and context stay in place.
        this.deviceType = deviceType;
        this.context = context;
    }

    @Override
    public void destroy() {
        deviceManager.destroy();
    }

    /**
     * Must follow init. The methods below read deviceManager.getDevice() and need a connected
     * device.
     */
    @Override
    public void connect() throws Exception {
        deviceManager.connect();
    }

    @Override
    public void disConnect() {
        deviceManager.disconnect();
    }

    @Override
    public DeviceManager.DeviceConnState getDeviceConnState() {
        return deviceManager.getDeviceConnState();
    }

    /**
     * Throws DeviceOutofLineException instead of returning a flag, so it acts as a guard. Within
     * this class only startTransfer calls it.
     */
    private void isConnected() {
        synchronized (this) {
            if (deviceManager == null || deviceManager.getDevice() == null) {
                throw new DeviceOutofLineException("device not connect!");
            }
        }
    }

    /**
     * Reads battery state straight from the device, with no connection guard, so a successful
     * connect must come first.
     */
    @Override
    public BatteryInfoResult getPowerLevel() {
        Device device = deviceManager.getDevice();
        return device.getBatteryInfo();
    }

    @Override
    public void setDeviceDate(final Date date) {
        deviceManager.getDevice().setDeviceDate(date);
    }

    @Override
    public DeviceInfo getDeviceInfo() {
        // ME11 exposes device info through its external module rather than through the standard
        // Device call.
        if (deviceType == NLDeviceType.ME11) {
            final ME11External me11External = (ME11External) deviceManager.getDevice().
                    getExModule("ME11_EXTERNAL");
            return me11External.getDeviceInfo();
        } else {
            return deviceManager.getDevice().getDeviceInfo();
        }

    }

    @Override
    public void loadMainKeyByTMK(final byte[] keyData, final byte[] checkValue) {
        // Both main-key loaders go through the PIN input module with index 1. They differ only in
        // the KEK usage type and the last argument, 0 here and 9 in loadMainKeyByMK.
        final PinInput pinInput = (PinInput) deviceManager.getDevice()
                .getStandardModule(ModuleType.COMMON_PININPUT);
        pinInput.loadMainKeyAndVerify(KekUsingType.ENCRYPT_TMK, 1, keyData, checkValue, 0);
    }

    @Override
    public void loadMainKeyByMK(final byte[] keyData, final byte[] checkValue) {
        final PinInput pinInput = (PinInput) deviceManager.getDevice()
                .getStandardModule(ModuleType.COMMON_PININPUT);
        pinInput.loadMainKeyAndVerify(KekUsingType.MAIN_KEY, 1, keyData, checkValue, 9);
    }

    @Override
    public void updateWorkingKey(final WorkingKeyType keyType, final byte[] keyData, final byte[] checkValue) {
        final PinInput pinInput = (PinInput) deviceManager.getDevice()
                .getStandardModule(ModuleType.COMMON_PININPUT);
        // Maps the requested type to the number passed to loadWorkingKeyAndVerify: PININPUT gives
        // 2, MAC gives 3 and DATAENCRYPT gives 4. Any other type throws code 1009 before anything
        // is loaded.
        int orgKeyType;
        switch (keyType) {
            case PININPUT:
                orgKeyType = 2;
                break;
            case MAC:
                orgKeyType = 3;
                break;
            case DATAENCRYPT:
                orgKeyType = 4;
                break;
            default:
                throw new DeviceRTException(1009, "unknown key type!" + keyType);
        }
        WorkingKeyType keyTypeConvert;
        // On ME11, ME15 and ME15B the key type sent is always MAC, while the number still follows
        // the requested type. For example, a DATAENCRYPT key on ME15 is loaded as MAC with 4.
        // Other devices keep the requested type.
        if (deviceType == NLDeviceType.ME11 || deviceType == NLDeviceType.ME15 || 
                deviceType == NLDeviceType.ME15B) {
            keyTypeConvert = WorkingKeyType.MAC;
        } else {
            keyTypeConvert = keyType;
        }
        pinInput.loadWorkingKeyAndVerify(keyTypeConvert, 1, orgKeyType, keyData, checkValue);
    }

    /**
     * Turns a finished asynchronous event into a result. It returns the event on success and null
     * when the user cancelled, and throws otherwise. Callers treat null as cancellation.
     */
    private <T extends AbstractProcessDeviceEvent> T preEvent(final T event, final int expCode) {
        if (!event.isSuccess()) {
            if (event.isUserCanceled()) {
                return null;
            }
            // expCode appears only in this message, used when the SDK supplied no cause.
            if (event.getException() == null) {
                throw new DeviceRTException(-100, "unknown exception!defaultExCode:" + expCode);
            }
            // Runtime causes are rethrown unchanged, while checked ones are wrapped with code
            // 1003.
            if (event.getException() instanceof RuntimeException) {
                throw ((RuntimeException) event.getException());
            }
            throw new DeviceRTException(1003, "open card reader meet error!", event.getException());
        }
        return event;
    }

    private void clearScreen() {
        final LCD lcd = (LCD) deviceManager.getDevice().getStandardModule(ModuleType.COMMON_LCD);
        // Devices whose LCD module lookup returns null are left as they are.
        if (lcd != null) {
            lcd.clearScreen();
        }
    }

    private EmvModule getEmvModule() {
        EmvModule emvModule;
        // Chooses the EMV module by device type: the ME11 standard module, the external EMV_LEVEL2
        // module for ME15B, and the common one otherwise. Every call then runs initEmvModule with
        // the context stored by init.
        if (deviceType == NLDeviceType.ME11) {
            emvModule = (EmvModule) deviceManager.getDevice().getStandardModule(ModuleType.COMMON_ME11EMV);
        } else if (deviceType == NLDeviceType.ME15B) {
            emvModule = (EmvModule) deviceManager.getDevice().getExModule("EMV_LEVEL2");
        } else {
            emvModule = (EmvModule) deviceManager.getDevice().getStandardModule(ModuleType.COMMON_EMV);
        }
        emvModule.initEmvModule(context);
        return emvModule;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void startTransfer(final Context context, final String pan, final Date dateTime, final BigDecimal amount,
                              final long timeout, final TimeUnit unit, final TransferListener transferListener)
            throws Exception {
        // Stops with DeviceOutofLineException before any reader is opened when no device is
        // present.
        isConnected();
        OpenCardReaderEvent openCardReaderEvent = null;
        ME11SwipResult me11SwipResult = null;
        ModuleType[] moduleTypes = null;
        // ME11 reads synchronously through its external module and gets a swipe result directly.
        // The other devices open the standard card reader asynchronously and block on an
        // EventHolder until it reports.
        if (deviceType == NLDeviceType.ME11) {
            final ME11External ME11_EXTERNAL = (ME11External) deviceManager.getDevice()
                    .getExModule("ME11_EXTERNAL");
            // Formats the time as yyyyMMddHHmmss and drops the first two digits. The remaining 12
            // digits are converted from hex text to bytes for the reader.
            final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            final String temp = sdf.format(dateTime);
            me11SwipResult = ME11_EXTERNAL.openCardReader(
                    new ModuleType[]{ModuleType.COMMON_SWIPER, ModuleType.COMMON_ICCARD,
                            ModuleType.COMMON_NCCARD}, timeout, unit,
                    new SwiperReadModel[]{SwiperReadModel.READ_SECOND_TRACK, SwiperReadModel.READ_THIRD_TRACK},
                    (byte) 100, "BY_UNIONPAY_MODEL", new WorkingKey(4),
                    ByteUtils.hexString2ByteArray(temp.substring(2)), null, null);
            // A null result from the ME11 reader is treated as cancellation.
            if (me11SwipResult == null) {
                transferListener.onOpenCardreaderCanceled();
                return;
            }
            if (me11SwipResult.getRsltType() == SwipResultType.SWIP_FAILED) {
                throw new DeviceRTException(1003, "swip failed!");
            }
            moduleTypes = me11SwipResult.getReadModels();
        } else {
            CardReader cardReader = (CardReader) deviceManager.getDevice().getStandardModule(ModuleType.COMMON_CARDREADER);
            if (cardReader == null) {
                throw new DeviceRTException(1003, "not support read card!");
            }
            final EventHolder<OpenCardReaderEvent> holder = new EventHolder<OpenCardReaderEvent>();
            // ME15 and ME15B open the reader without the pan, while other devices pass it through.
            if (deviceType == NLDeviceType.ME15 || deviceType == NLDeviceType.ME15B) {
                cardReader.openCardReader(new OpenCardType[]{OpenCardType.SWIPER, OpenCardType.ICCARD,
                                OpenCardType.NCCARD},
                        timeout, unit, null, CardRule.UN_ALLOW_LOWER, holder);
            } else {
                cardReader.openCardReader(new OpenCardType[]{OpenCardType.SWIPER, OpenCardType.ICCARD,
                                OpenCardType.NCCARD},
                        timeout, unit, pan, CardRule.UN_ALLOW_LOWER, holder);
            }
            try {
                // Blocks this thread until holder.onEvent runs. An interrupt cancels the read and
                // reports cancellation instead of throwing.
                holder.startWait();
            } catch (final InterruptedException e) {
                cardReader.cancelCardRead();
                transferListener.onOpenCardreaderCanceled();
                return;
            } finally {
                // Sits in finally so that ME30 and ME31 clear their screen whether the wait ended
                // normally or by interrupt.
                if (deviceType == NLDeviceType.ME30 || deviceType == NLDeviceType.ME31) {
                    clearScreen();
                }
            }
            // preEvent returns null only for a user cancel, which is reported to the listener
            // instead of thrown.
            openCardReaderEvent = preEvent(holder.event, 1003);
            if (openCardReaderEvent == null) {
                transferListener.onOpenCardreaderCanceled();
                return;
            }
            moduleTypes = openCardReaderEvent.getOpenedCardReaders();
        }
        // An empty or missing list of opened readers is also reported as cancellation.
        if (moduleTypes == null || moduleTypes.length <= 0) {
            logger.info("start cardreader,but return is none!may user canceled?");
            transferListener.onOpenCardreaderCanceled();
            return;
        }
        // Exactly one reader type must have fired; two or more raise code 1003.
        if (moduleTypes.length > 1) {
            logger.warn("should return only one type of cardread action!but is " + moduleTypes.length);
            throw new DeviceRTException(1003, "should return only one type of cardread action!but is " +
                    moduleTypes.length);
        }
        switch (moduleTypes[0]) {
            case COMMON_SWIPER:
                // On ME11 the swipe result from openCardReader is passed on as it is. Other
                // devices read the encrypted tracks afterwards with getTrackData.
                if (deviceType == NLDeviceType.ME11) {
                    transferListener.onSwipMagneticCardByME11(me11SwipResult);
                } else {
                    // openCardReaderEvent is non-null here, because non-ME11 devices reach this
                    // point only after the preEvent check returned an event.
                    if (openCardReaderEvent.getCardResultType() == CardResultType.SWIPE_CARD_FAILED) {
                        throw new DeviceRTException(1003, "swip failed!");
                    }
                    final SwipResult result = getTrackData(CardType.COMMON);
                    if (result.getRsltType() != SwipResultType.SUCCESS) {
                        throw new DeviceRTException(1003, "swip failed:" + result.getRsltType());
                    }
                    transferListener.onSwipMagneticCard(result);
                }
                break;
            case COMMON_ICCARD:
                // ME15 and ME15B have the transfer time written to the device before EMV starts.
                if (deviceType == NLDeviceType.ME15 || deviceType == NLDeviceType.ME15B) {
                    setDeviceDate(dateTime);
                }
                final EmvModule emvModule = getEmvModule();
                emvModule.setOnlinePinConfig(null);
                // Starts EMV with the amount and an other-amount of zero. The transferListener is
                // handed to getEmvTransController, which carries the rest of the IC card flow.
                emvModule.getEmvTransController(transferListener).startEmv(amount, new BigDecimal(0), true);
                break;
            // Contactless cards, whether reported as NCCARD or RFCARD, take the QPBOC path. Its
            // result goes straight to onQpbocFinished.
            case COMMON_NCCARD:
            case COMMON_RFCARD:
                final QPBOCModule qpbocModule = (QPBOCModule) deviceManager.getDevice().getStandardModule(ModuleType.COMMON_QPBOC);
                transferListener.onQpbocFinished(qpbocModule.startQPBOC(0, 1, amount, timeout, unit, true));
                break;
            default:
                throw new DeviceRTException(1003, "not support cardreader module:" + moduleTypes[0]);
        }
    }

    /**
     * Turns one SDK callback into a blocking wait: onEvent stores the event and wakes the thread
     * parked in startWait. The isClosed flag lets startWait return at once when the event arrived
     * before waiting began, so an early callback is not lost. Each holder serves one wait, since
     * isClosed is never reset.
     */
    private class EventHolder<T extends DeviceEvent> implements DeviceEventListener<T> {


        private T event;

        private final Object syncObj = new Object();

        private boolean isClosed = false;

        @Override
        public void onEvent(final T event, final Handler arg1) {
            this.event = event;
            synchronized (syncObj) {
                this.isClosed = true;
                syncObj.notify();
            }
        }

        void startWait() throws InterruptedException {
            synchronized (syncObj) {
                // Checked under the same lock that onEvent takes, so setting the flag and
                // notifying cannot slip between this check and the wait.
                if (isClosed) {
                    return;
                }
                syncObj.wait();
            }

        }

        @Override
        public Handler getUIHandler() {
            return null;
        }

    }

    @Override
    public void reset() {
        deviceManager.getDevice().reset();
    }

    @Override
    public int LoadAidWithSource(final List<AIDConfig> aiDs) {
        // Counts the AIDs the module refused, so 0 means every one was added, and an empty list
        // also returns 0. getEmvModule runs per entry, so initEmvModule is called once per AID.
        int i = 0;
        for (final AIDConfig config : aiDs) {
            if (!getEmvModule().addAID(config)) {
                ++i;
            }
        }
        return i;
    }

    @Override
    public int LoadPubKeyWithSource(final List<CAPublicKey> pubkeys) {
        // Uses the same refusal count as LoadAidWithSource, adding each key under its own RID.
        int i = 0;
        for (final CAPublicKey key : pubkeys) {
            if (!getEmvModule().addCAPublicKey(key.getRid(), key)) {
                ++i;
            }
        }
        return i;
    }

    @Override
    public SwipResult getTrackData(final CardType cardType) {
        final Swiper standardModule = (Swiper) deviceManager.getDevice().getStandardModule(ModuleType.COMMON_SWIPER);
        SwipResult result = null;
        // COMMON reads the second and third magnetic tracks, and any other CardType, such as
        // ICCARD, reads only the IC second-track data. Both reads use working key 4.
        if (cardType == CardType.COMMON) {
            result = standardModule.readEncryptResult(new SwiperReadModel[]{SwiperReadModel.READ_SECOND_TRACK,
                    SwiperReadModel.READ_THIRD_TRACK}, new WorkingKey(4), "BY_UNIONPAY_MODEL");
        } else {
            result = standardModule.readEncryptResult(new SwiperReadModel[]{SwiperReadModel.READ_IC_SECOND_TRACK},
                    new WorkingKey(4), "BY_UNIONPAY_MODEL");
        }
        // Any result other than SUCCESS throws code 1003, so callers only ever receive successful
        // results.
        if (result.getRsltType() != SwipResultType.SUCCESS) {
            throw new DeviceRTException(1003, "swip failed:" + result.getRsltType());
        }
        return result;
    }

    @Override
    public String startPininput(final String pan, final String acctHash) {
        // A null acctHash, or an ME11, ME15 or ME15B device, is rejected with code 1004 before the
        // device is touched.
        if (acctHash == null) {
            throw new DeviceRTException(1004, "acctHash should not be null!");
        }
        if (this.deviceType == NLDeviceType.ME11 || deviceType == NLDeviceType.ME15 || deviceType == NLDeviceType.ME15B) {
            throw new DeviceRTException(1004, "device not support this method!");
        }
        final PinInput pinInput = (PinInput) deviceManager.getDevice().getStandardModule(ModuleType.COMMON_PININPUT);
        // Keypad entry uses working key 2 and a 30 second timeout. The encrypted PIN comes back as
        // hex, or as null when the module returns no event.
        final PinInputEvent event = pinInput.startStandardPinInput(new WorkingKey(2),
                PinManageType.MKSK, AccountInputType.USE_ACCOUNT, acctHash, 6,
                new byte[]{'F', 'F', 'F', 'F', 'F', 'F', 'F', 'F', 'F', 'F'}, true, pan, 30L, TimeUnit.SECONDS);
        return (event != null) ? ISOUtils.hexString(event.getEncrypPin()) : null;
    }

    @Override
    public String startPininputWithoutKeyboard(final String pan, final String pin) {
        final PinInput pinInput = (PinInput) deviceManager.getDevice().getStandardModule(ModuleType.COMMON_PININPUT);
        // Builds the PIN block on the phone instead of the keypad. ByteUtils forms blocks from pin
        // and pan and combines them with process, then the device encrypts the result in ECB with
        // working key 2 and eight zero bytes, returned as hex.
        final byte[] pinblock = ByteUtils.getPinBlock(pin);
        byte[] panInfo = null;
        panInfo = ByteUtils.getPanInfo(pan);
        final byte[] temp = ByteUtils.process(pinblock, panInfo);
        return ISOUtils.hexString(pinInput.encrypt(new WorkingKey(2), EncryptType.ECB,
                temp, new byte[]{0, 0, 0, 0, 0, 0, 0, 0}));
    }

    @Override
    public byte[] caculateMac(final byte[] data) {
        final PinInput pinInput = (PinInput) deviceManager.getDevice().getStandardModule(ModuleType.COMMON_PININPUT);
        // Computes the MAC in ECB mode with working key 3 and returns raw bytes, unlike the hex
        // strings of the PIN methods.
        final WorkingKey workKey = new WorkingKey(3);
        return pinInput.calcMac(MacAlgorithm.MAC_ECB, workKey, data);
    }

    @Override
    public Map<ICCardSlot, ICCardSlotState> checkSlotsState() {
        // Each IC card method looks up the ICCardModule on every call and forwards its arguments
        // unchanged.
        return ((ICCardModule) deviceManager.getDevice().getStandardModule(ModuleType.COMMON_ICCARD)).checkSlotsState();
    }

    @Override
    public byte[] powerOn(final ICCardSlot slot, final ICCardType type) {
        return ((ICCardModule) deviceManager.getDevice().getStandardModule(ModuleType.COMMON_ICCARD)).powerOn(slot, type);
    }

    @Override
    public byte[] call(final ICCardSlot slot, final ICCardType type, final byte[] apdu,
                       final long timeout, final TimeUnit timeunit) {
        return ((ICCardModule) deviceManager.getDevice().getStandardModule(ModuleType.COMMON_ICCARD))
                .call(slot, type, apdu, timeout, timeunit);
    }

    @Override
    public void powerOff(final ICCardSlot slot, final ICCardType type) {
        ((ICCardModule) deviceManager.getDevice().getStandardModule(ModuleType.COMMON_ICCARD)).
                powerOff(slot, type);
    }

    @Override
    public void setParam(final int tag, final byte[] value) {
        // Wraps a single tag and value in a new TLV package and sends it to the device.
        final TLVPackage tlvp = ISOUtils.newTlvPackage();
        tlvp.append(tag, value);
        deviceManager.getDevice().setDeviceParams(tlvp);
    }

    @Override
    public byte[] getParam(final int tag) {
        // Requests the full tag, then reads the value from the returned package under the
        // shortened tag from getOrginTag. For example, 0xFF12 is looked up as 0x12.
        return deviceManager.getDevice().getDeviceParams(tag).getValue(this.getOrginTag(tag));
    }

    @Override
    public boolean updateFirmware(final String filePath) {
        // Runs updateApp on a new thread and blocks the caller until the listener reports
        // completion or error, or until updateApp throws a RuntimeException. Each of these paths
        // calls onEvent, which releases the wait.
        final EventHolder holdOnListener = new EventHolder();
        final UpdateAppListener updateAppListenerByNL = new UpdateAppListener() {
            @Override
            public void onDownloadStart(final long size) {
                Log.i("updateFirmware", "onDownloadStart:" + size);
                return;
            }

            @Override
            public void onUpdateProgress(final long progress, final long size) {
                Log.i("updateFirmware", "onUpdateProgress:" + progress + ";\n" + size);
                return;
            }

            @Override
            public void onDownloadComplete() {
                final UpdateFirmwareEvent event = new UpdateFirmwareEvent();
                // The name is set only so that it is non-null, which the final check reads as
                // success.
                event.setEventName(true);
                holdOnListener.onEvent(event, null);
                return;
            }

            @Override
            public void onDownloadError(final String errMsg, final Throwable throwable) {
                Log.i("updateFirmware", "onDownloadError:" + errMsg + ";\nthrowable:" + throwable);
                // A null event wakes the waiting caller and makes the method return false.
                holdOnListener.onEvent(null, null);
                return;
            }
        };
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    deviceManager.getDevice().updateApp(new File(filePath), updateAppListenerByNL);
                } catch (RuntimeException e) {
                    Log.i("updateFirmware", "updateApp error:" + e);
                    holdOnListener.onEvent(null, null);
                }
            }
        }).start();
        try {
            holdOnListener.startWait();
        } catch (InterruptedException e) {
            // After an interrupt the wait ends early, and the result is read from whatever event
            // has arrived; with none, the result is false.
            e.printStackTrace();
        }
        Log.i("updateFirmware", "阻塞监听被唤醒了");
        UpdateFirmwareEvent returnEvent = (UpdateFirmwareEvent) holdOnListener.event;
        // Success needs a non-null event with a non-null name, and only onDownloadComplete
        // produces that.
        return returnEvent == null || returnEvent.getEventName() == null ? false : true;
    }

    /**
     * A small DeviceEvent that only carries the completion signal through EventHolder. Its owner
     * and timestamp are placeholders.
     */
    private class UpdateFirmwareEvent implements DeviceEvent {
        String eventName;

        UpdateFirmwareEvent() {
            eventName = null;
        }

        public void setEventName(final boolean isSuccessful) {
            this.eventName = "" + isSuccessful;
        }

        public String getEventName() {
            return this.eventName;
        }

        @Override
        public Device getOwner() {
            return null;
        }

        @Override
        public long timestamp() {
            return 0;
        }
    }

    private int getOrginTag(final int tag) {
        // Strips a leading 0xFF byte from a tag: 0xFF1234 becomes 0x1234 and 0xFF12 becomes 0x12,
        // while 0x9F02 is returned unchanged. The three-byte test runs first, so 0xFFFF12 yields
        // 0xFF12.
        if ((tag & 0xFF0000) == 0xFF0000) {
            return tag & 0xFFFF;
        }
        if ((tag & 0xFF00) == 0xFF00) {
            return tag & 0xFF;
        }
        return tag;
    }
}
