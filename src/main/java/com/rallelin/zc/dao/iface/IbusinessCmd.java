package com.rallelin.zc.dao.iface;

import com.rallelin.zc.domain.CommandHead;
import com.rallelin.zc.domain.CommandTag;
import com.rallelin.zc.domain.MessageBody;
import com.rallelin.zc.domain.MessageHead;

import java.util.List;

/**
 * Sends a command as a tracked session, then turns the matching reply into a result for listeners.
 */
public abstract interface IbusinessCmd
{
	/**
	 * request
	 * @param head
	 * @param tagList
	 * @return
	 */
	public abstract int request(CommandHead head, List<CommandTag> tagList);
	/**
	 * response
	 * @param localErrorno
	 * @param head
	 * @param bodylist
	 * @param receiveTimeLong
	 * @return
	 */
	public abstract int response(int localErrorno, MessageHead head, List<MessageBody> bodylist, long receiveTimeLong);
}
