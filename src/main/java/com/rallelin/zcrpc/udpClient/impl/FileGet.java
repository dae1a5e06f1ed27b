/*
 * Heads the file-get chain. It handles command 774 by copying its tags into the session's FileDef,
 * validating them, sizing the transfer window, creating the local file, setting task state 3 and
 * notifying the listener. Other command numbers go to the next provider. A request data head with
 * nonzero state ends the task: an error tag starting with "10010 " gives state 4, and any other
 * error gives state 20. isFileData fills count and sb, which download then reads, so it must run
 * first for the same packet.
 */
package com.rallelin.zcrpc.udpClient.impl;

import com.alibaba.fastjson.JSON;
import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcrpc.context.CmdSession;
import com.rallelin.zcrpc.context.IFileSession;
import com.rallelin.zcrpc.model.RpcMsg;
import com.rallelin.zcrpc.udpClient.FileProvider;
import com.rallelin.zcrpc.udpClient.parts.CmdBody;
import com.rallelin.zcrpc.udpClient.parts.CmdMsg;
import com.rallelin.zcrpc.udpClient.parts.FileDef;
import com.rallelin.zcrpc.udpClient.parts.FileHead;
import com.rallelin.zcrpc.udpClient.parts.ICmdBody;
import com.rallelin.zcrpc.udpClient.utils.BmType;
import com.rallelin.zcrpc.udpClient.utils.CommTag;

import java.util.List;

public class FileGet implements FileProvider {
	/**
	 * count is raised once per recognised tag occurrence, so a repeated tag also counts. A 774
	 * packet passes only if the total is exactly this.
	 */
	private static final int BM_TAGS_11 = 11;
	static final ILogUtils LOGGER = LogFactory.getLogger(FileGet.class);
	private IFileSession fSession;
	private CmdSession cSession;
	private FileProvider filePro;
	private int count;
	private FileDef file;
	private StringBuffer sb;

	/**
	 * @param fSession 文件获取Session
	 * @param cSession RPC请求
	 * @param filePro  FILE_GET_ACK_RESP 文件处理句柄
	 */
	public FileGet(IFileSession fSession, CmdSession cSession, FileProvider filePro) {
		this.fSession = fSession;
		this.cSession = cSession;
		this.filePro = filePro;
		this.file = this.fSession.getFileDef();  
	}

	@Override
	public void download(short cmdNo, List<ICmdBody> cmdBody) {
		FileHead fhead = fSession.getContext().getFileHead();
		// 1. 检查请求报文头,如果header dataHead 的不为0则表示请求失败。
		CmdMsg.DataHead dh = cSession.getRequestMsg().getDataHead();
		// notCreateFileEvent handles the "10010 " error itself. Otherwise state 20 is set and the
		// listener receives this handler. The protocol error is logged in both cases.
		if (dh.getState() != 0) {
			if (!notCreateFileEvent(cmdBody)) {
				fSession.setFileTaskState((short) 20);
				cSession.getListener().onResponse(this);
			}
			LOGGER.error("[协议ERROR]" + JSON.toJSONString(dh) + fhead.getHeadLog() + CmdBody.errorTagListToJson(cmdBody));
			return;
		}
		// 2. 协议过滤,命令号为774且任务状态不为2时直接丢弃。
		if ((774 == cmdNo) && (fSession.getFileTaskState() != 2)) {
			LOGGER.error("[协议ERROR FILE_TASK_GET 数据过滤重复包]");
			return;
		}
		// 3 判断报文是否为数据块
		if (this.isFileData(cmdNo, cmdBody)) {
			// 4 判断参数数量是否满足。
			if (count != BM_TAGS_11){
				// The return value is ignored. If the error tag carries the "10010 " prefix, the
				// task still becomes state 4 and the listener is called with null.
				notCreateFileEvent(cmdBody);
				LOGGER.error("[协议ERROR:FILE_TASK_GET数据格式有误]" +CmdBody.tagListToJson(cmdBody).toString());
				return;
			}
			// 5 业务数据为空判断。
			boolean bm = BmType.isTableNull(file.getTable_name());
			// A zero file size is accepted only when BmType.isTableNull returns true for the
			// parsed table name.
			if(file.getFile_size()== 0 && !bm ){
				LOGGER.error("[业务ERROR:该业务数据不能为空!]" +sb.toString());
				return;
			}
			
			LOGGER.info("[GET:]" +sb.toString());
			// 6 校验压缩标识
			if (fhead.getCompress_flag() != file.getCompress_flag()){
				LOGGER.error("[GET:Compress_flag]" +RpcMsg.RPC_FILE_COMPRESS.toStringMsg());
			}
			// 7 创建文件窗口
			setFileWindow();
			// 8 创建存储本地文件
			fSession.createFile();
			// 9 打印信息
			LOGGER.warn(getlog());
			// 10 更新文件传输状态
			fSession.setFileTaskState((short) 3);
			// 11 通知监听者
			cSession.getListener().onResponse(this);
		} else {
			filePro.download(cmdNo, cmdBody);
		}
	}

	@Override
	public void upload(short cmdNo, List<ICmdBody> cmdBody) {
		
	}

	/**
	 * 数据格式处理&&得到文件相关参数
	 */
	@Override
	public boolean isFileData(short cmdNo, List<ICmdBody> cmdBody) {
		// Only 774 is parsed, and the result is true only then. That is how download tells which
		// packets to pass down the chain. count and sb are reset here for each parse.
		if (774 == cmdNo) {
			count = 0;
			sb = new StringBuffer();
			sb.append("{");
			// 1 填充local文件对象的相关参数
			for (ICmdBody body : cmdBody) {
				switch (body.getTag()) {
				case 9: //信息块大小
					file.setBlkSize((int) body.getTagContext());
					sb.append("\"" + body.getTagName() + "\":" + file.getBlkSize() + ",");
					count++;
					break;
				case 5: //列车日期
					file.setTrain_date((String) body.getTagContext());
					sb.append("\"" + body.getTagName() + "\":\"" + file.getTrain_date() + "\",");
					count++;
					break;
				case 37: //车次	
					file.setTrain_no((String) body.getTagContext());
					sb.append("\"" + body.getTagName() + "\":\"" + file.getTrain_no() + "\",");
					count++;
					break;
				case 12://文件名	
					file.setFile_name((String) body.getTagContext());
					sb.append("\"" + body.getTagName() + "\":\"" + file.getFile_name() + "\",");
					count++;
					break;
				case 7: //文件大小	
					file.setFile_size((int) body.getTagContext());
					sb.append("\"" + body.getTagName() + "\":" + file.getFile_size() + ",");
					count++;
					break;
				case 13: //文件传输会话标识符	
					file.setSession_id((int) body.getTagContext());
					sb.append("\"" + body.getTagName() + "\":" + file.getSession_id() + ",");
					count++;
					break;
				case 16://文件类型	
					file.setTrans_type((int) body.getTagContext());
					sb.append("\"" + body.getTagName() + "\":" + file.getTrans_type() + ",");
					count++;
					break;
				case 21: //窗口大小	
					file.setWindow_size((int) body.getTagContext());
					sb.append("\"" + body.getTagName() + "\":" + file.getWindow_size() + ",");
					count++;
					break;
				case 20: //压缩标识	
					file.setCompress_flag((int) body.getTagContext());
					sb.append("\"" + body.getTagName() + "\":" + file.getCompress_flag() + ",");
					count++;
					break;
				case 15: //数据库表名	
					file.setTable_name((String) body.getTagContext());
					sb.append("\"" + body.getTagName() + "\":\"" + file.getTable_name() + "\",");
					count++;
					break;
				case 49: //通信超时等待时间
					file.setTerm_wait_time((int) body.getTagContext());
					sb.append("\"" + body.getTagName() + "\":" + file.getTerm_wait_time() + ",");
					count++;
					break;
				default:
				}
			}

			// Drops the trailing comma left by the last tag. With no tags the result is "{}".
			if (sb.length() > 1) {
				sb = sb.deleteCharAt(sb.toString().length() - 1);
			}
			sb.append("}");
			return true;
		}
		return false;
	}

	void setFileWindow() {
		cSession.writeTime();
		// The write time is always refreshed. Window fields are computed only for a positive size,
		// so a zero-size file allowed above leaves them as they were.
		if (file.getFile_size() <=0) return;
		file.setFile_amount(file.getFile_size(), file.getBlkSize());
		file.setArrive_yet(0);
		file.setProtocolWindowAmount(file.getWindow_size(), file.getBlkSize(), file.getFile_amount());
		file.initLackSequenceIds(file.getFile_amount());
	}

	String getlog() {
		StringBuffer sb = new StringBuffer();
		sb.append("{");
		sb.append("\"wait_time\":\"" + file.getTerm_wait_time() + "\",");
		sb.append("\"window_amount\":\"" + file.getWindow_amount() + "\",");
		sb.append("\"file_amount\":\"" + file.getFile_amount() + "\",");
		// The last entry uses the file size as its key and the block size as its value.
		sb.append("\"" + file.getFile_size() + "\":\"" + file.getBlkSize() + "\",");
		if (sb.length() > 1) {
			sb = sb.deleteCharAt(sb.toString().length() - 1);
		}
		sb.append("}");
		return sb.toString();
	}

	boolean notCreateFileEvent(List<ICmdBody> cmdBody){
		// Reads the field named after tag 18's English name from the error tags' JSON. The match
		// needs the trailing space after "10010".
		String errorMsg = JSON.parseObject(CmdBody.errorTagListToJson(cmdBody)).getString(CommTag.getTagName((short) 18, "en"));
		if(errorMsg!=null && errorMsg.startsWith("10010 ")){
			fSession.setFileTaskState((short) 4);
			cSession.getListener().onResponse(null);
			return true;
		}
		return false;
	}
}
