/*
 * Builds CmdSession objects for file transfer steps. Get and put requests are built on the
 * caller's RpcContext and a new CmdSession. Ack, data and end steps each clone the context, give
 * the clone a command code with initCmdS, and build on a clone of the context's current
 * CmdSession, so those builders set nothing on the caller's context. Bodies are added as tag/value
 * pairs through CmdBody.factoryByIn in a fixed order. Control steps set a fixed negative index
 * offset, while data steps use the block or byte offset.
 */
package com.rallelin.zcrpc.context.breakpoint;

import com.rallelin.zcrpc.context.CmdSession;
import com.rallelin.zcrpc.context.RpcContext;
import com.rallelin.zcrpc.udpClient.parts.BlockData;
import com.rallelin.zcrpc.udpClient.parts.CmdBody;
import com.rallelin.zcrpc.udpClient.parts.FileHead;
import com.rallelin.zcrpc.udpClient.parts.ICmdBody;
import com.rallelin.zcrpc.udpClient.utils.DataTrans;

import java.util.ArrayList;
import java.util.List;

public class FileCmd {
	private static final DataTrans DATA_TRANS = DataTrans.DATA_TRANS;
	
	/**
	 * c->s
	 */
	public CmdSession cmdFile_get(RpcContext context) throws RuntimeException{
		RpcContext r_context = context;
		List<ICmdBody> cmdBodys = r_context.getFileBodys();
		
		// Reuses the context's own file bodies as the request body.
		CmdSession cmdSession = new CmdSession().initCmdFile(r_context,
				cmdBodys, 1,true);
		r_context.setIndexOffset(-10);
		return cmdSession;
	}
	
	/**
	 * c->s -> c
	 */
	public CmdSession cmdFile_ack(RpcContext context,int index, int termWindowsNum) throws RuntimeException{
		List<ICmdBody> cmdBodys = new ArrayList<ICmdBody>();
		// The acknowledgement carries only the index, as a single body with tag 13.
		CmdBody.factoryByIn((short) 13, index, cmdBodys, null);
		
		RpcContext re_s_c = (RpcContext) context.clone();
		re_s_c.initCmdS((short) 775);//s->c 挥手成功
		re_s_c.setTermWindowsNum(termWindowsNum);

		RpcContext r_context = context;
		CmdSession reCmdSession = ((CmdSession) r_context.getCmdSession()
				.clone()).initCmdFile(re_s_c, cmdBodys, 1, true);

		re_s_c.setIndexOffset(-9);

		return reCmdSession;
	}
	/**
	 * s->c
	 */
	public CmdSession cmdFile_getdata(RpcContext context,int indexOffset,List<Integer> indexs,List<BlockData> relistBlockData ,int len,int fileDef) throws RuntimeException{

		//入参 RpcContext  context,List<Integer> indexs,List<BlockData> relistBlockData是提供数据

		FileHead fileHead = context.getFileHead();
		
		// Only the first block supplies offset and size, so relistBlockData needs at least one
		// element or get(0) throws IndexOutOfBoundsException; initFileDef still receives both full
		// lists.
		BlockData block_data = relistBlockData.get(0);
		List<ICmdBody> list = new ArrayList<ICmdBody>();

		//给body放进去
		CmdBody.factoryByIn((short) 8, relistBlockData.get(0).getOffset(), list, null);//文件的起始位置
		CmdBody.factoryByIn((short) 14, relistBlockData.get(0).getDataSize(), list, null);//读取的数据长度 注意，不是bm文件的
		CmdBody.factoryByIn((short) 13, indexOffset, list, null);//包序号 起始是1
		//真正读取文件的总包数，不是bm文件的
		CmdBody.factoryByIn((short) 20, len, list, null);//总包数 用于最后一个包
		//文件的传输类型
		CmdBody.factoryByIn((short) 16, fileHead.getTrans_type(), list, null);
		//转载时间
		CmdBody.factoryByIn((short) 5, fileHead.getTrain_date(), list, null);
		//表名
		CmdBody.factoryByIn((short) 15, fileHead.getTable(), list, null);
		//文件名
		CmdBody.factoryByIn((short) 12, fileHead.getFile(), list, null);
		
		RpcContext re_s_c = (RpcContext) context.clone();
		re_s_c.initCmdS((short) 776);//s->c 挥手成功
		re_s_c.initFileDef(fileDef, indexs.size(), indexs, relistBlockData);
		
		re_s_c.setIndexOffset(block_data.getOffset());

		RpcContext r_context = context;
		CmdSession reCmdSession = ((CmdSession) r_context.getCmdSession()
				.clone()).initCmdFile(re_s_c, list, 1, true);
		
		return reCmdSession;
	}
	
	/**
	 * s->c
	 */
	public CmdSession cmdFile_get_m_data(RpcContext context,int indexOffset,List<Integer> indexs,List<BlockData> relistBlockData ,int len,int fileDef) throws RuntimeException{

		//入参 RpcContext  context,List<Integer> indexs,List<BlockData> relistBlockData是提供数据

		FileHead fileHead = context.getFileHead();
		
		BlockData block_data = relistBlockData.get(0);
		
		List<ICmdBody> list = new ArrayList<ICmdBody>();
		//文件大小与块大小
		CmdBody.factoryByIn((short) 7, relistBlockData.get(0).getFileSize(), list, null);
		CmdBody.factoryByIn((short) 9, relistBlockData.get(0).getBlkSize(), list, null);
		
		// Tag 22 carries its payload in the byte-array argument, with 0 as the int.
		CmdBody.factoryByIn((short) 22, 0, list,getIndexs2ByteArray(indexs));
		//包序号 起始是1
		CmdBody.factoryByIn((short) 13, indexOffset, list, null);
		//总包数 用于最后一个包
		CmdBody.factoryByIn((short) 20, len, list, null);
		//文件的传输类型
		CmdBody.factoryByIn((short) 16, fileHead.getTrans_type(), list, null);
		//转载时间
		CmdBody.factoryByIn((short) 5, fileHead.getTrain_date(), list, null);
		//表名
		CmdBody.factoryByIn((short) 15, fileHead.getTable(), list, null);
		//文件名
		CmdBody.factoryByIn((short) 12, fileHead.getFile(), list, null);
		
		RpcContext re_s_c = (RpcContext) context.clone();
		re_s_c.initCmdS((short) 784);//s->c 挥手成功
		re_s_c.initFileDef(fileDef, indexs.size(), indexs, relistBlockData);
		re_s_c.setIndexOffset(block_data.getOffset());
		
		RpcContext r_context = context;
		CmdSession reCmdSession = ((CmdSession) r_context.getCmdSession()
				.clone()).initCmdFile(re_s_c, list, 1, true);
		
		return reCmdSession;
	}
	/**
	 * Packs each index into two bytes from bmShort2Byte_little_endian at positions 2i and 2i+1, so
	 * three indexes give 6 bytes. The short cast keeps only the low 16 bits, turning 70000 into
	 * 4464.
	 */
	byte[] getIndexs2ByteArray(List<Integer> indexs){		
		byte[] indexsByteArr = new byte[indexs.size()*2];
		for(int i=0;i<indexs.size();i++){
			int index = indexs.get(i);
			byte[] b = DATA_TRANS.bmShort2Byte_little_endian((short)index);
			System.arraycopy(b, 0, indexsByteArr, i*2, 2);
		}
		return indexsByteArr;
	}
	
	/**
	 * 原始的put请求。
	 */
	public CmdSession cmdFile_put(RpcContext context,int len) {
		RpcContext r_context = context;
		List<ICmdBody> cmdBodys = r_context.getFileBodys();
		// The length body is appended only when there are exactly six file bodies; a list of any
		// other size goes out without it.
		if(cmdBodys.size()==6){
			CmdBody.factoryByIn((short) 7, len, cmdBodys, null);
		}
		CmdSession cmdSession = new CmdSession().initCmdFile(r_context,
				cmdBodys, 1,true);
		r_context.setIndexOffset(-20);
		return cmdSession;
	}
	/**
	 * Sequence, offset, size and raw bytes come first, then the file bodies. Indexes are taken
	 * from each block's getIdx, yet initFileDef gets a fixed count of 1.
	 */
	public CmdSession cmdFile_put_data(RpcContext context,int seq,int offset,int dataSize,byte[] adata,List<BlockData> list) {
		List<ICmdBody> cmdBodys = new ArrayList<ICmdBody>();
		CmdBody.factoryByIn((short) 13, seq, cmdBodys, null);//包序号
		CmdBody.factoryByIn((short) 8, offset, cmdBodys, null);
		CmdBody.factoryByIn((short) 14, dataSize, cmdBodys, null);
		CmdBody.factoryByIn((short) 10, adata, cmdBodys, null);
		
		//最后的6个标识,顺序不能乱
		cmdBodys.addAll(context.getFileBodys());
		
		RpcContext re_s_c = (RpcContext) context.clone();
		re_s_c.initCmdS((short) 788);//c->s  
		List<Integer> indexs = new ArrayList<Integer>();
		for(BlockData bd:list){
			indexs.add(bd.getIdx());
		}
		re_s_c.initFileDef(0, 1, indexs, list);

		// The packet's byte offset becomes the clone's index offset, as the block offset does in
		// the get data builders.
		re_s_c.setIndexOffset(offset);

		RpcContext r_context = context;
		CmdSession reCmdSession = ((CmdSession) r_context.getCmdSession()
				.clone()).initCmdFile(re_s_c, cmdBodys, 1, true);

		return reCmdSession;
	}
	public CmdSession cmdFile_put_end(RpcContext context,int res) {
		List<ICmdBody> cmdBodys = new ArrayList<ICmdBody>();
		// res travels in a tag 13 body ahead of the file bodies.
		CmdBody.factoryByIn((short) 13, res, cmdBodys, null);
		//最后的6个标识,顺序不能乱
		cmdBodys.addAll(context.getFileBodys());
		
		RpcContext re_s_c = (RpcContext) context.clone();
		re_s_c.initCmdS((short) 790);//c->s  
		re_s_c.setIndexOffset(-19);

		RpcContext r_context = context;
		CmdSession reCmdSession = ((CmdSession) r_context.getCmdSession()
				.clone()).initCmdFile(re_s_c, cmdBodys, 1, true);

		return reCmdSession;
	}
}
