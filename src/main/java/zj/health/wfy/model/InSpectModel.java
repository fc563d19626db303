/*
 * Holds one inspection entry read from JSON, mapping each short key onto a named field through
 * optString, so a missing key gives an empty string. Its bh, bgsj and gdm keys are the same keys
 * ClinicSpecialInspectionActivity reads as Intent extras for inspectNo, reportTime and orderCode,
 * and being Serializable it keeps ClinicsListModel serializable.
 */
package zj.health.wfy.model;

import java.io.Serializable;

import org.json.JSONObject;

public class InSpectModel implements Serializable {
    public String reportTime;
    public String inspectNo;
    public String deptId;
    public String patientNo;
    public String unitCode;
    public String orderCode;
    public String inspectName;
    public String inspectUrl;
    public String itemName;
    public String sampleId;
    public String status;
    public String orderCategoryId;
    public String examId;
    public String treatmentType;

    public InSpectModel(JSONObject obj) {
        reportTime = obj.optString("bgsj");
        inspectNo = obj.optString("bh");
        deptId = obj.optString("bmid");
        patientNo = obj.optString("brbh");
        unitCode = obj.optString("dwdm");
        orderCode = obj.optString("gdm");
        inspectName = obj.optString("inspect_name");
        inspectUrl = obj.optString("inspect_url");
        itemName = obj.optString("name");
        sampleId = obj.optString("sqlsjid");
        status = obj.optString("status");
        orderCategoryId = obj.optString("yzmlid");
        examId = obj.optString("zkid");
        treatmentType = obj.optString("zllx");
    }
}
