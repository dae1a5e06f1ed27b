package com.newland.mtype.module.common.swiper;

import com.newland.me.ReaderData;
import com.newland.mtype.Device;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.Module;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.pin.EncryptType;
import com.newland.mtype.module.common.pin.PinInput;
import com.newland.mtype.module.common.pin.WorkingKey;

/**
 * Stand-in for the Newland ME11/ME30 card-reader SDK (not the vendor's code): the track reader.
 * It reads the tracks of the card on the reader (ReaderData "card.track2"/"card.track3"; a chip
 * card gives its track-2 equivalent) and encrypts each with the given working key of the PIN pad:
 * the track digits, '=' as D and padded with F to whole 8-byte blocks, enciphered in ECB mode.
 * No fitting card, or no such working key, gives SWIP_FAILED.
 */
public class Swiper implements Module {

    private final Device device;

    public Swiper(Device device) {
        this.device = device;
    }

    public SwipResult readEncryptResult(SwiperReadModel[] readModels, WorkingKey workingKey, String algorithmName) {
        return readTracks(device, readModels, workingKey);
    }

    /**
     * Reads and encrypts the asked tracks (shared with the ME11 external module).
     */
    public static SwipResult readTracks(Device device, SwiperReadModel[] readModels, WorkingKey workingKey) {
        String cardType = ReaderData.cardType();
        byte[] second = null;
        byte[] third = null;
        try {
            PinInput pinInput = (PinInput) device.getStandardModule(ModuleType.COMMON_PININPUT);
            for (SwiperReadModel model : readModels) {
                if (model == SwiperReadModel.READ_SECOND_TRACK && "SWIPER".equals(cardType)
                        || model == SwiperReadModel.READ_IC_SECOND_TRACK && "ICCARD".equals(cardType)) {
                    second = encryptTrack(pinInput, workingKey, ReaderData.get("card.track2"));
                } else if (model == SwiperReadModel.READ_THIRD_TRACK && "SWIPER".equals(cardType)) {
                    third = encryptTrack(pinInput, workingKey, ReaderData.get("card.track3"));
                }
            }
        } catch (DeviceRTException e) {
            return new SwipResult(SwipResultType.SWIP_FAILED, null, null);
        }
        if (second == null && third == null) {
            return new SwipResult(SwipResultType.SWIP_FAILED, null, null);
        }
        return new SwipResult(SwipResultType.SUCCESS, second, third);
    }

    private static byte[] encryptTrack(PinInput pinInput, WorkingKey workingKey, String track) {
        if (track == null || track.isEmpty()) {
            return null;
        }
        StringBuilder digits = new StringBuilder(track.replace('=', 'D'));
        while (digits.length() % 16 != 0) {
            digits.append('F');
        }
        byte[] plain = ReaderData.hexToBytes(digits.toString());
        return pinInput.encrypt(workingKey, EncryptType.ECB, plain, new byte[8]);
    }
}
