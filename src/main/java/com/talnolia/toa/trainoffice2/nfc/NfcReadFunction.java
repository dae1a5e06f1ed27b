/*
 * Reads NFC tags for the activity passed in. initNfc checks that an adapter exists and is enabled,
 * and otherwise shows a message dialog, or a finishing dialog when finish is true. onResume reads
 * the activity's current intent, and only for a tech-discovered action does it call a reader. Mode
 * 1 returns the tag ID as hex text. Mode 2 returns a text dump of a MIFARE Classic tag.
 */
package com.talnolia.toa.trainoffice2.nfc;

import android.app.Activity;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.MifareClassic;

import com.talnolia.toa.trainoffice2.utils.BaseFunction;
import com.talnolia.toa.trainoffice2.utils.DealByteFunction;

public class NfcReadFunction extends BaseFunction {
	NfcAdapter nfcAdapter = null;

	public NfcReadFunction(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Returns true unless no adapter is found or NFC is switched off; status starts true, so an
	 * exception during the check still yields true.
	 */
	public boolean initNfc(boolean finish) {
		boolean status=true;
		try {
			//判断手机是否支持NFC功能
			nfcAdapter = NfcAdapter.getDefaultAdapter(this.activity);
			if (nfcAdapter == null) {
				if (finish) {
					showDialogFinish("当前设备不支持RFID功能···");
				} else {
					showDialog("当前设备不支持RFID功能···");
				}
				status = false;

			} else if (!nfcAdapter.isEnabled()) {
				// nfc没有打开
				if (finish) {
					showDialogFinish("请在系统设置中先启用NFC功能···");
				} else {
					showDialog("请在系统设置中先启用NFC功能···");
				}
				status = false;

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return status;
	}

	/**
	 * Returns null when the intent is not ACTION_TECH_DISCOVERED, when mode is neither 1 nor 2, or
	 * when a reader throws.
	 */
	public String onResume(int mode) {
		String str = null;
		try {

			if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(activity.getIntent()
					.getAction())) {
				if (mode == 1) {
					str = getNfcID(activity.getIntent());
				} else if (mode == 2) {
					str = getNfcAllMsg(activity.getIntent());
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	// NFC 获取卡号
	public String getNfcID(Intent intent) {

		String str = null;
		if (intent != null) {
			try {
				// 通过intent得到存储在Tag中的RFID
				Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);

				// 将RFID转化为字节
				byte[] rfid = tag.getId();

				// If the intent carries no tag extra, tag is null and getId throws; the catch then
				// leaves str null.
				str = DealByteFunction.bytesToHexString(rfid);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return str;
	}

	public String getNfcAllMsg(Intent intent) {
		String str = "";

		if (intent != null) {
			MifareClassic mfc = null;
			try {
				Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);

				String[] techList = tag.getTechList();
				for (String tech : techList) {
					System.out.println(tech);
				}
				mfc = MifareClassic.get(tag);
				mfc.connect();
				int type = mfc.getType();// 获取TAG的类型
				String typeS = "";
				switch (type) {
				case MifareClassic.TYPE_CLASSIC:
					typeS = "TYPE_CLASSIC";
					break;
				case MifareClassic.TYPE_PLUS:
					typeS = "TYPE_PLUS";
					break;
				case MifareClassic.TYPE_PRO:
					typeS = "TYPE_PRO";
					break;
				case MifareClassic.TYPE_UNKNOWN:
					typeS = "TYPE_UNKNOWN";
					break;
				}
				str += ("卡片类型：" + typeS + "\n");

				int sectorCount = mfc.getSectorCount();// 获取TAG中包含的扇区数
				str += ("共" + sectorCount + "个扇区\n");
				int blockCount = mfc.getBlockCount();// 获取TAG中包含的块数
				str += ("共" + blockCount + "个块\n");
				int size = mfc.getSize();
				str += ("存储空间: " + size + "B" + "\n");

				// Each sector is tried with MifareClassic.KEY_DEFAULT as key A; a sector that
				// fails gets a failure line and is skipped, and the dump goes on to the next
				// sector.
				for (int j = 0; j < sectorCount; j++) {
					// Authenticate a sector with key A.
					boolean isOpen = mfc.authenticateSectorWithKeyA(j, MifareClassic.KEY_DEFAULT);
					if (isOpen) {
						str += ("Sector " + j + ":验证成功\n");
						// Read the block

						// 获取指定扇区中包含的块数
						int BlockCount = mfc.getBlockCountInSector(j);
						// sectorToBlock gives the sector's first absolute block and its blocks are
						// consecutive, so bIndex steps by one; on a 1K card, sector 2 starts at
						// block 8 and covers blocks 8 to 11.
						int bIndex = mfc.sectorToBlock(j);
						for (int i = 0; i < BlockCount; i++) {
							str += ("Block " + bIndex + " : "
									+ DealByteFunction.bytesToHexString(mfc.readBlock(bIndex))+"\n");
							bIndex++;
						}

					} else {
						str += ("Sector " + j + ":验证失败\n");

					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				// Any failure discards the partial dump, so the result is an empty string, never
				// null; a tag without MIFARE Classic support makes mfc null and connect throw.
				str = "";
			} finally {
				// The connection is closed whether or not the dump finished.
				if (mfc != null) {
					try {
						mfc.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

		}
		return str;
	}

}
