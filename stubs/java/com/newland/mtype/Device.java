package com.newland.mtype;

import com.newland.me.DeviceManager;
import com.newland.me.ReaderData;
import com.newland.mtype.module.common.cardreader.CardReader;
import com.newland.mtype.module.common.emv.EmvModule;
import com.newland.mtype.module.common.emv.QPBOCModule;
import com.newland.mtype.module.common.iccard.ICCardModule;
import com.newland.mtype.module.common.lcd.LCD;
import com.newland.mtype.module.common.pin.PinInput;
import com.newland.mtype.module.common.swiper.Swiper;
import com.newland.mtype.module.external.me11.ME11External;
import com.newland.mtype.tlv.TLVPackage;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Newland ME11/ME30 card-reader SDK (not the vendor's code): the connected
 * reader. The ME11 driver gives PIN pad, IC card, swiper, ME11 EMV kernel and qPBOC, plus the
 * "ME11_EXTERNAL" module; the ME3x driver (ME15/ME30/ME31) gives PIN pad, IC card, swiper, LCD,
 * EMV kernel, combined card reader and qPBOC, plus "EMV_LEVEL2". A module the model lacks is null.
 */
public class Device {

    private final boolean me11;
    private final String name;
    private final Map<ModuleType, Module> modules = new EnumMap<ModuleType, Module>(ModuleType.class);
    private final Map<Integer, byte[]> params = new HashMap<Integer, byte[]>();
    private long clockOffset = 0;

    public Device(String driverName, String name) {
        this.me11 = DeviceManager.ME11_DRIVER.equals(driverName);
        this.name = name;
    }

    public synchronized Module getStandardModule(ModuleType type) {
        if (modules.containsKey(type)) {
            return modules.get(type);
        }
        Module module = null;
        switch (type) {
            case COMMON_PININPUT:
                module = new PinInput(this);
                break;
            case COMMON_ICCARD:
                module = new ICCardModule();
                break;
            case COMMON_SWIPER:
                module = new Swiper(this);
                break;
            case COMMON_QPBOC:
                module = new QPBOCModule(this);
                break;
            case COMMON_LCD:
                module = me11 ? null : new LCD();
                break;
            case COMMON_EMV:
                module = me11 ? null : new EmvModule(this);
                break;
            case COMMON_ME11EMV:
                module = me11 ? new EmvModule(this) : null;
                break;
            case COMMON_CARDREADER:
                module = me11 ? null : new CardReader(this);
                break;
            default:
                break;
        }
        modules.put(type, module);
        return module;
    }

    private ME11External me11External;

    public Module getExModule(String moduleName) {
        if (me11 && "ME11_EXTERNAL".equals(moduleName)) {
            synchronized (this) {
                if (me11External == null) {
                    me11External = new ME11External(this);
                }
                return me11External;
            }
        }
        if (!me11 && "EMV_LEVEL2".equals(moduleName)) {
            return getStandardModule(ModuleType.COMMON_EMV);
        }
        return null;
    }

    public DeviceInfo getDeviceInfo() {
        return new DeviceInfo(me11 ? "ME11" : "ME3x", name, ReaderData.get("device.sn"),
                ReaderData.get("device.firmware"));
    }

    public BatteryInfoResult getBatteryInfo() {
        String battery = ReaderData.get("device.battery");
        return new BatteryInfoResult(battery == null || battery.isEmpty() ? -1 : Integer.parseInt(battery));
    }

    public synchronized void setDeviceDate(Date date) {
        clockOffset = date.getTime() - System.currentTimeMillis();
    }

    /**
     * The reader's clock (set by setDeviceDate); the EMV kernel dates its transactions with it.
     */
    public synchronized Date getDeviceDate() {
        return new Date(System.currentTimeMillis() + clockOffset);
    }

    /**
     * Stops whatever the reader waits for (a card read in progress) and clears its screen.
     */
    public void reset() {
        Module cardReader;
        Module lcd;
        synchronized (this) {
            cardReader = modules.get(ModuleType.COMMON_CARDREADER);
            lcd = modules.get(ModuleType.COMMON_LCD);
        }
        if (cardReader != null) {
            ((CardReader) cardReader).cancelCardRead();
        }
        if (lcd != null) {
            ((LCD) lcd).clearScreen();
        }
    }

    /**
     * Stores each parameter under its tag without an FF prefix byte (0xFF9F06 as 0x9F06).
     */
    public synchronized void setDeviceParams(TLVPackage tlvPackage) {
        for (Integer tag : tlvPackage.tags()) {
            params.put(plainTag(tag), tlvPackage.getValue(tag));
        }
    }

    public synchronized TLVPackage getDeviceParams(int tag) {
        TLVPackage tlvPackage = new TLVPackage();
        int plain = plainTag(tag);
        if (params.containsKey(plain)) {
            tlvPackage.append(plain, params.get(plain));
        }
        return tlvPackage;
    }

    private static int plainTag(int tag) {
        if ((tag & 0xFF0000) == 0xFF0000) {
            return tag & 0xFFFF;
        }
        if ((tag & 0xFF00) == 0xFF00) {
            return tag & 0xFF;
        }
        return tag;
    }

    /**
     * Sends the firmware file to the reader in 1 KB blocks, reporting progress. The stand-in keeps
     * its firmware version: it has nothing to flash.
     */
    public void updateApp(File file, UpdateAppListener listener) {
        if (file == null || !file.isFile()) {
            listener.onDownloadError("firmware file not found:" + file, null);
            return;
        }
        long size = file.length();
        listener.onDownloadStart(size);
        byte[] block = new byte[1024];
        long sent = 0;
        try (InputStream in = new FileInputStream(file)) {
            int read;
            while ((read = in.read(block)) != -1) {
                sent += read;
                listener.onUpdateProgress(sent, size);
            }
        } catch (IOException e) {
            listener.onDownloadError(e.getMessage(), e);
            return;
        }
        listener.onDownloadComplete();
    }
}
