/*
 * Collects up to count stop times in the order added and walks them with one cursor that marks
 * each stop done as it moves on. add wraps each stop in a StationDown with status false; the
 * selector's next marks the current stop and advances, and getStatus asks whether a given stop is
 * the current, still-pending one.
 */
package com.rallelin.zcapi;

import com.rallelin.zcrpc.task.param.InterfaceParam;

import java.util.ArrayList;
import java.util.List;

public class Sequence {
    private int next = 0;
    private List<StationDown> items = new ArrayList<>();
    private int count;
    protected Selector selector;

    public Sequence(int count) {
        this.count = count;
        selector = new SequenceSelector();
    }

    public synchronized void add(InterfaceParam.IStopTime o) {
        // Stops past the capacity are dropped silently.
        if (next < count) {
            StationDown sd = new StationDown(o);
            items.add(next++, sd);
        }
    }

    public boolean getStatus(InterfaceParam.IStopTime o) {
        StationDown sdw = (StationDown) selector.current();
        // Stop numbers are parsed from strings on both sides; current() throws if nothing has been
        // added.
        return sdw.getStationNo() == Integer.parseInt(o.getNo()) && !sdw.isStatus();
    }

    public Selector getSelector() {
        return selector;
    }

    public class SequenceSelector implements Selector {

        private int idx = 0;

        @Override
        public boolean end() {
            // The cursor never passes count-1, so idx == count holds only for a zero capacity;
            // otherwise the walk ends once the last slot is marked, e.g. with count 3 after the
            // third next.
            return idx == count
                    || (idx == count - 1 && idx < items.size() && items.get(idx).isStatus());
        }

        @Override
        public Object current() {
            return items.get(idx);
        }

        @Override
        public synchronized void next() {
            if (idx < count) {
                items.get(idx).setStatus(true);
                if (idx < (count - 1)) {
                    idx++;
                }
            }
        }
    }

    public class StationDown {

        private InterfaceParam.IStopTime stopTime;

        public int getStationNo() {
            return Integer.parseInt(stopTime.getNo());
        }

        private volatile boolean status;

        public boolean isStatus() {
            return status;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }

        public StationDown(InterfaceParam.IStopTime stopTime) {
            this.stopTime = stopTime;
            this.status = false;
        }
    }

}
