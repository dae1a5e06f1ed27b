package com.newland.me;

import android.os.Handler;

import com.newland.mtype.event.DeviceEvent;
import com.newland.mtype.event.DeviceEventListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Properties;

/**
 * Stand-in part of the Newland ME11/ME30 card-reader SDK (not from the vendor): the reader this
 * stand-in plays is described by a small properties file, stubs/data/newland-reader.properties
 * (device serial, firmware, battery, and the card lying on the reader, if any). The path can be
 * changed with the system property "newland.reader"; a relative path is read from the working
 * directory (the project root under Maven). No file, or no "card.type" in it, means no card.
 * The file is read again on every look-up, so a test can put a card on the reader or take it off
 * while a read is waiting.
 */
public final class ReaderData {

    public static final String FILE_PROPERTY = "newland.reader";
    public static final String DEFAULT_FILE = "stubs/data/newland-reader.properties";

    private ReaderData() {
    }

    public static Properties load() {
        Properties properties = new Properties();
        File file = new File(System.getProperty(FILE_PROPERTY, DEFAULT_FILE));
        if (!file.isFile()) {
            return properties;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            properties.load(reader);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return properties;
    }

    public static String get(String key) {
        String value = load().getProperty(key);
        return value == null ? null : value.trim();
    }

    /**
     * Type of the card on the reader: "SWIPER", "ICCARD" or "NCCARD"; null when there is none.
     */
    public static String cardType() {
        String type = get("card.type");
        return type == null || type.isEmpty() ? null : type.toUpperCase();
    }

    /**
     * Waits up to timeoutMillis for a card of one of the given types, polling the data file.
     * Returns the card type, or null on timeout or when the waiting thread is interrupted (its
     * interrupt flag is then set again).
     */
    public static String waitForCard(long timeoutMillis, String... acceptedTypes) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            String type = cardType();
            if (type != null) {
                for (String accepted : acceptedTypes) {
                    if (accepted.equals(type)) {
                        return type;
                    }
                }
            }
            if (System.currentTimeMillis() >= end) {
                return null;
            }
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return null;
            }
        }
    }

    public static byte[] hexToBytes(String hex) {
        if (hex == null) {
            return null;
        }
        String clean = hex.replace(" ", "");
        byte[] bytes = new byte[clean.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(clean.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    /**
     * Hands an event to a listener: on its UI handler when it gives one, else on this thread.
     */
    public static <T extends DeviceEvent> void fire(final DeviceEventListener<T> listener, final T event) {
        if (listener == null) {
            return;
        }
        final Handler handler = listener.getUIHandler();
        if (handler == null) {
            listener.onEvent(event, null);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onEvent(event, handler);
                }
            });
        }
    }
}
