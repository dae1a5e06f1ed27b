/*
 * Stores a title, main recipients, copy recipients and content text per row of the
 * DeptShengChanModelEntity table via ORMLite, with _id assigned by the database. It shares these
 * four text columns with the message entities but has no user, date, state or time columns.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

/**
 * 部务生产模板数据库
 */

@DatabaseTable(tableName = "DeptShengChanModelEntity")
public class DeptShengChanModelEntity  extends BaseEntity {
        private static final long serialVersionUID = 1L;

        @DatabaseField
        private String D_title;
        @DatabaseField
        private String D_Main;// : 主送VATCHAR
        @DatabaseField
        private String D_Other;// ：抄送 VARCHAR
        @DatabaseField
        private String D_Content;// ：电报内容VATCHAR
        /**
         * Generated by the database on insert and copied back into the object, so a new instance
         * reads 0 until it is created.
         */
        @DatabaseField(generatedId = true)
        private int _id;

        public int get_id() {
                return _id;
        }

        public void set_id(int _id) {
                this._id = _id;
        }

        public String getD_title() {
                return D_title;
        }

        public void setD_title(String d_title) {
                D_title = d_title;
        }

        public String getD_Main() {
                return D_Main;
        }

        public void setD_Main(String d_Main) {
                D_Main = d_Main;
        }

        public String getD_Other() {
                return D_Other;
        }

        public void setD_Other(String d_Other) {
                D_Other = d_Other;
        }

        public String getD_Content() {
                return D_Content;
        }

        /**
         * Stores the text as given; null is written as a null column.
         */
        public void setD_Content(String d_Content) {
                D_Content = d_Content;
        }

}
