/*
 * Row class that xUtils' db module maps to the user_info table. It holds a user profile: string
 * id, phone, password, name, nickname, avatar, birthday, gender, grade, distributor level and two
 * invite codes, all text columns. The class has getters only, so values reach it through the
 * database mapping or other filling that skips setters.
 */
package com.quaviza.ljbc.shop.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "user_info")
public class UserInfo {

    /**
     * With autoGen false the key is the string id itself, not a generated number, so two objects
     * with the same id map to the same row.
     */
    @Column(name = "id", isId = true, autoGen = false)
    private String id;
    @Column(name = "phone")
    private String phone;
    @Column(name = "password")
    private String password;
    @Column(name = "name")
    private String name;
    @Column(name = "nickName")
    private String nickName;
    @Column(name = "headImg")
    private String headImg;
    /**
     * Birthday and gender are plain text columns with no format enforced here.
     */
    @Column(name = "birthday")
    private String birthday;
    @Column(name = "gender")
    private String gender;
    @Column(name = "grade")
    private String grade;
    @Column(name = "distributorLevel")
    private String distributorLevel;
    /**
     * inviteCode and otherInviteCode are separate columns, and nothing here relates one to the
     * other.
     */
    @Column(name = "inviteCode")
    private String inviteCode;
    @Column(name = "otherInviteCode")
    private String otherInviteCode;

    public String getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public String getPassword() {
        return password;
    }

    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getGender() {
        return gender;
    }

    public String getGrade() {
        return grade;
    }

    public String getDistributorLevel() {
        return distributorLevel;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getOtherInviteCode() {
        return otherInviteCode;
    }
}
