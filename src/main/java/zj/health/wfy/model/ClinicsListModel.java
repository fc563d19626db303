/*
 * Parses one clinic visit from JSON: the top-level visit fields always, and, when any nested key
 * is present, the initial diagnosis details plus drug, assay and inspection lists built from
 * DrugModel, ClinicsAssayModel and InSpectModel. Each of those element types is Serializable, as
 * is this class, so a parsed visit can be serialized whole.
 */
package zj.health.wfy.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClinicsListModel implements Serializable {

    /**
     * Holds the "obj" string value, which the constructor assigns through this.obj because its
     * parameter has the same name.
     */
    public String obj;
    public String clinicActivity;
    public String createTime;
    public String doctor;
    public String firstDiagnosis;
    public String assayInspect;
    public String historyDisease;
    public String physicalExamination;

    public ArrayList drugDetails;
    public ArrayList assays;
    public ArrayList inspects;

    public ClinicsListModel(JSONObject obj) {

        this.obj = obj.optString("obj");
        clinicActivity = obj.optString("clinics_activity");
        createTime = obj.optString("create_time");
        doctor = obj.optString("doctor");
        firstDiagnosis = obj.optString("first_diagnosis");

        // The three lists are created only when one of these keys is present. Otherwise
        // drugDetails, assays and inspects stay null, so callers must check them.
        if (obj.has("drd") || obj.has("drug_detail") || obj.has("assay_list") || obj.has("inspect_list")) {
            // 初诊信息
            JSONObject drd = obj.optJSONObject("drd");
            // Without a drd object, assayInspect, historyDisease and physicalExamination stay null
            // even though the lists below are still created.
            if (drd != null) {
                assayInspect = drd.optString("assay_inspect");
                historyDisease = drd.optString("history_disease");
                physicalExamination = drd.optString("physical_examination");
            }

            // 药品处方详细
            JSONArray drugArray = obj.optJSONArray("drug_detail");
            // A missing or non-array drug_detail counts as length 0, leaving drugDetails empty but
            // not null; the same holds for the two loops below.
            int drugLength = drugArray == null ? 0 : drugArray.length();
            drugDetails = new ArrayList<DrugModel>();
            for (int i = 0; i < drugLength; i++) {
                JSONObject item = drugArray.optJSONObject(i);
                DrugModel d = new DrugModel(item);
                drugDetails.add(d);
            }

            // 化验项目
            JSONArray assayArray = obj.optJSONArray("assay_list");
            int assayLength = assayArray == null ? 0 : assayArray.length();
            assays = new ArrayList<ClinicsAssayModel>();
            for (int i = 0; i < assayLength; i++) {
                JSONObject item = assayArray.optJSONObject(i);
                ClinicsAssayModel d = new ClinicsAssayModel(item);
                assays.add(d);
            }

            // 检查项目
            JSONArray inspectArray = obj.optJSONArray("inspect_list");
            int inspectLength = inspectArray == null ? 0 : inspectArray
                    .length();
            inspects = new ArrayList<InSpectModel>();
            for (int i = 0; i < inspectLength; i++) {
                JSONObject item = inspectArray.optJSONObject(i);
                InSpectModel d = new InSpectModel(item);
                inspects.add(d);
            }
        }
    }
}
