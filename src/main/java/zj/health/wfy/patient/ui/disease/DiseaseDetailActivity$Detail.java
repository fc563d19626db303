/*
 * Holds the text sections of one disease, read from a JSON object after the Item base constructor
 * has read the same object.
 */
package zj.health.wfy.patient.ui.disease;

import org.json.JSONObject;

import zj.health.wfy.patient.date.Item;

class DiseaseDetailActivity$Detail extends Item {
  public String introduction;
  public String reasonDescription;
  public String symptomDescription;
  public String checking;
  public String diagnosis;
  public String prevention;
  public String concurrent;
  public String treatment;
  /**
   * Each optString call returns an empty string for a missing key, so a reply without a section
   * still leaves that field non-null.
   */
  public DiseaseDetailActivity$Detail(JSONObject obj) {
    super(obj);
    checking = obj.optString("checking");
    concurrent = obj.optString("concurrent");
    diagnosis = obj.optString("diagnosis");
    introduction = obj.optString("introduction");
    prevention = obj.optString("prevention");
    reasonDescription = obj.optString("reasonDescription");
    symptomDescription = obj.optString("symptomDescription");
    treatment = obj.optString("treatment");
  }
}
