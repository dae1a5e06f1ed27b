package com.newland.mtype.module.common.iccard;

import com.newland.me.ReaderData;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.Module;
import com.newland.mtype.util.ISOUtils;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the Newland ME11/ME30 card-reader SDK (not the vendor's code): the chip-card
 * slots. A contact card on the reader (ReaderData card.type=ICCARD) sits in IC1; the PSAM slot
 * is empty. Power-on answers the card's ATR ("card.atr"); a command APDU is answered from the
 * data file ("card.apdu.&lt;command hex&gt;=&lt;response hex&gt;"), else with 6D00 (instruction
 * not supported).
 */
public class ICCardModule implements Module {

    private final Set<ICCardSlot> powered = EnumSet.noneOf(ICCardSlot.class);

    public Map<ICCardSlot, ICCardSlotState> checkSlotsState() {
        Map<ICCardSlot, ICCardSlotState> states = new EnumMap<ICCardSlot, ICCardSlotState>(ICCardSlot.class);
        for (ICCardSlot slot : ICCardSlot.values()) {
            states.put(slot, hasCard(slot) ? ICCardSlotState.CARD_INSERTED : ICCardSlotState.NO_CARD);
        }
        return states;
    }

    public synchronized byte[] powerOn(ICCardSlot slot, ICCardType cardType) {
        String atr = ReaderData.get("card.atr");
        if (!hasCard(slot) || atr == null || atr.isEmpty()) {
            throw new DeviceRTException(1010, "no card in slot " + slot);
        }
        powered.add(slot);
        return ReaderData.hexToBytes(atr);
    }

    public synchronized byte[] call(ICCardSlot slot, ICCardType cardType, byte[] apdu, long timeout, TimeUnit timeUnit) {
        if (!powered.contains(slot) || !hasCard(slot)) {
            throw new DeviceRTException(1010, "card in slot " + slot + " not powered on");
        }
        String response = ReaderData.get("card.apdu." + ISOUtils.hexString(apdu));
        return ReaderData.hexToBytes(response == null || response.isEmpty() ? "6D00" : response);
    }

    public synchronized void powerOff(ICCardSlot slot, ICCardType cardType) {
        powered.remove(slot);
    }

    private static boolean hasCard(ICCardSlot slot) {
        return slot == ICCardSlot.IC1 && "ICCARD".equals(ReaderData.cardType());
    }
}
