/*
 * Connects the crossover page's buttons, popups and sliders to the per-channel settings in
 * RcvDeviceData.OUT_CH, and repaints the six-channel output strip from those settings.
 * AddViewXOverV1PageListener registers every handler; each handler edits the entry chosen by
 * OutputChannelSel, then refreshes its own labels and calls FlashEQFilter or
 * FlashChannelGroupingUI with DataStruct.UI_Type set just before. Bool_HLP selects whether the
 * high-pass or the low-pass side is being edited, and bool_HLPOCT42 selects which slope list the
 * popup uses. All button fields and arrays must be assigned before the listener setup runs,
 * because it dereferences them directly.
 */
package leon.android;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import java.util.ArrayList;

import leon.android.DataStruct.DataStruct;
import leon.android.chs_fl_dbs460_onesub.R;
import leon.tools.MCL_SeekBar;
import leon.tools.MHS_Num_SeekBar;
import leon.tools.MHS_SeekBar;
import leon.tools.MVP_ViewPage;
import leon.tools.PopListViewAdapter;

@SuppressLint({ "NewApi", "HandlerLeak" })
public class ControlPCActivity extends BaseActivity {
	
	// Three filter-type labels, loaded from resources during listener setup.
	private ArrayList<String> Filter_list;
	private PopupWindow pw;
	// Two slope labels, shown for channels 0 to 3 and for linked channels; a channel's h_level or
	// l_level is used directly as an index into this list.
	private ArrayList<String> Oct_list;
	// Four slope labels, shown for channels 4 and 5 when they are not linked, so levels 0 to 3 are
	// valid there.
	private ArrayList<String> Oct_list1;
	// Base height for the slope popup: the two-entry list gets a quarter of it and the four-entry
	// list gets half.
	private int OctPopWindowHeight=0;
	public DataStruct RcvDeviceData=new DataStruct();
	// Step direction read by XOOutputValSub_Inc; the decrement control sets 0 and the increment
	// control sets 1 before each call.
	private int SYNC_INCSUB=0 ;
	// Set by a long click and cleared when the finger lifts or the gesture ends any other way.
	private boolean B_LongPress=false;
	private Button								B_XOOutCh_Val,B_XOOutCh_Polar,B_XOOutCh_Mute,B_XOHP,B_XOLP,B_XOHP_OFF;
	private Button								B_XOHLP_Oct,B_XOHLP_Freq;
	private LinearLayout						LLY_OutValInc,LLY_OutValSub;
	private MHS_SeekBar							MHS_XO_OutputVal;
	private MHS_Num_SeekBar						FreqDialogSeekBar;
	private Dialog								FreqSeekBarDialog;
	private Button								B_XO_Link,B_XO_Save;


	// The three init calls come first, so that the dialogs the handlers open (such as
	// FreqSeekBarDialog) already exist.
	void AddViewXOverV1PageListener(){
		
		initStoreDialog();
		initLinkDialog();
		initXOverFreqDialog();
		
		Filter_list=new ArrayList<String>();
		Filter_list.add(getResources().getString(R.string.FilterLR));
		Filter_list.add(getResources().getString(R.string.FilterB));
		Filter_list.add(getResources().getString(R.string.FilterBW));

		Oct_list=new ArrayList<String>();
		Oct_list.add(getResources().getString(R.string.Otc6dB));
		Oct_list.add(getResources().getString(R.string.Otc12dB));
		
		Oct_list1=new ArrayList<String>();
		Oct_list1.add(getResources().getString(R.string.Otc6dB));
		Oct_list1.add(getResources().getString(R.string.Otc12dB));
		Oct_list1.add(getResources().getString(R.string.Otc18dB));
		Oct_list1.add(getResources().getString(R.string.Otc24dB));

		// One handler per channel button; the inner loop finds the tapped button by matching view
		// ids, so the ids must be distinct, and OutputChannelSel stays unchanged if none matches.
		for(int i=0;i<6;i++){
			B_XO_Channel[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					for(int i=0;i<6;i++){
						if(view.getId() == B_XO_Channel[i].getId()){
							OutputChannelSel=i;
							break;
						}
					}
					FlashXOUI();
				}
			});
		}
		
		B_XO_Link.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				EnterChannelLink();
			}});
		B_XO_Save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				EnterStoreDialog();
			}});
		
		B_XOOutCh_Polar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Toggles only between 0 and 1; any other value is left as it is and the label is
				// not touched.
				if(RcvDeviceData.OUT_CH[OutputChannelSel].polar==1){
					RcvDeviceData.OUT_CH[OutputChannelSel].polar=0;
					B_XOOutCh_Polar.setText(R.string.Polar_P);
				}else if(RcvDeviceData.OUT_CH[OutputChannelSel].polar==0){
					RcvDeviceData.OUT_CH[OutputChannelSel].polar=1;
					B_XOOutCh_Polar.setText(R.string.Polar_N);
				}
				
			}	
		});
		B_XOOutCh_Mute.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Toggling mute here only edits the model and this button; the strip buttons
				// repaint through FlashMute.
				if(RcvDeviceData.OUT_CH[OutputChannelSel].mute==1){
					RcvDeviceData.OUT_CH[OutputChannelSel].mute=0;
					B_XOOutCh_Mute.setBackgroundResource(R.drawable.output_mute_off_sel);
				}else if(RcvDeviceData.OUT_CH[OutputChannelSel].mute==0){
					RcvDeviceData.OUT_CH[OutputChannelSel].mute=1;
					B_XOOutCh_Mute.setBackgroundResource(R.drawable.output_mute_on);
				}
				
			}	
		});	
		B_XOHP.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Bool_HLP=true;
				B_XOLP.setBackgroundResource(R.drawable.fl_button_normal);
				B_XOHP.setBackgroundResource(R.drawable.fl_button_press);
				// Channels 0 to 3 read the two-entry list and channels 4 and 5 read the four-entry
				// list, so a stored level out of that list's range would throw.
				if(OutputChannelSel<=3){
					B_XOHLP_Oct.setText(Oct_list.get(RcvDeviceData.OUT_CH[OutputChannelSel].h_level));
				}else{
					B_XOHLP_Oct.setText(Oct_list1.get(RcvDeviceData.OUT_CH[OutputChannelSel].h_level));
				}
				B_XOHLP_Freq.setText(String.valueOf(RcvDeviceData.OUT_CH[OutputChannelSel].h_freq));	
			}	
		});
		B_XOLP.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Bool_HLP=false;
				B_XOHP.setBackgroundResource(R.drawable.fl_button_normal);
				B_XOLP.setBackgroundResource(R.drawable.fl_button_press);
					
				if(OutputChannelSel<=3){	
					B_XOHLP_Oct.setText(Oct_list.get(RcvDeviceData.OUT_CH[OutputChannelSel].l_level));
				}else{
					B_XOHLP_Oct.setText(Oct_list1.get(RcvDeviceData.OUT_CH[OutputChannelSel].l_level));
				}
				B_XOHLP_Freq.setText(String.valueOf(RcvDeviceData.OUT_CH[OutputChannelSel].l_freq));
			}	
		});
		// Returns false so the touch is not consumed. Lifting the finger resets both sides to
		// level 0 and 20 to 20000, which is the full band.
		B_XOHP_OFF.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: 
				case MotionEvent.ACTION_MOVE: 
					break;
				case MotionEvent.ACTION_UP:
					
					B_XOHP_OFF.setBackgroundResource(R.drawable.fl_button_normal);
					RcvDeviceData.OUT_CH[OutputChannelSel].h_filter=0;
					RcvDeviceData.OUT_CH[OutputChannelSel].l_filter=0;
					RcvDeviceData.OUT_CH[OutputChannelSel].h_level=0;
					RcvDeviceData.OUT_CH[OutputChannelSel].l_level=0;
					RcvDeviceData.OUT_CH[OutputChannelSel].h_freq=20;
					RcvDeviceData.OUT_CH[OutputChannelSel].l_freq=20000;
				
					if(Bool_HLP){
						// Level 0 is the first entry in both lists, so using Oct_list here gives
						// the same label for any channel.
						B_XOHLP_Oct.setText(Oct_list.get(RcvDeviceData.OUT_CH[OutputChannelSel].h_level));
					}else if(!Bool_HLP){
						B_XOHLP_Oct.setText(Oct_list.get(RcvDeviceData.OUT_CH[OutputChannelSel].l_level));
					}
					if(Bool_HLP){
						B_XOHLP_Freq.setText(String.valueOf(RcvDeviceData.OUT_CH[OutputChannelSel].h_freq));
					}else if(!Bool_HLP){
						B_XOHLP_Freq.setText(String.valueOf(RcvDeviceData.OUT_CH[OutputChannelSel].l_freq));
					}
					FlashEQFilter();
					// FlashChannelGroupingUI runs once for each of the six UI_Type values, and
					// each value is written immediately before its call.
					DataStruct.UI_Type=2;FlashChannelGroupingUI();
					DataStruct.UI_Type=5;FlashChannelGroupingUI();
					DataStruct.UI_Type=1;FlashChannelGroupingUI();
					DataStruct.UI_Type=4;FlashChannelGroupingUI();
					DataStruct.UI_Type=3;FlashChannelGroupingUI();
					DataStruct.UI_Type=6;FlashChannelGroupingUI();
					
					break;
				default:
					B_XOHP_OFF.setBackgroundResource(R.drawable.fl_button_normal);
					break;
				}	
				return false;
			}
		});
		
		B_XOHLP_Oct.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The four-entry list is used only for channel 4 or 5 when bool_HLPOCT42 is set by
				// an unlinked channel. For example, unlinked channel 5 gets four entries at half
				// height, while linked channel 5 gets two entries at a quarter height.
				bool_HLPOCT42=false;
				if(OutputChannelSel<=3){	
					bool_HLPOCT42=false;
					}
					else if(!bool_OutChLink){
						bool_HLPOCT42=true;
					}
					
				// A new PopupWindow is built on every tap; the last argument makes it focusable
				// and it drops down under the slope button.
				View myView=getLayoutInflater().inflate(R.layout.pop, null);
				if(!bool_HLPOCT42){
					pw=new PopupWindow(myView,ViewGroup.LayoutParams.WRAP_CONTENT,OctPopWindowHeight/4,true);
				}else if(bool_HLPOCT42){
					pw=new PopupWindow(myView,ViewGroup.LayoutParams.WRAP_CONTENT,OctPopWindowHeight/2,true);
				}
				
				pw.setBackgroundDrawable(getResources().getDrawable(R.drawable.xoverfo_bg));  
				pw.setFocusable(true);
				pw.showAsDropDown(B_XOHLP_Oct); 
				ListView lv=(ListView)myView.findViewById(R.id.lv_pop);
				if(!bool_HLPOCT42){
					lv.setAdapter(new PopListViewAdapter(ControlPCActivity.this, Oct_list, 0));
				}else if(bool_HLPOCT42){
					lv.setAdapter(new PopListViewAdapter(ControlPCActivity.this, Oct_list1, 0));
				}
				// The tapped row position is stored unchanged as the level, so list order must
				// match the level numbering.
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						pw.dismiss();
						if(!bool_HLPOCT42){
							if(Bool_HLP){
								RcvDeviceData.OUT_CH[OutputChannelSel].h_level=position;
							}else if(!Bool_HLP){
								RcvDeviceData.OUT_CH[OutputChannelSel].l_level=position;
							}	
							B_XOHLP_Oct.setText(Oct_list.get(position));
						}else if(bool_HLPOCT42){
							if(Bool_HLP){
								RcvDeviceData.OUT_CH[OutputChannelSel].h_level=position;
							}else if(!Bool_HLP){
								RcvDeviceData.OUT_CH[OutputChannelSel].l_level=position;
							}	
							B_XOHLP_Oct.setText(Oct_list1.get(position));
						}
						FlashEQFilter();
						
						// Only UI_Type values 2 and 5 are refreshed after a slope pick, unlike the
						// six values refreshed by the reset button.
						DataStruct.UI_Type=2;FlashChannelGroupingUI();
						DataStruct.UI_Type=5;FlashChannelGroupingUI();
					}	
				});
			}	
		});
		B_XOHLP_Freq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The dialog is shown before its slider is positioned.
				PageViewNum=243;
				FreqSeekBarDialog.show();
				FlashFreqDialogSeekBarProgress();
				// When editing the high-pass side, the index of the low-pass frequency is passed
				// as the slider's upper bound. When editing the low-pass side, the index of the
				// high-pass frequency is passed as its lower bound.
				if(Bool_HLP){
					FreqDialogSeekBar.SetSeekbarFreq( RcvDeviceData.OUT_CH[OutputChannelSel].h_freq);
					FreqDialogSeekBar.setHP_MaxP(GetFreqDialogSeekBarIndex(RcvDeviceData.OUT_CH[OutputChannelSel].l_freq));
				}else if(!Bool_HLP){
					FreqDialogSeekBar.SetSeekbarFreq(RcvDeviceData.OUT_CH[OutputChannelSel].l_freq);
					FreqDialogSeekBar.setLP_MinP(GetFreqDialogSeekBarIndex(RcvDeviceData.OUT_CH[OutputChannelSel].h_freq));
				}
			}	
		});
		
		
		
		// Returning false leaves the long click unconsumed. The value steps once now, and the
		// touch listener's ACTION_UP adds one more step when the finger lifts.
		LLY_OutValSub.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View arg0) {
				PageViewNum=244;
				SYNC_INCSUB = 0 ;
				B_LongPress=true;
				XOOutputValSub_Inc(false);
				return false;
			}
		});
		LLY_OutValInc.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View arg0) {
				PageViewNum=244;
				SYNC_INCSUB = 1 ;
				B_LongPress=true;
				XOOutputValSub_Inc(false);
				return false;
			}
		});
		// ACTION_UP steps once and then clears B_LongPress; any action other than down, move or up
		// (for example a cancel) also clears it.
		LLY_OutValSub.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: 
				case MotionEvent.ACTION_MOVE: 
					break;
				case MotionEvent.ACTION_UP:
					SYNC_INCSUB = 0 ;
					XOOutputValSub_Inc(false);
					B_LongPress=false;
					break;
				default:
					B_LongPress=false;
					break;
				}
				return false;
			}
		});
		LLY_OutValInc.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_MOVE:
					break;
				case MotionEvent.ACTION_UP:
					SYNC_INCSUB = 1 ;
					XOOutputValSub_Inc(false);
					B_LongPress=false;
					break;	
					default:
					B_LongPress=false;
					break;
				}
				return false;
			}
		});
		// While the user drags, the pager is told not to intercept scrolling, so the drag is not
		// taken as a page swipe.
		MHS_XO_OutputVal.setOnSeekBarChangeListener(new MHS_SeekBar.OnMSBSeekBarChangeListener() {
			@Override
			public void onProgressChanged(MHS_SeekBar mhs_SeekBar, int progress,boolean fromUser) {
				VP_CHS_Pager.setNoScrollOnIntercept(fromUser);
				// Gain is stored at ten times the slider value and shown divided by ten; for
				// example, progress 35 stores 350 and shows "35".
				RcvDeviceData.OUT_CH[OutputChannelSel].gain=progress*10;
				B_XOOutCh_Val.setText(Integer.toString(RcvDeviceData.OUT_CH[OutputChannelSel].gain/10));
				
				// Any gain change forces mute to 1 if it was 0, and draws output_mute_on to match.
				if(RcvDeviceData.OUT_CH[OutputChannelSel].mute==0){
					RcvDeviceData.OUT_CH[OutputChannelSel].mute=1;
					B_XOOutCh_Mute.setBackgroundResource(R.drawable.output_mute_on);
				}
				DataStruct.UI_Type=7;FlashChannelGroupingUI();
			}
		});
		
	}
	

	// Highlights only B_OutPut[sel] after resetting all six; sel must be 0 to 5.
	void OutputChannelSel(int sel){
		for(int i=0;i<6;i++){
			B_OutPut[i].setBackgroundResource(R.drawable.channel_bg);
		}
		B_OutPut[sel].setBackgroundResource(R.drawable.channel_sel);
	}
	
	void FlashPolar(){
		for(int i=0;i<6;i++){
			// Polar 0 is labelled Polar_P and polar 1 Polar_N, as in the toggle handler; other
			// values leave the button unchanged.
			if(RcvDeviceData.OUT_CH[i].polar==0){
				B_OutPolar[i].setBackgroundResource(R.drawable.output_polar_n);
				B_OutPolar[i].setText(R.string.Polar_P);
				B_OutPolar[i].setTextColor(getResources().getColor(R.color.output_channel_Polar_P_text_color));
			}else if(RcvDeviceData.OUT_CH[i].polar==1){
				B_OutPolar[i].setBackgroundResource(R.drawable.output_polar_p);
				B_OutPolar[i].setText(R.string.Polar_N);
				B_OutPolar[i].setTextColor(getResources().getColor(R.color.output_channel_Polar_N_text_color));
			}
		}
	}
	void FlashMute(){
		for(int i=0;i<6;i++){
			if(RcvDeviceData.OUT_CH[i].mute==0){
				B_OutMute[i].setBackgroundResource(R.drawable.output_mute_off_sel);
			}else if(RcvDeviceData.OUT_CH[i].mute==1){
				B_OutMute[i].setBackgroundResource(R.drawable.output_mute_on);
			}
		}
	}
	
	void FlashOutputChannelValume(){
		for(int i=0;i<6;i++){
			// Text and slider both use gain/10; for example, a stored 350 gives label "35" and
			// progress 35.
			B_OutVal[i].setText(Integer.toString(RcvDeviceData.OUT_CH[i].gain/10));
			MCL_Output_Valume[i].setProgress(RcvDeviceData.OUT_CH[i].gain/10);
		}
	}

	public MVP_ViewPage VP_CHS_Pager;
	private int PageViewNum=0;
	private Button [] B_XO_Channel=new Button [6];
	private Button [] B_OutPut;
	private Button [] B_OutPolar;
	private Button [] B_OutMute;
	private Button [] B_OutVal;
	private boolean bool_OutChLink;
	private boolean bool_HLPOCT42;
	// Index 0 to 5 of the channel every handler edits; it is changed only by the channel buttons.
	private int OutputChannelSel;
	// True while the high-pass side is being edited, false for the low-pass side; it picks which
	// level and frequency the shared slope and frequency buttons show.
	private boolean Bool_HLP;
	private MCL_SeekBar []	MCL_Output_Valume;

}
