/*
 * Applies a single-stop adjustment, type 1. It finds the non-terminal stop matching the request
 * key and checks that the adjusted time lies strictly between the neighbouring stops' times. It
 * also rejects the change if that stop's download task has already started. On success the one
 * adjustment is sent to the train cache table and put in the train's local adjust map.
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
 * @className com.rallelin.zcapi.adjust.AdjustSingle
 */
public class AdjustSingle extends AbstractAdjust {

    public AdjustSingle(Train train) {
        super(train);
    }

    @Override
    public void setAdjust(AdjustInfo ainfo) throws RuntimeException {
        List<IStopTime> stmList = train.getStopTimes();

        // 单独调整
        if (ainfo.getType() != 1) throw new RpcException("调整参数有误,正晚点调整失败");

        // 站点存在性检测
        for (int i = 0; i < stmList.size() - 1; i++) {
            IStopTime st = stmList.get(i);
            if (ainfo.getStKey().equals(st.keyString())) {
                // 时分检测: 需介于上一停靠站与下一停靠站下载时间之间
                this.checkStationNoAndTimer(st, ainfo);
                // Passes the stop's current adjustment, not the requested one, so the started-task
                // check uses the timing already in force.
                this.cacheAdjustInfo(ainfo, train.getAdjust(st), st);
                return;
            }
        }
        throw new RpcException("调整参数有误,没有查找到对应停靠站,正晚点调整失败");
    }

    private void checkStationNoAndTimer(IStopTime ist, AdjustInfo ainfo) {
        IStopTime topstm = ist.topStopTime();
        IStopTime nextstm = ist.nextStopTime();

        // This stop is timed with the requested adjustment, while each neighbour uses its own
        // current adjustment. A missing neighbour gives 0, which the checks below treat as no
        // bound.
        long stm_time = ist.drivingTimeWithBefore5(ainfo).getTime();
        long topstm_time = (topstm != null) ? topstm.drivingTimeWithBefore5(train.getAdjust(topstm)).getTime() : 0L;
        long nextstm_time = (nextstm != null) ? nextstm.drivingTimeWithBefore5(train.getAdjust(nextstm)).getTime() : 0L;

        // Both comparisons are strict, so a time equal to a neighbour's time fails.
        boolean topb = (topstm_time == 0 || stm_time > topstm_time);
        boolean nextb = (nextstm_time == 0 || nextstm_time > stm_time);

        if (!topb) throw new RpcException("调整后" + ist.getName() + "停靠站早点于上一停靠站下载时间,正晚点调整失败");
        if (!nextb) throw new RpcException("调整后" + ist.getName() + "停靠站晚点于下一停靠站下载时间,正晚点调整失败");

    }

    /**
     * The single adjustment is wrapped in a list so the cache table receives the same shape as a
     * batch.
     */
    private final void cacheAdjustInfo(AdjustInfo ainfo, AdjustInfo oinfo, IStopTime ist) {
        if (ist.isServiceStartTime(oinfo)) {
            throw new RpcException("当前" + ist.getName() + "停靠站数据下载任务已经开始执行,正晚点调整失败");
        }
        List<AdjustInfo> list = new ArrayList();
        list.add(ainfo);

        // 缓存
        Table.callData("rpc-train_cache", "adjust", list);
        // 本地
        train.getAdjusts().put(ainfo.getStKey(), ainfo);
    }


}
