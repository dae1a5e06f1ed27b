/*
 * Shared base for protocol messages: it keeps nested messages in a thread-safe map keyed by the
 * IMessage name constants, and lets subclasses parse their bytes while being constructed.
 */
package com.rallelin.zcrpc.protocol.message;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcrpc.config.AbstractBase;

import java.util.concurrent.ConcurrentHashMap;

abstract class AbstractMessage extends AbstractBase implements IMessage {
	
	public AbstractMessage() {
		super();
	}
	
	/**
	 * Parsing runs inside this superclass constructor, before the subclass's field initializers,
	 * so a subclass field with an initializer is reset after byteArrayToMessage returns;
	 * childMessages already exists at this point.
	 */
	public AbstractMessage(byte[] src, IMessage.Callback<?> callback) throws RuntimeException {
		byteArrayToMessage(src,callback);
	}
	
	
	static final ILogUtils LOGGER = LogFactory.getLogger(AbstractMessage.class);
	private ConcurrentHashMap<String, IMessage> childMessages = new ConcurrentHashMap<String, IMessage>();
		
	public static byte[] messageToByteArray(AbstractMessage messageData) throws RuntimeException {
		return messageData.messageToByteArray();
	}
	
	void setChildMessage(IMessage message, String key) {
		childMessages.put(key, message);
	}
	
	IMessage getChildMessage(String key) {
		return childMessages.get(key);
	}

	
}
