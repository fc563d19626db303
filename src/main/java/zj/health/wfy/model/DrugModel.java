/*
 * Maps a drug's name and dose onto Model's label and value.
 */
package zj.health.wfy.model;

import org.json.JSONObject;

public class DrugModel extends Model {
    public DrugModel(JSONObject obj) {
        label = obj.optString("name");
        value = obj.optString("dose");
    }
}
