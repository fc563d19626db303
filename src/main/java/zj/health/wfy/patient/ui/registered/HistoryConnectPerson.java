/*
 * Shows the persons saved in the local PeopleHelper store and lets the user pick one for a booking
 * or delete one. Picking a row copies its name, phone and ID card number into the shared
 * FrontPageActivity.registrationInfo, opens RegisteredSubmit and closes this screen. A long press
 * asks for confirmation, then deletes the person from the store by id and removes the same
 * position from personList. The adapter is notified afterwards, so the store, the list and the
 * shown rows stay in step.
 */
package zj.health.wfy.patient.ui.registered;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.adapter.CommonRegistListAdapter;
import zj.health.wfy.patient.ui.AbsCommonActivity;
import zj.health.wfy.patient.ui.ActivityManager;
import zj.health.wfy.patient.ui.FrontPageActivity;
import zj.health.wfy.patient.ui.registered.history_person.PeopleHelper;
import zj.health.wfy.patient.ui.registered.history_person.PeopleInfo;

/**
 * 挂号历史联系人
 * */
public class HistoryConnectPerson extends AbsCommonActivity {

    ListView listView;
    CommonRegistListAdapter adapter;
    PeopleHelper peopleHelper;
    /**
     * Holds the PeopleInfo rows returned by queryAll; its positions match the adapter rows, which
     * both click handlers rely on.
     */
    List personList = new ArrayList();
    @Override
    public final void onTextViewReady(TextView tv) {
		tv.setText("挂号人信息");
	};
    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
    	ActivityManager.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listview);
        initViews();
        peopleHelper = new PeopleHelper(this);
        listView = (ListView)findViewById(android.R.id.list);
        // The store must be open before queryAll reads it below.
        peopleHelper.open();
        
        List list = new ArrayList();
        personList = peopleHelper.queryAll();
        adapter = new CommonRegistListAdapter(HistoryConnectPerson.this, personList,2);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView parent, View view, int position, long id) {
            	// The chosen person is the one the booking is for.
            	PeopleInfo person = (PeopleInfo) personList.get(position);
            	FrontPageActivity.registrationInfo.setName(person.getUsername());
            	FrontPageActivity.registrationInfo.setPhone(person.getPhone());
            	FrontPageActivity.registrationInfo.setIdCardNo(person.getIdCard());
            	startActivity(new Intent(HistoryConnectPerson.this, RegisteredSubmit.class));
                // Finishing here means back from the submit screen skips this picker.
                finish();
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			
			public boolean onItemLongClick(AdapterView parent, View view,
					final int position, long id) {
				// The row is taken before the dialog opens, so a confirmed delete removes this
				// person even though the callback runs later.
				final PeopleInfo info = (PeopleInfo)personList.get(position);
			AlertDialog isExit = new AlertDialog.Builder(HistoryConnectPerson.this).setTitle("删除历史联系人").setMessage("是否删除该历史联系人?")
					.setIcon(android.R.drawable.ic_dialog_info).setPositiveButton("确定", new DialogInterface.OnClickListener() {
				        //确定按钮响应事件 
		            
				        public void onClick(DialogInterface dialog, int which) {
				        	// Deletes the database row by id given as a string, then the in-memory
				        	// row at the same position, then refreshes the adapter so the list
				        	// shows the change.
				        	removePerson(info.getId()+"");
			                Toast.makeText(HistoryConnectPerson.this, "删除成功", Toast.LENGTH_SHORT).show();
			                	personList.remove(position);
			                	adapter.notifyDataSetChanged();
				        }  
				    })
				     .setNegativeButton("取消", new DialogInterface.OnClickListener() {
				        //取消按钮响应事件  
		           
				        public void onClick(DialogInterface dialog, int which) {           
				            dialog.dismiss();  
				        }  
				    }).create();        //创建AlertDialog对象  
		    isExit.show();       //显示对话框
				
				
				// The long press is consumed, so no row click follows it.
				return true;
			}
		});
        initViews();
    }
    
    /*
     * 删除历史联系人
     * 
     */
    public final void removePerson(String id){
    	// Creates the helper if it is still missing, opens it and deletes by id; any exception is
    	// logged, and the helper is closed only on that failure path.
    	try {
			if (peopleHelper == null) {
				peopleHelper = new PeopleHelper(this);
			}
			peopleHelper.open();
			peopleHelper.deleteById(id);
		} catch (Exception ex) {
			ex.printStackTrace();
			if (peopleHelper != null) {
				peopleHelper.close();
			}
		}
    }
}
