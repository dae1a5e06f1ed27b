/*
 * Request holds values fixed at construction. cmdBodys returns the very list passed in, so later
 * changes to that list show up in reqLength.
 */
package com.rallelin.zcrpc.protocol.udpclient.request;

import com.rallelin.zcrpc.protocol.body.ICmdBody;
import com.rallelin.zcrpc.protocol.constant.CommCmd;

import java.util.List;

public class Request extends IRequest {

    /**
     * 请求命令
     */
    private CommCmd.Cmd cmd;

    /**
     * 任务ID
     */
    private int taskId;
    
    /**
     * cmd body
     */
    private List<ICmdBody> List;

    /**
     * @param taskId
     * @param cmd
     * @param body
     */
    public Request(int taskId, CommCmd.Cmd cmd, List<ICmdBody> body) {
        super();
        this.cmd = cmd;
        this.taskId = taskId;
        this.List = body;
    }

    @Override
    public int taskId() {
        return taskId;
    }

    @Override
    public CommCmd.Cmd cmdNo() {
        return this.cmd;
    }

    @Override
    public List<ICmdBody> cmdBodys() {
        return this.List;
    }

	@Override
	public short state() {
		// A request carries no status code, so state is always 0.
		return 0;
	}

}
