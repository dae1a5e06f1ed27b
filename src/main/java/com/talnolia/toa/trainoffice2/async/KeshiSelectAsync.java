/*
 * Builds a search request tagged flag_dept_searchlist from a function id, a key and content, then
 * adds the shared fields.
 */
package com.talnolia.toa.trainoffice2.async;

public class KeshiSelectAsync extends BaseAsyncTask<String> {
    @Override
    protected String parse(String jsondata) {
        return jsondata;
    }

    public void setParam( String funcId, String key,String content) {
        // Any exception from these calls is printed and swallowed.
        try {
            putParams("flag", "flag_dept_searchlist");
            putParams("funcid", funcId);
            putParams("key", key);
            putParams("content", content);
            setCommonData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
