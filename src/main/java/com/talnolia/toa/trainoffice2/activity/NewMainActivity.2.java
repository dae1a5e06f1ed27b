package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import com.talnolia.toa.trainoffice2.aa_emptypackage.ZGSOneActivity;
import com.talnolia.toa.trainoffice2.adapter.GridUIAdapter;
import com.talnolia.toa.trainoffice2.adapter.MainAppAdapter;
import com.talnolia.toa.trainoffice2.adapter.MainMsgAdapter;
import com.talnolia.toa.trainoffice2.entity.ActivityEntity;
import com.talnolia.toa.trainoffice2.entity.MainMsgEntity;
import com.talnolia.toa.trainoffice2.entity.TrainInfoStationEntity;
import com.talnolia.toa.trainoffice2.hangzhou.HZYingJiChatActivity;
import com.talnolia.toa.trainoffice2.hangzhou.HZYingjiMainActivity;
import com.talnolia.toa.trainoffice2.listener.DakaClickListener;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;
import com.talnolia.toa.trainoffice2.utils.DateUtil;
import com.talnolia.toa.trainoffice2.utils.Utility;
import com.talnolia.toa.trainoffice2.view.BadgeView;
import java.util.ArrayList;
import java.util.List;

/**
 * Main screen: a four-page pager with bottom tabs, role-dependent function grids and a tap handler
 * for stored main messages.
 */
public class NewMainActivity extends BaseActivity implements DakaClickListener {
	private LinearLayout ll_tab_1, ll_tab_2, ll_tab_3, ll_tab_4, ll_tab_41,
			ll_tab_5;
	private ImageView mTab1, mTab2, mTab3, mTab4, mTab41, mTab5;
	private TextView txtTab1, txtTab2, txtTab3, txtTab4, txtTab41, txtTab5;
	Button btn_main_zc = null;

	String model = "";
	private LayoutInflater inflater;
	Intent intent = null;
	ListView msgListView = null;

	List<MainMsgEntity> mainMsgList = null;
	BadgeView badge = null, badge_tz = null;
	// 重点关注badge，问题badge，应急badge
	BadgeView badge_zd = null, badge_wt = null, badge_yj = null;

	MainMsgAdapter mainMsgAdapter = null;

	private ViewPager mTabPager;
	TextView main_set_user_name = null, main_set_user_time = null, main_set_user_eid = null,
			new_main_msg_type = null, new_main_msg_msg = null, new_main_msg_time = null;
	private LinearLayout chengwu_ly_lvfu;

	TextView new_tong_zhi_num;
	private LinearLayout ll_subao, ll_cwrz, ll_zhongdinaziliao, ll_KuNeizuoye, ll_ganbutiancheng,
			ll_yingji, ll_SXPeople, ll_liecheyunxing, ll_chedi, ll_question,ll_baojing;
	private RelativeLayout rl_dianbao, rl_shangshui,rl_zhigongdian, rl_wandian, rl_zhengjian, rl_zhengxin,
			rl_yswp, rl_keyun, rl_wnejian, rl_shimingzhi, rl_chengyixian, rl_jingtingzhan,rl_gongdan,
			rl_diaoling, rl_banzujiaojie,rl_leadertiancheng, rl_zhongdian_person, rl_weixian,
			rl_name_not_agree,rl_title_click;
	private RelativeLayout rl_change_group;
	private RelativeLayout rl_wandian_1,rl_keyun_1,rl_wnejian_1;

	private LinearLayout ll_zchc;

	private TextView alarm_pic;
	private Button btn_end_work, btn_start_work;
	private MainAppAdapter funAdapter;
	private GridView grid_ui_1, grid_ui_2;
	private ImageView image_main_map_chat, image_title_diaoling, image_title_problem,
			image_title_yingji, image_title_zhongdian;
	private ListView list_fun, list_show;
	private LinearLayout ll_end_work, ll_map_chat, ll_start_work, ll_title_diaoling,
			ll_title_problem, ll_title_yingji, ll_title_zhongdian;
	private TextView main_map_chat_time;
	private ImageView main_msg_head_newtongzhi;
	private BadgeView mapBadge;
	private TextView new_main_msg_time_newtongzhi, new_main_newtongzhi_msg;
	private LinearLayout new_tongzhi_line;
	private ScrollView scroll_ui_1, scroll_ui_2;
	private TextView txt_banzu, txt_date, txt_info, txt_team, txt_title_end_station,
			txt_title_end_time, txt_title_qujia, txt_title_start_station, txt_title_start_time,
			txt_title_tiancheng, txt_title_train, txt_title_wandian, txt_title_weather,
			txt_train, txt_work_state;
	String dltype = "0";
	private String[] workstates = {"工作中", "休息中"};
	private List<ActivityEntity> funlist = new ArrayList<>();

	/**
	 * Builds all pages and the role-based visibility, fills the grid and function lists, loads
	 * stored messages and sets up the pager and menu. Views are looked up in their own inflated
	 * page, not in the activity layout.
	 */
	private void initView() {
		try {
			// dltype is "0" when the current position contains ConstantsUtil.eidPosition_pb, and
			// "2" otherwise.
			if( sharePrefBaseData.getCurrentEmployeePosition().indexOf(ConstantsUtil.eidPosition_pb) != -1){
				dltype = "0";
			}else{
				dltype = "2";
			}
			btn_back.setVisibility(View.GONE);
			
			
			btn_main_zc = (Button) findViewById(R.id.btn_main_zc);

			mTabPager = (ViewPager) findViewById(R.id.tabpager);

			mTab1 = (ImageView) findViewById(R.id.img_weixin);
			mTab2 = (ImageView) findViewById(R.id.img_friends);
			mTab3 = (ImageView) findViewById(R.id.img_address);
			mTab4 = (ImageView) findViewById(R.id.img_phone);
			mTab41 = (ImageView) findViewById(R.id.img_phone1);
			mTab5 = (ImageView) findViewById(R.id.img_settings);
			
			ll_tab_1 = (LinearLayout) findViewById(R.id.ll_tab_1);
			ll_tab_2 = (LinearLayout) findViewById(R.id.ll_tab_2);
			ll_tab_3 = (LinearLayout) findViewById(R.id.ll_tab_3);
			ll_tab_4 = (LinearLayout) findViewById(R.id.ll_tab_4);
			ll_tab_41 = (LinearLayout) findViewById(R.id.ll_tab_41);
			ll_tab_5 = (LinearLayout) findViewById(R.id.ll_tab_5);
			
			// Tab indexes must match the page order in views: tab 1 is page 0, tab 3 is page 1,
			// tab 4 is page 2, tab 5 is page 3. Tabs 2 and 41 get no click listener.
			ll_tab_1.setOnClickListener(new MyOnClickListener(0));
			ll_tab_3.setOnClickListener(new MyOnClickListener(1));
			ll_tab_4.setOnClickListener(new MyOnClickListener(2));
			ll_tab_5.setOnClickListener(new MyOnClickListener(3));
			
			txtTab1 = (TextView) findViewById(R.id.txt_tab_1);
			txtTab2 = (TextView) findViewById(R.id.txt_tab_2);
			txtTab3 = (TextView) findViewById(R.id.txt_tab_3);
			txtTab4 = (TextView) findViewById(R.id.txt_tab_4);
			txtTab41 = (TextView) findViewById(R.id.txt_tab_41);
			txtTab5 = (TextView) findViewById(R.id.txt_tab_5);

			// Marks the first tab as selected to match page 0, which the pager shows first.
			mTab1.setSelected(true);
			txtTab1.setSelected(true);

			LayoutInflater inflater = LayoutInflater.from(this);
			View main_pager1 = inflater.inflate(R.layout.new_main, null);
			View main_pager2 = inflater.inflate(R.layout.viewpaper_second,
					null);
			View main_pager3 = inflater.inflate(R.layout.viewpaper_third, null);
			View main_pager4 = inflater.inflate(R.layout.viewpaper_app2, null);
			inflater.inflate(R.layout.viewpager_phone, null);
			View main_pager6 = inflater.inflate(R.layout.viewpaper_main, null);

			list_fun = (ListView) main_pager4.findViewById(R.id.list_fun);

			ll_subao = (LinearLayout) main_pager3.findViewById(R.id.ll_subao);
			// 乘务日志
			ll_cwrz = (LinearLayout) main_pager3.findViewById(R.id.ll_cwrz);
			// 电报
			rl_dianbao = (RelativeLayout) main_pager3.findViewById(R.id.rl_dianbao);
			// 上水
			rl_shangshui=(RelativeLayout) main_pager3.findViewById(R.id.rl_shangshui);
			//直供电信息
			rl_zhigongdian=(RelativeLayout) main_pager3.findViewById(R.id.rl_zhigongdian);
			// 站车互查
			ll_zchc = (LinearLayout) main_pager3.findViewById(R.id.ll_zchc);
			rl_jingtingzhan =(RelativeLayout)main_pager3.findViewById(R.id.rl_jingtingzhan);
			// 报警电话
			ll_baojing = (LinearLayout) main_pager3.findViewById(R.id.ll_baojing);
			// 晚点 
			rl_wandian = (RelativeLayout) main_pager3.findViewById(R.id.rl_wandian);
			/** 证件 */
			rl_zhengjian = (RelativeLayout) main_pager3.findViewById(R.id.rl_zhengjian);
			/** 征信 */
			rl_zhengxin = (RelativeLayout) main_pager3.findViewById(R.id.rl_zhengxin);
			/** 遗失物品 */
			rl_yswp = (RelativeLayout) main_pager3.findViewById(R.id.rl_yswp);
			/** 客运 */
			rl_keyun = (RelativeLayout) main_pager3.findViewById(R.id.rl_keyun);
			rl_wnejian = (RelativeLayout) main_pager3.findViewById(R.id.rl_wnejian);
			/** 实明制 */
			rl_shimingzhi = (RelativeLayout) main_pager3.findViewById(R.id.rl_shimingzhi);
			/** 乘意险 */
			rl_chengyixian = (RelativeLayout) main_pager3.findViewById(R.id.rl_chengyixian);
			/** 工单 */
			rl_gongdan = (RelativeLayout) main_pager3.findViewById(R.id.rl_gongdan);
			rl_title_click = (RelativeLayout) main_pager3.findViewById(R.id.rl_title_click);

			/** 旅服 */
			chengwu_ly_lvfu  = (LinearLayout)main_pager4.findViewById(R.id.chengwu_ly_lvfu);
			
			/**干部天呈*/
			ll_ganbutiancheng = (LinearLayout) main_pager4
					.findViewById(R.id.ll_ganbutiancheng);
			/**列车运行*/
			ll_liecheyunxing = (LinearLayout) main_pager4.findViewById(R.id.ll_liecheyunxing);
			/**车底信息*/
			ll_chedi = (LinearLayout) main_pager4.findViewById(R.id.ll_chedi);
			/**问卷调查 */
			ll_question = (LinearLayout) main_pager4.findViewById(R.id.ll_question);
			/**干部调令*/
			rl_diaoling = (RelativeLayout) main_pager4.findViewById(R.id.rl_diaoling);
			/**班组交接*/
			rl_banzujiaojie = (RelativeLayout) main_pager4.findViewById(R.id.rl_banzujiaojie);
			/**重点资料*/
			ll_zhongdinaziliao= (LinearLayout) main_pager4.findViewById(R.id.ll_zhongdinaziliao);
			/**库内作业*/
			ll_KuNeizuoye= (LinearLayout) main_pager4.findViewById(R.id.ll_KuNeizuoye);
			/**领导检查(上级检查)*/
			rl_leadertiancheng  = (RelativeLayout) main_pager4.findViewById(R.id.rl_leadertiancheng);
			/**实名制不符*/
			rl_name_not_agree = (RelativeLayout) main_pager4.findViewById(R.id.rl_name_not_agree);
			/**重点人员*/
			rl_zhongdian_person = (RelativeLayout) main_pager4.findViewById(R.id.rl_zhongdian_person);
			rl_weixian = (RelativeLayout) main_pager4.findViewById(R.id.rl_weixian);
			/**应急*/
			ll_yingji = (LinearLayout) main_pager4.findViewById(R.id.ll_yingji);
			/**涉稳人员*/
			ll_SXPeople = (LinearLayout) main_pager4.findViewById(R.id.ll_SXPeople);
			
			rl_wandian_1= (RelativeLayout) main_pager4.findViewById(R.id.rl_wandian_1);
			rl_keyun_1= (RelativeLayout) main_pager4.findViewById(R.id.rl_keyun_1);
			rl_wnejian_1= (RelativeLayout) main_pager4.findViewById(R.id.rl_wnejian_1);
			
			rl_change_group = (RelativeLayout) main_pager6.findViewById(R.id.rl_change_group);
			// Position "1" is the detachment, "3" is the team director, and every other position
			// takes the last branch. The same three-way split drives the grid lists below, so both
			// places must change together.
			if("1".equals(sharePrefBaseData.getUserPositionID())){
				//支队根据功能点 显示
				rl_wandian_1.setVisibility(View.GONE);
				rl_keyun_1.setVisibility(View.GONE);
				
				rl_wandian.setVisibility(View.VISIBLE);
				rl_keyun.setVisibility(View.VISIBLE);
				chengwu_ly_lvfu.setVisibility(View.VISIBLE);
			}else if("3".equals(sharePrefBaseData.getUserPositionID())){//表示是队主任等于3
				chengwu_ly_lvfu.setVisibility(View.VISIBLE);
				rl_change_group.setVisibility(View.GONE);
				//隐藏的模块
				ll_subao.setVisibility(View.GONE);
				// 乘务日志
				ll_cwrz.setVisibility(View.GONE);
				// 站车互查
				ll_zchc.setVisibility(View.GONE);
				ll_ganbutiancheng.setVisibility(View.GONE);
				// 列车运行
				ll_liecheyunxing.setVisibility(View.GONE);
				// 车底信息
				ll_chedi.setVisibility(View.GONE);
				ll_zhongdinaziliao .setVisibility(View.GONE);
				//库内作业
				ll_KuNeizuoye.setVisibility(View.GONE);
				//报警电话
				ll_baojing.setVisibility(View.GONE);
				//问卷调查
				ll_question.setVisibility(View.GONE);
				//应急
				ll_yingji.setVisibility(View.GONE);
				//电报
				rl_dianbao.setVisibility(View.GONE);
				//上水
				rl_shangshui.setVisibility(View.GONE);
				//直供电
				rl_zhigongdian.setVisibility(View.GONE);
				rl_jingtingzhan.setVisibility(View.GONE);
				//晚点
				rl_wandian.setVisibility(View.GONE);
				//证件
				rl_zhengjian.setVisibility(View.GONE);
				//征信
				rl_zhengxin.setVisibility(View.GONE);
				//遗失物品
				rl_yswp.setVisibility(View.GONE);
				//客运
				rl_keyun.setVisibility(View.GONE);
				rl_wnejian.setVisibility(View.GONE);
				//实名制
				rl_shimingzhi.setVisibility(View.GONE);
				//乘意险
				rl_chengyixian.setVisibility(View.GONE);
				//上级检查
				rl_leadertiancheng.setVisibility(View.GONE);
				//实名制不符
				rl_name_not_agree.setVisibility(View.GONE);
				//重点人员
				rl_zhongdian_person.setVisibility(View.GONE);
				rl_weixian .setVisibility(View.GONE);
				//干部调令
				rl_diaoling.setVisibility(View.GONE);
				//班组交接
				rl_banzujiaojie.setVisibility(View.GONE);
				rl_wandian_1.setVisibility(View.GONE);
				rl_keyun_1 .setVisibility(View.GONE);
				rl_wnejian_1.setVisibility(View.GONE);
			}else{
				ll_subao.setVisibility(View.GONE);
				// 乘务日志
				ll_cwrz.setVisibility(View.GONE);
				// 电报
				rl_dianbao.setVisibility(View.GONE);
				//班组交接
				rl_banzujiaojie.setVisibility(View.GONE);
				/**重点人员*/
				rl_zhongdian_person.setVisibility(View.GONE);
				rl_weixian.setVisibility(View.GONE);
				/**实名制不符*/
				rl_name_not_agree.setVisibility(View.GONE);
				/**上水*/
				rl_shangshui.setVisibility(View.GONE); 	
				//直供电
				rl_zhigongdian.setVisibility(View.GONE);
				rl_wandian.setVisibility(View.GONE);
				rl_keyun.setVisibility(View.GONE);
				rl_wandian_1.setVisibility(View.VISIBLE);
				rl_wnejian_1.setVisibility(View.GONE);
				//列车运行
				ll_liecheyunxing.setVisibility(View.GONE);
				//车底信息
				ll_chedi.setVisibility(View.GONE);
				ll_zhongdinaziliao.setVisibility(View.GONE);
				//应急
				ll_yingji.setVisibility(View.GONE);

				// For positions other than "1" and "3", the passenger-service block appears only
				// when the lvfu flag is "1".
				if("1".equals(sharePrefBaseData.getlvfuID())){
					chengwu_ly_lvfu.setVisibility(View.VISIBLE);
				}
			}
			scroll_ui_1 = (ScrollView) main_pager3
					.findViewById(R.id.scroll_ui_1);
			scroll_ui_2 = (ScrollView) main_pager4
					.findViewById(R.id.scroll_ui_2);
			grid_ui_1 = (GridView) main_pager3.findViewById(R.id.grid_ui_1);
			grid_ui_2 = (GridView) main_pager4.findViewById(R.id.grid_ui_2);

			txt_work_state = (TextView) main_pager6
					.findViewById(R.id.txt_work_state);
			txt_work_state.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							NewMainActivity.this);
					builder.setItems(workstates,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialoginterface, int i) {
									// Only the label changes to the chosen entry of workstates;
									// index i follows the array order.
									txt_work_state.setText(workstates[i]);
								}
							});
					builder.create().show();
				}
			});

			ll_cwrz = (LinearLayout) main_pager3.findViewById(R.id.ll_cwrz);
			// 第一个界面
			grid_ui_list_1
					.add(new ActivityEntity(R.drawable.grid_subao, "组织机构",
							SelectBanZuActivity.class, false));
			grid_ui_list_1.add(new ActivityEntity(R.drawable.grid_subao, "人员信息",
					SelectPersonActivity.class, false));
			grid_ui_list_1.add(new ActivityEntity(R.drawable.grid_subao, "车次信息",
					SelectCheciActivity.class, false));
			grid_ui_list_1.add(new ActivityEntity(R.drawable.grid_subao, "交路计划",
					SelectJiaoluActivity.class, false));
			
			// Position "3" gets none of the first-page extras and only passenger service plus
			// presale on the second page. The four base entries and the shared tail below are
			// added for every position.
			if(!"3".equals(sharePrefBaseData.getUserPositionID())){
				if("1".equals(sharePrefBaseData.getUserPositionID())){
					//只有支队显示如下功能点
					grid_ui_list_1.add(new ActivityEntity(R.drawable.grid_subao, "列车速报",
							SuBaoActivity.class, false));
					
					// 乘务日志
					grid_ui_list_1.add(new ActivityEntity(R.drawable.grid_chengwu,
							"乘务日志", CWRZActivity.class, false));
					
					grid_ui_list_1.add(new ActivityEntity(R.drawable.grid_dianbao,
							"铁路电报", DianBaoActivity.class, false));
					grid_ui_list_1.add(new ActivityEntity(R.drawable.grid_shangshui,
							"上水管理", WaterMainActivity.class, false));
					grid_ui_list_1.add(new ActivityEntity(R.drawable.grid_zhigongdian,
							"直供电信息", DirectSupplyMainActivity.class, false));
				
				}
				grid_ui_list_1.add(new ActivityEntity(R.drawable.grid_zhanche,
						"站车互查", ZhanCheHuChaAddOrEditorActivity.class, false));

				grid_ui_list_1.add(new ActivityEntity(R.drawable.grid_jngting_phone,
						"经停站电话", DutyCallsMainActivity.class, false));
				
				grid_ui_list_1.add(new ActivityEntity(R.drawable.grid_plice_phone,
						"报警电话", BaoJingTelActivity.class, false));
				
				if("1".equals(sharePrefBaseData.getUserPositionID())){
					//只有支队显示如下功能点
					grid_ui_list_1.add(new ActivityEntity(R.drawable.grid_wandian,
							"晚点原因", WanDianMessageActivity.class, false));
					grid_ui_list_1.add(new ActivityEntity(R.drawable.grid_zhengxin,
							"征信信息", ZhengXinBaseMainActivity.class, false));
				}
				
				grid_ui_list_1.add(new ActivityEntity(R.drawable.grid_zhengjian,
						"铁路证件\n查询", IDQueryActivity.class, false));
				
				grid_ui_list_1.add(new ActivityEntity(R.drawable.grid_yishi,
						"遗失物品\n查询", YishiWupinMainActivity.class, false));
				grid_ui_list_1.add(new ActivityEntity(R.drawable.grid_shiming,
						"车票实名制", ShiMingZhiMainActivity.class, false));
				grid_ui_list_1.add(new ActivityEntity(R.drawable.grid_chengyixian,
						"乘意险查询", BaoXianMainActivity.class, false));

				if("1".equals(sharePrefBaseData.getUserPositionID())){
					
					grid_ui_list_1.add(new ActivityEntity(R.drawable.grid_gongdan,
							"工单信息", GongDanListActivity.class, false));
					
					grid_ui_list_1.add(new ActivityEntity(R.drawable.icon_sbgz,
							"设备故障", SheBeiJianXiuMainActivity.class, false));
					
				}
				grid_ui_list_1.add(new ActivityEntity(R.drawable.grid_medicines,
						"班组药箱", MedicineMainActivity.class, false));

				grid_ui_list_1.add(new ActivityEntity(R.drawable.grid_medicines,	"证件查询", CardQueryActivity.class, false));

				// 第二个界面
				if("1".equals(sharePrefBaseData.getUserPositionID())){
					//只有支队显示如下功能点
					grid_ui_list_2.add(new ActivityEntity(R.drawable.grid_plice_phone, "应急处置", YingJiActivity.class,
							false));
					grid_ui_list_2.add(new ActivityEntity(R.drawable.grid_dzb_icon, "值乘党支部",
							DangzhibuActivity.class, false));
					grid_ui_list_2.add(new ActivityEntity(R.drawable.grid_ganbutiancheng, "干部履职",
							TianBaoActivity.class, false));
					// 列车运行状态
					grid_ui_list_2.add(new ActivityEntity(R.drawable.grid_yunxingzhuangtai,
							"列车运行\n状态", TrainStatusJiankongActivity.class, false));
					// 车底信息
					grid_ui_list_2.add(new ActivityEntity(R.drawable.grid_chedixinxi,
							"车底信息\n查询", GaotieBelongActivity.class, false));
					grid_ui_list_2.add(new ActivityEntity(R.drawable.grid_diaoling_lishi,
							"调令历史\n数据", DiaoDuSelectHistoryActivity.class, false));
					grid_ui_list_2.add(new ActivityEntity(R.drawable.grid_ys_info,	"客运记录上报",
							KeYunMainActivity.class, false));
					//上级检查
					grid_ui_list_2.add(new ActivityEntity(R.drawable.grid_leader_tiancheng,	"上级检查",
							LeaderTianchengActivity.class, false));
				}else{
					grid_ui_list_2.add(new ActivityEntity(R.drawable.grid_ganbutiancheng,
							"干部履职", TianBaoActivity.class, false));

					grid_ui_list_2.add(new ActivityEntity(R.drawable.grid_wandian,
							"晚点原因", WanDianMessageActivity.class, false));
					grid_ui_list_2.add(new ActivityEntity(R.drawable.grid_diaoling_lishi,
							"调令历史\n数据", DiaoDuSelectHistoryActivity.class, false));
				}
				
				//高铁、动车、城际车次进入高铁库内作业页面
				String t = sharePrefBaseData.getCurrentTrain();
				// The train number only has to contain G, D or C anywhere to count as high-speed.
				// For example, "G123" opens GaoTieKuNeiWorkActivity and "K1234" opens
				// KuNeiZuoYeBaseMainActivity. An empty train also takes the KuNei path.
				if (isStrNotEmpty(t) && (t.indexOf("G") != -1||t.indexOf("D") != -1||t.indexOf("C") != -1)) {
					grid_ui_list_2.add(new ActivityEntity(R.drawable.grid_kuneikanche, "库内看车\n作业",
							GaoTieKuNeiWorkActivity.class, false));
				}else{
					grid_ui_list_2.add(new ActivityEntity(R.drawable.grid_kuneikanche,
							"库内看车\n作业", KuNeiZuoYeBaseMainActivity.class, false));
				}
				

				grid_ui_list_2.add(new ActivityEntity(R.drawable.grid_wenjian, "问题汇总",
						QuestionSelectActivity.class, false));

				// Position "1" always gets passenger service. Other positions get it only when the
				// lvfu flag is "1".
				if ("1".equals(sharePrefBaseData.getUserPositionID())) {
					grid_ui_list_2.add(new ActivityEntity(R.drawable.grid_lvfu_icon,
							"旅服信息", LvfuReportedActivity.class, false));
				}else{
					if ("1".equals(sharePrefBaseData.getlvfuID())) {
						grid_ui_list_2.add(new ActivityEntity(R.drawable.grid_lvfu_icon,	"旅服信息", LvfuReportedActivity.class, false));
					}
				}
				
				grid_ui_list_2.add(new ActivityEntity(R.drawable.grid_ys_info,
						"预售信息", YXInfoActivity.class, false));
			}else{
				//只有对主任显示如下功能点
				grid_ui_list_2.add(new ActivityEntity(R.drawable.grid_lvfu, "旅服信息", LvfuReportedActivity.class, false));
				grid_ui_list_2.add(new ActivityEntity(R.drawable.grid_ys_info, "预售信息", YXInfoActivity.class,
						false));
			}
			
			grid_ui_list_2.add(new ActivityEntity(R.drawable.grid_daofa_icon,
					"列车到发查询", StationLineActivity.class, false));

			grid_ui_list_2.add(new ActivityEntity(R.drawable.grid_hc_icon,
					"中转换乘\n信息查询", HuanChengInfoActivity.class, false));

			grid_ui_list_2.add(new ActivityEntity(R.drawable.grid_hc_icon,
					"出退乘校验", ChuchengjiaoyanActivity.class, false));

			grid_ui_list_2.add(new ActivityEntity(R.drawable.grid_wenjian,
					"热备信息", ReBeiActivity.class, false));

			grid_ui_list_2.add(new ActivityEntity(R.drawable.grid_wenjian,
					"交路认领查询", JiaoLuRenLingHistoryActivity.class, false));
			
			grid_ui_list_2.add(new ActivityEntity(R.drawable.grid_wenjian,
					"卧具备品", WojuxidiActivity.class, false));
			
			grid_ui_list_2.add(new ActivityEntity(R.drawable.grid_wenjian,
					"整备验收", ZhengbeiActivity.class, false));
			
			grid_ui_list_2.add(new ActivityEntity(R.drawable.grid_wenjian,
					"VIP备品配送", VIPBeiPinMainActivity.class));
			grid_ui_list_2.add(new ActivityEntity(R.drawable.grid_wenjian,
					"列车冲动记录", TrainExcitingActivity.class));
			grid_ui_list_2.add(new ActivityEntity(R.drawable.grid_wenjian,
					"高铁服务备品", GaoTieBeiPinMainActivity.class));
			grid_ui_list_2.add(new ActivityEntity(R.drawable.grid_wenjian,
					"动车生物防疫", BiologicalPreventionMainActivity.class));
			grid_ui_list_2.add(new ActivityEntity(R.drawable.grid_wenjian,
					"地毯换洗单", DiTanJiaoJieMainActivity.class));
			grid_ui_list_2.add(new ActivityEntity(R.drawable.grid_wenjian,
					"杭州应急", HZYingjiMainActivity.class));
			grid_ui_list_2.add(new ActivityEntity(R.drawable.grid_wenjian,
					"异地卡控", YiDiKaKongMainActivity.class));
			grid_ui_list_2.add(new ActivityEntity(R.drawable.grid_wenjian,
					"乘务党支部", ZGSOneActivity.class));
			grid_ui_list_2.add(new ActivityEntity(R.drawable.grid_wenjian,
					"上水计划", ShangShuiplanActivity.class));
			grid_ui_list_2.add(new ActivityEntity(R.drawable.grid_wenjian,
					"终端配备", TerminalequActivity.class));
			grid_ui_list_2.add(new ActivityEntity(R.drawable.grid_wenjian,
					"重点工作", KeyPointworkActivity.class));
			grid_ui_list_2.add(new ActivityEntity(R.drawable.grid_wenjian,
					"关键卡控", KeyCardcontrolActivity.class));
			grid_ui_list_2.add(new ActivityEntity(R.drawable.grid_wenjian,
					"故障信息", BreakdowninfoActivity.class));
			grid_ui_list_2.add(new ActivityEntity(R.drawable.grid_wenjian,
					"三乘检查", SanchengexamineActivity.class));
			grid_ui_list_2.add(new ActivityEntity(R.drawable.grid_wenjian,
					"星级会员", StarvipActivity.class));

			GridUIAdapter adapter1 = new GridUIAdapter(grid_ui_list_1, this);
			GridUIAdapter adapter2 = new GridUIAdapter(grid_ui_list_2, this);
			grid_ui_1.setAdapter(adapter1);
			grid_ui_2.setAdapter(adapter2);
			// UIType "0" shows the scrolling layouts and "1" shows the grids. Any other value
			// leaves whatever visibility the layouts were inflated with.
			if ("0".equals(sharePrefBaseData.getUIType())) {
				grid_ui_1.setVisibility(View.GONE);
				scroll_ui_1.setVisibility(View.VISIBLE);
				grid_ui_2.setVisibility(View.GONE);
				scroll_ui_2.setVisibility(View.VISIBLE);
			} else if ("1".equals(sharePrefBaseData.getUIType())) {
				grid_ui_1.setVisibility(View.VISIBLE);
				scroll_ui_1.setVisibility(View.GONE);
				grid_ui_2.setVisibility(View.VISIBLE);
				scroll_ui_2.setVisibility(View.GONE);
			}

			txt_title_start_station = (TextView) main_pager1
					.findViewById(R.id.txt_title_start_station);
			txt_title_start_time = (TextView) main_pager1
					.findViewById(R.id.txt_title_start_time);
			txt_title_qujia = (TextView) main_pager1
					.findViewById(R.id.txt_title_qujia);
			txt_title_end_station = (TextView) main_pager1
					.findViewById(R.id.txt_title_end_station);
			txt_title_end_time = (TextView) main_pager1
					.findViewById(R.id.txt_title_end_time);
			txt_title_train = (TextView) main_pager1
					.findViewById(R.id.txt_title_train);
			txt_title_wandian = (TextView) main_pager1
					.findViewById(R.id.txt_title_wandian);
			txt_title_weather = (TextView) main_pager1
					.findViewById(R.id.txt_title_weather);
			txt_title_tiancheng = (TextView) main_pager1
					.findViewById(R.id.txt_title_tiancheng);
			
			ll_title_diaoling = (LinearLayout) main_pager1
					.findViewById(R.id.ll_title_diaoling);
			ll_title_problem = (LinearLayout) main_pager1
					.findViewById(R.id.ll_title_problem);
			ll_title_zhongdian  = (LinearLayout) main_pager1
					.findViewById(R.id.ll_title_zhongdian);
			ll_title_yingji  = (LinearLayout) main_pager1
					.findViewById(R.id.ll_title_yingji);
			
			image_title_diaoling = (ImageView) main_pager1
					.findViewById(R.id.image_title_diaoling);
			image_title_problem = (ImageView) main_pager1
					.findViewById(R.id.image_title_problem);
			image_title_zhongdian = (ImageView) main_pager1
					.findViewById(R.id.image_title_zhongdian);
			image_title_yingji = (ImageView) main_pager1
					.findViewById(R.id.image_title_yingji);
			
			txt_title_tiancheng.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			// 重点关注，问题，应急处置角标
			badge_zd = new BadgeView(this, image_title_zhongdian);
			badge_wt = new BadgeView(this, image_title_problem);
			badge_yj = new BadgeView(this, image_title_yingji);

			// Errors here are caught locally, so a bad station row or a non-numeric day count only
			// leaves the header partly filled and the rest of initView still runs.
			// Integer.parseInt throws on a day count that is not a number.
			try {
				List<TrainInfoStationEntity> traininfoList = dbFunction
						.getTrainInfoStationByTrain(sharePrefBaseData
								.getCurrentTrain());
				if (traininfoList != null && traininfoList.size() > 0) {
					// The first station in the list is shown as the origin and the last as the
					// terminus, so the list is expected in running order.
					TrainInfoStationEntity startStation = traininfoList.get(0);
					TrainInfoStationEntity endStation = traininfoList
							.get(traininfoList.size() - 1);
					txt_title_start_station.setText(startStation
							.getStationName());
					txt_title_start_time
							.setText(sharePrefBaseData
									.getCurrentTrainStartDate()
									+ " "
									+ startStation.getStartTime());
					txt_title_end_station.setText(endStation.getStationName());
					// The arrival date is the train's start date plus the terminus day offset. For
					// example, days "1" gives the day after the start date, and days "0" gives the
					// start date itself.
					txt_title_end_time.setText(DateUtil.AddNumberDate(
							sharePrefBaseData.getCurrentTrainStartDate(),
							"yyyy-MM-dd",
							Integer.parseInt(endStation.getDays()))
							+ " " + endStation.getArriveTime());
					txt_title_train.setText(sharePrefBaseData
							.getCurrentTrain());
				//将暂时没有用到的控件隐藏
					txt_title_wandian.setVisibility(View.GONE);
				txt_title_qujia.setVisibility(View.GONE);
				txt_title_weather.setVisibility(View.GONE);
				txt_title_tiancheng.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			ll_map_chat = (LinearLayout) main_pager1
					.findViewById(R.id.ll_map_chat);
			image_main_map_chat = (ImageView) main_pager1
					.findViewById(R.id.image_main_map_chat);
			main_map_chat_time = (TextView) main_pager1
					.findViewById(R.id.main_map_chat_time);
			mapBadge = new BadgeView(this, image_main_map_chat);
			// The map chat row appears only when a map message id is stored. Its badge shows only
			// for a count that is non-empty and not "0".
			if (isStrNotEmpty(sharePrefBaseData.getMapMsgid())) {
				ll_map_chat.setVisibility(View.VISIBLE);
				if (isStrNotEmpty(sharePrefBaseData.getMapNum())
						&& (!"0".equals(sharePrefBaseData.getMapNum()))) {
					mapBadge.setText(sharePrefBaseData.getMapNum());
					mapBadge.show();
				} else {
					mapBadge.hide();
				}
				main_map_chat_time.setText(sharePrefBaseData.getLocationLast());
			} else {
				ll_map_chat.setVisibility(View.GONE);
			}
			// 班组名、车次
			txt_team = (TextView) main_pager2.findViewById(R.id.txt_team);
			txt_banzu = (TextView) main_pager2.findViewById(R.id.txt_banzu);
			txt_train = (TextView) main_pager2.findViewById(R.id.txt_train);
			txt_train.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(NewMainActivity.this,
							SelectTrainActivity.class);
					intent.putExtra("from", "test");
					startActivity(intent);
				}
			});
			// 时间选择
			txt_date = (TextView) main_pager2.findViewById(R.id.txt_date);
			txt_date.setText(DateUtil.getToday());
			txt_date.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					NewMainActivity.this.changeDate(295, 3);
				}
			});

			txt_team.setText(sharePrefBaseData.getCurrentEmployeeTeam());
			txt_banzu.setText(sharePrefBaseData.getCurrentEmployeeGroup());

			ll_start_work = (LinearLayout) main_pager2
					.findViewById(R.id.ll_start_work);
			btn_start_work = (Button) main_pager2
					.findViewById(R.id.btn_start_work);
			btn_start_work.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String date = txt_date.getText().toString().trim();
					String train = txt_train.getText().toString();
					// Both the date and the train label must be non-empty before starting work;
					// otherwise a toast is shown. Only the date is trimmed.
					if (isStrNotEmpty(date) && isStrNotEmpty(train)) {
						startWorkAsync(date, train);
					} else {
						Toast.makeText(NewMainActivity.this, "始发信息不能为空",
								Toast.LENGTH_SHORT).show();
					}
				}
			});
			ll_end_work = (LinearLayout) main_pager2
					.findViewById(R.id.ll_end_work);
			txt_info = (TextView) main_pager2.findViewById(R.id.txt_info);
			txt_info.setText(sharePrefBaseData.getDangtangTrain() + "("
					+ sharePrefBaseData.getDangtangDate() + ")");
			list_show = (ListView) main_pager2.findViewById(R.id.list_show);
			btn_end_work = (Button) main_pager2.findViewById(R.id.btn_end_work);
			btn_end_work.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					jump(EndChengwuWorkActivity.class, false);
				}
			});

			funlist.add(new ActivityEntity(R.drawable.icon_group_change,
					"班组交接", BanzuJiaojieActivity.class));

			funlist.add(new ActivityEntity(R.drawable.icon_cwrz_main,
					"乘务日志", CWRZActivity.class));
			funlist.add(new ActivityEntity(R.drawable.icon_train_subao,
					"列车信息速报", SuBaoSelectActivity.class));
			funlist.add(new ActivityEntity(R.drawable.icon_name_main,
					"实名制不符管理", NameNotAgreeActivity.class));
			funlist.add(new ActivityEntity(R.drawable.icon_zdgz_main,
					"重点关注人员管理", ZhongDianGuanZhuActivity.class));
			funlist.add(new ActivityEntity(R.drawable.icon_anjian_main,
					"危险品检查管理", AnjianDangerActivity.class));
			funlist.add(new ActivityEntity(R.drawable.icon_tldb,
					"铁路电报", DianBaoActivity.class));

			// 高铁、动车、城际车次进入高铁库内作业页面
			String t1 = sharePrefBaseData.getCurrentTrain();
			// Same rule as the grid entry: a train containing G, D or C gets the high-speed
			// yard-work screen, anything else gets the general one. Keep the two checks in step.
			if (isStrNotEmpty(t1) && (t1.indexOf("G") != -1||t1.indexOf("D") != -1||t1.indexOf("C") != -1)) {
				funlist.add(new ActivityEntity(R.drawable.icon_kunei_main,
						"库内看车作业", GaoTieKuNeiWorkActivity.class));
			}else{
				funlist.add(new ActivityEntity(R.drawable.icon_kunei_main,
						"库内看车作业", KuNeiZuoYeBaseMainActivity.class));
			}
			

			funlist.add(new ActivityEntity(R.drawable.icon_tiancheng_main,
					"上级检查", LeaderTianchengActivity.class));

			funAdapter = new MainAppAdapter(funlist, NewMainActivity.this);
			list_fun.setAdapter(funAdapter);

			main_set_user_name = (TextView) main_pager6
					.findViewById(R.id.main_set_user_name);
			main_set_user_time = (TextView) main_pager6
					.findViewById(R.id.main_set_user_time);
			main_set_user_eid = (TextView) main_pager6
					.findViewById(R.id.main_set_user_eid);
			main_set_user_name.setText(sharePrefBaseData
					.getCurrentEmployeeName());
			main_set_user_eid.setText("工作号："
					+ sharePrefBaseData.getCurrentEmployee());

			new_main_msg_type = (TextView) main_pager1
					.findViewById(R.id.new_main_msg_type);
			new_main_msg_msg = (TextView) main_pager1
					.findViewById(R.id.new_main_msg_msg);
			new_main_msg_time = (TextView) main_pager1
					.findViewById(R.id.new_main_msg_time);
			msgListView = (ListView) main_pager1.findViewById(R.id.msgListView);
			new_tong_zhi_num = (TextView) main_pager1
					.findViewById(R.id.newtongzhi);
			new_tongzhi_line = (LinearLayout) main_pager1
					.findViewById(R.id.LinearLayout_newtongzhi);
			mainMsgList = new ArrayList<MainMsgEntity>();
			main_msg_head_newtongzhi = (ImageView) main_pager1
					.findViewById(R.id.main_msg_head_newtongzhi);
			new_main_msg_time_newtongzhi = (TextView) main_pager1
					.findViewById(R.id.new_main_msg_time_newtongzhi);
			new_main_newtongzhi_msg = (TextView) main_pager1
					.findViewById(R.id.new_main_newtongzhi_msg);
			alarm_pic = (TextView) main_pager1.findViewById(R.id.alarm_pic);

			 badge = new BadgeView(this, mTab1);
			 badge_tz = new BadgeView(this,  main_msg_head_newtongzhi);
			showBadgeView();

			mainMsgList = dbFunction.getMainMsgEntityList(sharePrefBaseData
					.getCurrentEmployee());
			// With no stored messages no adapter is set, so the list stays empty. The height is
			// computed from the rows after the adapter is attached.
			if (mainMsgList != null && mainMsgList.size() > 0) {

				mainMsgAdapter = new MainMsgAdapter(getApplicationContext(),
						mainMsgList);
				msgListView.setAdapter(mainMsgAdapter);
				Utility.setListViewHeightBasedOnChildren(msgListView);
			}

			// 点击listview item的解析
			msgListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView,
						View itemView, int position, long arg3) {
					try {
						// position indexes mainMsgList, which is the same list the adapter was
						// built from. If the list is null because no messages were loaded, get
						// throws, and the catch below logs it.
						MainMsgEntity entity = mainMsgList.get(position);
						if (entity != null) {
							String type = entity.getType();
							// A message with an empty type is ignored on tap.
							if (!isStrNotEmpty(type)) {
								return;
							}
							final String msg = entity.getMsg();
							final String other = entity
									.getCls();
							String msgid = entity.getMsgid();
							// 如果是客运作业，判断是否已经完成
							if (type.indexOf("客运作业") != -1) {
								// Only a message that splits on "#@" into exactly 5 parts, with
								// cls "2", shows the "already done" dialog and updates the entry.
								// Any other passenger-work message does nothing when tapped. A
								// null msg throws here and is caught below.
								String[] kyStr = msg.split("#@");
								if (kyStr != null && kyStr.length == 5) {
									if (isStrNotEmpty(other)) {
										if (other.equals("2")) {
											showDialog("当前作业已完成，无需重复操作："
													+ msg);
											dbFunction
													.updateMainMsgEntityByMsg(
															msg,
															sharePrefBaseData
																	.getCurrentEmployee(),"2");
										}
									}
								}
							} else if (type.indexOf("铁路电报") != -1) {
								// 电报签收
								if (isStrNotEmpty(other)) {
									// cls "1" marks the telegram as already signed. Any other
									// value does nothing on tap.
									if (other.equals("1")) {
										showDialog("当前电报已被签收，无需重复签收:"
												+ msg);
									}
								}
							} else if (type.indexOf("站车互查") != -1) {
								// 站车互查签收
								if (isStrNotEmpty(other)) {
									if (other.equals("1")) {
										showDialog("当前站车互查已被签收，无需重复签收:"
												+ msg);
									}
								}
							} else if (type.indexOf("值班计划") != -1) {
								// 值班计划
								showDialog(msg + "");
								// The duty plan is shown and then its entry is updated with status
								// 2 through msgid.
								dbFunction.updateMainMsgEntity(msgid, "", 2);
							} else if (type.indexOf("调令") != -1) {
								jump(DiaoDuMsgListActivity.class, false);
							} else if (type.indexOf("消息") != -1) {
								jump(MsgListActivity.class, false);
							} else if (type.indexOf("工单") != -1) {
								jump(GongDanListActivity.class, false);

							} else if (type.indexOf("晚点") != -1) {
								jump(WanDianMessageActivity.class, false);
							} else if (type.contains("应急处置")){
								// If a stored emergency position exists, jump straight in;
								// otherwise fetch the history data first.
								if (isStrNotEmpty(sharePrefBaseData.getYingJiPosition())){
									jump(YingJiChuLiActivity.class, false);
								}else{
									GetYingjiHistoryData();
								}
							} else if (type.indexOf("应急事件") != -1) {
								// A message that already has a time opens the group chat directly.
								// Without one, AddGroupChat is called with the message fields
								// first.
								if (isStrNotEmpty(entity.getTime())) {
									Intent it = new Intent(NewMainActivity.this,
											MorePersonGroupChatActivity.class);
									it.putExtra("msgid", entity.getMsgid());
									it.putExtra("msg", entity.getMsg());
									startActivity(it);
								}else{
									AddGroupChat(entity.getMsgid(),entity.getMsg(),entity.getType(),entity.getOther());
								}
							} else if (type.contains( "交路认领")){
								Intent it = new Intent(NewMainActivity.this,
										JiaoLuRenLingActivity.class);
								// The activity gets the claim id from other and the main message
								// id from msgid, so both keys are passed separately.
								it.putExtra("from", 1);
								it.putExtra("msgid", entity.getOther());
								it.putExtra("mainMsgid",entity.getMsgid());
								it.putExtra("type",type);
								it.putExtra("status",entity.getStyle());
								startActivity(it);
							}else if(type.contains("启动热备")){
								LayoutInflater inflater = LayoutInflater.from(NewMainActivity.this);
								View view = inflater.inflate(R.layout.dialog_rebei_tongzhi_layout, null);
								AlertDialog dialog = new AlertDialog.Builder(NewMainActivity.this).setView(view).show();
								TextView txt_title = (TextView) view.findViewById(R.id.txt_title);
								TextView txt_time = (TextView) view.findViewById(R.id.txt_time);
								TextView txt_content = (TextView) view.findViewById(R.id.txt_content);
								Button btn_rebei_cancel = (Button) view.findViewById(R.id.btn_rebei_cancel);
								Button btn_detail = (Button) view.findViewById(R.id.btn_detail);
								Button btn_msg_sign = (Button) view.findViewById(R.id.btn_msg_sign);
								txt_title.setText(type);
								txt_time.setText(entity.getMintime());
								txt_content.setText(entity.getMsg());
								//文本滚动
								txt_content.setMovementMethod(ScrollingMovementMethod.getInstance());
								// Style "0" shows the sign button and hides cancel. Any other
								// style shows only cancel, so a signed message cannot be signed
								// twice from here.
								if("0".equals(entity.getStyle())){
									btn_rebei_cancel.setVisibility(View.GONE);
									btn_msg_sign.setVisibility(View.VISIBLE);
								}else{
									btn_rebei_cancel.setVisibility(View.VISIBLE);
									btn_msg_sign.setVisibility(View.GONE);
								}
								btn_rebei_cancel.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										dialog.dismiss();
									}
								});
								btn_msg_sign.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										// Signs with "1", then closes the dialog.
										ReBeiSign(entity.getMsgid(), entity.getOther(), entity.getType(), "1");
										dialog.dismiss();
									}
								});
								btn_detail.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										Intent it = new Intent(NewMainActivity.this,
												ReBeiInputActivity.class);
										// The detail screen is keyed by other, not by the main
										// message msgid.
										it.putExtra("msgid", entity.getOther());
										it.putExtra("from", 2);
										startActivity(it);
										dialog.dismiss();
									}
								});
								if (Build.VERSION.SDK_INT >= 21) {
									dialog.create();
								}
								dialog.show();
							}else if (type.contains("一键速报")) {
								// With a stored group number the chat opens with type 1. Otherwise
								// the number is looked up first with the same type.
								if (isStrNotEmpty(sharePrefBaseData.getHZYingJiSuBao())) {
									intent = new Intent(NewMainActivity.this, HZYingJiChatActivity.class);
									intent.putExtra("type", 1);
									startActivity(intent);
								} else {
									//去查询一键速报群号
									GetHZYingjiHistoryData(1);
								}
							} else if (type.contains("一键启动")) {
								// Same pattern as one-key report, but with type 0.
								if (isStrNotEmpty(sharePrefBaseData.getHZYingJiQiDong())) {
									intent = new Intent(NewMainActivity.this, HZYingJiChatActivity.class);
									intent.putExtra("type", 0);
									startActivity(intent);
								} else {
									//去查询一键启动群号
									GetHZYingjiHistoryData(0);
								}
							} else {
								if (!isStrNotEmpty(type)) {
									type = "提示";
								}
								// Fallback for any other type: the text is shown in a plain dialog
								// titled with the type, and only this branch then updates the
								// entry with status 2.
								CommonUtil.showDialog(NewMainActivity.this, msg, false, "确定", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								},null,null,type);
							dbFunction.updateMainMsgEntity(msgid, "", 2);
							}
						}
					} catch (Exception e) {
						Log.e("lfkjasd", String.valueOf(e.getMessage()));
						e.printStackTrace();
					}
				}
			});
			model = sharePrefBaseData.getWebModel();
			// The page order here defines the pager indexes 0 to 3 that the tab listeners use:
			// main_pager1, main_pager3, main_pager4, main_pager6. main_pager2 is not a page, even
			// though its views are wired above.
			final ArrayList<View> views = new ArrayList<View>();
			views.add(main_pager1);
			views.add(main_pager3);
			views.add(main_pager4);
			views.add(main_pager6);

			PagerAdapter mPagerAdapter = new PagerAdapter() {
				@Override
				public boolean isViewFromObject(View arg0, Object arg1) {
					// Identity comparison works because instantiateItem returns the page View
					// itself as the key object.
					return arg0 == arg1;
				}

				@Override
				public int getCount() {
					return views.size();
				}

				@Override
				public void destroyItem(View container, int position,
						Object object) {
					((ViewPager) container).removeView(views.get(position));
				}

				@Override
				public Object instantiateItem(View container, int position) {
					((ViewPager) container).addView(views.get(position));
					return views.get(position);
				}
			};
			mTabPager.setAdapter(mPagerAdapter);
			mTabPager.setOnPageChangeListener(new MyOnPageChangeListener());

			btn_main_menu.setVisibility(View.VISIBLE);
			getResources().getIdentifier("", "id", getPackageName());

			// These menu entries pass null as their activity class.
			menulist.add(new ActivityEntity(R.drawable.group_chat, "发起群聊", null));
			menulist.add(new ActivityEntity(R.drawable.add_friends, "添加朋友", null));
			menulist.add(new ActivityEntity(R.drawable.scan, "扫一扫", null));
			menulist.add(new ActivityEntity(R.drawable.letter, "帮助与反馈", null));

			btn_main_menu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showMenu1(v);
				}
			});
			//删除旧消息
			deleteOldMsgs();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
