/*
 * Handles the lab report response for ClinicAssayDetailActivity. On success it reads the
 * "assay_result" object and turns its fields into label/value Model rows for the info list. It
 * fills the doctor and time text views from string resources, parses the "list" array into
 * ClinicProjectModel rows for the project list, and then shows the project layout. It writes
 * straight into the activity's package-visible fields, so that activity must have bound its views
 * in onCreate. Errors go through WFYResultAdapter, and onEnd closes the dialog.
 */
package zj.health.wfy.activitys.patient.clinic;

import android.app.Activity;
import android.view.View;

import com.pelvofen.http.AppResult;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import zj.health.wfy.R;
import zj.health.wfy.WFYResultAdapter;
import zj.health.wfy.adapter.ClinicProjectAdapter;
import zj.health.wfy.adapter.KeyValueAdapter;
import zj.health.wfy.model.ClinicProjectModel;
import zj.health.wfy.model.Model;
import zj.health.wfy.patient.util.ParseUtil;
import zj.health.wfy.patient.util.Toaster;

class RequestFinish extends WFYResultAdapter {
	
	public RequestFinish(ClinicAssayDetailActivity context, Activity activity) {
		super(activity);
		this.detailActivity = context;
	}

	final ClinicAssayDetailActivity detailActivity;
	@Override
	public final void onSuccess(Object result) {
		// The result must be an AppResult, or the cast throws; its return params hold the report.
		AppResult appResult = (AppResult) result;
		JSONObject params = appResult.getReturnParams();
		JSONObject json = params.optJSONObject("assay_result");
		// A missing or non-object "assay_result" only shows a toast, and the lists and layout are
		// left as they were.
		if (json == null) {
			Toaster.show(activity, "暂无数据");
		} else {
			// A new list is built each time, so a repeated response does not add to earlier rows.
			detailActivity.itemList = new ArrayList();
			
			Model sampleNo = new Model();
			sampleNo.label = "样本号：";
			sampleNo.value = json.optString("sample_no");
			detailActivity.itemList.add(sampleNo);
			
			Model barCode = new Model();
			barCode.label = "条形码：";
			barCode.value = json.optString("bar_code");
			detailActivity.itemList.add(barCode);
			
			Model inspectItem = new Model();
			inspectItem.label = "检查项目：";
			inspectItem.value = json.optString("inspect_item");
			detailActivity.itemList.add(inspectItem);
			
			Model sampleType = new Model();
			sampleType.label = "样本类型：";
			sampleType.value = json.optString("sample_type");
			detailActivity.itemList.add(sampleType);
			
			Model patientName = new Model();
			patientName.label = "病人名：";
			patientName.value = json.optString("patient_name");
			detailActivity.itemList.add(patientName);
			
			// Sex and age are joined with " | ". For example, "F" and "42" give "F | 42", and a
			// missing field leaves that side empty, because optString returns an empty string for
			// it.
			Model sexAndAge = new Model();
			String sex = json.optString("sex");
			String age = json.optString("age");
			if (sex == null) {
				sex = "";
			}
			if (age == null) {
				age = "";
			}
			sexAndAge.label = "性别|年龄：";
			sexAndAge.value = sex + " | " + age;
			detailActivity.itemList.add(sexAndAge);
			
			Model wardNo = new Model();
			wardNo.label = "住院号：";
			wardNo.value = json.optString("ward_no");
			detailActivity.itemList.add(wardNo);
			
			Model ward = new Model();
			ward.label = "所在病区：";
			String inpatient_area = json.optString("inpatient_area");
			String bed_no = json.optString("bed_no");
			if (inpatient_area == null) {
				inpatient_area = "";
			}
			if (bed_no == null) {
				bed_no = "";
			}
			// For example, area "3" and bed "12" give "病区： 3 床号：12".
			ward.value = "病区： "+ inpatient_area + " 床号：" + bed_no;
			detailActivity.itemList.add(ward);
			
			Model diagnosis = new Model();
			diagnosis.label = "临床诊断：";
			diagnosis.value = json.optString("clinical_diagnosis");
			detailActivity.itemList.add(diagnosis);
			
			// The info list is bound only after all nine Model rows have been built.
			detailActivity.infoAdapter = new KeyValueAdapter(detailActivity.activity);
			detailActivity.assayScrollView.setAdapter(detailActivity.infoAdapter);
			detailActivity.infoAdapter.setItems(detailActivity.itemList);
			
			String sendDoctor = json.optString("send_doctor");
			// Each string resource takes the field value as its format argument; a missing field
			// comes through as an empty string.
			detailActivity.sendDoctorView.setText(detailActivity.getString(R.string.send_doctor, sendDoctor));
			String inspectDoctor = json.optString("inspect_doctor");
			detailActivity.inspectDoctorView.setText(detailActivity.getString(R.string.inspect_doctor, inspectDoctor));
			String verifier = json.optString("verifier");
			detailActivity.verifierView.setText(detailActivity.getString(R.string.verifier, verifier));
			String collectTime = json.optString("collect_time");
			detailActivity.collectTimeView.setText(detailActivity.getString(R.string.collect_time, collectTime));
			String receiveTime = json.optString("receive_time");
			detailActivity.receiveTimeView.setText(detailActivity.getString(R.string.receive_time, receiveTime));
			String verifyTime = json.optString("verify_time");
			detailActivity.verifyTimeView.setText(detailActivity.getString(R.string.verify_time, verifyTime));
			
			JSONArray array = json.optJSONArray("list");
			// parseList receives the current projectList and the "list" array, which is null when
			// the key is absent; its return value replaces the field.
			detailActivity.projectList = ParseUtil.parseList(detailActivity.projectList, array, ClinicProjectModel.class);
			detailActivity.projectAdapter = new ClinicProjectAdapter(activity);
			detailActivity.projectScrollView.setAdapter(detailActivity.projectAdapter);
			detailActivity.projectAdapter.setItems(detailActivity.projectList);
			
			// The project section becomes visible only after both adapters have been filled.
			detailActivity.projectLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Runs after success or error, so the dialog always closes; detailActivity must not yet be
	 * destroyed.
	 */
	@Override
	public final void onEnd() {
		detailActivity.progressDialog.dismiss();
	}

}
