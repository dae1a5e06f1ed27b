package com.rallelin.register.bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Registry of bundle configs, filled by BaseLibsInit and read when a table key is first looked
 * up. Entries are keyed by module name, so configuring the same list again replaces them.
 */
public class BundleConfigFactory {

    private static final Map<String, BundleConfigModel> configs = new LinkedHashMap<String, BundleConfigModel>();

    public static synchronized void configBundles(List<BundleConfigModel> models) {
        for (BundleConfigModel model : models) {
            configs.put(model.moduleName, model);
        }
    }

    public static synchronized BundleConfigModel getBundleConfigModelByModuleName(String moduleName) {
        return configs.get(moduleName);
    }

    public static synchronized List<BundleConfigModel> getBundleConfigModels() {
        return new ArrayList<BundleConfigModel>(configs.values());
    }
}
