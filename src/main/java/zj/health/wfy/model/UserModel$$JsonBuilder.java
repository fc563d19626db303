/*
 * Copies patient fields from a JSONObject into a UserModel, one key at a time, through the lookup
 * of the supplied JsonInject.Finder. A key for which find returns null leaves the target field as
 * it was, so a missing age keeps UserModel's default of 0. The keys are the same ones
 * UserModel.saveToConfig writes back.
 */
package zj.health.wfy.model;

import com.pelvofen.json.JsonInject;

import org.json.JSONObject;

public class UserModel$$JsonBuilder {

    public static void inject(final JsonInject.Finder finder, final UserModel target,
                              final JSONObject source) {
        Object v;
        // Assigning inside each condition keeps the lookup in v so the cast uses the same value;
        // each string field is cast to String, so a value of another type throws
        // ClassCastException.
        if ((v = finder.find(source, "brxm")) != null) {
            target.patientName = (String) v;
        }
        if ((v = finder.find(source, "sfzh")) != null) {
            target.idCard = (String) v;
        }
        if ((v = finder.find(source, "knsj")) != null) {
            target.visitTime = (String) v;
        }
        if ((v = finder.find(source, "dwdm")) != null) {
            target.unitCode = (String) v;
        }
        if ((v = finder.find(source, "czzid")) != null) {
            target.operatorId = (String) v;
        }
        if ((v = finder.find(source, "brbh")) != null) {
            target.patientNo = (String) v;
        }
        if ((v = finder.find(source, "xgsj")) != null) {
            target.modifyTime = (String) v;
        }
        if ((v = finder.find(source, "zydm")) != null) {
            target.occupationCode = (String) v;
        }
        if ((v = finder.find(source, "brxb")) != null) {
            target.gender = (String) v;
        }
        if ((v = finder.find(source, "age")) != null) {
            // Only age is cast to Integer and unboxed; a string such as "42" would throw
            // ClassCastException instead of being parsed.
            target.age = ((Integer) v).intValue();
        }
        if ((v = finder.find(source, "wb")) != null) {
            target.wubi = (String) v;
        }
        if ((v = finder.find(source, "py")) != null) {
            target.pinyin = (String) v;
        }
        if ((v = finder.find(source, "csrq")) != null) {
            target.birthDate = (String) v;
        }
        if ((v = finder.find(source, "szsj")) != null) {
            target.settlementTime = (String) v;
        }
        if ((v = finder.find(source, "lxdz")) != null) {
            target.address = (String) v;
        }
        if ((v = finder.find(source, "hyzk")) != null) {
            target.maritalStatus = (String) v;
        }
        if ((v = finder.find(source, "ztbz")) != null) {
            target.statusFlag = (String) v;
        }
        if ((v = finder.find(source, "yddh")) != null) {
            target.mobile = (String) v;
        }
    }
}
