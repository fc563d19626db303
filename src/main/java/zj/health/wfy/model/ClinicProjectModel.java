/*
 * Holds one inspection item row read from JSON; optString yields an empty string for a missing
 * key, so no field is null right after construction.
 */
package zj.health.wfy.model;

import org.json.JSONObject;

public class ClinicProjectModel {

    public String flag1;
    public String inspectItem;
    public String flag2;
    public String referenceScope;
    public String unit;
    public String url;
    public String result;

    public ClinicProjectModel(JSONObject obj) {
        flag1 = obj.optString("flag1");
        inspectItem = obj.optString("inspect_item");
        flag2 = obj.optString("flag2");
        referenceScope = obj.optString("reference_scope");
        unit = obj.optString("unit");
        url = obj.optString("url");
        result = obj.optString("result");
    }

}
