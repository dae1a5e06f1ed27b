/*
 * Keeps a process-wide, case-insensitive registry of TableObjects and builds missing ones on
 * demand. A lookup miss reads the module's bundle config, instantiates the configured class by
 * reflection with the key as its table name, and registers it back through Table. Both map access
 * paths lock on TableInit.class, and that lock is still held while the new object registers.
 */
package com.rallelin.register.bus;

import com.rallelin.register.bundle.BundleConfigFactory;
import com.rallelin.register.bundle.BundleConfigModel;

import java.util.HashMap;

public class TableInit implements TableObjectProvider {
    private static HashMap<String, TableObject> map = new HashMap<>();

    @Override
    public boolean register(TableObject tableObject) {
        if (tableObject == null) {
            return false;
        }
        // Keys are lowercased so lookups in any casing match; a key already present keeps its
        // first object and still reports success.
        String key = tableObject.getTable().toLowerCase();
        synchronized (TableInit.class) {
            if (map.containsKey(key)) {
                return true;
            }
            map.put(key, tableObject);
            return true;
        }
    }

    @Override
    public TableObject findTableObject(String tableKey) {
        if (tableKey == null) {
            return null;
        }
        synchronized (TableInit.class) {
            TableObject tableObject = map.get(tableKey.toLowerCase());
            if (tableObject == null) {
                tableObject = registerTableObjectWithTableKey(tableKey);
            }
            return tableObject;
        }

    }

    public static TableObject registerTableObjectWithTableKey(String key) {
        if ("".equals(key)) {
            return null;
        }
        BundleConfigModel configModel = BundleConfigFactory.getBundleConfigModelByModuleName(key);
        if (configModel == null) {
            return null;
        }
        TableObject tableObject;
        try {
            Class<?> clazz = Class.forName(configModel.tableObjectName);
            // The configured class needs a public constructor taking one String, which receives
            // the lookup key.
            Object object = clazz.getConstructor(String.class).newInstance(key);

            tableObject = (TableObject) object;
            boolean flag = Table.register(tableObject);
            if (flag) {
                return tableObject;
            } else {
                return null;
            }

        } catch (ClassNotFoundException e) {
            // An unknown class name yields null quietly; other reflection or cast errors are
            // printed first.
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
