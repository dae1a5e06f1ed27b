/*
 * Holds one shared instance whose checks compare a caller's value or command flag against fixed
 * expected strings. A mismatch throws an RpcException with a check-specific RpcMsg, and a passing
 * check simply returns. The same RPCFILTER instance is held by RpcConsumer.
 */
package com.rallelin.zcrpc;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcrpc.config.AbstractBase;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.model.RpcMsg;
import com.rallelin.zcrpc.protocol.constant.CommCmd;

public class RpcFilter extends AbstractBase {
	final static ILogUtils LOGGER = LogFactory.getLogger(RpcFilter.class);
	public final static RpcFilter RPCFILTER = new RpcFilter();
	
	/**
	 * Each expected string is the receiver of equals in its check. A null argument therefore fails
	 * the check with RpcException instead of throwing NullPointerException.
	 */
	private String defaultRpc = "0123456789";
	private String defaultUdp = "udp-mgr001";
	private String defaultContext = "service-context002";
	private String defaultSession = "service-session003";
	private String defaultServer = "service-mgr007";
	
	/**
	 * 校验命令规则过滤
	 * @param rpcMsg
	 * @throws RuntimeException
	 */
	public void checkRpcCmdPermission(CommCmd.Cmd rpcMsg) throws RuntimeException{
		// Only the command's own isPermission flag decides the result, and a null command throws
		// NullPointerException.
		if(!rpcMsg.isPermission())
			throw new RpcException(RpcMsg.RPC_FILTER_CMD_PERMISSION_ERR);
	}
	
	/**
	 * 校验SOCKET规则过滤
	 * @param typeChkMsg
	 * @throws RuntimeException
	 */
	public void checkUdp(String typeChkMsg) throws RuntimeException{
		// An exact, case-sensitive match against defaultUdp is required.
		if(!defaultUdp.equals(typeChkMsg))
			throw new RpcException(RpcMsg.RPC_FILTER_NO_SOCKET_ERR);
	}
	
	/**
	 * 校验center规则过滤
	 * @param serverMsg
	 * @throws RuntimeException
	 */
	public void checkServerCenter(String serverMsg) throws RuntimeException{
		// Any value other than defaultServer throws the no-center error.
		if(!defaultServer.equals(serverMsg))
			throw new RpcException(RpcMsg.RPC_FILTER_NO_CENTER_ERR);
	}
	
	/**
	 * 校验session规则过滤
	 * @param typeMsg
	 * @throws RuntimeException
	 */
	public void checkSession(String typeMsg) throws RuntimeException{
		// Any value other than defaultSession throws the no-session error.
		if(!defaultSession.equals(typeMsg))
			throw new RpcException(RpcMsg.RPC_FILTER_NO_SESSION_ERR);
	}
	
	/**
	 * 校验context规则过滤
	 * @param typeMsg
	 * @throws RuntimeException
	 */
	public void checkContext(String typeMsg) throws RuntimeException{
		// Any value other than defaultContext throws the no-context error.
		if(!defaultContext.equals(typeMsg))
			throw new RpcException(RpcMsg.RPC_FILTER_NO_CONTEXT_ERR);
	}
	
	/**
	 * 校验rpc规则过滤-外部类
	 * @param rpcType
	 * @throws RuntimeException
	 */
	public void checkRpcConsumer(String rpcType) throws RuntimeException{
		// RpcConsumer's public methods use this check, and any value other than defaultRpc throws
		// the general filter error.
		if(!defaultRpc.equals(rpcType))
			throw new RpcException(RpcMsg.RPC_FILTER_NO_ERR);
	}
	
}
