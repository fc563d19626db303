/*
 * Lets a patient pick a body part, either by tapping a front or back body picture or from a list
 * sent by the server, and opens PossibleSymptomListActivity with that part's id and name. Sex and
 * age live in static fields and are saved in the "settings" preferences, where other screens can
 * read them. The age dialog sets both, and each close of it reloads the pictures and tap areas
 * through updateImages. Taps go through PhotoTapListener, which tests them against the area lists
 * that updateImages parsed. The list tab sends a request while its list is empty, and onResponse
 * fills the list and shows it.
 */
package zj.health.wfy.patient.ui.symptom;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvofen.imagemap.AnimationApply;
import com.pelvofen.imagemap.ParseMap;
import com.pelvofen.imagemap.PolyArea;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import uk.co.senab.photoview.PhotoViewAttacher;
import uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener;

import zj.health.wfy.AppConfig;
import zj.health.wfy.AppContext;
import zj.health.wfy.R;
import zj.health.wfy.patient.adapter.HospitalFacultListAdapter;
import zj.health.wfy.patient.date.Item;
import zj.health.wfy.patient.ui.AbsCommonActivity;
import zj.health.wfy.patient.ui.ActivityManager;
import zj.health.wfy.patient.ui.FrontPageActivity;

public class SymptomCheckerActivity extends AbsCommonActivity {

    /**
     * 性别 age：年龄，-1为未设置
     */
    public static boolean isMale = true;
    /**
     * Both fields are static, so they outlive this activity and SymptomListActivity reads them for
     * its request; onCreate overwrites them from the "sAge" and "sIsMale" preferences.
     */
    public static int age = -1;

    private Button ageButton;
    private View swapButton;

    Dialog ageDialog;
    ListView symptomList;
    Button bodyTab;
    Button listTab;
    SharedPreferences mPrefs ;
    
    View bodyView;
    ImageView mImageViewFront;
    PhotoViewAttacher mAttacherFront;
    private ImageView mImageViewBack;
    PhotoViewAttacher mAttacherBack;
    
	/**
	 * Body parts from the server as Item objects, sorted by Item.ById. The list is empty until the
	 * first reply, and that emptiness is what makes showBodyList send a request.
	 */
	List mBodyList = new ArrayList();
	private int mUpdate = 0;

    /**
     * Tap areas as PolyArea lists, one per sex and side, read by PhotoTapListener. updateImages
     * parses them together with the matching bitmaps, so one sex's lists stay null until that
     * sex's pictures are first loaded.
     */
    ArrayList maleBackAreas = null;  //男-后
    ArrayList maleFrontAreas = null;      //男-前
    ArrayList femaleBackAreas = null;      //女-后
    ArrayList femaleFrontAreas = null;      //女-前

    /**
     * Drawables wrapping bitmaps from loadBitmap; updateImages checks each sex's back drawable to
     * decide whether both of that sex's bitmaps and both area lists must be loaded again.
     */
    private BitmapDrawable mMaleBackground = null;
    private BitmapDrawable mMaleFrontgound = null;
    private BitmapDrawable mFemaleBackground = null;
    private BitmapDrawable mFemaleFrontgound = null;
    
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	
    	// Recycles the back bitmaps of both sexes and nulls their drawables, so a later
    	// updateImages would treat them as missing.
    	if(mFemaleBackground != null) {
    		if(mFemaleBackground.getBitmap() != null && mFemaleBackground.getBitmap().isRecycled() == false){
    			mFemaleBackground.getBitmap().recycle();
        	}
    		mFemaleBackground = null;
    	}
    	if(mMaleBackground != null) {
    	  if(mMaleBackground.getBitmap() != null && mMaleBackground.getBitmap().isRecycled() == false){
   		 mMaleBackground.getBitmap().recycle();
       	}
    	  mMaleBackground = null;
    	}
    }


    /**
     * 以最省内存的方式读取本地资源的图片
     */
    private static Bitmap loadBitmap(Context context, int resId) {
    	
      // RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888, halving memory and dropping
      // alpha; inPurgeable and inInputShareable let the platform free the decoded pixels and
      // decode them again from the kept input.
      BitmapFactory.Options opt = new BitmapFactory.Options();
      opt.inPreferredConfig = Bitmap.Config.RGB_565;  
      opt.inPurgeable = true;
      opt.inInputShareable = true;


      //获取资源图片
      InputStream is = context.getResources().openRawResource(resId);
      return BitmapFactory.decodeStream(is,null,opt);
    }
    
      @Override
    public final void onTextViewReady(TextView label) {
        label.setText("智能导诊");
    }
	@Override
	public void onSettingsClick(View view) {
		showAgeDialog();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityManager.getInstance().addActivity(SymptomCheckerActivity.this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_symptom_checker);

		homeButton = (Button) findViewById(R.id.homeButton);
		homeButton.setVisibility(View.VISIBLE);
		homeButton.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SymptomCheckerActivity.this,FrontPageActivity.class);
				startActivity(intent);
			}
		});
		
		ageButton = (Button) findViewById(R.id.chatButton4);
		ageButton.setVisibility(View.VISIBLE);
		ageButton.setBackgroundResource(R.drawable.sex_selected);
		ageButton.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v) {
				showAgeDialog();
			}
		});
		
		getIntent().getIntExtra("flag", 0);
		
		symptomList = (ListView) findViewById(R.id.list1);
        // bodyView and bodyView2 hold the front and back pictures. Which one is visible decides
        // both the swap direction and which area lists a tap is tested against.
        mImageViewFront = (ImageView) findViewById(R.id.bodyView);
        mImageViewBack = (ImageView) findViewById(R.id.bodyView2);
        
        mAttacherFront = new PhotoViewAttacher(mImageViewFront);
        mAttacherBack = new PhotoViewAttacher(mImageViewBack);
        
        // One listener type serves both sides; it checks visibility when the tap happens rather
        // than noting which view was tapped.
        mAttacherFront.setOnPhotoTapListener(new PhotoTapListener(this));
        mAttacherBack.setOnPhotoTapListener(new PhotoTapListener(this));

        // Loads pictures for the current static isMale before the preferences are read, so the
        // views are filled at once; the saved sex may replace them below.
        updateImages();
        
		SharedPreferences prefs = getSharedPreferences("settings", Context.MODE_PRIVATE);
		age = prefs.getInt("sAge", -1);
		isMale = prefs.getBoolean("sIsMale", true);
		// Without a saved age the dialog opens at once, and its confirm or cancel calls
		// updateImages; otherwise the pictures are loaded again for the saved sex.
		if(age == -1) {
		   showAgeDialog();
		} else {
			updateImages();
		}
		
		swapButton = (View)findViewById(R.id.buttonInSymptom);
        swapButton.setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View v) {
        		// The visible side's attacher goes first, with -90 when turning from front to back
        		// and 90 when turning from back to front.
        		if(mImageViewFront.getVisibility() == View.VISIBLE) {
        			AnimationApply.rotate(mAttacherFront, mAttacherBack, -90);
        		} else {
        			AnimationApply.rotate(mAttacherBack, mAttacherFront, 90);
        		}
        	};
        });
        
		bodyTab = (Button) findViewById(R.id.bodyTab);
		bodyTab.setSelected(true);
		bodyTab.setText("身体");
		bodyTab.setTextColor(getResources().getColor(R.color.red_textcolor));
		
		bodyTab.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			// bodyView is looked up lazily and cached, so it may still be null until a tab
    			// handler or showBodyList asks for it.
    			ensureBodyView();
        		symptomList.setVisibility(View.GONE);
        		bodyView.setVisibility(View.VISIBLE);
        		
        		listTab.setSelected(false);
        		listTab.setTextColor(getResources().getColor(R.color.gray_textColor));
        		bodyTab.setSelected(true);
        		bodyTab.setTextColor(getResources().getColor(R.color.red_textcolor));
    		}
        });

		listTab = (Button) findViewById(R.id.listTab);
		listTab.setText("列表");
		listTab.setTextColor(getResources().getColor(R.color.gray_textColor));
		
		listTab.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			// On an empty list this only sends the request, and the list appears when
    			// onResponse calls showBodyList again; the tab is marked selected right away
    			// either way.
    			showBodyList();
    			bodyTab.setSelected(false);
        		bodyTab.setTextColor(getResources().getColor(R.color.gray_textColor));
        		listTab.setSelected(true);
        		listTab.setTextColor(getResources().getColor(R.color.red_textcolor));
    		}
     });
	}
	

	private void showAgeDialog() {
		 // A new Dialog is built on each call and stored in ageDialog, which the button listeners
		 // below read when they run.
		 ageDialog = new Dialog(SymptomCheckerActivity.this, R.style.theme_dialog);
		 ageDialog.setContentView(R.layout.sc_age_dialog);
		 // A saved age is shown for editing. In debug mode with no age, the field and isMale are
		 // seeded from AppConfig secure strings: "1" under "brxb" means male, and any other value,
		 // including null, means female.
		 if(age != -1) {
		    ((EditText) ageDialog.findViewById(R.id.sc_age)).setText(String.valueOf(age));
		 } else if(AppContext.debug) {
			 EditText age = (EditText) ageDialog.findViewById(R.id.sc_age);
			 AppConfig ac = AppConfig.getInstance(SymptomCheckerActivity.this);
			 age.setText(ac.getSecureString("age"));
			 if("1".equals(ac.getSecureString("brxb"))) {
				 isMale = true; 
			 } else {
				 isMale = false;
			 }
		 }
		 
		 Button btnMale = (Button) ageDialog.findViewById(android.R.id.button1);
		 btnMale.setSelected(isMale);
		 btnMale.setOnClickListener(new View.OnClickListener() {
			 
			 @Override
			 public void onClick(View v) {
				 // Clicking the already selected button does nothing. Clicking the other one flips
				 // isMale and saves it at once, before confirm, then swaps the selected state of
				 // both buttons.
				 if(v.isSelected() == false) {
					 isMale = !isMale;
					 mPrefs = getSharedPreferences("settings", Context.MODE_PRIVATE);
					 mPrefs.edit().putBoolean("sIsMale", isMale).commit();
					 
					 ((Button) ageDialog.findViewById(android.R.id.button1)).setSelected(isMale);
					 ((Button) ageDialog.findViewById(android.R.id.button2)).setSelected(!isMale);
				 }
			}
		});
		 
		 Button btnFemale = (Button) ageDialog.findViewById(android.R.id.button2);
		 btnFemale.setSelected(!isMale);
		 btnFemale.setOnClickListener(new View.OnClickListener() {
			 
			 @Override
			 public void onClick(View v) {
				 // Same as the male button: only a click on the unselected button flips the sex
				 // and saves it.
				 if(v.isSelected() == false) {
					 isMale = !isMale;
					 mPrefs = getSharedPreferences("settings", Context.MODE_PRIVATE);
					 mPrefs.edit().putBoolean("sIsMale", isMale).commit();
					 
					 ((Button) ageDialog.findViewById(android.R.id.button1)).setSelected(isMale);
					 ((Button) ageDialog.findViewById(android.R.id.button2)).setSelected(!isMale);
				 }
			}
		});
		 
		 ((Button) ageDialog.findViewById(R.id.scAgeDLG_confirm_button))
		 .setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String ageStr = ((EditText)ageDialog.findViewById(R.id.sc_age)).getText().toString().trim();
				if(ageStr.length() == 0) {
					Toast.makeText(SymptomCheckerActivity.this, "请输入0~110之间的整数", Toast.LENGTH_SHORT).show();
					return;
				}
				// Only whole numbers from 0 to 110 inclusive are accepted; empty input is rejected
				// above with the same message, and text that is no number counts as out of range.
				int no;
				try {
					no = Integer.valueOf(ageStr);
				} catch (NumberFormatException e) {
					no = -1;
				}
				if(no < 0 || no > 110) {
					Toast.makeText(SymptomCheckerActivity.this, "请输入0~110之间的整数", Toast.LENGTH_SHORT).show();
					return;
				}
				// For input "35", age becomes 35 and is saved as "sAge"; "120" and "abc" both fail
				// the range check above.
				age = no;
				mPrefs = getSharedPreferences("settings", Context.MODE_PRIVATE);
				mPrefs.edit().putInt("sAge", age).commit();
				ageDialog.dismiss();
				updateImages();
			}
		});
		 
		 ((Button) ageDialog.findViewById(R.id.scAgeDLG_cancel_button))
		 .setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ageDialog.dismiss();
				// A sex change is kept on cancel too, so the images and areas follow it.
				updateImages();
			}
		});
		 
		ageDialog.show();
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void onPause() {
		super.onPause();
	}
   @SuppressWarnings("unchecked")
   @Override
   public final void onResponse(JSONObject res, int bodyId) {
       try {
    	   // Items are appended to mBodyList on the calling thread, and only the adapter and views
    	   // are touched inside runOnUiThread. A missing or malformed array ends in the catch
    	   // below, which only prints the stack trace, so no adapter is set.
    	   JSONArray humanBodyList = res.optJSONArray("humanBodyList");
		   for(int i = 0; i < humanBodyList.length(); i++) {
			   JSONObject obj = (JSONObject)humanBodyList.get(i);
			   Item pItem = new Item(obj);
			   mBodyList.add(pItem);
		   }
		   // The sort fixes the row order, and the click listener below indexes this same list by
		   // position, so rows and Items line up.
		   Collections.sort(mBodyList, new Item.ById());
		   runOnUiThread(new Runnable() {
			   @Override
			   public void run() {
				   symptomList.setAdapter(new HospitalFacultListAdapter(SymptomCheckerActivity.this,mBodyList));
				   symptomList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					   @Override
					   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						   Item facultInfo = (Item)mBodyList.get(position);
				          
						   Intent intent = new Intent(SymptomCheckerActivity.this,
					   			PossibleSymptomListActivity.class);
						   intent.putExtra("name", facultInfo.name);
						   intent.putExtra("id", facultInfo.itemId);
						   startActivity(intent);

					   }
				   });
				   
				   // Shown only when the reply brought parts; an empty one sends no further request.
				   if (mBodyList.size() > 0)
					   showBodyList();

			   }
		   });
       } catch (Exception e) {
    	   e.printStackTrace();
       }
   }
   
   /**
    * Finds bodyLayout on first use and caches it in bodyView; both tab handlers and showBodyList
    * call this before touching the view.
    */
   final void ensureBodyView() {
	   if(bodyView == null) {
		   bodyView = findViewById(R.id.bodyLayout);
	   }
   }
   

   final void updateImages() {
	   // A sex's two bitmaps and two area lists are loaded only when its back drawable is missing
	   // or recycled, and that sex's drawables are then always set on both views. For example,
	   // switching from male to female and back reuses the male drawables unless onDestroy has
	   // recycled them.
	   if(isMale) {
		   	if(mMaleBackground == null || mMaleBackground.getBitmap() == null
		   			|| mMaleBackground.getBitmap().isRecycled()) {
			   mMaleBackground = new BitmapDrawable(getResources(), 
					   loadBitmap(this, R.drawable.man_back));
			   mMaleFrontgound = new BitmapDrawable(getResources(), 
					   loadBitmap(this, R.drawable.man_front));
			   maleFrontAreas = ParseMap.parse(this, R.xml.map_man_front);   
			   maleBackAreas = ParseMap.parse(this, R.xml.map_man_back);     

		   	}
		   	mImageViewFront.setImageDrawable(mMaleFrontgound);
		   	mImageViewBack.setImageDrawable(mMaleBackground);

	   } else {
		   	if(mFemaleBackground == null || mFemaleBackground.getBitmap() == null
		   			|| mFemaleBackground.getBitmap().isRecycled()) {
			   mFemaleFrontgound = new BitmapDrawable(getResources(), 
					   loadBitmap(this, R.drawable.woman_front));
			   mFemaleBackground = new BitmapDrawable(getResources(), 
					   loadBitmap(this, R.drawable.woman_back));
			   femaleFrontAreas = ParseMap.parse(this, R.xml.map_woman_front);       //初始化响应区域列表
			   femaleBackAreas = ParseMap.parse(this, R.xml.map_woman_back);        //初始化响应区域列表

		   	}
		   	mImageViewFront.setImageDrawable(mFemaleFrontgound);
		   	mImageViewBack.setImageDrawable(mFemaleBackground);

	   }
   }
   
   

   /**
    * An empty list sends a request; the reply arrives through onResponse, which calls this
    * method again.
    */
   final void showBodyList() {
	   if(mBodyList.size() == 0) {
		   // An empty JSON object is posted as the body; the reply comes back through onResponse.
		   JSONObject PostJson = new JSONObject();
		   sendRequest("api.check.find_human_body_list", PostJson);
	   } else {
		   ensureBodyView();
		   bodyView.setVisibility(View.GONE);
		   symptomList.setVisibility(View.VISIBLE);
	   }
   }
   
	/**
	 * Static nested class that keeps the activity in mTarget and reads its views and area lists on
	 * every tap.
	 */
	private static class PhotoTapListener implements OnPhotoTapListener {

		final SymptomCheckerActivity mTarget;
		private PhotoTapListener(SymptomCheckerActivity target) {
			mTarget = target;
		}
		/**
		 * 处理图片点击：点中响应区时，打开该部位的可能症状列表
		 */
		@Override
		public void onPhotoTap(View view, float x, float y) {
			ArrayList areaList;
			boolean selected = false;
			// The tap arrives as fractions of the displayed picture and is scaled by these
			// constants into the area maps' coordinates; a tap at (0.5, 0.25) becomes (159.5,
			// 145).
			float originW = 319.0f;
			float originH = 580.0f;
			
			PolyArea tempArea = null;

			x *= originW;
			y *= originH;


	 		// The front areas are used while the front view is visible and the back areas
	 		// otherwise, each chosen by the static isMale.
	 		if (mTarget.mImageViewFront.getVisibility() == View.VISIBLE) {    //前图层可见时，使用正面的响应区
	 			areaList = isMale ? mTarget.maleFrontAreas : mTarget.femaleFrontAreas;
	 			for (Iterator iterator = areaList.iterator(); 
	 					iterator.hasNext();) {
	 				tempArea = (PolyArea) iterator.next();
	 				// The first area that contains the point wins; later areas that overlap it are
	 				// never tested.
	 				selected = tempArea.contains(x, y);
	                
	 				if (selected) 
	 				{
	 					break;
	 				}
	 			}
			} else {                                                           //前图层不可见时，使用背面的响应区
				areaList = isMale ? mTarget.maleBackAreas : mTarget.femaleBackAreas;
				for (Iterator iterator = areaList.iterator(); 
	 					iterator.hasNext();) {
	 				tempArea = (PolyArea) iterator.next();
	 				selected = tempArea.contains(x, y);
	 				if (selected)
					{
						break;
					}
	 			}
			}
			
			// tempArea still points at the matching area because the loop broke on it; when no
			// area matches, nothing opens.
			if(selected) {
				Intent intent = new Intent(mTarget,
						PossibleSymptomListActivity.class);
				intent.putExtra("id", tempArea.id);
				intent.putExtra("name", tempArea.name);
				mTarget.startActivity(intent);

			}
		}

	}

}
