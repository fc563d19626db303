/*
 * Reads an assay's id and name from JSON and copies the name into label for Key-based lists.
 */
package zj.health.wfy.model;

import org.json.JSONObject;

public class ClinicsAssayModel extends Key {

    public String id;
    public String assayName;

    public ClinicsAssayModel(JSONObject obj) {
        id = obj.optString("id");
        assayName = obj.optString("assay_name");
        this.label = assayName;
    }
}
