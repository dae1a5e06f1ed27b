package com.newland.mtype.module.common.emv;

import android.content.Context;

import com.newland.mtype.Device;
import com.newland.mtype.Module;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Newland ME11/ME30 card-reader SDK (not the vendor's code): the reader's EMV
 * kernel. It keeps the AIDs and CA keys loaded into it and starts chip transactions.
 */
public class EmvModule implements Module {

    private final Device device;
    private final List<AIDConfig> aids = new ArrayList<AIDConfig>();
    private final Map<String, CAPublicKey> caPublicKeys = new HashMap<String, CAPublicKey>();
    private OnlinePinConfig onlinePinConfig;
    private boolean initialised = false;

    public EmvModule(Device device) {
        this.device = device;
    }

    public synchronized void initEmvModule(Context context) {
        initialised = true;
    }

    public synchronized void setOnlinePinConfig(OnlinePinConfig onlinePinConfig) {
        this.onlinePinConfig = onlinePinConfig;
    }

    public EmvTransController getEmvTransController(EmvControllerListener listener) {
        return new EmvTransController(device, this, listener);
    }

    public synchronized boolean addAID(AIDConfig aidConfig) {
        return aidConfig != null && aids.add(aidConfig);
    }

    public synchronized boolean addCAPublicKey(byte[] rid, CAPublicKey caPublicKey) {
        if (rid == null || caPublicKey == null) {
            return false;
        }
        caPublicKeys.put(new String(rid, java.nio.charset.StandardCharsets.ISO_8859_1), caPublicKey);
        return true;
    }

    synchronized boolean isInitialised() {
        return initialised;
    }
}
