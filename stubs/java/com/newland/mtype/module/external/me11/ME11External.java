package com.newland.mtype.module.external.me11;

import com.newland.me.ReaderData;
import com.newland.mtype.Device;
import com.newland.mtype.DeviceInfo;
import com.newland.mtype.Module;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.pin.WorkingKey;
import com.newland.mtype.module.common.swiper.SwipResult;
import com.newland.mtype.module.common.swiper.SwipResultType;
import com.newland.mtype.module.common.swiper.Swiper;
import com.newland.mtype.module.common.swiper.SwiperReadModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the Newland ME11/ME30 card-reader SDK (not the vendor's code): the ME11's own
 * module. Its card read takes the swiper, IC card and RF card readers only, and a timeout of at
 * most 255 seconds (as the ME11 open-card command in com/newland/me/a/b/c.java does); it waits for
 * a fitting card on the reader (ReaderData) and answers null when none comes in time.
 */
public class ME11External implements Module {

    private final Device device;

    public ME11External(Device device) {
        this.device = device;
    }

    public DeviceInfo getDeviceInfo() {
        return device.getDeviceInfo();
    }

    public ME11SwipResult openCardReader(ModuleType[] moduleTypes, long timeout, TimeUnit timeUnit,
                                         SwiperReadModel[] readModels, byte acctMask, String algorithmName,
                                         WorkingKey workingKey, byte[] systemTime, byte[] random, byte[] flowId) {
        List<String> accepted = new ArrayList<String>();
        for (ModuleType moduleType : moduleTypes) {
            if (moduleType == ModuleType.COMMON_SWIPER) {
                accepted.add("SWIPER");
            } else if (moduleType == ModuleType.COMMON_ICCARD) {
                accepted.add("ICCARD");
            } else if (moduleType == ModuleType.COMMON_RFCARD) {
                accepted.add("NCCARD");
            } else {
                throw new IllegalArgumentException("not supported operation!");
            }
        }
        if (timeUnit.toSeconds(timeout) > 0xFF) {
            throw new IllegalArgumentException("not supported timeout!" + timeout);
        }
        String found = ReaderData.waitForCard(timeUnit.toMillis(timeout), accepted.toArray(new String[accepted.size()]));
        if (found == null) {
            return null;
        }
        if ("SWIPER".equals(found)) {
            SwipResult tracks = Swiper.readTracks(device, readModels, workingKey);
            return new ME11SwipResult(tracks.getRsltType(), new ModuleType[]{ModuleType.COMMON_SWIPER},
                    tracks.getSecondTrackData(), tracks.getThirdTrackData());
        }
        ModuleType reader = "ICCARD".equals(found) ? ModuleType.COMMON_ICCARD : ModuleType.COMMON_RFCARD;
        return new ME11SwipResult(SwipResultType.SUCCESS, new ModuleType[]{reader}, null, null);
    }
}
