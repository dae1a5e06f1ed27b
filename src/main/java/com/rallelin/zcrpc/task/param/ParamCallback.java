/*
 * Default IParamCallback: names local files after the request page's suffix and extension, and
 * puts them in a directory named by the transfer type, e.g. type 3 gives "3".
 */
package com.rallelin.zcrpc.task.param;

import com.rallelin.zcrpc.task.param.InterfaceParam.IParamCallback;

public class ParamCallback implements IParamCallback {
    private ReqPage page;
    private int transType;

    public ParamCallback(ReqPage page, int transType) {
        super();
        this.page = page;
        this.transType = transType;
    }

    /**
     * @return the transType
     */
    public int transType() {
        return transType;
    }

    @Override
    public String createFileName() {
        // Without a page the name and the extension are both empty, and FileBody.copyFileName then
        // takes the part before "-@".
        if (page != null) {
            return page.fileNameSuffix();
        }
        return "";
    }

    @Override
    public String createFilePath() {
        return transType + "";
    }

    @Override
    public void creatTempFile(String cFilepath, String cFileName, String tcFileName) {
        
    }

    @Override
    public String getExtension() {
        if (page != null) {
            return page.getfExtension().getTypeName();
        }
        return "";
    }
}
