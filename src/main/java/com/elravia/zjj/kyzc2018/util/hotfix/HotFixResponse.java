package com.elravia.zjj.kyzc2018.util.hotfix;

/**
 * 热修复检查接口的返回：result 为 "0000" 时 data 为服务器上最新的补丁
 */
public class HotFixResponse {

    private String result;
    private Data data;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        /** 补丁版本 */
        private int fixVersion;
        /** 补丁下载地址 */
        private String fixDownloadUrl;
        /** 1 为自动更新 */
        private int autoUpdate;

        public int getFixVersion() {
            return fixVersion;
        }

        public void setFixVersion(int fixVersion) {
            this.fixVersion = fixVersion;
        }

        public String getFixDownloadUrl() {
            return fixDownloadUrl;
        }

        public void setFixDownloadUrl(String fixDownloadUrl) {
            this.fixDownloadUrl = fixDownloadUrl;
        }

        public int getAutoUpdate() {
            return autoUpdate;
        }

        public void setAutoUpdate(int autoUpdate) {
            this.autoUpdate = autoUpdate;
        }
    }
}
