/*
 * Holds one handover attention entry with no logic: a note of what to look out for, the coach it
 * concerns, and two Long keys, id and aid, that nothing here links or checks. The no-argument
 * constructor leaves all four fields null.
 */
package com.elravia.zjj.kyzc2018.bean.jjb;

public class JjbAttentionInfo {

    private Long id;
    private Long aid;
    private String needAttention;//主要注意事项
    private String aCoachNo;//交班车厢

    public JjbAttentionInfo(Long id, Long aid, String needAttention, String aCoachNo) {
        this.id = id;
        this.aid = aid;
        this.needAttention = needAttention;
        this.aCoachNo = aCoachNo;
    }

    public JjbAttentionInfo() {
    }

    public String getNeedAttention() {
        return needAttention;
    }

    public void setNeedAttention(String needAttention) {
        this.needAttention = needAttention;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getAid() {
        return this.aid;
    }

    public void setAid(Long aid) {
        this.aid = aid;
    }

    /**
     * The accessor pair is named with a capital A, so under the JavaBeans naming rule the property
     * reads as ACoachNo.
     */
    public String getACoachNo() {
        return this.aCoachNo;
    }

    public void setACoachNo(String aCoachNo) {
        this.aCoachNo = aCoachNo;
    }
}
