package com.elravia.zjj.kyzc2018.util.SpeedCardBluetooth.controller;

import android.content.Context;

import com.newland.me.DeviceManager;
import com.newland.mtype.BatteryInfoResult;
import com.newland.mtype.ConnectionCloseEvent;
import com.newland.mtype.DeviceInfo;
import com.newland.mtype.conn.DeviceConnParams;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.module.common.emv.AIDConfig;
import com.newland.mtype.module.common.emv.CAPublicKey;
import com.newland.mtype.module.common.iccard.ICCardSlot;
import com.newland.mtype.module.common.iccard.ICCardSlotState;
import com.newland.mtype.module.common.iccard.ICCardType;
import com.newland.mtype.module.common.pin.WorkingKeyType;
import com.newland.mtype.module.common.swiper.SwipResult;
import com.elravia.zjj.kyzc2018.util.SpeedCardBluetooth.impl.CardType;
import com.elravia.zjj.kyzc2018.util.SpeedCardBluetooth.impl.NLDeviceType;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 设备通信接口
 * 负责与设备进行物理上的通信
 * 
 */
public interface DeviceController {
	
	/**
	 * 根据不同的设备类型做相应的初始化，
	 * 注册连接关闭事件监听
	 */
	public void init(Context context,NLDeviceType type,
			DeviceConnParams params,
			DeviceEventListener<ConnectionCloseEvent> connCloseEventListener) ;
	
	/**
	 * 执行设备连接操作
	 * @throws Exception 连接发生异常时抛出
	 */
	public void connect() throws Exception;
	
	/**
	 * 执行设备断开连接操作
	 */
	public void disConnect();
	
	/**
	 * 获取设备连接状态
	 * @return 返回连接状态
	 */
	public DeviceManager.DeviceConnState getDeviceConnState();
	
	/**
	 * 重置通信信道，使设备不在等待任何用户的交易响应
	 */
	public void reset();
	
	/**
	 * 销毁设备
	 */
	public void destroy();
	
	/**
	 * 获取设备驱动版本信息
	 * @return 返回设备驱动版本信息
	 */
	public String getCurrentDriverVersion();
	
	/**
	 * 设置设备时间
	 * @param date设备需要设置的时间
	 */
	public void setDeviceDate(Date date);
	
	/**
	 * 终端打开刷卡器，等待刷卡 
	 * @param type操作功能指定卡类型
	 * @return 返回SwipResult 刷卡结果对象，包含IC卡序列号和卡号等
	 */
	public SwipResult getTrackData(CardType type);
	
	/**
	 * 设备准备接收PSAM卡信息，并加密pin
	 * @param cardNo用户卡号号
	 * @param pinParam需要传输的对象，内含请求pin密文必要的信息
	 * @return 返回pin密文
	 */
	public String startPininput(String cardNo,String pinParam);
	/**
	 * Same parameters and String result as startPininput. The interface fixes only this signature,
	 * and how PIN entry differs is left to each implementation.
	 */
	public String startPininputWithoutKeyboard(String cardNo,String pinParam);
	
	/**
	 * 开始交易，结果通过listener回调
	 * @param cardNo用户卡号号
	 * @param terminalTime 终端当前时间
	 * @param timeout超时时间
	 * @param timeunit时间单位
	 */
	public void startTransfer(Context context,
						      String cardNo, Date terminalTime,BigDecimal orderId,
						      long timeout, TimeUnit timeunit,
						      TransferListener listener) throws Exception;
	
	/**
	 * 更新工作密钥
	 * @param keyType密钥类型
	 * @param EncryptedKey加密后的密钥
	 * @param checkVal密钥校验值
	 */
	public void updateWorkingKey(WorkingKeyType keyType,
									byte[] EncryptedKey,byte[] checkVal);
	/**
	 * 加载主密钥
	 * @param EncryptedKey加密后的密钥
	 */
	public void loadMainKeyByTMK(byte[] EncryptedKey,
		byte[] checkVal);
	
	/**
	 * 加载主密钥
	 * @param EncryptedKey加密后的密钥
	 */
	public void loadMainKeyByMK(byte[] EncryptedKey,
			byte[] checkVal);
	/**
	 * 计算mac
	 * @param data需要进行mac的数据
	 * @return 返回mac的值
	 */
	public byte[] caculateMac(byte[] data);
	
	/**
	 * 设备上电复位
	 * @param slot指定卡槽
	 * @return 返回ATR信息
	 */
	public byte[] powerOn(ICCardSlot slot, ICCardType cardtype);
	
	/**
	 * 设备下电
	 * @param slot指定卡槽
	 */
	public void powerOff(ICCardSlot slot,ICCardType cardtype);
	
	/**
	 * 设备IC卡通信
	 * @param slot指定卡槽
	 * @param data发送的数据
	 * @param timeout超时时间
	 * @param timeunit时间单位
	 * @return 返回IC卡响应
	 */
	public byte[] call(ICCardSlot slot,ICCardType cardtype,byte[] data,
			long timeout, TimeUnit timeunit);
	
	/**
	 * 获取设备信息
	 * @return 返回设备信息DeviceInfo
	 */
	public DeviceInfo getDeviceInfo();
	
	/**
	 * 设备升级
	 * @param file 升级文件
	 * @return 返回升级结果
	 */
	public boolean updateFirmware(String file);
	
	/**
	 * 设置参数
	 * @param key 参数标识
	 * @param value 参数值
	 */
	public void setParam(int key, byte[] value);
	/**
	 * 获取参数
	 * @param key
	 * @return 返回指定参数返回值
	 */
	public byte[] getParam(int key);
	
	/**
	 * 获取芯片卡插入状态
	 * @return 返回卡插入状态集合
	 */
	public Map<ICCardSlot,ICCardSlotState> checkSlotsState();
	
	/**
	 * 加载EMV 参数
	 * @param aidlist;
	 * @return 返回加载结果
	 */
	public int LoadAidWithSource(List<AIDConfig> aidlist);
	
	/**
	 * 加载公钥参数
	 * @param publicKeylist;
	 * @return 返回加载结果
	 */
	public int LoadPubKeyWithSource(List<CAPublicKey> publicKeylist);
	
	/**
	 * 获取电池信息
	 * @return 返回电池信息
	 */
	public BatteryInfoResult getPowerLevel();
}
