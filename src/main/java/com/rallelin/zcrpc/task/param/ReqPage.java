/*
 * Describes one page of a paged data request and computes the page sequence from a total record
 * count. A page starts with total 0; initPage sets the total and derives totalPages and rowsNum,
 * and nextPage, newReqPage and initAllPage produce copies through clone, each starting in state
 * _INIT. In all-page mode there is a single page numbered 0 that covers every record.
 */
package com.rallelin.zcrpc.task.param;

import com.rallelin.zcrpc.model.RpcException;

import java.util.ArrayList;
import java.util.List;

public class ReqPage implements Cloneable {
    private boolean isAllPage;// 数据是否需分页
    private int total;// 数据总记录数,【输入】-首次默认为 0
    private int step;// 每页记录数,【输入】
    private int pageNo;// 页序号,【输入】-从 1 开始
    private int rowsNum;// 记录条数(分页时代表当前页条数,非分页代表总记录条数),【输出】
    private int totalPages;// 总页数,【输出】
    private DataType fExtension;// 文件扩展名
    private volatile PageState state;// 状态

    /**
     * 首次 total 默认为 0
     * 
     * @param isAllPage
     * @param pageSize
     */
    public ReqPage(boolean isAllPage, int pageSize, DataType fileType) {
        // fExtension falls back to _TXT when no type is given; rowsNum starts at 10000 in all-page
        // mode and at the page size otherwise, until initPage replaces it.
        this.fExtension = DataType._TXT;
        this.isAllPage = isAllPage;
        this.step = pageSize;
        this.pageNo = isAllPage ? 0 : 1;
        this.rowsNum = isAllPage ? 10000 : step;
        this.totalPages = 1;
        this.state = ReqPage.PageState._INIT;
        this.fExtension = fileType != null? fileType: fExtension;
    }

    public void setState(PageState state) {
        this.state = state;
    }

    /**
     * @return the step
     */
    public int getStep() {
        return step;
    }

    /**
     * @return the rowsNum
     */
    public int getRowsNum() {
        return rowsNum;
    }

    /**
     * @return the total
     */
    public int getTotal() {
        return total;
    }

    /**
     * @return the totalPages
     */
    public int getTotalPages() {
        return totalPages;
    }

    /**
     * @return the pageNo
     */
    public int getPageNo() {
        return pageNo;
    }

    /**
     * @return the state
     */
    public PageState getState() {
        return state;
    }

    /**
     * @return the fExtension
     */
    public DataType getfExtension() {
        return fExtension;
    }

    @Override
    public Object clone() {
        ReqPage o = null;
        try {
            // super.clone copies every field, fExtension included; since the class implements
            // Cloneable it does not throw here, and the copy's state is reset to _INIT whatever
            // this page's state.
            o = (ReqPage) super.clone();
            o.isAllPage = this.isAllPage;
            o.total = this.total;
            o.step = this.step;
            o.pageNo = this.pageNo;
            o.rowsNum = this.rowsNum;
            o.state = ReqPage.PageState._INIT;// 初始化:工作状态
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    public boolean isAllPage() {
        return isAllPage;
    }

    private final int rowsNum() {
        if (isAllPage) {
            return total;
        }
        // Rows on the current page: a full step, or what remains on the last page, e.g. step 10,
        // total 25, page 3 gives 25 - 20 = 5.
        return step * pageNo > total ? total - (step * pageNo - step) : step;
    }

    public boolean isLastPage() {
        if (isAllPage()) {
            return true;
        } else {
            // Page 3 with step 10 counts as last for any total up to 30.
            return step * pageNo >= total;
        }
    }

    public String fileNameSuffix() {
        return "p" + pageNo + "_" + step + "." + total;
    }

    public boolean isRuning() {
        return state == ReqPage.PageState._RUNING;
    }

    public boolean isFinished() {
        return state == ReqPage.PageState._FINISHED;
    }

    /**
     * Returns null after the last page; the copy keeps total, so its rowsNum can be recomputed for
     * the new page number.
     */
    public ReqPage nextPage() {
        if (isLastPage()) {
            return null;
        }
        ReqPage nextPage = (ReqPage) this.clone();
        nextPage.pageNo++;
        nextPage.rowsNum = nextPage.rowsNum();
        return nextPage;
    }

    /**
     * 构建第PageNo页的ReqPage
     * 
     * @param pageNo
     * @param total 总记录数
     * @return
     */
    public ReqPage newReqPage(int pageNo, int total) {
        if(isAllPage()){
            throw new RpcException("不存在数据分页!");
        }
        if(pageNo <= 0 || total <= 0){
            throw new RpcException("参数有误,设置有效的页码数、总记录数!");
        }
        // 已知总记录数,可能满页,否则非满页
        boolean isFullPage = step * pageNo <= total ? true: false;
        if(!isFullPage){
            isFullPage = (step * pageNo > total) && (step * pageNo < step + total ) ? true: false;
        }
        if(!isFullPage){
            throw new RpcException("页码超出总页数,设置有效的页码数、总记录数!");
        }
        ReqPage reqpage = (ReqPage) this.clone();
        reqpage.pageNo = pageNo;
        reqpage.initPage(total);
        return reqpage;
    }
    
    public void initPage(int total) {
        this.total = total;
        int existpage = total / step;
        if (!isAllPage()) {
            // Pages round up, e.g. total 25 with step 10 gives 2 + 1 = 3; in all-page mode
            // totalPages stays 1.
            totalPages = total % step == 0 ? existpage : existpage + 1;
        }
        rowsNum = rowsNum();
    }

    /**
     * Sets the total on this page and returns it followed by each later page; in all-page mode the
     * list holds only this page.
     */
    public List<ReqPage> initAllPage(int total) {
        this.initPage(total);
        List<ReqPage> list = new ArrayList<>();
        ReqPage page = this;
        list.add(page);
        while (!page.isLastPage()) {
            page = page.nextPage();
            list.add(page);
        }
        return list;
    }

    public String pageInfo() {
        return String.format("[isAllPage=%s, isLastPage=%s, total=%d, rowsNum=%s, fileNameSuffix=%s, state=%s ]",
                this.isAllPage, this.isLastPage(), this.total, this.rowsNum, this.fileNameSuffix(), this.state);
    }

    /**
     * typeName holds the file extension that ParamCallback.getExtension returns, e.g. ".bcp" for
     * _TXT.
     */
    public enum DataType {
        _TXT(1, "txt", ".bcp"),
        _IMG(2, "img", ".jpg");

        private int id;
        private String fType;
        private String typeName;

        DataType(int id, String fType, String typeName) {
            this.id = id;
            this.fType = fType;
            this.typeName = typeName;
        }

        public int getId() {
            return id;
        }

        public String getfType() {
            return fType;
        }

        public String getTypeName() {
            return typeName;
        }
    }

    public enum PageState {
        _INIT(0, "init"),
        _RUNING(1, "runing"),
        _EXCEPTION(3, "exception"),
        _FINISHED(9, "finished");

        private int id;
        private String value;

        PageState(int id, String value) {
            this.id = id;
            this.value = value;
        }

        public int getId() {
            return id;
        }

        public String getValue() {
            return value;
        }
    }
}
