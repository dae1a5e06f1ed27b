/*
 * Holds one row of the CWRZShengchanEntity table for ORMLite, shaped after an element of the
 * GDInfo array in the sample JSON: a generated int key plus nineteen string columns, each named
 * after its field. Every value is kept as text, including numeric-looking ones such as "1" in the
 * sample, so callers parse numbers themselves and empty strings stay empty. Rows come from ORMLite
 * through the no-argument constructor or from the nineteen-argument constructor. Getters and
 * setters only read and write the fields.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

@DatabaseTable(tableName = "CWRZShengchanEntity")
public class CWRZShengchanEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;
    /*
        "GDInfo":[{
            "orderid":"3691",
            "CheCi":"D2799",
            "wandian":"",
            "sfdate":"2017-12-07",
            "sfYear":"2017",
            "sfWeek":"49",
            "sfWeekday":"4",
            "sfYueDi":"2017年十二月7日 周四",
            "dingyuan":"","YS_Renshu":"1",
            "YS_ShangZuoLv":"",
            "YS_XingBao":"",
            "YS_GongWen":"",
            "YS_ZaFei":"",
            "YS_ZaLiao":"0_0",
            "CZ_RenShu":"1",
            "SP_Jinkuan":"",
            "CY_Jinkuan":"",
            "CB_RenShu":"",
            "CB_jinKuan":"",
            "KY_Jinkuan":"",
            "KY_ZaFei":"用餐指标：1升级1起用餐；2升级2起用餐",
            "GN_Renshu":"",
            "WJ_RenShu":""}]
     */
    @DatabaseField(generatedId = true)
    private int _id;
    /**
     * Only some of the sample's keys get a column: sfYear, sfWeek, sfWeekday, sfYueDi, YS_ZaFei
     * and YS_ZaLiao have no field, while YS_XingBaoPiCi has a field but no key in the sample.
     */
    @DatabaseField
    private String orderid;
    @DatabaseField
    private String CheCi;
    @DatabaseField
    private String sfdate;
    @DatabaseField
    private String wandian;
    @DatabaseField
    private String dingyuan;
    @DatabaseField
    private String YS_Renshu;
    @DatabaseField
    private String KY_Jinkuan;
    @DatabaseField
    private String YS_XingBao;
    @DatabaseField
    private String YS_GongWen;

    /**
     * Parameter order follows the order the fields are declared in the class, not the sample's key
     * order. For example, sfdate is third and wandian fourth, although the sample lists wandian
     * first. Every parameter is a String, so a misplaced argument compiles and is stored under the
     * wrong column. _id is left at 0 for the database to assign.
     */
    public CWRZShengchanEntity(String orderid, String cheCi, String sfdate, String wandian, String dingyuan, String YS_Renshu, String KY_Jinkuan, String YS_XingBao, String YS_GongWen, String CY_Jinkuan, String SP_Jinkuan, String CB_RenShu, String CB_jinKuan, String KY_ZaFei, String GN_Renshu, String WJ_RenShu, String YS_ShangZuoLv, String YS_XingBaoPiCi, String CZ_RenShu) {
        this.orderid = orderid;
        CheCi = cheCi;
        this.sfdate = sfdate;
        this.wandian = wandian;
        this.dingyuan = dingyuan;
        this.YS_Renshu = YS_Renshu;
        this.KY_Jinkuan = KY_Jinkuan;
        this.YS_XingBao = YS_XingBao;
        this.YS_GongWen = YS_GongWen;
        this.CY_Jinkuan = CY_Jinkuan;
        this.SP_Jinkuan = SP_Jinkuan;
        this.CB_RenShu = CB_RenShu;
        this.CB_jinKuan = CB_jinKuan;
        this.KY_ZaFei = KY_ZaFei;
        this.GN_Renshu = GN_Renshu;
        this.WJ_RenShu = WJ_RenShu;
        this.YS_ShangZuoLv = YS_ShangZuoLv;
        this.YS_XingBaoPiCi = YS_XingBaoPiCi;
        this.CZ_RenShu = CZ_RenShu;
    }

    /**
     * These fields are declared below the constructor but are ordinary instance fields. Any
     * initializer added here would run before the constructor body, so the constructor's
     * assignments would still be what they hold.
     */
    @DatabaseField
    private String CY_Jinkuan;
    @DatabaseField
    private String SP_Jinkuan;
    @DatabaseField
    private String CB_RenShu;
    @DatabaseField
    private String CB_jinKuan;
    @DatabaseField
    private String KY_ZaFei;
    @DatabaseField
    private String GN_Renshu;

    public String getYS_ShangZuoLv() {
        return YS_ShangZuoLv;
    }

    public void setYS_ShangZuoLv(String YS_ShangZuoLv) {
        this.YS_ShangZuoLv = YS_ShangZuoLv;
    }

    /**
     * ORMLite needs this to instantiate rows it reads; it leaves every column null and _id at 0.
     */
    public CWRZShengchanEntity() {
    }

    @DatabaseField
    private String WJ_RenShu;
    @DatabaseField
    private String YS_ShangZuoLv;
    @DatabaseField
    private String YS_XingBaoPiCi;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getCheCi() {
        return CheCi;
    }

    public void setCheCi(String CheCi) {
        this.CheCi = CheCi;
    }

    public String getWandian() {
        return wandian;
    }

    public void setWandian(String wandian) {
        this.wandian = wandian;
    }

    public String getSfdate() {
        return sfdate;
    }

    public void setSfdate(String sfdate) {
        this.sfdate = sfdate;
    }

    public String getDingyuan() {
        return dingyuan;
    }

    public void setDingyuan(String dingyuan) {
        this.dingyuan = dingyuan;
    }

    public String getYS_Renshu() {
        return YS_Renshu;
    }

    public void setYS_Renshu(String YS_Renshu) {
        this.YS_Renshu = YS_Renshu;
    }

    public String getKY_Jinkuan() {
        return KY_Jinkuan;
    }

    public void setKY_Jinkuan(String KY_Jinkuan) {
        this.KY_Jinkuan = KY_Jinkuan;
    }

    public String getYS_XingBao() {
        return YS_XingBao;
    }

    public void setYS_XingBao(String YS_XingBao) {
        this.YS_XingBao = YS_XingBao;
    }

    public String getYS_GongWen() {
        return YS_GongWen;
    }

    public void setYS_GongWen(String YS_GongWen) {
        this.YS_GongWen = YS_GongWen;
    }

    public String getCY_Jinkuan() {
        return CY_Jinkuan;
    }

    public void setCY_Jinkuan(String CY_Jinkuan) {
        this.CY_Jinkuan = CY_Jinkuan;
    }

    public String getSP_Jinkuan() {
        return SP_Jinkuan;
    }

    public void setSP_Jinkuan(String SP_Jinkuan) {
        this.SP_Jinkuan = SP_Jinkuan;
    }

    public String getCB_RenShu() {
        return CB_RenShu;
    }

    public void setCB_RenShu(String CB_RenShu) {
        this.CB_RenShu = CB_RenShu;
    }

    public String getCB_jinKuan() {
        return CB_jinKuan;
    }

    /**
     * This pair is spelled KY_zafei while the field is KY_ZaFei. ORMLite maps the field itself by
     * default, so the column keeps the field's spelling. Renaming the field would change the
     * column name the table expects.
     */
    public String getKY_zafei() {
        return KY_ZaFei;
    }

    public void setKY_zafei(String KY_zafei) {
        this.KY_ZaFei = KY_zafei;
    }

    public void setCB_jinKuan(String CB_jinKuan) {
        this.CB_jinKuan = CB_jinKuan;
    }

    public String getGN_Renshu() {
        return GN_Renshu;
    }

    public void setGN_Renshu(String GN_Renshu) {
        this.GN_Renshu = GN_Renshu;
    }

    public String getWJ_RenShu() {
        return WJ_RenShu;
    }

    public void setWJ_RenShu(String WJ_RenShu) {
        this.WJ_RenShu = WJ_RenShu;
    }

    public String getYS_XingBaoPiCi() {
        return YS_XingBaoPiCi;
    }

    public void setYS_XingBaoPiCi(String YS_XingBaoPiCi) {
        this.YS_XingBaoPiCi = YS_XingBaoPiCi;
    }

    public String getCZ_RenShu() {
        return CZ_RenShu;
    }

    public void setCZ_RenShu(String CZ_RenShu) {
        this.CZ_RenShu = CZ_RenShu;
    }

    /**
     * Declared after its accessors; the position has no effect, and it is the nineteenth
     * constructor argument.
     */
    @DatabaseField
    private String CZ_RenShu;

    /**
     * Prints every string column except KY_ZaFei and leaves out _id, so neither appears in text
     * built from it.
     */
    @Override
    public String toString() {
        return "CWRZShengchanEntity{" +
                "orderid='" + orderid + '\'' +
                ", CheCi='" + CheCi + '\'' +
                ", sfdate='" + sfdate + '\'' +
                ", wandian='" + wandian + '\'' +
                ", dingyuan='" + dingyuan + '\'' +
                ", YS_Renshu='" + YS_Renshu + '\'' +
                ", KY_Jinkuan='" + KY_Jinkuan + '\'' +
                ", YS_XingBao='" + YS_XingBao + '\'' +
                ", YS_GongWen='" + YS_GongWen + '\'' +
                ", CY_Jinkuan='" + CY_Jinkuan + '\'' +
                ", SP_Jinkuan='" + SP_Jinkuan + '\'' +
                ", CB_RenShu='" + CB_RenShu + '\'' +
                ", CB_jinKuan='" + CB_jinKuan + '\'' +
                ", GN_Renshu='" + GN_Renshu + '\'' +
                ", WJ_RenShu='" + WJ_RenShu + '\'' +
                ", YS_ShangZuoLv='" + YS_ShangZuoLv + '\'' +
                ", YS_XingBaoPiCi='" + YS_XingBaoPiCi + '\'' +
                ", CZ_RenShu='" + CZ_RenShu + '\'' +
                '}';
    }
}
