package com.talnolia.toa.trainoffice2.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import com.talnolia.toa.trainoffice2.listener.DakaClickListener;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.wd.activity.MainActivity;

/**
 * Home menu screen. Each public method that takes a View opens one feature screen or shows an info
 * dialog. Most wrap the launch in try/catch, so a failed start is only printed and the user stays
 * here.
 */
public class NewMainActivity extends BaseActivity implements DakaClickListener {

    /**
     * Stays "" until set elsewhere, and with "" trainTime does nothing.
     */
    String model = "";
    /**
     * The handlers below declare their own local Intent, so this field is not the one they start.
     */
    Intent intent = null;
    public Handler mMainHandler = null;

    /**
     * 签收通知书
     *
     * @param v view
     */
    public void newTongZhi_1(View v) {
        try {
            Intent intent = new Intent(NewMainActivity.this, NewTongZhiWeiQianShouActivity.class);
            // Marks the notice screen as opened from here with "from" = "1".
            intent.putExtra("from", "1");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 在线考试
     */
    public void trainKaoShi(View v) {
        try {
            // This and the other showInfo handlers start no screen. They only show the feature
            // description with a notice that it is not open yet.
            String msg = "主要功能：及时有效的完成本单位的业务考试等任务；\n目前本功能暂未开放";
            showInfo(msg, "在线考试");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void trainTeach(View v) {
        try {
            jump(TeachMainActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void trainXunChe(View v) {
        try {
            String msg = "主要功能：完成检车巡视检查的相关工作，并实时的发送到地面，包括文字、图片、视频等信息；\n目前本功能暂未开放";
            showInfo(msg, "检车巡视");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void trainHuiYi(View v) {
        try {
            String msg = "主要功能：完成在线会议，包括会议听讲与文电接收；\n目前本功能暂未开放";
            showInfo(msg, "在线会议");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void trainSuBao(View v) {
        try {
            String msg = "主要功能：在速报派发的同时，传递与之对应的图片、视频、音频等多媒体信息；\n目前本功能暂未开放";
            showInfo(msg, "多媒体速报");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void trainCheCi(View v) {
        try {
            jump(TimeForTrainActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void trainKeShang(View v) {
        try {
            String msg = "主要功能：按照当前所设计的铁路客伤系统以及其相关功能，完善移动端的数据维护与查询等工作；\n目前本功能暂未开放";
            showInfo(msg, "铁路客伤系统");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void ZhengXinBtn(View v) {
        try {
            jump(ZhengXinBaseMainActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 初始化电子包
     */
    public void resetEidBase(View v) {
        // There is no try/catch here, unlike most handlers in this class, so an exception from
        // jump propagates. The same holds for the bare jump handlers from rulesAndregulations
        // onward.
        jump(ReSetEidBaseMainActivity.class, false);
    }


    public void showLocationInfo(View v) {
        String info = "";
        // Everything in this block depends on a current employee being stored. Without one, only
        // the re-login message is shown.
        if (sharePrefBaseData.getCurrentEmployee() != null) {
            //employeeName
            info = sharePrefBaseData.getCurrentEmployeeName() != null ? "当前用户：" + sharePrefBaseData.getCurrentEmployeeName() : "用户信息丢失，请重新登录！";
            //employeeGroup
            info = sharePrefBaseData.getCurrentEmployeeGroup() !=null ? info + "\n出乘车次：" + sharePrefBaseData.getCurrentTrain() : "用户信息丢失，请重新登录！";
            // Each check replaces the whole text with the re-login message when its value is null,
            // dropping the lines built so far.
            info = sharePrefBaseData.getCurrentEmployeeGroup() !=null ? info + "\n所属班组：" + sharePrefBaseData.getCurrentEmployeeGroup() : "用户信息丢失，请重新登录！";

            // The location lines are appended to whatever the text holds at this point. With no
            // last-location time, a hint to pick the train again and keep the network up is
            // appended instead.
            info = sharePrefBaseData.getLocationLast() != null ? info + "\n最近定位时间：" + sharePrefBaseData.getLocationLast()
                    + "\n定位总发送次数：" + sharePrefBaseData.getLocationNum() + "\n最近经纬度：" + sharePrefBaseData.getLocationLATLNG() : info + "\n定位未开启，或网络不通，请重新选择出乘车次，并保持网络畅通";
        } else {
            info = "用户信息丢失，请重新登录";
        }

        // The single "关闭" button only dismisses the dialog, and its title is "提示".
        CommonUtil.showDialog(this, info, true, null, null, "关闭"
                , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {
                        dialog.dismiss();
                        return;
                    }
                }, "提示");
    }

    /**
     * 重点防护回执
     */
    public void ZDFileSave(View v) {
        try {
            jump(ZDFileSaveActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 班组交接
     * @param v
     */
    public void BanzuJiaojie(View v) {
        try {
            Intent intent = new Intent(NewMainActivity.this,
                    BanzuJiaojieActivity.class);
            // Passes the current stream code and name under the keys "code" and "name". The other
            // handlers that build their own Intent use the same keys.
            intent.putExtra("code", streamCode);
            intent.putExtra("name", streamName);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 天城系统
     * @param v
     */
    public void LeaderTianCheng(View v) {
        try {
            Intent intent = new Intent(NewMainActivity.this,
                    LeaderTianchengActivity.class);
            intent.putExtra("code", streamCode);
            intent.putExtra("name", streamName);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 不同意见
     * @param v
     */
    public void NameNotAgree(View v) {
        try {
            Intent intent = new Intent(NewMainActivity.this,
                    NameNotAgreeActivity.class);
            intent.putExtra("code", streamCode);
            intent.putExtra("name", streamName);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void ZhongdianGuanzhu(View v) {
        try {
            Intent intent = new Intent(NewMainActivity.this,
                    ZhongDianGuanZhuActivity.class);
            intent.putExtra("code", streamCode);
            intent.putExtra("name", streamName);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void AnjianDanger(View v) {
        try {
            Intent intent = new Intent(NewMainActivity.this,
                    AnjianDangerActivity.class);
            intent.putExtra("code", streamCode);
            intent.putExtra("name", streamName);
            startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 成务信息
     */
    public void CWInfo(View v) {
        try {
            jump(CWInfoSelectActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 车组监控
     */
    public void Jiankong(View v) {
        try {
            jump(TrainStatusJiankongActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点报
     */
    public void TianBao(View v) {
        try {
            jump(TianBaoActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 高铁班前提醒
     */
    public void Dandang(View v) {
        try {
            jump(GaotieBelongActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 电话薄
     */
    public void TelListBtn(View v) {
        try {
            jump(BaoJingTelActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 晚点信息
     */
    public void WanDianQuery(View v) {
        try {
            Intent intent = new Intent(NewMainActivity.this,
                    WanDianMessageActivity.class);
            // An empty date is passed, so the receiving screen gets "" rather than a missing
            // extra.
            intent.putExtra("date", "");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 工单信息
     */
    public void GongdanInfo(View v) {
        try {
            jump(GongDanListActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 客运值班员
     */
    public void dutyCallsBtn(View v) {
        try {
            jump(DutyCallsMainActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 值供电
     */
    public void trainZhiGongDian(View view) {
        try {
            jump(DirectSupplyMainActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 身份证查询
     */
    public void queryIDCard(View view) {
        try {
            jump(IDQueryActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 供水
     */
    public void trainWater(View view) {
        try {
            jump(WaterMainActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void trainSign(View view) {
        try {
            jump(KeYunSignActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 高铁规章制度
     */
    public void rulesAndregulations(View view) {
        jump(MainActivity.class, false);
    }

    public void trainTalk(View view) {
        jump(YishiWupinMainActivity.class, false);
    }

    /**
     * 出乘查询
     */
    public void ccGaoZhiBtn(View v) {
        jump(ChuChengCXMainActivity.class, false);
    }


    /**
     * 包机管理
     */
    public void baoJieGuanLiBtn(View v) {
        jump(DeptBaoJieMainActivity.class, false);
    }

    /**
     * 列车巡更
     */
    public void lieCheXunGengBtn(View v) {
        jump(LieCheXunGengActivity.class, false);
    }

    /**
     * 设备检修
     */
    public void sheBeiJianXiuBtn(View v) {
        jump(SheBeiJianXiuMainActivity.class, false);
    }

    /**
     * 重点列卡管理
     */
    public void zhongDianLKBtn(View v) {
        jump(Zdlk_cx_MainActivity.class, false);
    }

    /**
     * 添假备品
     */
    public void beiPinGuanLiBtn(View v) {
        jump(TianJiaBeiPinMainActivity.class, false);
    }

    /**
     * 列车巡视
     */
    public void lieCheXunShiBtn(View v) {
        jump(LieCheXunShiMainActivity.class, false);
    }

    /**
     * 公文处理
     */
    public void gongWenBtn(View v) {
        jump(GWCLMainActivity.class, false);
    }

    /**
     * 速报
     */
    public void newTrainBtn(View v) {
        jump(NewSuBaoMsgActivity.class, false);
    }


    /**
     * 部门生产
     */
    public void deptShengChanBtn(View v) {
        jump(DeptShengChanMainActivity.class, false);
    }


    /**
     * 实名制计划
     */
    public void shiMingZhiBtn(View v) {
        jump(ShiMingZhiMainActivity.class, false);
    }


    /**
     * 保险
     */
    public void baoXianBtn(View v) {
        jump(BaoXianMainActivity.class, false);
    }

    /**
     * 调令功能
     */
    public void diaoLingBtn(View v) {
        jump(DiaoDuSelectHistoryActivity.class, false);
    }

    /**
     * 客运作业
     */
    public void KuNeiKanChe(View v) {
        try {

            String trainString = sharePrefBaseData.getCurrentTrain();
            // Matches a "G", "D" or "C" anywhere in the train string, not only at the start. For
            // example, "G1234" and "D301" open the high-speed screen, while "K1234" opens the
            // general one. An empty train value also takes the general branch.
            if (isStrNotEmpty(trainString) && (trainString.indexOf("G") != -1 || trainString.indexOf("D") != -1 || trainString.indexOf("C") != -1)) {
                // Both branches pass the same code and name extras. Only the target screen
                // differs.
                Intent intent = new Intent(NewMainActivity.this,
                        GaoTieKuNeiWorkActivity.class);
                intent.putExtra("code", streamCode);
                intent.putExtra("name", streamName);
                startActivity(intent);
            } else {
                Intent intent = new Intent(NewMainActivity.this,
                        KuNeiZuoYeBaseMainActivity.class);
                intent.putExtra("code", streamCode);
                intent.putExtra("name", streamName);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void zuzhijigou(View v) {
        try {
            jump(SelectBanZuActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void person(View v) {
        try {
            jump(SelectPersonActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void checi(View v) {
        try {
            jump(SelectCheciActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jiaolu(View v) {
        try {
            jump(SelectJiaoluActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 乘务日志
     */
    public void chengwu(View v) {
        try {
            Intent intent = new Intent(NewMainActivity.this,
                    CWRZActivity.class);
            intent.putExtra("code", streamCode);
            intent.putExtra("name", streamName);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 反馈管理
     */
    public void FanKui(View v) {
        try {
            jump(FanKuiActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上水
     */
    public void shangshuiBtn(View v) {
        try {
            jump(ShangShuiActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查站车情况
     */
    public void huchaBtn(View v) {
        try {

            // Opens the editor with every field empty, as a new entry. The role is fixed to "检举方".
            Intent intent = new Intent(NewMainActivity.this, ZhanCheHuChaAddOrEditorActivity.class);
            intent.putExtra("bianhao", "");
            intent.putExtra("wenti", "");
            intent.putExtra("station", "");
            intent.putExtra("time", "");
            intent.putExtra("context", "");
            // Sent as the string "0", not an int extra, like every other extra here.
            intent.putExtra("int", 0 + "");
            intent.putExtra("fankui", "");
            intent.putExtra("shuoming", "");
            intent.putExtra("shenfen", "检举方");

            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 乘务速报
     */
    public void suBaoBtn(View v) {
        try {
            Intent intent = new Intent(NewMainActivity.this,
                    SuBaoActivity.class);
            intent.putExtra("code", streamCode);
            intent.putExtra("name", streamName);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void trainTime(View v) {
        // The mode is matched case-insensitively. "0"/"2" and "3"/"5" both open the external app,
        // but only the first pair catches a failure. "1"/"4" go through the handler. Any other
        // value, including the initial "", does nothing.
        if (model != null) {
            if (model.equalsIgnoreCase("0") || model.equalsIgnoreCase("2")) {
                try {
                    openZCApk();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (model.equalsIgnoreCase("1") || model.equalsIgnoreCase("4")) {
                // Sends what=1, arg1=1, arg2=0 to mMainHandler. That field starts null, so it must
                // be assigned before mode "1" or "4" reaches this line.
                mMainHandler.obtainMessage(1, 1, 0).sendToTarget();
            } else if (model.equalsIgnoreCase("3") || model.equalsIgnoreCase("5")) {
                openZCApk();
            }
        }
    }

    /***
     * 包机管理
     */
    public void trainSchedule(View v) {
        // Opens the same screen as baoJieGuanLiBtn.
        jump(DeptBaoJieMainActivity.class,false);
    }

    /***
     * 备品信息
     */
    public void trainSpare(View view) {
        jump(SpareMainActivity.class,false);
    }

    /***
     * 餐车信息
     */
    public void trainFood(View view) {
        jump(FoodMainActivity.class,false);
    }

    /***
     * 我的通知
     */
    public void trainMsg(View view) {
        jump(MyNotesActivity.class,false);
    }

    /***
     * 电报
     */
    public void trainDianBao(View view){
        // There is no try/catch around this launch.
        Intent intent2 = new Intent(NewMainActivity.this, DianBaoActivity.class);
        intent2.putExtra("code",streamCode);
        intent2.putExtra("name",streamName);
        startActivity(intent2);
    }

    public void LvfuOnClick(View view) {
        try {
            jump(LvfuReportedActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	public void YingJiChuLi(View v) {
		try {
			// The emergency screen opens only when a stored position is present. Otherwise
			// GetYingjiHistoryData runs instead of the jump.
			String YingJiPosition = sharePrefBaseData.getYingJiPosition();
			if (isStrNotEmpty(YingJiPosition)) {
				jump(YingJiChuLiActivity.class,false);
			} else {
				GetYingjiHistoryData();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
