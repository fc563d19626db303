/*
 * Holds a patient's profile, filled by JsonInject.inject from a JSONObject, and copies every field
 * into AppConfig on request. saveToConfig stores each field under the same key it was read from,
 * so stored values can be looked up by those keys.
 */
package zj.health.wfy.model;

import android.content.Context;

import com.pelvofen.json.JsonInject;

import org.json.JSONObject;

import zj.health.wfy.AppConfig;

public class UserModel {

    public String unitCode;
    public String statusFlag;
    public String address;
    public String idCard;
    public String gender;
    public String operatorId;
    public String occupationCode;
    public String patientName;
    public String pinyin;
    public String modifyTime;
    public String wubi;
    public String birthDate;
    public String visitTime;
    public String patientNo;
    public String settlementTime;
    public String mobile;
    public String maritalStatus;
    /**
     * Stays 0 when the JSON has no age, and saveToConfig then stores "0".
     */
    public int age = 0;

    public UserModel(final JSONObject obj) {
        JsonInject.inject(this, obj);
    }

    public final void saveToConfig(Context context) {
        AppConfig config = AppConfig.getInstance(context);
        config.putSecureString("dwdm", unitCode);
        config.putSecureString("ztbz", statusFlag);
        config.putSecureString("lxdz", address);
        config.putSecureString("sfzh", idCard);
        config.putSecureString("brxb", gender);
        config.putSecureString("czzid", operatorId);
        config.putSecureString("zydm", occupationCode);
        config.putSecureString("brxm", patientName);
        config.putSecureString("py", pinyin);
        config.putSecureString("xgsj", modifyTime);
        config.putSecureString("wb", wubi);
        config.putSecureString("csrq", birthDate);
        config.putSecureString("knsj", visitTime);
        config.putSecureString("brbh", patientNo);
        config.putSecureString("szsj", settlementTime);
        config.putSecureString("yddh", mobile);
        config.putSecureString("hyzk", maritalStatus);
        // age is the only non-string field, so it is written as its decimal text, e.g. 35 becomes
        // "35".
        config.putSecureString("age", String.valueOf(age));
    }

}
