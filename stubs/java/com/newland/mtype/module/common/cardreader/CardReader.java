package com.newland.mtype.module.common.cardreader;

import com.newland.me.ReaderData;
import com.newland.mtype.Device;
import com.newland.mtype.Module;
import com.newland.mtype.ModuleType;
import com.newland.mtype.event.AbstractProcessDeviceEvent;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.module.common.lcd.LCD;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the Newland ME11/ME30 card-reader SDK (not the vendor's code): the ME3x reader's
 * combined card read. It shows the prompt on the screen and waits, on its own thread, for a card
 * of one of the asked kinds to lie on the reader (ReaderData), then reports which reader saw it.
 * When the wait runs out no reader is reported; cancelCardRead ends the wait as cancelled by the
 * user.
 */
public class CardReader implements Module {

    private final Device device;
    private Thread reading;

    public CardReader(Device device) {
        this.device = device;
    }

    public synchronized void openCardReader(OpenCardType[] openCardTypes, final long timeout, final TimeUnit timeUnit,
                                            String screenText, CardRule cardRule,
                                            final DeviceEventListener<OpenCardReaderEvent> listener) {
        LCD lcd = (LCD) device.getStandardModule(ModuleType.COMMON_LCD);
        if (lcd != null) {
            lcd.show(screenText);
        }
        final List<String> accepted = new ArrayList<String>();
        for (OpenCardType type : openCardTypes) {
            accepted.add(type.name());
        }
        reading = new Thread(new Runnable() {
            @Override
            public void run() {
                String found = ReaderData.waitForCard(timeUnit.toMillis(timeout),
                        accepted.toArray(new String[accepted.size()]));
                OpenCardReaderEvent event;
                if (Thread.currentThread().isInterrupted()) {
                    event = new OpenCardReaderEvent(device, AbstractProcessDeviceEvent.ProcessState.USER_CANCELED,
                            null, null);
                } else if (found == null) {
                    event = new OpenCardReaderEvent(device, AbstractProcessDeviceEvent.ProcessState.SUCCESS,
                            new ModuleType[0], null);
                } else if ("SWIPER".equals(found)) {
                    event = new OpenCardReaderEvent(device, AbstractProcessDeviceEvent.ProcessState.SUCCESS,
                            new ModuleType[]{ModuleType.COMMON_SWIPER},
                            ReaderData.get("card.track2") == null ? CardResultType.SWIPE_CARD_FAILED
                                    : CardResultType.SWIPE_CARD_SUCCESS);
                } else if ("ICCARD".equals(found)) {
                    event = new OpenCardReaderEvent(device, AbstractProcessDeviceEvent.ProcessState.SUCCESS,
                            new ModuleType[]{ModuleType.COMMON_ICCARD}, CardResultType.ICCARD_INSERTED);
                } else {
                    event = new OpenCardReaderEvent(device, AbstractProcessDeviceEvent.ProcessState.SUCCESS,
                            new ModuleType[]{ModuleType.COMMON_NCCARD}, CardResultType.NCCARD_DETECTED);
                }
                ReaderData.fire(listener, event);
            }
        }, "newland-cardreader");
        reading.start();
    }

    public synchronized void cancelCardRead() {
        if (reading != null) {
            reading.interrupt();
            reading = null;
        }
    }
}
