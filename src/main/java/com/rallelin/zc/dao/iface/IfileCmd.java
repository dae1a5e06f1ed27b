/*
 * Contract for file transfer. file_get, file_get_data and file_get_ack start work from a command
 * head and its tags. file_get_resp, file_get_data_resp and file_push_data handle replies using a
 * file session paired with its command session. Every method returns an int status.
 */
package com.rallelin.zc.dao.iface;

import com.rallelin.zc.domain.CommandHead;
import com.rallelin.zc.domain.CommandSession;
import com.rallelin.zc.domain.CommandTag;
import com.rallelin.zc.domain.FileSession;
import com.rallelin.zc.domain.MessageBody;
import com.rallelin.zc.domain.MessageHead;

import java.util.List;

public abstract interface IfileCmd
{
	/**
	 * file_get
	 * @param paramCommandHead
	 * @param paramList
	 * @return
	 */
	public abstract int file_get(CommandHead paramCommandHead, List<CommandTag> paramList);
	/**
	 *   file_get_data
	 * @param paramCommandHead
	 * @param paramList
	 * @param lastPushedSessionId
	 * @return
	 */
	public abstract int file_get_data(CommandHead paramCommandHead, List<CommandTag> paramList, Integer lastPushedSessionId);
	
	public abstract int file_get_ack(CommandHead paramCommandHead, List<CommandTag> paramList, Integer ContextId);
	
	/**
	 * file_get_resp
	 * @param file
	 * @param command
	 * @return
	 */
	public abstract int file_get_resp(FileSession file, CommandSession command);
	
	public abstract int file_get_data_resp(FileSession sessionHead, CommandSession sessionCmd);
	/**
	 * Unlike the other two reply handlers, this one also receives the incoming message head and
	 * body list that carry the pushed data.
	 */
	public abstract int file_push_data(FileSession sessionHead,	CommandSession  sessionCmd, MessageHead head, List<MessageBody> ms);
}
