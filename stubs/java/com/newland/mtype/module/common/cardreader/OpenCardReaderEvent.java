package com.newland.mtype.module.common.cardreader;

import com.newland.mtype.Device;
import com.newland.mtype.ModuleType;
import com.newland.mtype.event.AbstractProcessDeviceEvent;

/**
 * Stand-in for the Newland ME11/ME30 card-reader SDK (not the vendor's code): the end of a combined
 * card read:
 * which reader saw a card (none when the wait ran out) and what it found.
 */
public class OpenCardReaderEvent extends AbstractProcessDeviceEvent {

    private final ModuleType[] openedCardReaders;
    private final CardResultType cardResultType;

    public OpenCardReaderEvent(Device owner, ProcessState state, ModuleType[] openedCardReaders,
                               CardResultType cardResultType) {
        super(owner, state, null);
        this.openedCardReaders = openedCardReaders;
        this.cardResultType = cardResultType;
    }

    public ModuleType[] getOpenedCardReaders() {
        return openedCardReaders;
    }

    public CardResultType getCardResultType() {
        return cardResultType;
    }
}
