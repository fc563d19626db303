/*
 * Walks the user through the follow-up questions of one symptom, one question at a time, and
 * records the chosen options. onCreate parses the question JSON passed in the intent, sorts it and
 * starts a background thread that fetches each question's options in order. That thread and the UI
 * thread share questions, each question's options list and loadedUpTo, using synchronized blocks;
 * after each fetch the thread posts a refresh of the current question. The next button saves the
 * current selections and advances. It then shows the options, or a loading indicator until
 * loadedUpTo reaches the new index; after the last question it opens SymptomListActivity.
 */
package zj.health.wfy.patient.ui.symptom;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.wfy.patient.R;
import zj.health.wfy.patient.date.Option;
import zj.health.wfy.patient.date.Question;
import zj.health.wfy.patient.net.RequestMaker;
import zj.health.wfy.patient.ui.AbsCommonActivity;
import zj.health.wfy.patient.ui.ActivityManager;
import zj.health.wfy.patient.ui.FrontPageActivity;

public class QuestionListActivity extends AbsCommonActivity {

	private Button backButton;
	TextView indexText;
	private TextView totalText;
	
	TextView questionText;
	ProgressBar progressBar;
	ListView optionList;
	Button nextButton;
	
	/**
	 * True while a loading indicator is shown for a question whose options have not arrived, so
	 * showLoading and hideLoading each run once per wait.
	 */
	boolean waiting = false;
	List questions = new ArrayList();
	/**
	 * Index of the last question whose options request has finished. It is replaced by a new
	 * Integer each time, so it is volatile: every thread reads the latest one.
	 */
	volatile Integer loadedUpTo = 0;
	/**
	 * Reset to false on each advance; an adapter is built only while it is false.
	 */
	boolean optionsDone;
	/**
	 * One Integer per option of the current question, 0 for unchosen and 1 for chosen, indexed
	 * like question.options; it is cleared and refilled with zeros on each advance.
	 */
	List selections = new ArrayList();
	int currentIndex;
	private OptionsRequestThread optionsThread = new OptionsRequestThread(this);
	/**
	 * Sets the bar to the share of questions reached; for example, currentIndex 1 of 4 questions
	 * gives (1 + 1) * 100 / 4 = 50. It is called directly, not posted, so callers must already be
	 * on the UI thread.
	 */
	Runnable progressUpdater = new Runnable() {
		
		int ticks = 0;
		
		public void run() {
			ticks += 10;
				progressBar = (ProgressBar) findViewById(R.id.question_progress_bar);
				progressBar.setProgress((currentIndex + 1) * 100 / questions.size());
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityManager.getInstance().addActivity(QuestionListActivity.this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.question_list_screen);
		// top back button bar
		backButton = (Button) findViewById(R.id.background_button);
		backButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(QuestionListActivity.this, FrontPageActivity.class));
			}
		});
		questionText = (TextView) findViewById(R.id.question_text);
		optionList = (ListView) findViewById(android.R.id.list);
		optionList.setDivider(null);
		// The list is in multiple choice mode, but the chosen state is kept in selections by the
		// adapter's own click handlers.
		optionList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		nextButton = (Button) findViewById(R.id.next_button);
		nextButton.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				try {
					Question question = (Question) questions.get(currentIndex);
					List options = question.options;
					// add selected to symptom list
					for (int i = 0; i < options.size(); i++) {						
						// Each 1 in selections records that option against the question's symptom;
						// selections needs at least one entry per option, or get throws into the
						// catch below.
						if (((Integer) selections.get(i)).intValue() == 1) {
							Option option = (Option) options.get(i);
							SymptomListActivity.addOption(question.symptomId, option.id);
						}
					}
					int count = questions.size();
					// For example, with 3 questions the clicks at indexes 0 and 1 move on, while
					// the click at index 2 leaves for SymptomListActivity.
					if (currentIndex < count - 1) {
						currentIndex++;
						optionsDone = false;
						selections.clear();
						progressUpdater.run();
						Question current = (Question) questions.get(currentIndex);
						questionText.setText(current.text);
						// update index
						int temp = currentIndex + 1;
						indexText = (TextView) findViewById(R.id.question_index);
						indexText.setText(String.valueOf(temp));
						List questionOptions;
						// The questions lock matches the one the loader thread takes when it looks
						// up a question's options.
						synchronized (questions) {
							questionOptions = ((Question) questions.get(currentIndex)).options;
							for (int i = 0; i < questionOptions.size(); i++) {
								selections.add(Integer.valueOf(0));
							}
						}
						synchronized (questionOptions) {
							boolean ready;
							synchronized (loadedUpTo) {
								// The options exist only once the loader has passed this index;
								// until then a loading indicator shows, and the loader's posted
								// refresh fills the list later.
								ready = currentIndex <= loadedUpTo.intValue();
							}
							if (!ready) {
								if (!waiting) {
									showLoading();
									waiting = true;
								}
							} else {
								if (waiting) {
									hideLoading();
									waiting = false;
								}
								if (!optionsDone) {
									OptionListAdapter adapter = 
										new OptionListAdapter(QuestionListActivity.this, questionOptions);
									optionList.setAdapter(adapter);
									int total = questions.size();
									// On the last question the button reads complete instead of
									// next.
									if (currentIndex == total - 1) {
										nextButton.setText(R.string.complete);
									} else {
										nextButton.setText(R.string.next);
									}
								}
							}
						}
					} else {
						// finish removes this screen from the stack after the questionnaire ends.
						startActivity(new Intent(QuestionListActivity.this, SymptomListActivity.class));
						finish();
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		// parse questions
		try {
			Intent intent = getIntent();
			String content = intent.getStringExtra("symptomQuestionList");
			JSONObject object = new JSONObject(content);
			JSONArray array = object.getJSONArray("symptomQuestionList");
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				Question question = new Question(item);
				questions.add(question);
			}
			// Questions are shown in the order Question.BySeq defines, not the order received; the
			// loader thread indexes the same sorted list.
			Collections.sort(questions, new Question.BySeq());
			currentIndex = 0;
			totalText = (TextView) findViewById(R.id.question_total);
			totalText.setText("/" + questions.size());
			// Started only after the questions are filled and sorted, because the thread copies
			// the list once when it begins.
			optionsThread.start();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	@Override
	public final void onTextViewReady(TextView background) {
		background.setText("\u5176\u4ed6");
	}
	
	/**
	 * Each row shows the option text and a toggle button. Both the button and the whole row flip
	 * selections[i] between 0 and 1, drawing s_box2 for chosen and s_box for unchosen.
	 */
	static class OptionListAdapter extends BaseAdapter {
		
		private List options;
		private LayoutInflater inflater;
		final QuestionListActivity activity;
		
		public OptionListAdapter(QuestionListActivity activity, List options) {
			this.activity = activity;
			this.options = options;
			inflater = LayoutInflater.from(activity);
		}
		
		public int getCount() {
			return options.size();
		}

		public Object getItem(int position) {
			return options.get(position);
		}

		public long getItemId(int position) {
			Option item = (Option) getItem(position);
			return item.id;
		}

		public View getView(final int i, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.book_item_row, parent, false);
			}
			final Option item = (Option) options.get(i);
			TextView textView = (TextView) convertView.findViewById(R.id.book_title);
			textView.setText(item.text);
			final Button button = (Button) convertView.findViewById(R.id.book_entry);
			// s_box2 is the default until selections has entries; after that the stored state
			// decides the drawable.
			button.setBackgroundResource(R.drawable.s_box2);
			button.setOnClickListener(new OnClickListener() {
								
				public void onClick(View v) {
					if (((Integer) activity.selections.get(i)).intValue() == 0) {
						button.setBackgroundResource(R.drawable.s_box2);
						activity.selections.set(i, 1);
					} else {
						button.setBackgroundResource(R.drawable.s_box);
						activity.selections.set(i, 0);
					}
				}
			});
			// Recycled rows are redrawn from selections, so scrolling keeps the chosen marks.
			if (activity.selections.size() > 0) {
				if (((Integer) activity.selections.get(i)).intValue() == 0) {
					button.setBackgroundResource(R.drawable.s_box);
				} else {
					button.setBackgroundResource(R.drawable.s_box2);
				}
			}
			convertView.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) {
					if (((Integer) activity.selections.get(i)).intValue() == 0) {
						((Button) v.findViewById(R.id.book_entry)).setBackgroundResource(R.drawable.s_box2);
						activity.selections.set(i, 1);
					} else {
						((Button) v.findViewById(R.id.book_entry)).setBackgroundResource(R.drawable.s_box);
						activity.selections.set(i, 0);
					}
				}
			});
			return convertView;
		}
	}
	
	static class OptionsRequestThread extends Thread {
		
		final QuestionListActivity activity;
		
		private OptionsRequestThread(QuestionListActivity activity) {
			this.activity = activity;
		}
		
		/**
		 * Works on a copy taken under the questions lock, so this loop does not see later changes
		 * to the activity's list.
		 */
		public void run() {
			List qs;
			synchronized (activity.questions) {
				qs = new ArrayList(activity.questions);
			}
			for (int i = 0; i < qs.size(); i++) {
				Question question = (Question) qs.get(i);
				List options = question.options;
				// Only questions that arrived without options are fetched, one request at a time
				// in list order; the request's result is used right away on this thread.
				if (options.size() == 0) {
					int qid = question.id;
					try {
						JSONObject requestParams = new JSONObject();
						requestParams.put("id", qid);
						// Sex is sent twice, as a digit code and as a letter, from the same static
						// flag.
						if (SymptomCheckerActivity.isMale) {
							requestParams.put("sex", "1");
							requestParams.put("sextoo", "M");
						} else {
							requestParams.put("sex", "2");
							requestParams.put("sextoo", "F");
						}
						JSONObject o = RequestMaker.getInstance(activity)
							.request("api.check.find_symptom_question_option_list_by_sex", requestParams);
						handleOptionsResponse(o, i);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					// loadedUpTo moves to i even when the request failed, so the screen stops
					// waiting for that question and shows whatever options it has.
					synchronized (activity.loadedUpTo) {
						activity.loadedUpTo = Integer.valueOf(i);
					}
				}
			}
		}
		
		private void handleOptionsResponse(final JSONObject o, final int i) {
			try {
				List options;
				synchronized (activity.questions) {
					// i indexes the activity's sorted list, which lines up with the thread's
					// snapshot as long as that list is unchanged.
					options = ((Question) activity.questions.get(i)).options;
				}
				// Options are added and sorted while holding the list's lock, the same lock the UI
				// takes before building an adapter from it.
				synchronized (options) {
					JSONObject returnParams = o.optJSONObject("return_params");
					// A missing return_params or option array makes a later call throw; the catch
					// then skips the UI refresh for this question.
					JSONArray array = returnParams.optJSONArray("symptomQuestionOptionList");
					for (int k = 0; k < array.length(); k++) {
						JSONObject obj = array.getJSONObject(k);
						options.add(new Option(obj));
					}
					Collections.sort(options, new Option.BySeq());
					// Counted as loaded before the refresh below is posted, so it shows the options.
					activity.loadedUpTo = Integer.valueOf(i);
					activity.runOnUiThread(new Runnable() {
					
						public void run() {
							activity.progressUpdater.run();
							// The refresh redraws the question the user is on, which may differ
							// from question i, and repeats the next button's ready check.
							Question current = (Question) activity.questions.get(activity.currentIndex);
							activity.questionText.setText(current.text);
							// update index
							int temp = activity.currentIndex + 1;
							activity.indexText = (TextView) activity.findViewById(R.id.question_index);
							activity.indexText.setText(String.valueOf(temp));
							List questionOptions;
							synchronized (activity.questions) {
								questionOptions = ((Question) activity.questions.get(activity.currentIndex)).options;
								// A 0 is appended for each option of the current question, so the
								// adapter's get(i) calls find entries.
								for (int i = 0; i < questionOptions.size(); i++) {
									activity.selections.add(Integer.valueOf(0));
								}
							}
							synchronized (questionOptions) {
								boolean ready;
								synchronized (activity.loadedUpTo) {
									ready = activity.currentIndex <= activity.loadedUpTo.intValue();
								}
								if (!ready) {
									if (!activity.waiting) {
										activity.showLoading();
										activity.waiting = true;
									}
								} else {
									if (activity.waiting) {
										activity.hideLoading();
										activity.waiting = false;
									}
									if (!activity.optionsDone) {
										OptionListAdapter adapter = 
											new OptionListAdapter(activity, questionOptions);
										activity.optionList.setAdapter(adapter);
										int total = activity.questions.size();
										if (activity.currentIndex == total - 1) {
											activity.nextButton.setText(R.string.complete);
										} else {
											activity.nextButton.setText(R.string.next);
										}
									}
								}
							}
						}
					});
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
