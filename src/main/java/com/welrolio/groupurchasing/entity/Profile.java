/*
 * Holds one account's profile as decoded fields. Nearly all of them are raw strings, amounts and
 * counts included, so any arithmetic or numeric comparison needs the caller to parse them first.
 * Each field has a plain getter and setter with no checks, so any value, null included, is stored
 * as given and handed back by the same reference. equals, hashCode and toString all use one set of
 * 25 fields. real_name and duobaoInfo are outside that set, so two profiles that differ only there
 * compare equal and print alike. Instances are Serializable, so writing one also writes the nested
 * map, level info and lottery info along with the strings.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;
import java.util.HashMap;

public class Profile implements Serializable {
    /**
     * Fixed at 1, so a stream written before a compatible field change still reads back, and
     * fields absent from the stream stay null.
     */
    private static final long serialVersionUID = 1L;
    private String id;
    private String user_id;
    /**
     * Amounts are kept as text, so equals compares them character by character: "1.0" and "1.00"
     * differ here even though they parse to the same number.
     */
    private String money;
    private String tixian_money;
    private String real_name;

    private String mobile;
    /**
     * Counts are strings too, so an unset count stays null rather than 0, and equals treats null
     * and "0" as different.
     */
    private String collect_num;
    private String ticket_num;
    private String notpay_num;

    private String haspay_num;
    private String notcomment_num;
    private String code_num;
    private String lottery_num;
    private String is_user_qr;
    private String is_user_qrm;
    private String has_tixian_record;
    private String safe;
    private String gender;
    private String birth;
    private String is_edit_name;
    private String pic;
    private String is_user_epurse;
    private String is_user_level;
    private String is_new;

    /**
     * Declared as HashMap rather than Map, so a caller of the setter must pass that class or a
     * subclass. The getter returns this same map, so changing its entries changes the profile's
     * equals and hashCode results.
     */
    private HashMap<String, String> oauth;
    /**
     * Part of equals, hashCode and toString, so their results also depend on how that class
     * defines its own equals, hashCode and toString.
     */
    private LevelInfo level_info;

    // 夺宝信息
    private ProfileDuoBaoInfo duobaoInfo;

    /**
     * This nested lottery info is the only nested object left out of equals, hashCode and
     * toString, but it is still written when the profile is serialized.
     */
    public ProfileDuoBaoInfo getDuobaoInfo() {
        return duobaoInfo;
    }

    public void setDuobaoInfo(ProfileDuoBaoInfo duobaoInfo) {
        this.duobaoInfo = duobaoInfo;
    }

    /**
     * real_name can be read and written but takes no part in equals, hashCode or toString.
     * Changing it leaves a profile equal to its earlier copy, with the same hash.
     */
    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCollect_num() {
        return collect_num;
    }

    public void setCollect_num(String collect_num) {
        this.collect_num = collect_num;
    }

    public String getTicket_num() {
        return ticket_num;
    }

    public void setTicket_num(String ticket_num) {
        this.ticket_num = ticket_num;
    }

    public String getNotpay_num() {
        return notpay_num;
    }

    public void setNotpay_num(String notpay_num) {
        this.notpay_num = notpay_num;
    }

    public String getHaspay_num() {
        return haspay_num;
    }

    public void setHaspay_num(String haspay_num) {
        this.haspay_num = haspay_num;
    }

    public String getNotcomment_num() {
        return notcomment_num;
    }

    public void setNotcomment_num(String notcomment_num) {
        this.notcomment_num = notcomment_num;
    }

    public String getCode_num() {
        return code_num;
    }

    public void setCode_num(String code_num) {
        this.code_num = code_num;
    }

    public String getLottery_num() {
        return lottery_num;
    }

    public void setLottery_num(String lottery_num) {
        this.lottery_num = lottery_num;
    }

    public String getIs_user_qr() {
        return is_user_qr;
    }

    public void setIs_user_qr(String is_user_qr) {
        this.is_user_qr = is_user_qr;
    }

    public String getIs_user_qrm() {
        return is_user_qrm;
    }

    public void setIs_user_qrm(String is_user_qrm) {
        this.is_user_qrm = is_user_qrm;
    }

    public String getTixian_money() {
        return tixian_money;
    }

    public void setTixian_money(String tixian_money) {
        this.tixian_money = tixian_money;
    }

    public String getHas_tixian_record() {
        return has_tixian_record;
    }

    public void setHas_tixian_record(String has_tixian_record) {
        this.has_tixian_record = has_tixian_record;
    }

    public String getSafe() {
        return safe;
    }

    public void setSafe(String safe) {
        this.safe = safe;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getIs_edit_name() {
        return is_edit_name;
    }

    public void setIs_edit_name(String is_edit_name) {
        this.is_edit_name = is_edit_name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getIs_user_epurse() {
        return is_user_epurse;
    }

    public void setIs_user_epurse(String is_user_epurse) {
        this.is_user_epurse = is_user_epurse;
    }

    public LevelInfo getLevel_info() {
        return level_info;
    }

    public void setLevel_info(LevelInfo level_info) {
        this.level_info = level_info;
    }

    public String getIs_user_level() {
        return is_user_level;
    }

    public void setIs_user_level(String is_user_level) {
        this.is_user_level = is_user_level;
    }

    public HashMap<String, String> getOauth() {
        return oauth;
    }

    /**
     * Stores the caller's map itself, not a copy, so later changes the caller makes to that map
     * show up in this profile.
     */
    public void setOauth(HashMap<String, String> oauth) {
        this.oauth = oauth;
    }

    public String getIs_new() {
        return is_new;
    }

    public void setIs_new(String is_new) {
        this.is_new = is_new;
    }

    /**
     * Folds the 25 fields in a fixed order: start at 1, then for each field set result = 31 *
     * result + its hash, with null counting as 0 and int overflow wrapping silently. Order
     * matters: two fields with hashes 2 and 3 give (31+2)*31+3 = 1026 after two steps, but 1056 if
     * swapped. A field added to equals must be added here too, or equal profiles could hash
     * differently.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // The ternary keeps a null field from throwing NullPointerException; it adds 0 instead.
        result = prime * result + ((birth == null) ? 0 : birth.hashCode());
        result = prime * result + ((code_num == null) ? 0 : code_num.hashCode());
        result = prime * result + ((collect_num == null) ? 0 : collect_num.hashCode());
        result = prime * result + ((gender == null) ? 0 : gender.hashCode());
        result = prime * result + ((has_tixian_record == null) ? 0 : has_tixian_record.hashCode());
        result = prime * result + ((haspay_num == null) ? 0 : haspay_num.hashCode());
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        result = prime * result + ((is_edit_name == null) ? 0 : is_edit_name.hashCode());
        result = prime * result + ((is_new == null) ? 0 : is_new.hashCode());
        result = prime * result + ((is_user_epurse == null) ? 0 : is_user_epurse.hashCode());
        result = prime * result + ((is_user_level == null) ? 0 : is_user_level.hashCode());
        result = prime * result + ((is_user_qr == null) ? 0 : is_user_qr.hashCode());
        result = prime * result + ((is_user_qrm == null) ? 0 : is_user_qrm.hashCode());
        result = prime * result + ((level_info == null) ? 0 : level_info.hashCode());
        result = prime * result + ((lottery_num == null) ? 0 : lottery_num.hashCode());
        result = prime * result + ((mobile == null) ? 0 : mobile.hashCode());
        result = prime * result + ((money == null) ? 0 : money.hashCode());
        result = prime * result + ((notcomment_num == null) ? 0 : notcomment_num.hashCode());
        result = prime * result + ((notpay_num == null) ? 0 : notpay_num.hashCode());
        result = prime * result + ((oauth == null) ? 0 : oauth.hashCode());
        result = prime * result + ((pic == null) ? 0 : pic.hashCode());
        result = prime * result + ((safe == null) ? 0 : safe.hashCode());
        result = prime * result + ((ticket_num == null) ? 0 : ticket_num.hashCode());
        result = prime * result + ((tixian_money == null) ? 0 : tixian_money.hashCode());
        result = prime * result + ((user_id == null) ? 0 : user_id.hashCode());
        // Every setter can change this value. A profile used as a HashMap key or HashSet element
        // must not be changed while stored there, or lookups will miss it.
        return result;
    }

    /**
     * Only another object of exactly the class Profile can be equal, because getClass() is
     * compared rather than using instanceof, so a subclass instance never equals a plain Profile.
     * It then compares the same 25 fields hashCode uses, in the same order, and stops at the first
     * difference.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // The strict class check keeps equals symmetric when one side is a subclass.
        if (getClass() != obj.getClass()) {
            return false;
        }
        // The cast cannot fail, since the class check above has matched.
        Profile other = (Profile) obj;
        // This pattern repeats for every field: both null counts as a match, one null counts as a
        // mismatch, and otherwise String.equals decides, which is exact and case-sensitive.
        if (birth == null) {
            if (other.birth != null) {
                return false;
            }
        } else if (!birth.equals(other.birth)) {
            return false;
        }
        if (code_num == null) {
            if (other.code_num != null) {
                return false;
            }
        } else if (!code_num.equals(other.code_num)) {
            return false;
        }
        if (collect_num == null) {
            if (other.collect_num != null) {
                return false;
            }
        } else if (!collect_num.equals(other.collect_num)) {
            return false;
        }
        if (gender == null) {
            if (other.gender != null) {
                return false;
            }
        } else if (!gender.equals(other.gender)) {
            return false;
        }
        if (has_tixian_record == null) {
            if (other.has_tixian_record != null) {
                return false;
            }
        } else if (!has_tixian_record.equals(other.has_tixian_record)) {
            return false;
        }
        if (haspay_num == null) {
            if (other.haspay_num != null) {
                return false;
            }
        } else if (!haspay_num.equals(other.haspay_num)) {
            return false;
        }
        if (id == null) {
            if (other.id != null) {
                return false;
            }
        } else if (!id.equals(other.id)) {
            return false;
        }
        if (is_edit_name == null) {
            if (other.is_edit_name != null) {
                return false;
            }
        } else if (!is_edit_name.equals(other.is_edit_name)) {
            return false;
        }
        if (is_new == null) {
            if (other.is_new != null) {
                return false;
            }
        } else if (!is_new.equals(other.is_new)) {
            return false;
        }
        if (is_user_epurse == null) {
            if (other.is_user_epurse != null) {
                return false;
            }
        } else if (!is_user_epurse.equals(other.is_user_epurse)) {
            return false;
        }
        if (is_user_level == null) {
            if (other.is_user_level != null) {
                return false;
            }
        } else if (!is_user_level.equals(other.is_user_level)) {
            return false;
        }
        if (is_user_qr == null) {
            if (other.is_user_qr != null) {
                return false;
            }
        } else if (!is_user_qr.equals(other.is_user_qr)) {
            return false;
        }
        if (is_user_qrm == null) {
            if (other.is_user_qrm != null) {
                return false;
            }
        } else if (!is_user_qrm.equals(other.is_user_qrm)) {
            return false;
        }
        // Delegates to the nested level object's own equals.
        if (level_info == null) {
            if (other.level_info != null) {
                return false;
            }
        } else if (!level_info.equals(other.level_info)) {
            return false;
        }
        if (lottery_num == null) {
            if (other.lottery_num != null) {
                return false;
            }
        } else if (!lottery_num.equals(other.lottery_num)) {
            return false;
        }
        if (mobile == null) {
            if (other.mobile != null) {
                return false;
            }
        } else if (!mobile.equals(other.mobile)) {
            return false;
        }
        if (money == null) {
            if (other.money != null) {
                return false;
            }
        } else if (!money.equals(other.money)) {
            return false;
        }
        if (notcomment_num == null) {
            if (other.notcomment_num != null) {
                return false;
            }
        } else if (!notcomment_num.equals(other.notcomment_num)) {
            return false;
        }
        if (notpay_num == null) {
            if (other.notpay_num != null) {
                return false;
            }
        } else if (!notpay_num.equals(other.notpay_num)) {
            return false;
        }
        // HashMap.equals compares entries without regard to insertion order, so two maps holding
        // the same keys and values match.
        if (oauth == null) {
            if (other.oauth != null) {
                return false;
            }
        } else if (!oauth.equals(other.oauth)) {
            return false;
        }
        if (pic == null) {
            if (other.pic != null) {
                return false;
            }
        } else if (!pic.equals(other.pic)) {
            return false;
        }
        if (safe == null) {
            if (other.safe != null) {
                return false;
            }
        } else if (!safe.equals(other.safe)) {
            return false;
        }
        if (ticket_num == null) {
            if (other.ticket_num != null) {
                return false;
            }
        } else if (!ticket_num.equals(other.ticket_num)) {
            return false;
        }
        if (tixian_money == null) {
            if (other.tixian_money != null) {
                return false;
            }
        } else if (!tixian_money.equals(other.tixian_money)) {
            return false;
        }
        if (user_id == null) {
            if (other.user_id != null) {
                return false;
            }
        } else if (!user_id.equals(other.user_id)) {
            return false;
        }
        // Reached only when all 25 compared fields match; real_name and duobaoInfo may still
        // differ.
        return true;
    }

    /**
     * Prints the same 25 fields, in an order unlike the declaration order (tixian_money comes
     * after is_user_qrm). The oauth map and level object print through their own toString, and an
     * unset field appears as field=null.
     */
    @Override
    public String toString() {
        return "Profile [id=" + id + ", user_id=" + user_id + ", money=" + money + ", mobile=" + mobile + ", collect_num=" + collect_num + ", ticket_num=" + ticket_num + ", notpay_num=" + notpay_num + ", haspay_num=" + haspay_num + ", notcomment_num=" + notcomment_num + ", code_num=" + code_num
                + ", lottery_num=" + lottery_num + ", is_user_qr=" + is_user_qr + ", is_user_qrm=" + is_user_qrm + ", tixian_money=" + tixian_money + ", has_tixian_record=" + has_tixian_record + ", safe=" + safe + ", gender=" + gender + ", birth=" + birth + ", is_edit_name=" + is_edit_name
                + ", pic=" + pic + ", is_user_epurse=" + is_user_epurse + ", level_info=" + level_info + ", is_user_level=" + is_user_level + ", oauth=" + oauth + ", is_new=" + is_new + "]";
    }

}
