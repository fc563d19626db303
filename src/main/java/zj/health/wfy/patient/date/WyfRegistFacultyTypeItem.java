package zj.health.wfy.patient.date;

import org.json.JSONObject;

public class WyfRegistFacultyTypeItem extends Item {

	/**
	 * Maps the short server keys onto fields. name is inherited from Item, not declared here. Any
	 * missing key yields an empty string.
	 */
	public WyfRegistFacultyTypeItem(JSONObject json){
	     /**
		 * 类别：lb
		 */
		category = json.optString("lb");
		/**
		 * 代码：dm
		 */
		code = json.optString("dm");
		/**
		 * 名称：mc
		 */
		name = json.optString("mc");
		/**
		 * 拼音：py
		 */
		pinyin  = json.optString("py");
		/**
		 * 五笔：wb
		 */
		wubi  = json.optString("wb");
		/**
		 * 顺序：px
		 */
		sortOrder  = json.optString("px");
		/**
		 * mccd：mccd
		 */
		mcCode = json.optString("mccd");
		/**
		 * 状态标志：ztbz
		 */
		status  = json.optString("ztbz");
		/**
		 * 操作员ID：czzid
		 */
		operatorId = json.optString("czzid");
		/**
		 * 修改时间：xgsj
		 */
		updateTime = json.optString("xgsj");
	}
	/**
	 * 类别：lb
	 */
	public String category;
	/**
	 * 代码：dm
	 */
	public String code;
	/**
	 * 拼音：py
	 */
	public String pinyin;
	/**
	 * 五笔：wb
	 */
	public String wubi;
	/**
	 * 顺序：px
	 */
	public String sortOrder;
	/**
	 * mccd：mccd
	 */
	public String mcCode;
	/**
	 * 状态标志：ztbz
	 */
	public String status;
	/**
	 * 操作员ID：czzid
	 */
	public String operatorId;
	/**
	 * 修改时间：xgsj
	 */
	public String updateTime;
	
	/**
	 * @return the code
	 */
	public final String getCode() {
		// Returns whatever the "dm" key held.
		return code;
	}
	/**
	 * @return the name
	 */
	public final String getName() {
		return name;
	}
	
}
