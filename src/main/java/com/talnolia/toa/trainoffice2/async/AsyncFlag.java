/*
 * Holds a flat table of public String constants, each initialized with a literal that repeats its
 * own field name exactly, plus a lazily created shared instance of the class. Every field is
 * static final with a literal initializer, so each is a compile-time constant that javac copies
 * into any class that references it. A changed value therefore reaches callers only after they are
 * recompiled. Field names are unique within a class, so the values are pairwise distinct, and all
 * of them can stand together as case labels of one switch on a String. The shared instance carries
 * no state, and the constants are read through the class name.
 */
package com.talnolia.toa.trainoffice2.async;

/**
 * All members are static, and no constructor is declared, so Java supplies an implicit public
 * no-argument constructor. Code elsewhere can therefore create instances besides the one handed
 * out by getInstance, and each of those instances also has no fields of its own.
 */
public class AsyncFlag {
    /**
     * Value equals identifier here and in every field below. A search for either the field name or
     * the literal finds the same key, and renaming a field without changing its literal leaves the
     * two out of step.
     */
    public static final String flag_point = "flag_point";

    /**
     * Literals are interned per the Java language rules, so two references to this constant share
     * one String object. Code comparing a runtime string, such as one read from a Bundle or a
     * message, still needs equals, because such strings are usually different objects.
     */
    public static final String flag_refresh="flag_refresh";

    /**
     * String.equals is case-sensitive and compares every character, so a runtime value must match
     * this spelling exactly, with the lowercase prefix and the single underscore, to be treated as
     * this key.
     */
    public static final String flag_apk="flag_apk";

    public static final String flag_msg="flag_msg";

    /**
     * Here starts a run of keys written as flag_get followed by a suffix with no further
     * underscore. A startsWith test on "flag_get" would match these and also the later flag_get_
     * keys, so prefix-based dispatch must use the full string.
     */
    public static final String flag_getcmd="flag_getcmd";
    public static final String flag_getcs="flag_getcs";
    public static final String flag_getfname="flag_getfname";
    public static final String flag_getfstate="flag_getfstate";
    public static final String flag_gettrain="flag_gettrain";
    public static final String flag_getgrouplist="flag_getgrouplist";
    /**
     * The trailing 30 is part of the literal and must be kept. "flag_upgroup" would not equal this
     * value, and no field in the class holds that shorter string.
     */
    public static final String flag_upgroup30="flag_upgroup30";
    public static final String flag_insbpcount="flag_insbpcount";
    public static final String flag_getbpname="flag_getbpname";
    public static final String flag_getbpstate="flag_getbpstate";
    public static final String flag_getinsfood="flag_getinsfood";
    public static final String flag_savekyjl="flag_savekyjl";
    public static final String flag_upkystate="flag_upkystate";
    /**
     * The digit suffix has no underscore before it, unlike flag_getdlmsg2_30 further down. Keys
     * with digits differ in where the separator sits, so each must be copied character for
     * character.
     */
    public static final String flag_uploaddianbao30="flag_uploaddianbao30";
    public static final String flag_upqsstate="flag_upqsstate";
    public static final String flag_saveqstz="flag_saveqstz";
    public static final String flag_historydllist30="flag_historydllist30";
    public static final String flag_getpsdept="flag_getpsdept";
    public static final String flag_getpsdic="flag_getpsdic";
    /**
     * Example of exact matching: "flag_getdlmsg2_30".equals("flag_getdlmsg230") is false because
     * the underscore before 30 is missing, so the spelling here is significant.
     */
    public static final String flag_getdlmsg2_30="flag_getdlmsg2_30";
    public static final String flag_getdbmodel="flag_getdbmodel";
    public static final String flag_getdbunit="flag_getdbunit";
    public static final String flag_getzgdsf30="flag_getzgdsf30";
    public static final String flag_getzgdtz30="flag_getzgdtz30";
    public static final String flag_savezgdsf="flag_savezgdsf";
    public static final String flag_savezgdtz="flag_savezgdtz";
    public static final String flag_gettlevel="flag_gettlevel";
    public static final String flag_getpssbjx="flag_getpssbjx";
    public static final String flag_savescsb="flag_savescsb";
    public static final String flag_getwaterplan="flag_getwaterplan";
    public static final String flag_getwatertrain="flag_getwatertrain";
    public static final String flag_savewater="flag_savewater";
    /**
     * Underscores inside a key are ordinary characters of the literal and carry no structure.
     * Splitting on "_" would yield five pieces here and still would not identify the key.
     */
    public static final String flag_getreport_people_list="flag_getreport_people_list";
    public static final String flag_getsbbxdic="flag_getsbbxdic";
    public static final String flag_getdutycalls30="flag_getdutycalls30";
    public static final String flag_getzxinfo="flag_getzxinfo";
    public static final String flag_updbstate="flag_updbstate";
    /**
     * The digits after the word are part of the value, so a lookup must include them. Without them
     * the string matches no constant in this table.
     */
    public static final String flag_savelcsb0509="flag_savelcsb0509";
    public static final String flag_getdiaolingfenfa="flag_getdiaolingfenfa";
    public static final String flag_getsms="flag_getsms";
    public static final String flag_getkpmsg="flag_getkpmsg";
    /**
     * One of only three fields whose value does not begin with "flag_". The other two are the
     * login constants below, so any check that assumes the flag_ prefix will skip all three.
     */
    public static final String data="data";
    public static final String flag_zxget_kyd="flag_zxget_kyd";
    public static final String flag_zxsave_kyd="flag_zxsave_kyd";
    /**
     * "flag_chat" is a full key on its own. It is not a prefix of flag_map_savechat or
     * flag_map_getchat, because those continue with "map" after the shared "flag_", so a
     * startsWith test on this value does not catch them.
     */
    public static final String flag_chat="flag_chat";
    public static final String flag_traintime="flag_traintime";
    /**
     * These three keys share the prefix "flag_biolog_prevent_". The later
     * flag_get_biolog_prevent_model does not start with it, so a startsWith test on that prefix
     * matches exactly these three fields.
     */
    public static final String flag_biolog_prevent_submit="flag_biolog_prevent_submit";
    public static final String flag_biolog_prevent_search="flag_biolog_prevent_search";
    public static final String flag_biolog_prevent_delete="flag_biolog_prevent_delete";
    /**
     * This value is a prefix of flag_upjpg2, so startsWith or contains tests on it also accept the
     * longer key. Only equals keeps the two apart.
     */
    public static final String flag_upjpg="flag_upjpg";

    /**
     * Distinct from flag_getpssbjx, even though one literal ends with the other's suffix; a
     * contains test on "getsbjx" would not catch flag_getpssbjx, but an endsWith test on "sbjx"
     * would match both.
     */
    public static final String flag_getsbjx="flag_getsbjx";

    public static final String flag_updatedltype30="flag_updatedltype30";
    public static final String flag_updatedbrtime="flag_updatedbrtime";

    public static final String flag_get_train_people_num="flag_get_train_people_num";

    public static final String flag_dzb_tiaoxuan_person="flag_dzb_tiaoxuan_person";

    /**
     * The get and post keys differ only in the verb part, so they hash and compare as different
     * strings and can sit side by side as switch labels.
     */
    public static final String flag_get_zhengbei_data="flag_get_zhengbei_data";
    public static final String flag_post_zhengbei_data="flag_post_zhengbei_data";

    /**
     * These keys are separate from flag_get_yj_history and flag_hz_yj_history in the sorted and hz
     * groups below. Each of the three literals is a different string, so the correct one has to be
     * picked by exact name.
     */
    public static final String flag_get_yingji_model="flag_get_yingji_model";
    public static final String flag_yingji_start="flag_yingji_start";
    public static final String flag_get_yingji_history="flag_get_yingji_history";

    /**
     * The trailing 2 is part of the literal. The class has no field whose value is the same text
     * without it.
     */
    public static final String flag_keyun_sign2="flag_keyun_sign2";
    /**
     * This field and the next use camel case with no flag_ prefix, and their values keep that
     * exact casing. "LoginZCPlatform" is not a substring of "LoginOutZCPlatform", because "Out"
     * sits between "Login" and "ZC", so a contains test cannot confuse them.
     */
    public static final String LoginOutZCPlatform="LoginOutZCPlatform";
    public static final String LoginZCPlatform="LoginZCPlatform";

    public static final String flag_kyjczquery="flag_kyjczquery";

    public static final String flag_ps_jiaolu_bianzu="flag_ps_jiaolu_bianzu";
    public static final String flag_get_userdetail="flag_get_userdetail";

    public static final String flag_new_user="flag_new_user";
    /**
     * This value is a prefix of flag_zgs_trainlate2, which is declared in the sorted block near
     * the end. Both are live keys, and only an equals comparison tells them apart.
     */
    public static final String flag_zgs_trainlate = "flag_zgs_trainlate";
    public static final String flag_zgs_ccdz="flag_zgs_ccdz";
    public static final String flag_sbbx_getdic="flag_sbbx_getdic";
    public static final String flag_sbbx_save="flag_sbbx_save";
    public static final String flag_sbbx_setxftype="flag_sbbx_setxftype";
    /**
     * Mixed case is kept in the literal. equalsIgnoreCase would match other casings, but equals
     * and a String switch accept only "getTypes" spelled exactly as here.
     */
    public static final String flag_wojuxidi_getTypes="flag_wojuxidi_getTypes";
    public static final String flag_wojuxidi_commit="flag_wojuxidi_commit";
    public static final String flag_wojuxidi_search="flag_wojuxidi_search";

    /**
     * The following group shares the prefix "flag_dept_", which also covers the tianbao and yingji
     * end and start keys declared further down. Any prefix test on it therefore spans more fields
     * than this block alone.
     */
    public static final String flag_juse_getlist="flag_juse_getlist";
    public static final String flag_dept_teamsave="flag_dept_teamsave";
    public static final String flag_dept_teamupdate="flag_dept_teamupdate";
    public static final String flag_dept_teamlist="flag_dept_teamlist";
    /**
     * flag_dept_teamlist is a prefix of this value, so a test like startsWith(flag_dept_teamlist)
     * accepts both keys.
     */
    public static final String flag_dept_teamlist3="flag_dept_teamlist3";
    public static final String flag_dept_teamdetail="flag_dept_teamdetail";
    public static final String flag_dept_get_teamkeys="flag_dept_get_teamkeys";

    public static final String flag_dept_groupsave="flag_dept_groupsave";
    public static final String flag_dept_groupupdate="flag_dept_groupupdate";
    public static final String flag_dept_grouplist="flag_dept_grouplist";
    public static final String flag_dept_searchlist="flag_dept_searchlist";
    public static final String flag_dept_groupdetail="flag_dept_groupdetail";
    public static final String flag_dept_tijiao_question3="flag_dept_tijiao_question3";


    /**
     * The four-digit tail is part of the key and must be kept when this value is typed by hand
     * elsewhere.
     */
    public static final String flag_dept_start_tianbao0506="flag_dept_start_tianbao0506";

    public static final String flag_expose="flag_expose";

    public static final String flag_bjgl_funcdic="flag_bjgl_funcdic";

    public static final String flag_kyd_bjgldic="flag_kyd_bjgldic";
    public static final String flag_kyd_bjglsc="flag_kyd_bjglsc";

    public static final String flag_dept_end_tianbao="flag_dept_end_tianbao";

    public static final String flag_dept_end_yingji="flag_dept_end_yingji";

    /**
     * The vip keys share "flag_vip_", but flag_get_vip_model does not start with it. A prefix test
     * on "flag_vip_" therefore matches only the end submit, start submit, start select and history
     * keys.
     */
    public static final String flag_vip_end_submit="flag_vip_end_submit";

    public static final String flag_vip_start_submit="flag_vip_start_submit";

    public static final String flag_vip_start_select="flag_vip_start_select";

    public static final String flag_get_vip_model="flag_get_vip_model";

    public static final String flag_vip_history="flag_vip_history";

    public static final String flag_train_time_getlist="flag_train_time_getlist";

    public static final String flag_dispatchorder="flag_dispatchorder";

    public static final String flag_zhengbei_project_sign="flag_zhengbei_project_sign";

    public static final String flag_getChezhang_list="flag_getChezhang_list";

    public static final String flag_getchedi="flag_getchedi";

    public static final String flag_kyd_getkyjl="flag_kyd_getkyjl";

    public static final String flag_kyd_tongzhi_list="flag_kyd_tongzhi_list";

    public static final String flag_ps_zhengbei_history="flag_ps_zhengbei_history";

    public static final String flag_ps_zhengbei_save="flag_ps_zhengbei_save";

    /**
     * The proceeds_reported keys share a long common prefix, so they stay distinct only through
     * their last word. Mistyping that last word gives a string that matches none of them.
     */
    public static final String flag_proceeds_reported_normal_getbase="flag_proceeds_reported_normal_getbase";

    public static final String flag_proceeds_reported_chezhang_sign="flag_proceeds_reported_chezhang_sign";

    /**
     * This value appears inside flag_kyd_getdblistbytime, so a contains test on "getdblistbytime"
     * matches both. An endsWith test on this literal does too, since the other literal ends with
     * the text after "flag_" here.
     */
    public static final String flag_getdblistbytime="flag_getdblistbytime";
    public static final String flag_kyd_getdblistbytime="flag_kyd_getdblistbytime";

    public static final String flag_proceeds_reported_ccz_send="flag_proceeds_reported_ccz_send";


    public static final String flag_proceeds_reported_canchezhang_sign="flag_proceeds_reported_canchezhang_sign";

    public static final String flag_tongzhi_itemlist="flag_tongzhi_itemlist";

    public static final String flag_tongzhi_itemsign="flag_tongzhi_itemsign";

    public static final String flag_kyd_tongzhi_sign="flag_kyd_tongzhi_sign";

    public static final String flag_keyun_wuliu="flag_keyun_wuliu";
    public static final String flag_getstation30="flag_getstation30";

    public static final String flag_get_dangzhibu_model_list="flag_get_dangzhibu_model_list";

    /**
     * Keys from here through flag_cwrz_getmodel10 all start with "flag_cwrz_". The later
     * flag_cwrzcd_ keys and flag_cwrz_create keys also start with "flag_cwrz", so a prefix test
     * without the trailing underscore picks up the cwrzcd pair as well.
     */
    public static final String flag_cwrz_getlist="flag_cwrz_getlist";

    public static final String flag_checi_create="flag_checi_create";

    public static final String flag_train_getlist="flag_train_getlist";

    public static final String flag_train_getdeptlist="flag_train_getdeptlist";

    public static final String flag_ps_kaohe_level="flag_ps_kaohe_level";

    public static final String flag_cwrz_save_bianzulist="flag_cwrz_save_bianzulist";

    public static final String flag_cwrz_save_wandianlist="flag_cwrz_save_wandianlist";

    public static final String flag_cwrz_save_qingjialist="flag_cwrz_save_qingjialist";

    public static final String flag_cwrz_save_suoding="flag_cwrz_save_suoding";

    public static final String flag_cwrz_save_zdworklist="flag_cwrz_save_zdworklist";

    public static final String flag_cwrz_save_wangfanlist="flag_cwrz_save_wangfanlist";

    public static final String flag_cwrz_save_shengchanlist="flag_cwrz_save_shengchanlist";

    public static final String flag_cwrz_save_leaderlist="flag_cwrz_save_leaderlist";

    public static final String flag_cwrz_save_peoplelist="flag_cwrz_save_peoplelist";

    public static final String flag_cwrz_save_anquanlist="flag_cwrz_save_anquanlist";

    public static final String flag_cwrz_save_sgshlist="flag_cwrz_save_sgshlist";

    public static final String flag_cwrz_save_weixianpinlist="flag_cwrz_save_weixianpinlist";

    /**
     * This value is a prefix of flag_cwrz_getmodel10, so only exact comparison separates the plain
     * and the 10-suffixed model keys.
     */
    public static final String flag_cwrz_getmodel="flag_cwrz_getmodel";
    public static final String flag_cwrz_delrizi="flag_cwrz_delrizi";

    public static final String flag_cwrz_getmodel10="flag_cwrz_getmodel10";

    public static final String flag_hc_info="flag_hc_info";

    public static final String flag_formal_msg="flag_formal_msg";

    public static final String flag_map_savechat="flag_map_savechat";
    public static final String flag_map_getchat="flag_map_getchat";



    /**
     * The 10-suffixed save keys coexist with unsuffixed ones such as flag_cwrz_save_trainlist and
     * flag_cwrz_save_zdworklist. Dropping the suffix silently selects the other key instead of
     * failing.
     */
    public static final String flag_cwrz_save_bianzu10="flag_cwrz_save_bianzu10";

    public static final String flag_cwrz_save_lkfklist="flag_cwrz_save_lkfklist";

    public static final String flag_cwrz_save_trainlist="flag_cwrz_save_trainlist";

    public static final String flag_cwrz_save_zdworklist10="flag_cwrz_save_zdworklist10";

    public static final String flag_cwrz_save_shengchanlist10="flag_cwrz_save_shengchanlist10";

    public static final String flag_cwrz_save_trainlist10="flag_cwrz_save_trainlist10";

    public static final String flag_cwrz_get_bianzulist10="flag_cwrz_get_bianzulist10";

    public static final String flag_dzb_set_up="flag_dzb_set_up";

    /**
     * "flag_cwrzcd_" differs from "flag_cwrz_" at the character after "cwrz", so these two keys
     * fall outside a startsWith("flag_cwrz_") test.
     */
    public static final String flag_cwrzcd_getlist="flag_cwrzcd_getlist";

    public static final String flag_cwrzcd_getdetail="flag_cwrzcd_getdetail";

    /**
     * These four keys share "flag_ditan_wash_"; the last one keeps a capital S in "getStation",
     * which equals compares exactly.
     */
    public static final String flag_ditan_wash_search="flag_ditan_wash_search";
    public static final String flag_ditan_wash_submit="flag_ditan_wash_submit";
    public static final String flag_ditan_wash_delete="flag_ditan_wash_delete";
    public static final String flag_ditan_wash_getStation="flag_ditan_wash_getStation";

    public static final String flag_dl_fankui="flag_dl_fankui";

    /**
     * This short value is a prefix of every flag_tc_ key, such as flag_tc_question_list and
     * flag_tc_position. A startsWith test on it matches all of them, while equals matches only
     * this one.
     */
    public static final String flag_tc="flag_tc";

    /**
     * The jubao keys share "flag_jubao_", and updateShenHe keeps its inner capitals. A lowercased
     * runtime value would not match it with equals.
     */
    public static final String flag_jubao_save="flag_jubao_save";
    public static final String flag_jubao_getlist="flag_jubao_getlist";
    public static final String flag_jubao_update="flag_jubao_update";

    public static final String flag_jubao_updateShenHe="flag_jubao_updateShenHe";

    public static final String flag_jubao_fankui="flag_jubao_fankui";

    public static final String flag_keyun_zhuanfa_train="flag_keyun_zhuanfa_train";
    public static final String flag_updatepsbx="flag_updatepsbx";
    public static final String flag_keyun_model_list="flag_keyun_model_list";
    public static final String flag_keyun_save_train="flag_keyun_save_train";

    public static final String flag_jiaolu_save="flag_jiaolu_save";

    public static final String flag_jiaolu_sign="flag_jiaolu_sign";

    public static final String flag_keyun_select_train="flag_keyun_select_train";

    public static final String flag_keyun_commit_train2="flag_keyun_commit_train2";

    public static final String flag_jiaolu_del="flag_jiaolu_del";
    public static final String flag_bpsh_save="flag_bpsh_save";

    public static final String flag_sbbx_pssave="flag_sbbx_pssave";
    public static final String flag_rebei_input="flag_rebei_input";
    public static final String flag_rebei_start="flag_rebei_start";
    public static final String flag_rebei_detail="flag_rebei_detail";
    public static final String flag_get_materials_canchezhang="flag_get_materials_canchezhang";
    public static final String flag_send_ordermaterial="flag_send_ordermaterial";

    public static final String flag_get_ordermaterial_msg="flag_get_ordermaterial_msg";

    public static final String flag_jiaolu_renling_detail="flag_jiaolu_renling_detail";

    public static final String flag_get_area="flag_get_area";

    public static final String flag_get_fenlei_no="flag_get_fenlei_no";

    public static final String flag_get_dangzhibu_list="flag_get_dangzhibu_list";
    public static final String flag_get_dangzhibu_list_shoudong="flag_get_dangzhibu_list_shoudong";

    /**
     * This value is a prefix of flag_get_chat_history2 on the next line, so a startsWith test on
     * it also accepts the second key.
     */
    public static final String flag_get_chat_history="flag_get_chat_history";

    public static final String flag_get_chat_history2="flag_get_chat_history2";
    public static final String flag_submit_chat_text="flag_submit_chat_text";
    public static final String flag_del_chat_text="flag_del_chat_text";

    public static final String flag_get_chengwu_chucheng="flag_get_chengwu_chucheng";


    /**
     * The extra space between String and the field name is only whitespace in the declaration. The
     * value itself carries no space, and its four-digit tail is part of the key.
     */
    public static final String  flag_get_xiangdian_list0506="flag_get_xiangdian_list0506";

    public static final String flag_daoBuInfo="flag_daoBuInfo";

    public static final String flag_yj_chat="flag_yj_chat";

    public static final String flag_yj_sign="flag_yj_sign";
    public static final String flag_tc_question_list="flag_tc_question_list";
    public static final String flag_tc_get_question="flag_tc_get_question";

    public static final String flag_kyd_login5="flag_kyd_login5";

    public static final String flag_get_trainname3="flag_get_trainname3";
    public static final String flag_get_chexin_and_standgroup="flag_get_chexin_and_standgroup";

    public static final String flag_get_employeeTypes="flag_get_employeeTypes";

    public static final String flag_yj_process="flag_yj_process";
    public static final String flag_get_train_bianzu="flag_get_train_bianzu";

    public static final String flag_get_train_yitc="flag_get_train_yitc";
    public static final String flag_get_train_wandian="flag_get_train_wandian";

    public static final String flag_tiancheng_history="flag_tiancheng_history";

    public static final String flag_jiaolujihua_addsave1="flag_jiaolujihua_addsave1";
    public static final String flag_jiaolujihua_addsave2="flag_jiaolujihua_addsave2";

    public static final String flag_jljh_getlist="flag_jljh_getlist";

    public static final String flag_jiaolu_gettrainlist="flag_jiaolu_gettrainlist";

    public static final String flag_jiaolu_update="flag_jiaolu_update";

    public static final String flag_upjpg2="flag_upjpg2";

    /**
     * Keys through flag_kyd_getlcsb share "flag_kyd_". flag_kyd_locations is a prefix of
     * flag_kyd_locations40, and plain flag_locations in the sorted block is yet another distinct
     * value.
     */
    public static final String flag_kyd_xlcxg="flag_kyd_xlcxg";
    public static final String flag_kyd_locations="flag_kyd_locations";

    public static final String flag_kyd_wsjdget="flag_kyd_wsjdget";

    public static final String flag_kyd_getcrksb="flag_kyd_getcrksb";

    public static final String flag_kyd_locations40="flag_kyd_locations40";

    public static final String flag_kyd_wsjdsave="flag_kyd_wsjdsave";

    public static final String flag_kyd_getlcsb="flag_kyd_getlcsb";
    public static final String flag_jiaolu_biaoshilist="flag_jiaolu_biaoshilist";

    public static final String flag_kyd_ydkk_search="flag_kyd_ydkk_search";

    public static final String flag_kyd_ydkk_daka="flag_kyd_ydkk_daka";

    public static final String flag_get_kunei_start="flag_get_kunei_start";

    /**
     * The gaotie keys do not all start the same way: flag_get_gaotie_worklist and
     * flag_submit_gaotie_work put the verb first. A prefix test on "flag_gaotie_" covers only the
     * history and zhengbei submit keys.
     */
    public static final String flag_get_gaotie_worklist="flag_get_gaotie_worklist";
    public static final String flag_submit_gaotie_work="flag_submit_gaotie_work";
    public static final String flag_gaotie_kunei_history="flag_gaotie_kunei_history";
    public static final String flag_gaotie_beipin_history="flag_gaotie_beipin_history";

    public static final String flag_gaotie_zhengbei_xianchang_submit="flag_gaotie_zhengbei_xianchang_submit";
    public static final String flag_gaotie_zhengbei_ruku_submit="flag_gaotie_zhengbei_ruku_submit";

    /**
     * The hz keys share "flag_hz_"; flag_hz_yj_process_daka differs from flag_yj_process_daka in
     * the sorted block only by that prefix, so both names must be used exactly.
     */
    public static final String flag_hz_get_yj_progress="flag_hz_get_yj_progress";
    public static final String flag_hz_yj_process_daka="flag_hz_yj_process_daka";

    public static final String flag_hz_submit_remark="flag_hz_submit_remark";
    public static final String flag_hz_yj_history="flag_hz_yj_history";
    public static final String flag_hz_yj_start="flag_hz_yj_start";

    /**
     * The largest run, through flag_kydsc_lcztc_update, shares "flag_kydsc_". "flag_kydsc_lcztc"
     * is a prefix of both the lcztc and the lcztcpro keys, so any prefix grouping must include the
     * underscore or "pro" to keep them apart.
     */
    public static final String flag_kydsc_worker_list="flag_kydsc_worker_list";
    public static final String flag_kydsc_jobstream_itemlist="flag_kydsc_jobstream_itemlist";

    public static final String flag_kydsc_jobstream_daka="flag_kydsc_jobstream_daka";
    public static final String flag_kydsc_zdgz_list="flag_kydsc_zdgz_list";

    public static final String flag_kydsc_smz_list="flag_kydsc_smz_list";

    public static final String flag_kydsc_lczth_list="flag_kydsc_lczth_list";
    public static final String flag_kydsc_lczth_detail="flag_kydsc_lczth_detail";

    public static final String flag_kydsc_lcztc_dic="flag_kydsc_lcztc_dic";
    public static final String flag_kydsc_lcztc_submit="flag_kydsc_lcztc_submit";

    public static final String flag_kydsc_liucun_dic="flag_kydsc_liucun_dic";
    public static final String flag_kydsc_liucun_save="flag_kydsc_liucun_save";


    public static final String flag_kydsc_jiaojie_detail="flag_kydsc_jiaojie_detail";
    public static final String flag_kydsc_jiaojie_submit="flag_kydsc_jiaojie_submit";
    public static final String flag_kydsc_jiaojie_sign="flag_kydsc_jiaojie_sign";

    public static final String flag_kydsc_train_control="flag_kydsc_train_control";
    public static final String flag_train_control_now="flag_train_control_now";

    public static final String flag_kydsc_submit_zd="flag_kydsc_submit_zd";
    public static final String flag_kydsc_submit_sf="flag_kydsc_submit_sf";

    public static final String flag_kydsc_knzy_list="flag_kydsc_knzy_list";
    /**
     * The long digit tail belongs to the literal; a caller must use this constant rather than
     * "flag_kydsc_knzy_submit", which equals nothing here.
     */
    public static final String flag_kydsc_knzy_submit20190522="flag_kydsc_knzy_submit20190522";

    public static final String flag_kydsc_knzy_start="flag_kydsc_knzy_start";
    public static final String flag_kydsc_knzy_end="flag_kydsc_knzy_end";
    public static final String flag_kydsc_knzy_msg="flag_kydsc_knzy_msg";

    public static final String flag_kydsc_ajcw_list="flag_kydsc_ajcw_list";
    public static final String flag_kydsc_ajcw_detail="flag_kydsc_ajcw_detail";

    public static final String flag_kydsc_ajcw_record="flag_kydsc_ajcw_record";

    public static final String flag_kydsc_smz_detail="flag_kydsc_smz_detail";
    public static final String flag_kydsc_smz_record="flag_kydsc_smz_record";

    public static final String flag_kydsc_zdgz_detail="flag_kydsc_zdgz_detail";
    public static final String flag_kydsc_zdgz_record="flag_kydsc_zdgz_record";



    public static final String flag_kydsc_lcztcpro_dic="flag_kydsc_lcztcpro_dic";
    public static final String flag_kydsc_lcztcpro_submit="flag_kydsc_lcztcpro_submit";
    public static final String flag_kydsc_lcztcpro_update="flag_kydsc_lcztcpro_update";
    public static final String flag_kydsc_lcztc_del="flag_kydsc_lcztc_del";
    public static final String flag_kydsc_lcztc_update="flag_kydsc_lcztc_update";

    /**
     * The medicine keys use camel case after the prefix, such as canApply and applyRecord.
     * Exact-case comparison is required to match them.
     */
    public static final String flag_medicine_canApply="flag_medicine_canApply";
    public static final String flag_medicine_standard="flag_medicine_standard";
    public static final String flag_medicine_search="flag_medicine_search";

    public static final String flag_medicine_apply="flag_medicine_apply";
    public static final String flag_medicine_applyRecord="flag_medicine_applyRecord";
    public static final String flag_medicine_scrap="flag_medicine_scrap";
    public static final String flag_medicine_use="flag_medicine_use";

    public static final String flag_gbbg_allgwqy="flag_gbbg_allgwqy";

    /**
     * From here to flag_zhengxin_save, the fields are in ascending character-code order of their
     * values. Uppercase letters sort before the underscore, which is why flag_getChexiangFromCwrz
     * precedes flag_get_biolog_prevent_model. Inserting new keys at their code-order position
     * keeps the block scannable.
     */
    public static final String flag_basekyjl="flag_basekyjl";
    public static final String flag_checkCard_query="flag_checkCard_query";
    public static final String flag_cwrz_create10="flag_cwrz_create10";
    /**
     * flag_cwrz_create10 sorts before this key because the character '1' is lower than '3'.
     * Ordering is by character, not numeric value.
     */
    public static final String flag_cwrz_create3="flag_cwrz_create3";
    public static final String flag_czsc_bpckget="flag_czsc_bpckget";
    public static final String flag_czsc_bpget="flag_czsc_bpget";
    public static final String flag_czsc_bpjjsave="flag_czsc_bpjjsave";
    public static final String flag_czsc_bpsave="flag_czsc_bpsave";
    public static final String flag_dc_dcegettrainsetcarinfo="flag_dc_dcegettrainsetcarinfo";
    public static final String flag_dc_dcegettrainsetequipinfo="flag_dc_dcegettrainsetequipinfo";
    public static final String flag_dc_jiaolu_bianzu="flag_dc_jiaolu_bianzu";
    /**
     * This key and flag_getdiaolingfenfa near the top are different strings. Picking one by
     * meaning from the name alone can select the wrong key.
     */
    public static final String flag_diaolingfenfa="flag_diaolingfenfa";
    public static final String flag_fwgd_status_tokf="flag_fwgd_status_tokf";
    public static final String flag_gbbg_gwqy="flag_gbbg_gwqy";
    public static final String flag_gbbg_gwqysign="flag_gbbg_gwqysign";
    public static final String flag_gbbg_jycx="flag_gbbg_jycx";
    public static final String flag_gbbg_xxqy="flag_gbbg_xxqy";
    public static final String flag_gbtc_wtlr="flag_gbtc_wtlr";
    public static final String flag_gd_cha_xun="flag_gd_cha_xun";
    public static final String flag_gd_lun_xun="flag_gd_lun_xun";
    public static final String flag_gd_qianshou="flag_gd_qianshou";
    public static final String flag_gd_xr_chuli="flag_gd_xr_chuli";
    public static final String flag_gd_ys_chuli="flag_gd_ys_chuli";
    public static final String flag_gd_zd_chuli="flag_gd_zd_chuli";
    public static final String flag_gd_zd_jiecheng="flag_gd_zd_jiecheng";
    public static final String flag_getChexiangFromCwrz="flag_getChexiangFromCwrz";
    public static final String flag_get_biolog_prevent_model="flag_get_biolog_prevent_model";
    public static final String flag_get_cangkus="flag_get_cangkus";
    public static final String flag_get_chehui_Byid="flag_get_chehui_Byid";
    public static final String flag_get_chengjiang_peopleNum="flag_get_chengjiang_peopleNum";
    public static final String flag_get_kydtrainJKbase="flag_get_kydtrainJKbase";
    public static final String flag_get_video_bianzu="flag_get_video_bianzu";
    public static final String flag_get_workers="flag_get_workers";
    public static final String flag_get_yj_history="flag_get_yj_history";
    public static final String flag_get_zhengbei_model="flag_get_zhengbei_model";
    public static final String flag_get_zhengbei_type="flag_get_zhengbei_type";
    public static final String flag_idCardYanZheng="flag_idCardYanZheng";
    public static final String flag_kyd_ccgzd="flag_kyd_ccgzd";
    public static final String flag_kyd_ccgzdok="flag_kyd_ccgzdok";
    public static final String flag_kyd_lcxs="flag_kyd_lcxs";
    public static final String flag_kyd_xszy="flag_kyd_xszy";
    public static final String flag_locations="flag_locations";
    public static final String flag_lvzhi_delete="flag_lvzhi_delete";
    public static final String flag_lvzhi_delete_question="flag_lvzhi_delete_question";
    public static final String flag_newkyjl="flag_newkyjl";
    public static final String flag_newmsg_getdetail="flag_newmsg_getdetail";
    public static final String flag_newmsg_getlist="flag_newmsg_getlist";
    public static final String flag_newmsg_sign="flag_newmsg_sign";
    public static final String flag_position_list="flag_position_list";
    public static final String flag_ps_zb_get_area="flag_ps_zb_get_area";
    public static final String flag_sbbx_getalldic="flag_sbbx_getalldic";
    public static final String flag_sign_dangzhibu_shuji="flag_sign_dangzhibu_shuji";
    public static final String flag_tc_position="flag_tc_position";
    public static final String flag_tc_tongji="flag_tc_tongji";
    public static final String flag_tc_zdwork="flag_tc_zdwork";
    public static final String flag_tiancheng_delete_question="flag_tiancheng_delete_question";
    public static final String flag_tiancheng_get_start="flag_tiancheng_get_start";
    public static final String flag_train_exicting_del="flag_train_exicting_del";
    public static final String flag_train_exicting_history="flag_train_exicting_history";
    public static final String flag_train_exicting_submit="flag_train_exicting_submit";
    public static final String flag_train_getteamlist="flag_train_getteamlist";
    public static final String flag_train_line_select="flag_train_line_select";
    public static final String flag_train_location="flag_train_location";
    public static final String flag_train_of_belong="flag_train_of_belong";
    public static final String flag_trainteam_getlist="flag_trainteam_getlist";
    public static final String flag_traintime_createlist="flag_traintime_createlist";
    public static final String flag_update_dangzhibu_info="flag_update_dangzhibu_info";
    public static final String flag_user_type_editlist="flag_user_type_editlist";
    public static final String flag_user_type_getlist="flag_user_type_getlist";
    public static final String flag_video_end_submit="flag_video_end_submit";
    public static final String flag_video_start_select="flag_video_start_select";
    public static final String flag_video_start_submit="flag_video_start_submit";
    /**
     * flag_water_getplan and flag_water_save are distinct from flag_getwaterplan and
     * flag_savewater declared earlier. All four coexist, and each matches only its own literal.
     */
    public static final String flag_water_getplan="flag_water_getplan";
    public static final String flag_water_save="flag_water_save";
    public static final String flag_yj_process_daka="flag_yj_process_daka";
    public static final String flag_zchc_funclist="flag_zchc_funclist";
    public static final String flag_zgs_alarm_phone="flag_zgs_alarm_phone";
    public static final String flag_zgs_trainlate2="flag_zgs_trainlate2";
    public static final String flag_zgs_zdlkget="flag_zgs_zdlkget";
    public static final String flag_zgscz_yswp="flag_zgscz_yswp";
    public static final String flag_zhengbei_track_search="flag_zhengbei_track_search";
    public static final String flag_zhengbei_track_store="flag_zhengbei_track_store";
    public static final String flag_zhengbei_track_submit="flag_zhengbei_track_submit";
    public static final String flag_zhengbei_track_update="flag_zhengbei_track_update";
    public static final String flag_zhengbei_train_type="flag_zhengbei_train_type";
    public static final String flag_zhengbei_xc_renling="flag_zhengbei_xc_renling";
    public static final String flag_zhengxin_dic="flag_zhengxin_dic";
    public static final String flag_zhengxin_priceOverride="flag_zhengxin_priceOverride";
    public static final String flag_zhengxin_save="flag_zhengxin_save";

    /**
     * Holds the shared object; it stays null until the first getInstance call, and being static,
     * there is one such slot per loaded class.
     */
    private static AsyncFlag instance;

    /**
     * On the first call the null test passes, and a new object is stored and returned. Each later
     * call skips creation and returns that same stored reference. The object has no fields, so it
     * adds nothing beyond the class name for reading constants: instance.flag_point resolves to
     * the same static field as AsyncFlag.flag_point.
     */
    public static AsyncFlag getInstance() {
        if (instance == null) {
            instance = new AsyncFlag();
        }
        return instance;
    }
}
