/*
 * Builds the delay and crossover controls of a six-output-channel screen whose values live in
 * RcvDeviceData.OUT_CH. AddViewDelaySettingsPageListener wires each channel's seekbar, step
 * buttons and row background, plus one dialog seekbar shared by all channels. Every handler first
 * finds which of the six views fired by comparing view ids, stores that index in OutputChannelSel,
 * then reads or writes that channel's delay. SYNC_INCSUB and B_LongPress are shared by all step
 * buttons: a long press sets them and a release clears the flag. FlashFilterType and FlashXOverOct
 * clamp stored values in place before using them as list indices; FlashXOverOct has to run after
 * FlashFilterType, or the filter text would replace its "NULL" labels.
 */
package leon.android;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.LayoutInflater;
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
import leon.tools.MHS_Num_SeekBar;
import leon.tools.MHS_SeekBar;
import leon.tools.MVP_ViewPage;
import leon.tools.PopListViewAdapter;

@SuppressLint({ "NewApi", "HandlerLeak" })
public class ControlPCActivity extends BaseActivity 
{

	// Filter-type labels indexed by h_filter and l_filter; FlashFilterType keeps those at most 3,
	// so the list needs four entries.
	private ArrayList<String> Filter_list;
	// Slope labels for channels 0..3, whose levels are clamped to 0..1; in encrypted mode every
	// button shows entry 1.
	private ArrayList<String> Oct_list;
	// Used only for channels 4 and 5, whose levels are clamped to 0..3, so it needs four entries.
	private ArrayList<String> Oct_list1;//for 4, 5 ch

	// Read when the delay dialog is built; while still 0 the smallest text-size branch applies.
	private int ScreenWidth = 0;
	private int ScreenHeight = 0;
	// Height given to each delay-unit popup created by the unit button.
	private  int FifterPopWindowHeight = 0;
	
	// Shared model: the per-channel seekbars write delay into OUT_CH[0..5] directly, and the
	// dialog and step buttons read it back.
	public DataStruct RcvDeviceData = new DataStruct();

	// Receives the fromUser flag on every delay seekbar change, so scrolling is switched by
	// whether the change came from the user.
	public MVP_ViewPage VP_CHS_Pager;

	private Button B_SetDelayStore;
	private Button B_CM,B_MS,B_Inch;
	private ArrayList<String> DelayUnit_list;
	private Button B_SetDelay_Unit;
	// Replaced on every click of the unit button; the item handler dismisses whichever popup was
	// created last.
	private PopupWindow pw;

	// Direction of the last long press from any dialog or per-channel button; nothing here resets
	// it on release.
	private int SYNC_INCSUB = 0;//0 - SUB;   1-INC;

	// True from a long click until ACTION_UP or a non-move action arrives on the same button.
	private boolean B_LongPress = false;

	// Delay
	private LinearLayout LLY_SetDelay_BG[] = new LinearLayout[6];
	// Each array holds one view per channel, and handlers map a view back to its channel by id, so
	// the six ids in each array must differ.
	private Button B_SetDelay_Inc[] = new Button[6];
	private Button B_SetDelay_Sub[] = new Button[6];
	private MHS_SeekBar SB_SetDelay_SeekBar[] = new MHS_SeekBar[6];
	private Button      B_SetDelay_Show[] = new Button[6];
	// Set from the unit popup as position+1, read by SetDelayUnit and pushed into the dialog
	// seekbar each time it opens.
	private int DelayUnit = 1;//cm=1,ms=2,inch=3

	private Button SetDelayDialogB_INC;
	private Button SetDelayDialogB_SUB;
	private MHS_Num_SeekBar SetDelayDialogSeekBar;	
	private Button SetDelayDialogButton;
	private View V_SetDelaySeekBarDialog;
	// If no id matches, the loops leave the previous channel selected.
	private int OutputChannelSel;

	// Fliter
	private Button B_HPFilter[] = new Button[6];
	private Button B_HPOct[] = new Button[6];
	private Button B_LPFilter[] = new Button[6];
	private Button B_LPOct[] = new Button[6];	
	// Each row holds two linked channel indices in columns 0 and 1; FlashXOverOct reads rows 0..4
	// when bool_OutChLink is set and ChannelLinkCnt is positive.
	private   int ChannelLinkBuf[][];
	private   int ChannelLinkCnt;	
	private   boolean bool_OutChLink;
	

	private boolean bool_Encryption;//true ENCRYPTION , false NORMAL

	// Registered on the dialog seekbar while the dialog is built, so it must be assigned before
	// then; assigning it later does not change the listener already registered.
	private MHS_Num_SeekBar.OnMSBSeekBarChangeListener mhsb_Num_ChangeListener;
	
	// Every row view, step button, seekbar, B_SetDelayStore and B_SetDelay_Unit must already be
	// bound, since each one is dereferenced here. A second call builds a second dialog and
	// replaces all listeners.
	void AddViewDelaySettingsPageListener(){//延时设置
		FlashDelaySeekBarShow();
		
		
		/////////////////////////////////////Delay Dialog///////////////////////////////////////////////
		Dialog SetDelaySeekBarDialog = new Dialog(this);
		LayoutInflater inflaterSeekBarDialogSetDelay = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		V_SetDelaySeekBarDialog = inflaterSeekBarDialogSetDelay.inflate(R.layout.seekbar_dialog_setdelay, (ViewGroup) findViewById(R.id.id_llyout_setdelay_dialog_seekbar));
		SetDelaySeekBarDialog.setContentView(V_SetDelaySeekBarDialog);
		SetDelaySeekBarDialog.setTitle(R.string.SetDelay);

		SetDelayDialogB_INC = (Button) V_SetDelaySeekBarDialog.findViewById(R.id.id_b_setdelay_dialog_inc);	
		SetDelayDialogB_SUB = (Button) V_SetDelaySeekBarDialog.findViewById(R.id.id_b_setdelay_dialog_sub);	
		SetDelayDialogButton = (Button) V_SetDelaySeekBarDialog.findViewById(R.id.id_setdelay_dialog_button);
		SetDelayDialogSeekBar = (MHS_Num_SeekBar) V_SetDelaySeekBarDialog.findViewById(R.id.id_setdelay_dialog_seekbar);

		// Text size and padding of the dialog seekbar depend on the screen size
		if (ScreenWidth <= 600 ) {
			SetDelayDialogSeekBar.setTextSize(23);
			SetDelayDialogSeekBar.setTextPadding(0, 0);
		}else if (ScreenWidth>=600&&ScreenWidth<800) {
			SetDelayDialogSeekBar.setTextPadding(25, 0);
			SetDelayDialogSeekBar.setTextSize(28);
		}else if (ScreenWidth==800&&ScreenHeight==1232) {

			SetDelayDialogSeekBar.setTextSize(15);
		}	
		else if (ScreenWidth>=800&&ScreenWidth<1100) {
			SetDelayDialogSeekBar.setTextPadding(35, 0);
			SetDelayDialogSeekBar.setTextSize(42);
		}	
		else if (ScreenWidth>=1100&&ScreenWidth<1500) {
			SetDelayDialogSeekBar.setTextPadding(45, 0);
			SetDelayDialogSeekBar.setTextSize(45);
		}
		else if (ScreenWidth>=1500) {
			SetDelayDialogSeekBar.setTextPadding(45, 0);
			SetDelayDialogSeekBar.setTextSize(45);
		}

		SetDelayDialogSeekBar.setTextUnit("Delay");
		SetDelayDialogSeekBar.setDelayUnit(DelayUnit);
		SetDelayDialogSeekBar.setTextColor(-1);
		SetDelayDialogSeekBar.setMyPadding(10, 10, 10, 10);
		SetDelayDialogSeekBar.setImagePadding(0, 1);

		// Same maximum as the per-channel seekbars, so both show a delay on the same 0..259 scale.
		SetDelayDialogSeekBar.setMax(259);

		SetDelayDialogButton.setOnClickListener(
				new android.view.View.OnClickListener(){
					public void onClick(View view) {	
						SetDelaySeekBarDialog.cancel();
					}
				});	
		
		SetDelayDialogSeekBar.setOnSeekBarChangeListener( mhsb_Num_ChangeListener);
		
		SetDelayDialogB_SUB.setOnLongClickListener(
				new View.OnLongClickListener(){

					@Override
					public boolean onLongClick(View arg0) {
						SYNC_INCSUB = 0;
						B_LongPress = true;
						// Returning false leaves the event unconsumed, so the touch listener still
						// gets the release and applies one step.
						return false;
					}

				});

		SetDelayDialogB_SUB.setOnTouchListener(
				new View.OnTouchListener(){

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							SetDelayDialogB_SUB.setBackgroundResource(R.drawable.setdelay_dialog_sub_press);
							break;
						case MotionEvent.ACTION_UP:
							// The release always applies one DelaySub step and then redraws the
							// dialog bar from the model; dragging only restores the normal
							// background.
							DelaySub();
							SetDelayDialogSeekBar.setProgress(RcvDeviceData.OUT_CH[OutputChannelSel].delay);
							SetDelayDialogB_SUB.setBackgroundResource(R.drawable.setdelay_dialog_sub);
							B_LongPress = false;
							break;
						case MotionEvent.ACTION_MOVE:	
							SetDelayDialogB_SUB.setBackgroundResource(R.drawable.setdelay_dialog_sub);
							break;
						// Covers ACTION_CANCEL and other actions: it clears the long-press flag
						// without stepping.
						default:
							SetDelayDialogB_SUB.setBackgroundResource(R.drawable.setdelay_dialog_sub);
							B_LongPress = false;
							break;
						}
						// Returning false lets the button's own handling run, and the long-click
						// listener depends on that.
						return false;
					}

				});

		SetDelayDialogB_INC.setOnLongClickListener(
				new View.OnLongClickListener(){

					@Override
					public boolean onLongClick(View arg0) {
						SYNC_INCSUB = 1;
						B_LongPress = true;
						return false;
					}

				});

		SetDelayDialogB_INC.setOnTouchListener(
				new View.OnTouchListener(){

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							SetDelayDialogB_INC.setBackgroundResource(R.drawable.setdelay_dialog_inc_press);
							break;
						case MotionEvent.ACTION_UP:
							DelayInc();
							SetDelayDialogSeekBar.setProgress(RcvDeviceData.OUT_CH[OutputChannelSel].delay);
							SetDelayDialogB_INC.setBackgroundResource(R.drawable.setdelay_dialog_inc);
							B_LongPress = false;
							break;
						case MotionEvent.ACTION_MOVE:	
							SetDelayDialogB_INC.setBackgroundResource(R.drawable.setdelay_dialog_inc);
							break;
						default:
							SetDelayDialogB_INC.setBackgroundResource(R.drawable.setdelay_dialog_inc);
							B_LongPress = false;
							break;
						}
						return false;
					}

				});

		for (int i=0;i<6;i++) {
			LLY_SetDelay_BG[i].setOnClickListener(
					new View.OnClickListener(){
						@Override
						public void onClick(View view) {
							// The outer loop variable cannot be captured, so the channel is found
							// again from the tapped view's id.
							for (int i=0;i<6;i++) {
								if (view.getId() == LLY_SetDelay_BG[i].getId()) {
									OutputChannelSel = i;
									break;
								}
							}
							SetDelaySeekBarDialog.show();
							// The unit is pushed on every show because the unit popup can change
							// it after the dialog was built.
							SetDelayDialogSeekBar.setDelayUnit(DelayUnit);
							SetDelayDialogSeekBar.setProgress(RcvDeviceData.OUT_CH[OutputChannelSel].delay);//set delay seekbar
						}
					});		

		}	
////////////////////////////////////////////////////////////////////////////////////
		for (int io=0;io<6;io++) {
			SB_SetDelay_SeekBar[io].setProgressMax(259);   
			SB_SetDelay_SeekBar[io].setOnSeekBarChangeListener(   //在SeekBar被拉动时,我们需要一个监听事件判断拉动的值
					new MHS_SeekBar.OnMSBSeekBarChangeListener(){

						@Override
						public void onProgressChanged(MHS_SeekBar mhs_SeekBar, 
								int progress, boolean fromUser) {
							// The pager flag is set before the model is changed, on every change,
							// user or not.
							VP_CHS_Pager.setNoScrollOnIntercept(fromUser);							
							for (int i=0;i<6;i++) {
								if (mhs_SeekBar.getId() == SB_SetDelay_SeekBar[i].getId()) {
									OutputChannelSel = i;
									break;
								}
							}	
							// The raw 0..259 progress is stored; only the label goes through
							// ChannelShowDelay for display.
							RcvDeviceData.OUT_CH[OutputChannelSel].delay = progress;
							B_SetDelay_Show[OutputChannelSel].setText(String.valueOf(ChannelShowDelay(RcvDeviceData.OUT_CH[OutputChannelSel].delay)));
						}									
					});
		}	

		for (int i=0;i<6;i++) {
			B_SetDelay_Inc[i].setOnLongClickListener(
					new View.OnLongClickListener(){

						@Override
						public boolean onLongClick(View view) {
							for (int i=0;i<6;i++) {
								if (view.getId() == B_SetDelay_Inc[i].getId()) {
									OutputChannelSel = i;
									break;
								}
							}
							SYNC_INCSUB = 1;
							B_LongPress = true;
							return false;
						}

					});	
		}

		for (int i=0;i<6;i++) {
			B_SetDelay_Inc[i].setOnTouchListener(
					new View.OnTouchListener(){

						@Override
						public boolean onTouch(View view, MotionEvent event) {
							switch (event.getAction()) {
							case MotionEvent.ACTION_DOWN:
								// Only ACTION_DOWN resolves the channel; the later actions reuse
								// the index chosen here.
								for (int i=0;i<6;i++) {
									if (view.getId() == B_SetDelay_Inc[i].getId()) {
										OutputChannelSel = i;
										break;
									}
								}
								B_SetDelay_Inc[OutputChannelSel].setBackgroundResource(R.drawable.delay_inc_button_press);
								break;
							case MotionEvent.ACTION_UP:
								DelayInc();
								// The dialog seekbar is set too, though it may not be showing, so
								// it matches the model when next opened.
								SetDelayDialogSeekBar.setProgress(RcvDeviceData.OUT_CH[OutputChannelSel].delay);
								B_SetDelay_Inc[OutputChannelSel].setBackgroundResource(R.drawable.delay_inc_button);
								B_LongPress = false;
								break;
							case MotionEvent.ACTION_MOVE:	
								B_SetDelay_Inc[OutputChannelSel].setBackgroundResource(R.drawable.delay_inc_button);
								break;
							default:
								B_SetDelay_Inc[OutputChannelSel].setBackgroundResource(R.drawable.delay_inc_button);
								B_LongPress = false;
								break;
							}
							return false;
						}

					});	
		}

		for (int i=0;i<6;i++) {
			B_SetDelay_Sub[i].setOnLongClickListener(
					new View.OnLongClickListener(){

						@Override
						public boolean onLongClick(View view) {
							for (int i=0;i<6;i++) {
								if (view.getId() == B_SetDelay_Sub[i].getId()) {
									OutputChannelSel = i;
									break;
								}
							}
							SYNC_INCSUB = 0;
							B_LongPress = true;
							return false;
						}

					});		
		}
		
		for (int i=0;i<6;i++) {
			B_SetDelay_Sub[i].setOnTouchListener(
					new View.OnTouchListener(){

						@Override
						public boolean onTouch(View view, MotionEvent event) {
							switch (event.getAction()) {
							case MotionEvent.ACTION_DOWN:
								for (int i=0;i<6;i++) {
									if (view.getId() == B_SetDelay_Sub[i].getId()) {
										OutputChannelSel = i;
										break;
									}
								}
								B_SetDelay_Sub[OutputChannelSel].setBackgroundResource(R.drawable.delay_sub_button_press);
								break;
							case MotionEvent.ACTION_UP:
								DelaySub();
								SetDelayDialogSeekBar.setProgress(RcvDeviceData.OUT_CH[OutputChannelSel].delay);
								B_SetDelay_Sub[OutputChannelSel].setBackgroundResource(R.drawable.delay_sub_button);
								B_LongPress = false;
								break;
							case MotionEvent.ACTION_MOVE:	
								B_SetDelay_Sub[OutputChannelSel].setBackgroundResource(R.drawable.delay_sub_button);
								break;
							default:
								B_SetDelay_Sub[OutputChannelSel].setBackgroundResource(R.drawable.delay_sub_button);
								B_LongPress = false;
								break;
							}
							return false;
						}

					});
		}	

		B_SetDelayStore.setOnClickListener(
				new View.OnClickListener(){

					@Override
					public void onClick(View arg0) {
						EnterStoreDialog();
					}

				});

		/*////////////////////////////////////////////////////////////
		* 延迟单位的监听事件         cm     ms     inch
		 */////////////////////////////////////////////////////////////
		DelayUnit_list = new ArrayList<String>();
		DelayUnit_list.add(getResources().getString(R.string.CM));
		DelayUnit_list.add(getResources().getString(R.string.MS));
		DelayUnit_list.add(getResources().getString(R.string.Inch));

		B_SetDelay_Unit.setOnClickListener(
				new View.OnClickListener(){

					@Override
					public void onClick(View arg0) {

						View myView;
						myView = getLayoutInflater().inflate(R.layout.pop, null);
						// Focusable, so the popup takes input while open; its height comes from
						// FifterPopWindowHeight.
						pw = new PopupWindow(myView, 
								LinearLayout.LayoutParams.WRAP_CONTENT,  
								FifterPopWindowHeight,  
								true); // 设置成true，就可以获取焦点了。  
						pw.setBackgroundDrawable(getResources().getDrawable( R.drawable.xoverfo_bg ));//设置背景  
						pw.setFocusable(true);   
						pw.showAsDropDown(B_SetDelay_Unit);  

						ListView lv = (ListView) myView.findViewById(R.id.lv_pop);
						lv.setAdapter(new PopListViewAdapter(ControlPCActivity.this, DelayUnit_list,0));	

						lv.setOnItemClickListener(
								new AdapterView.OnItemClickListener(){

									public void onItemClick(AdapterView<?> parent,
											View view, int position, long id) {
										pw.dismiss();
										B_SetDelay_Unit.setText(DelayUnit_list.get(position));
										// Picking the second entry gives position 1, so DelayUnit
										// becomes 2 (ms) before the seekbars are redrawn.
										DelayUnit = position+1;//cm=1,ms=2,inch=3
										FlashDelaySeekBarShow();
									}

								});
					}

				});

	}
	
	// Resets all three unit buttons to normal, then highlights the one matching DelayUnit; any
	// value outside 1..3 leaves all three normal.
	void SetDelayUnit(){//cm=1,ms=2,inch=3
		B_CM.setTextColor(getResources().getColor(R.color.delay_unit_text_color_normal));
		B_MS.setTextColor(getResources().getColor(R.color.delay_unit_text_color_normal));
		B_Inch.setTextColor(getResources().getColor(R.color.delay_unit_text_color_normal));
		B_CM.setBackgroundResource(R.drawable.delay_unit_normal);
		B_MS.setBackgroundResource(R.drawable.delay_unit_normal);
		B_Inch.setBackgroundResource(R.drawable.delay_unit_normal);

		switch (DelayUnit) {
		case 1:
			B_CM.setBackgroundResource(R.drawable.delay_unit_cm);
			B_CM.setTextColor(getResources().getColor(R.color.delay_unit_text_color_press));

			break;
		case 2:
			B_MS.setBackgroundResource(R.drawable.delay_unit_ms);
			B_MS.setTextColor(getResources().getColor(R.color.delay_unit_text_color_press));

			break;

		case 3:
			B_Inch.setBackgroundResource(R.drawable.delay_unit_sel_inch);
			B_Inch.setTextColor(getResources().getColor(R.color.delay_unit_text_color_press));

			break;
		default:
			break;
		}

	}

	void FlashFilterType(){
		// With the flag set, all twelve buttons show entry 0 and the stored filter values are
		// neither read nor clamped.
		if (bool_Encryption==true) {//ENCRYPTION
			for (int i=0;i<6;i++) {
				B_HPFilter[i].setText(Filter_list.get(0));
				B_LPFilter[i].setText(Filter_list.get(0));
			}

		} else if (bool_Encryption==false) {//NORMAL
			for (int i=0;i<6;i++) {

				// Values above 3 are written back as 2 in the model before being used as indices;
				// for example h_filter 5 becomes 2 and shows Filter_list entry 2.
				if (RcvDeviceData.OUT_CH[i].h_filter > 3) {
					RcvDeviceData.OUT_CH[i].h_filter = 2;
				}
				if (RcvDeviceData.OUT_CH[i].l_filter > 3) {
					RcvDeviceData.OUT_CH[i].l_filter =2;
					System.out.println("#Bug:get OUT_CH:" + i + ".l_filter.error");
				}
				B_HPFilter[i].setText(Filter_list.get(RcvDeviceData.OUT_CH[i].h_filter));	
				B_LPFilter[i].setText(Filter_list.get(RcvDeviceData.OUT_CH[i].l_filter));
			}	
		}
	}

	void FlashXOverOct(){
		/*-----------------------------------------------------------------*
		 * FIRST , if a channel of 4,5 is linked with a channel of 0..3 ,
		 * its levels are limited to 1 .
		 *-----------------------------------------------------------------*/
		if (bool_OutChLink && ChannelLinkCnt > 0) {
			// Rows 0..4 are read whatever ChannelLinkCnt holds. A row pairing channel 4 or 5 with
			// one of 0..3, in either column, caps the higher channel's levels at 1; for example
			// row {1,4} with OUT_CH[4].l_level 3 stores 1.
			for (int i=0;i<5;i++) {
				if (ChannelLinkBuf[i][1] >= 4 && ChannelLinkBuf[i][0] < 4) {

					if (RcvDeviceData.OUT_CH[ChannelLinkBuf[i][1]].l_level > 1) {
						RcvDeviceData.OUT_CH[ChannelLinkBuf[i][1]].l_level = 1;
					}
					if (RcvDeviceData.OUT_CH[ChannelLinkBuf[i][1]].h_level > 1) {
						RcvDeviceData.OUT_CH[ChannelLinkBuf[i][1]].h_level = 1;
					}

				}	
				else if ((ChannelLinkBuf[i][0] >= 4 && ChannelLinkBuf[i][1] < 4)) {

					if (RcvDeviceData.OUT_CH[ChannelLinkBuf[i][0]].l_level > 1) {
						RcvDeviceData.OUT_CH[ChannelLinkBuf[i][0]].l_level = 1;
					}
					if (RcvDeviceData.OUT_CH[ChannelLinkBuf[i][0]].h_level > 1) {
						RcvDeviceData.OUT_CH[ChannelLinkBuf[i][0]].h_level = 1;
					}

				}
			}
		}

		/*-----------------------------------------------------------------*
		 * SECEND  refresh the crossover oct buttons
		 *-----------------------------------------------------------------*/
		if (bool_Encryption==true) {//ENCRYPTION

			// In encrypted mode entry 1 is shown everywhere and the stored levels are left as they
			// are.
			for (int i=0;i<6;i++) {
				B_HPOct[i].setText(Oct_list.get(1));	
				B_LPOct[i].setText(Oct_list.get(1));
			}		

		} else if (bool_Encryption==false) {//NORMAL

			for (int i=0;i<6;i++) {

				if (i <= 3) {
					// Channels 0..3 allow levels 0..1: 2 or more becomes 1, so h_level 3 shows
					// Oct_list entry 1.
					if (RcvDeviceData.OUT_CH[i].h_level >= 2) {
						RcvDeviceData.OUT_CH[i].h_level = 1;
					}
					if (RcvDeviceData.OUT_CH[i].l_level >= 2) {
						RcvDeviceData.OUT_CH[i].l_level = 1;
					} 
					B_HPOct[i].setText(Oct_list.get(RcvDeviceData.OUT_CH[i].h_level));
					B_LPOct[i].setText(Oct_list.get(RcvDeviceData.OUT_CH[i].l_level));

				}
				else if (i >= 4 && i <= 5) {
					// Channels 4 and 5 allow levels 0..3: 4 or more becomes 3, giving valid
					// Oct_list1 indices.
					if (RcvDeviceData.OUT_CH[i].h_level >= 4) {
						RcvDeviceData.OUT_CH[i].h_level = 3;
					}
					if (RcvDeviceData.OUT_CH[i].l_level >= 4) {
						RcvDeviceData.OUT_CH[i].l_level = 3;
					}
					B_HPOct[i].setText(Oct_list1.get(RcvDeviceData.OUT_CH[i].h_level));//0..3 for 4,5 channel
					B_LPOct[i].setText(Oct_list1.get(RcvDeviceData.OUT_CH[i].l_level));			
				}

				// Level 0 overrides the filter text set by FlashFilterType with "NULL"; this step
				// never runs in encrypted mode.
				if (RcvDeviceData.OUT_CH[i].l_level == 0) {
					B_LPFilter[i].setText("NULL");
				}

				if (RcvDeviceData.OUT_CH[i].h_level == 0) {
					B_HPFilter[i].setText("NULL");
				}
			}
		} 

	}

	
}
