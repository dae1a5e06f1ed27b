/*
 * Applies a batch adjustment, type 2. It finds the non-terminal stop whose key matches the
 * request, then builds one derived AdjustInfo for each later stop except the terminal. The whole
 * batch is refused if any of those stops has already started its download task. The list is sent
 * to the train cache table and then put in the train's local adjust map, keyed by stop key.
 */
package com.rallelin.zcapi.adjust;

import com.rallelin.register.bus.Table;
import com.rallelin.zcapi.Train;
import com.rallelin.zcapi.model.AdjustInfo;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.task.param.InterfaceParam.IStopTime;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量调整 (type ==2 )
 * 取当前站以后的所有站调整正晚点时间
 * @className com.rallelin.zcapi.adjust.AdjustBatch
 */
public class AdjustBatch extends AbstractAdjust {


    public AdjustBatch(Train train) {
        super(train);
    }

    @Override
    public void setAdjust(AdjustInfo ainfo) throws RuntimeException {
        List<IStopTime> stmList = train.getStopTimes();
        // 批量调整
        if (ainfo.getType() != 2) throw new RpcException("调整参数有误,正晚点调整失败");

        // 站点序号
        int si = -1;
        for (int i = 0; i < stmList.size() - 1; i++) {
            IStopTime st = stmList.get(i);
            if (ainfo.getStKey().equals(st.keyString())) {
                si = i;
                break;
            }
        }
        // Index -1 means not found.
        // The terminal stop is never searched.
        if (si < 0) throw new RpcException("调整参数有误,没有查找到对应停靠站,正晚点调整失败");

        // 当前站之后的各停靠站 (不含终到站)
        List<AdjustInfo> ail = new ArrayList();
        // Starts after the matched stop, so that stop gets no entry. With 5 stops and a match at
        // index 1, indexes 2 and 3 are adjusted.
        for (int i = si + 1; i < stmList.size() - 1; i++) {
            IStopTime st = stmList.get(i);
            // All checks run before anything is cached, so one started stop leaves both the cache
            // and the local map unchanged.
            if (st.isServiceStartTime(train.getAdjust(st))) {
                throw new RpcException(st.getName() +"停靠站数据下载任务已经开始执行,正晚点调整失败");
            }
            ail.add(ainfo.newAdjustInfo(st));
        }
        this.cacheAdjustInfo(ail);
    }

    private final void cacheAdjustInfo(List<AdjustInfo> list) {
        // 缓存
        Table.callData("rpc-train_cache", "adjust", list);
        // 本地
        for (AdjustInfo ai : list) train.getAdjusts().put(ai.getStKey(), ai);
    }
}
