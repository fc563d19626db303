/*
 * Maps a JSON object's name and quantity onto Model's label and value pair.
 */
package zj.health.wfy.model;

import org.json.JSONObject;

public class ClinicSpectListModel extends Model {
    public ClinicSpectListModel(JSONObject object){
        label = object.optString("name");
        value = object.optString("quantity");
    }

}
