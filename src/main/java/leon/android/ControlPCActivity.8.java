/*
 * Builds the control screen's interaction layer, which turns taps, long presses and slider moves
 * into changes on the shared RcvDeviceData model and the matching on-screen state. Most actions
 * are gated first by RecallFlag and SaveFlag, then by being synced and connected over either the
 * socket or the Bluetooth link. Otherwise a single reused Toast explains why nothing happened. The
 * listener setup must run after the views, PM_ConMenu, LLY_USG[1..6], mHandler and
 * MainValumeChangeListener are assigned, because it dereferences all of them. The user-group
 * dialogs keep their Store, Delete and selection state in the b_EditGN, b_DelGN and
 * bool_GroupFrishClick fields.
 */
package leon.android;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import java.net.Socket;
import java.util.ArrayList;

import leon.android.DataStruct.DataStruct;
import leon.android.chs_fl_dbs460_onesub.R;
import leon.tools.MC_SeekBar;
import leon.tools.MHSM_SeekBar;
import leon.tools.MVP_ViewPage;
import leon.tools.PopListViewAdapter;

@SuppressLint({ "NewApi", "HandlerLeak" }) public class ControlPCActivity extends BaseActivity{

	private Context mContext = null;
	private PopupWindow pw;
	private ArrayList<String> InputSource_list;
	private int FifterPopWindowHeight = 0;
	// Set elsewhere once device data has been synced; together with a live socket or a Bluetooth
	// status of 4, it decides whether controls act or show the offline toast.
	public boolean U0SynDataSucessFlg = false;
	public DataStruct RcvDeviceData = new DataStruct();
	// Long-press direction for the main volume: the minus pad writes 0 and the plus pad writes 1.
	private int SYNC_INCSUB = 0;
	private boolean B_LongPress = false;
	private int PageViewNum  = 0;
	private boolean bool_MainValLP = false;
	
	private Socket mSocketClient = null;    
    Handler mHandler;
    private boolean isConnecting = false;
    public String DeviceVerString = "";
    // Toggled by tapping B_ConnectName. When true the label is blank; when false it shows the
    // connected Bluetooth name.
    private boolean bool_CName_show = false;
    // True while the volume slider edits the main volume, false while it edits the output channel
    // at index 4 shown as Sub.
    private boolean bool_MV_SubV = true;
    /*PopupMenu menu button*/
    private PopupMenu PM_ConMenu;
    private Dialog AboutDialog;
	private Button AboutSure;
	private View V_AboutDialog;
	private TextView TV_MCU_Version_Menu;
	private TextView TV_SoftVersion_Menu;
	private TextView TV_CopyRight_Menu;
	
    private MC_SeekBar VS_MainValume;
    private Button B_ConnectName;
    private Button B_MainMute;
    private Button B_SeffState;
    private Button B_InputSource;
    private Button B_InputSourceVal;
    
    private MHSM_SeekBar MHSM_InputSource;
   
    //Main Volume
    private TextView B_MainValume;
	
	private Button B_MainVal;
	private Button B_MainVal_SUB;
	private Button B_MainVal_INC;
	private LinearLayout LLyout_MainVal_SUB;
	private LinearLayout LLyout_MainVal_INC;
	private Button B_Store;
	private Button B_Recall;
	private Button B_Delete;
	private Button B_GroupDEL;
	private Button B_GroupDEL_Cancle;
	private Dialog UserGroupDelDialog;
	
	private View V_UserGSel_Dialog;
	private View V_UserGDel_Dialog;
	private Toast mToast;
	
	// Indexed by group number 1 to 6. A true entry means the group has had one click and the next
	// click opens the delete dialog.
	private boolean[] bool_GroupFrishClick = new boolean [9];
	// Only indices 1 to 6 are populated and used; index 0 stays unused so the index equals the
	// group number.
	public LinearLayout[] LLY_USG = new LinearLayout[7];
	// Group number 1 to 6 that the Store, Recall and Delete actions apply to. It is updated
	// whenever a group view is clicked or long-pressed.
	private int UserGroup = 1;
	public LinearLayout LLyout_UserGroupName;
	private EditText ET_UGNane;
	private boolean b_EditGN = false;
	private boolean b_DelGN = false;
	public LinearLayout LLyout_UserGroupName_del;
	public MVP_ViewPage VP_CHS_Pager;
	
	private boolean SaveFlag = false;
	private boolean RecallFlag = false;
	private TextView[] TV_StoreName = new TextView[7];
	private EditText ET_StoreSel;
	// Holds IN_CH[0].Valume while the software mute path has zeroed it. It is restored when that
	// mute is toggled back.
	private int SaveValumeBeforeMute;
	
	private MC_SeekBar.OnMC_SeekBarChangeListener MainValumeChangeListener;
    
	// Wires up the listeners and dialogs for the connection label, the menu,
	// the volume and mute controls, the input source and the user groups.
	@SuppressWarnings("deprecation")
	void addAddViewHomeInputPageListener() 
	{	
		B_ConnectName.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				
				// The socket branch and the Bluetooth branch below do the same toggle. The label
				// only changes once data is synced over either link.
				if((U0SynDataSucessFlg)&&(isConnecting && (mSocketClient != null)))
				{
					if(bool_CName_show)
					{
					  bool_CName_show = false;
					  // The literal "NULL" stands for no connected device, so the label is left
					  // empty instead of showing that word.
					  if(DataStruct.BT_ConnectedName.equals("NULL"))
					  {
						  B_ConnectName.setText("");
					  }else
					  {
						  B_ConnectName.setText(DataStruct.BT_ConnectedName);
					  }
					}else if(!bool_CName_show)
					{
						bool_CName_show = true;
						B_ConnectName.setText("");
					}
				}else if((U0SynDataSucessFlg)&&(Mediator.getInstance().getBtConnectStatus() == 4))
				{
					if(bool_CName_show)
					{
					  bool_CName_show = false;
					  if(DataStruct.BT_ConnectedName.equals("NULL"))
					  {
						  B_ConnectName.setText("");
					  }else
					  {
						  B_ConnectName.setText(DataStruct.BT_ConnectedName);
					  }
					}else if(!bool_CName_show)
					{
						bool_CName_show = true;
						B_ConnectName.setText("");
					}
				}
			}
			
		});
		
		PM_ConMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener(){

			@Override
			public boolean onMenuItemClick(MenuItem item) {

				// Menu items are ignored while a recall or save is in progress; the toast reuses
				// one instance so repeated taps replace the text instead of stacking messages.
				if(RecallFlag)
				{
					if(mToast != null)
					{
					    mToast.setText(R.string.Updataing);
					}else
					{
						mToast = Toast.makeText(mContext, R.string.Updataing, Toast.LENGTH_LONG);
					}
					
					mToast.show();
				}else if(SaveFlag)
				{
					if(mToast != null)
					{
					    mToast.setText(R.string.Saving);
					}else
					{
						mToast = Toast.makeText(mContext, R.string.Saving, Toast.LENGTH_LONG);
					}
					
					mToast.show();
				}else
				{
					switch (item.getItemId()) 
			    	{
						case R.id.link_bt:
							
							BT_LinkButtonCmd();
							
						break;	
				        case R.id.link:
				  
				            LinkButtonCmd(); 					
						break;
						case R.id.about_menu:
							TV_MCU_Version_Menu.setText(getResources().getString(R.string.device_version)+""+DeviceVerString);
							AboutDialog.show();		
						break;
						case R.id.exit:
							MenuExit();
						break;
			        }		
				}
				// Returning false leaves the menu's own default handling in place after the item's
				// command runs.
				return false;
			}
		});
		
	/*AboutDialog*/
		 AboutDialog = new Dialog(this);
		    
		    LayoutInflater inflaterAboutDialog = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
	        V_AboutDialog = inflaterAboutDialog.inflate(R.layout.about_dialog,
	                (ViewGroup) findViewById(R.id.id_llyout_about_dialog));
	        AboutDialog.setContentView(V_AboutDialog);
	        AboutDialog.setTitle(R.string.About);
	        AboutSure = (Button) V_AboutDialog.findViewById(R.id.id_b_about_ok);
	        TV_MCU_Version_Menu = (TextView) V_AboutDialog.findViewById(R.id.id_tv_device_version);
	        TV_SoftVersion_Menu = (TextView) V_AboutDialog.findViewById(R.id.id_tv_soft_version);
	        TV_CopyRight_Menu = (TextView) V_AboutDialog.findViewById(R.id.id_tv_copyright);
	        // The device version is also refreshed each time About is chosen from the menu,
	        // because DeviceVerString may only arrive after this setup has run.
	        TV_MCU_Version_Menu.setText(getResources().getString(R.string.device_version)+""+DeviceVerString);
	        TV_SoftVersion_Menu.setText(getResources().getString(R.string.Software_version)+""+"APFL-CV1.17");
	        TV_CopyRight_Menu.setText(getResources().getString(R.string.Copyright)+""+"Acme 2016");
		    AboutSure.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View view) {
					AboutDialog.cancel();
				}     	
		    });
	        /*Dialog end*/
		
		LLyout_MainVal_SUB.setOnLongClickListener(new View.OnLongClickListener(){
			@Override
			public boolean onLongClick(View view) {
				// The long-press flags set here are read elsewhere. The touch listeners below
				// clear them when the finger lifts or the gesture ends.
				SYNC_INCSUB = 0;
				B_LongPress = true;
				bool_MainValLP = true;
				return false;
			}
		});
		
		LLyout_MainVal_INC.setOnLongClickListener(new View.OnLongClickListener(){
			@Override
			public boolean onLongClick(View view) {
				SYNC_INCSUB = 1;
				B_LongPress = true;
				bool_MainValLP = true;
				return false;
			}		
		});
		
		// The listener returns false so the layout still runs its own touch handling; without
		// that, the long-click listener above would never fire.
		LLyout_MainVal_SUB.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View view, MotionEvent event) 
			{
				switch(event.getAction())
				{
					case MotionEvent.ACTION_DOWN:
					{
						B_MainVal_SUB.setBackgroundResource(R.drawable.main_val_sub_press);
						PageViewNum = 240;
					}
					break;
					case MotionEvent.ACTION_MOVE:
					{
						B_MainVal_SUB.setBackgroundResource(R.drawable.main_val_sub_press);
					}
					break;
					case MotionEvent.ACTION_UP:
					{
						B_MainVal_SUB.setBackgroundResource(R.drawable.main_val_sub_normal);
						// Each lift steps the volume once, whether or not a long press happened,
						// and then clears the long-press flags.
						MainValumeSub();
						B_LongPress = false;
						bool_MainValLP = false;
					}
					break;
					// Cancel and any other action restore the normal image and end the long press
					// without applying a step.
					default:
						B_MainVal_SUB.setBackgroundResource(R.drawable.main_val_sub_normal);
						B_LongPress = false;
						bool_MainValLP = false;
					break;
				}
				return false;
			}
			
		});
		
		LLyout_MainVal_INC.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View view, MotionEvent event) 
			{
				switch(event.getAction())
				{
					case MotionEvent.ACTION_DOWN:
					{
						B_MainVal_INC.setBackgroundResource(R.drawable.main_val_inc_press);
						PageViewNum = 240;
					}
					break;
					case MotionEvent.ACTION_MOVE:
					{
						B_MainVal_INC.setBackgroundResource(R.drawable.main_val_inc_press);
					}
					break;
					case MotionEvent.ACTION_UP:
					{
						B_MainVal_INC.setBackgroundResource(R.drawable.main_val_inc_normal);
						MainValumeInc();
						B_LongPress = false;
						bool_MainValLP = false;
					}
					break;
					default:
						B_MainVal_INC.setBackgroundResource(R.drawable.main_val_inc_normal);
						B_LongPress = false;
						bool_MainValLP = false;
					break;
				}
				return false;
			}
			
		});

		FlashInputSource();
		// List order fixes the mapping used below: position 0 sets input_source 1, position 1 sets
		// 3 and position 2 sets 2. The gain slider switch relies on the same codes.
		InputSource_list = new ArrayList<String>();
		InputSource_list.add(getResources().getString(R.string.Hi_Level));
		InputSource_list.add(getResources().getString(R.string.AUX));
		InputSource_list.add(getResources().getString(R.string.Buletooth));

		B_InputSource.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				View view = getLayoutInflater().inflate(R.layout.pop, null);

				// Creation of PopupWindow
				pw = new PopupWindow(view,
						ViewGroup.LayoutParams.WRAP_CONTENT ,
						FifterPopWindowHeight, true);
				pw.setBackgroundDrawable(getResources().getDrawable(R.drawable.xoverfo_bg));

				pw.setFocusable(true);
				// Show the popup below the input source button
				pw.showAsDropDown(B_InputSource);

				ListView lv = (ListView) view.findViewById(R.id.lv_pop);
				lv.setAdapter(new PopListViewAdapter(ControlPCActivity.this,InputSource_list,0));
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() 
				{
					@Override
					public void onItemClick(AdapterView<?> parent, View view,int position, long id) 
					{
						// Dismissing first closes the list before the button text and source code
						// change. FlashInputSourceVal then refreshes the controls for the newly
						// selected source.
						pw.dismiss();
						B_InputSource.setText(InputSource_list.get(position));
						switch(position){
						     case 0:
						    	 RcvDeviceData.input_source = 1;
							 break;
						     case 1:
						    	 RcvDeviceData.input_source = 3;
						     break;
						     case 2:
						    	 RcvDeviceData.input_source = 2;
						     break;
						}
						FlashInputSourceVal();
					}
				});
			}
		});
		
		initSEFFStateDialog();
		
		B_SeffState.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view) 
			{
				showSEFFStateDialog();
			}
			
		});
		
		MHSM_InputSource.setOnSeekBarChangeListener(new MHSM_SeekBar.OnMHSM_SeekBarChangeListener() 
		{
			 @Override 
			  public void onProgressChanged(MHSM_SeekBar mhs_SeekBar, int progress, boolean fromUser) 
			  {
	              // fromUser is passed straight to the pager's setNoScrollOnIntercept, so it is
	              // true only while a person drags this slider.
	              VP_CHS_Pager.setNoScrollOnIntercept(fromUser);
			       // The label shows the progress offset by 40: progress 40 shows 0, and progress
			       // 25 shows -15.
			       B_InputSourceVal.setText(String.valueOf(0-(40-progress)));
				   // The raw progress is stored into the gain field of the current source. An
				   // unknown source code updates only the label.
				   switch(RcvDeviceData.input_source)
				   {
					   case 1:
						   RcvDeviceData.hi_gain = progress;
					   break;
					   case 3:
						   RcvDeviceData.aux_gain =progress;
					   break;
					   case 2:
						   RcvDeviceData.blue_gain = progress;
						   break;
				   }
			 }
		});
		
		// The operation dialog is final and local because only the listeners below use it. Its
		// cancel listener resets the group highlight on every cancel() path.
		final Dialog UserGroupOptDialog = new Dialog(this);
	  
	    LayoutInflater inflaterSaveConfirmDialog = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        V_UserGSel_Dialog = inflaterSaveConfirmDialog.inflate(R.layout.user_group_operation_dialog,
                (ViewGroup) findViewById(R.id.id_llyout_dialog_user_group));
        UserGroupOptDialog.setContentView(V_UserGSel_Dialog);
        UserGroupOptDialog.setTitle(R.string.SoundOpt);
        B_Store = (Button) V_UserGSel_Dialog.findViewById(R.id.id_b_store);
        B_Recall = (Button) V_UserGSel_Dialog.findViewById(R.id.id_b_recall);
        B_Delete = (Button) V_UserGSel_Dialog.findViewById(R.id.id_b_delete);
        LLyout_UserGroupName = (LinearLayout) V_UserGSel_Dialog.findViewById(R.id.id_llyout_user_name);
        ET_UGNane = (EditText) V_UserGSel_Dialog.findViewById(R.id.id_et_username_edit);
        LLyout_UserGroupName_del = (LinearLayout) V_UserGSel_Dialog.findViewById(R.id.id_llyout_user_name_del);
        
        B_Store.setOnTouchListener(new View.OnTouchListener()
        {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Any touch on Store first closes the pending delete confirmation, so Store and
				// Delete are never armed together.
				switch (event.getAction()) {
			        case MotionEvent.ACTION_DOWN:
			        	LLyout_UserGroupName_del.setVisibility(View.GONE);
			        	b_DelGN = false;
				    	B_Delete.setBackgroundResource(R.drawable.group_operation_bg1);
			        	break;
			        case MotionEvent.ACTION_MOVE:
			        	LLyout_UserGroupName_del.setVisibility(View.GONE);
			        	b_DelGN = false;
				    	B_Delete.setBackgroundResource(R.drawable.group_operation_bg1);
			        	break;
			        case MotionEvent.ACTION_UP: 
			        	
			        	LLyout_UserGroupName_del.setVisibility(View.GONE);
			        	b_DelGN = false;
				    	B_Delete.setBackgroundResource(R.drawable.group_operation_bg1);
			        	// The first lift opens the name editor. The second lift saves under
			        	// UserGroup only if CheckGroupName passes, and otherwise keeps the editor
			        	// open and shows a hint.
			        	if(b_EditGN == false)
				    	{
				    		b_EditGN = true;
				    		LLyout_UserGroupName.setVisibility(View.VISIBLE);
				    		B_Store.setBackgroundResource(R.drawable.group_operation_sel);
				    		
				    		ShowEditGroupName();
				    	}else if(b_EditGN == true)
				    	{
				    		if(CheckGroupName())
					    	{
				    			// The final true argument differs from the long-press save on the
				    			// group views, which passes false.
				    			SaveGroupData(UserGroup,getResources().getString(R.string.Saving),true);
					    		
					    		b_EditGN = false;
					    		B_Store.setBackgroundResource(R.drawable.group_operation_bg1);
					    		
					    		LLyout_UserGroupName.setVisibility(View.GONE);
					    		
					    		UserGroupOptDialog.cancel();
					    	}else
					    	{
					    		if(mToast != null)
								{
								    mToast.setText(R.string.SetGroupName);
					            }
					            else
						        {
							       mToast = Toast.makeText(mContext, R.string.SetGroupName, Toast.LENGTH_LONG);
						        }
								
								mToast.show();
					    	}
				    	}			    	
			        	break;
			        case MotionEvent.ACTION_CANCEL: 
			        	LLyout_UserGroupName_del.setVisibility(View.GONE);
			        	b_DelGN = false;
				    	B_Delete.setBackgroundResource(R.drawable.group_operation_bg1);
			        	break;
			        default: 
			        	LLyout_UserGroupName_del.setVisibility(View.GONE);
			        	b_DelGN = false;
				    	B_Delete.setBackgroundResource(R.drawable.group_operation_bg1);
		            break;
				}
				return false;
			}   	
        });
        B_Recall.setOnTouchListener(new View.OnTouchListener()
        {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {	        
			        case MotionEvent.ACTION_DOWN:
			        	// Pressing Recall disarms both Store and Delete so neither half-finished
			        	// action survives a recall.
			        	B_Recall.setBackgroundResource(R.drawable.group_operation_sel);
			        	
			        	b_EditGN = false;
			    		B_Store.setBackgroundResource(R.drawable.group_operation_bg1);
			    		LLyout_UserGroupName.setVisibility(View.GONE);
			    		
			    		b_DelGN = false;
				    	B_Delete.setBackgroundResource(R.drawable.group_operation_bg1);
				    	LLyout_UserGroupName_del.setVisibility(View.GONE);
			        	break;
			        case MotionEvent.ACTION_MOVE:
				    	B_Recall.setBackgroundResource(R.drawable.group_operation_bg1);	    	
				    	break;
			        case MotionEvent.ACTION_UP:
			        {
			        	 B_Recall.setBackgroundResource(R.drawable.group_operation_bg1);
			        	 // The dialog is cancelled before ReadGroupData runs, which also triggers
			        	 // FlashUserGroupNoSel through the cancel listener.
			        	 UserGroupOptDialog.cancel();
			        	 ReadGroupData();
				    }
			        	break;
			        case MotionEvent.ACTION_CANCEL: 
			        	B_Recall.setBackgroundResource(R.drawable.group_operation_bg1);
			        	break;
			        default: 
				    	B_Recall.setBackgroundResource(R.drawable.group_operation_bg1);
		            break;
				}
				return false;
			}   	
        });
        B_Delete.setOnTouchListener(new View.OnTouchListener()
        {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
			        case MotionEvent.ACTION_DOWN:
			        	LLyout_UserGroupName.setVisibility(View.GONE);
			        	b_EditGN = false;
			    		B_Store.setBackgroundResource(R.drawable.group_operation_bg1);
			    	
			    	break;
			        case MotionEvent.ACTION_MOVE:
			        	LLyout_UserGroupName.setVisibility(View.GONE);
			        	b_EditGN = false;
			    		B_Store.setBackgroundResource(R.drawable.group_operation_bg1);
				    	break;
			        case MotionEvent.ACTION_UP: 
			        
			        	LLyout_UserGroupName.setVisibility(View.GONE);
			        	b_EditGN = false;
			    		B_Store.setBackgroundResource(R.drawable.group_operation_bg1);
			    	// Delete needs two lifts. The first shows the confirmation row and highlights
			    	// the button, and the second deletes UserGroup and closes the dialog.
			    	if(b_DelGN == false)
			    	{
			    		b_DelGN = true;
				    	LLyout_UserGroupName_del.setVisibility(View.VISIBLE);
				    	B_Delete.setBackgroundResource(R.drawable.group_operation_sel);
			    	
			    	}else if(b_DelGN == true)
			    	{
			    		b_DelGN = false;
				    	B_Delete.setBackgroundResource(R.drawable.group_operation_bg1);
				    	LLyout_UserGroupName_del.setVisibility(View.GONE);

				    	B_Delete.setBackgroundResource(R.drawable.group_operation_bg1);
					    UserGroupOptDialog.cancel();
					    DeleteGroup(UserGroup);
					    
				    	// The cancel listener has already called FlashUserGroupNoSel, so this
				    	// second call repeats the same reset after DeleteGroup.
				    	FlashUserGroupNoSel();
			    	}
			    	
			        	break;
			        case MotionEvent.ACTION_CANCEL: 
			        	LLyout_UserGroupName.setVisibility(View.GONE);
			        	b_EditGN = false;
			    		B_Store.setBackgroundResource(R.drawable.group_operation_bg1);
			        	break;
			        default: 
			        	LLyout_UserGroupName.setVisibility(View.GONE);
			        	b_EditGN = false;
			    		B_Store.setBackgroundResource(R.drawable.group_operation_bg1);
		            break;
				}
				return false;
			} 	
        });
        
        
        UserGroupOptDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
        {
			@Override
			public void onCancel(DialogInterface dialog) {
				FlashUserGroupNoSel();
			}   	
        });
        
        
        UserGroupDelDialog = new Dialog(this);
      
	    LayoutInflater inflaterGroupDelDialog = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        V_UserGDel_Dialog = inflaterGroupDelDialog.inflate(R.layout.user_group_del_dialog,
                (ViewGroup) findViewById(R.id.id_llyout_dialog_user_group_del));
        UserGroupDelDialog.setContentView(V_UserGDel_Dialog);
        UserGroupDelDialog.setTitle(R.string.SoundOpt);
        B_GroupDEL = (Button) V_UserGDel_Dialog.findViewById(R.id.id_b_group_sel_delete);
        B_GroupDEL_Cancle = (Button) V_UserGDel_Dialog.findViewById(R.id.id_b_group_delete_sel_cancle);
        
        // Confirming also blanks the store field and the stored name label for UserGroup. That
        // index is always 1 to 6, so it falls inside the seven-slot TV_StoreName array.
        B_GroupDEL.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				 UserGroupDelDialog.cancel();
				 
				 DeleteGroup(UserGroup);
				 ET_StoreSel.setText("");
				 TV_StoreName[UserGroup].setText("");
				 FlashUserGroupNoSel();
			}   	
        });
        B_GroupDEL_Cancle.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				 UserGroupDelDialog.cancel();
				 FlashUserGroupNoSel();
			}   	
        });
        
		for(int i=1;i<7;i++){		
			// The listener object differs for each view, so the clicked group is found by matching
			// view ids. If nothing matches, UserGroup keeps its earlier value.
			LLY_USG[i].setOnLongClickListener(new View.OnLongClickListener(){
				@Override
				public boolean onLongClick(View view) {
					for(int i=1;i<=6;i++){
						if(view.getId() == LLY_USG[i].getId()){
							UserGroup = i;
					    	break;
					    }
					    		
					}
					SaveGroupData(UserGroup,getResources().getString(R.string.Saving),false);			 
					return false;
				}    	
			});
		}
		for(int i=1;i<7;i++){
			// User group button on click
			LLY_USG[i].setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View view) {
		    	    // Saving is checked before connection state, while RecallFlag is only checked
		    	    // after both connection branches. A click during a recall while connected is
		    	    // therefore still handled as a group click.
		    	    if(SaveFlag)
			        {
			        	if(mToast != null)
						{
					        mToast.setText(R.string.Saving);
						}
						else
						{
			              mToast = Toast.makeText(mContext, R.string.Saving, Toast.LENGTH_LONG);
						}
						
			            mToast.show();
			        }else if((U0SynDataSucessFlg)&&(isConnecting && (mSocketClient != null)))
				    {
				    	for(int i=1;i<=6;i++){
				    		if(view.getId() == LLY_USG[i].getId()){
				    			UserGroup = i;
				    	    	break;
				    		}
				    	}
				    	FlashUserGroupSel();
				    	// The first click on a group arms it and posts message 14 to mHandler
				    	// after 500 ms. A second click while it is still armed disarms it and
				    	// opens the delete dialog.
				    	if(bool_GroupFrishClick[UserGroup] == false){
					    	bool_GroupFrishClick[UserGroup] = true;
					    	Message msg = Message.obtain();
							msg.what = 14; 
							mHandler.sendMessageDelayed(msg, 500);	
				    	}
						
						else if(bool_GroupFrishClick[UserGroup] == true){
							bool_GroupFrishClick[UserGroup] = false;
						    UserGroupDelDialog.show();
						}
				    }else if((U0SynDataSucessFlg)&&(Mediator.getInstance().getBtConnectStatus() == 4))
				    {
					    	for(int i=1;i<=6;i++){
					    		if(view.getId() == LLY_USG[i].getId()){
					    			UserGroup = i;
					    	    	break;
					    		}
					    	}
					    	FlashUserGroupSel();
					    	if(bool_GroupFrishClick[UserGroup] == false){
						    	bool_GroupFrishClick[UserGroup] = true;
						    	Message msg = Message.obtain();
								msg.what = 14; 
								mHandler.sendMessageDelayed(msg, 500);	
					    	}
							
							else if(bool_GroupFrishClick[UserGroup] == true){
								bool_GroupFrishClick[UserGroup] = false;
							    UserGroupDelDialog.show();
							}
				    }else if(RecallFlag)
				    {
				    	if(mToast != null)
						{
						    mToast.setText(R.string.Updataing);
						}
						else
						{
						    mToast = Toast.makeText(mContext, R.string.Updataing, Toast.LENGTH_LONG);
						}
						
						mToast.show();
				    }
				    else
				    {
				    	if(mToast != null)
						{
						    mToast.setText(R.string.off_line_mode);
						}
						else
						{
						    mToast = Toast.makeText(mContext, R.string.off_line_mode, Toast.LENGTH_LONG);
						}
						
						mToast.show();
				    }
				}    	
			});
		}

	    // The volume slider and mute icon are drawn from the current data before the slider
	    // listener is attached.
	    FlashMainValume();
	    FlashMainMute();
	    VS_MainValume.setOnMCLSeekBarChangeListener(MainValumeChangeListener);
		
	    B_MainVal.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				int temp;
				// Switching to main volume sets the slider maximum to 0x2E (46). The value comes
				// from main_vol minus 20 when the system volume is used, so main_vol 35 shows 15;
				// otherwise it comes from IN_CH[0].Valume.
				if(!bool_MV_SubV)
				{
					bool_MV_SubV = true;
					VS_MainValume.setProgressMax(0x2E);
					if(DataStruct.MainVlaumeFromSystem)
					{
						temp = RcvDeviceData.main_vol - 20;
					}else
					{
						temp = RcvDeviceData.IN_CH[0].Valume;
					}
					
					// The mute flag follows the shown value. A value of 0 clears MainvolMuteFlg
					// only when MUTE_IN_SYSTEM is set, and any other value sets it to 1 with the
					// mute_on image.
					if(temp == 0)
					{
						if(DataStruct.MUTE_IN_SYSTEM)
						{
							RcvDeviceData.MainvolMuteFlg = 0;
							B_MainMute.setBackgroundResource(R.drawable.mute_off);
						}
					}else
					{
						RcvDeviceData.MainvolMuteFlg = 1;
						B_MainMute.setBackgroundResource(R.drawable.mute_on);
					}
				
					B_MainValume.setText(Integer.toString(temp));
					VS_MainValume.setProgress(temp);
					B_MainVal.setText(getResources().getString(R.string.MainValume));
				}else if(bool_MV_SubV)
				{
					// Switching to Sub sets the slider maximum to 60 and shows gain divided by 10
					// with integer division, so a gain of 455 shows 45.
					bool_MV_SubV = false;
					VS_MainValume.setProgressMax(60);
					temp = RcvDeviceData.OUT_CH[4].gain;
					RcvDeviceData.OUT_CH[4].gain = temp;
					B_MainValume.setText(Integer.toString(temp/10));
					VS_MainValume.setProgress(temp/10);
					
					B_MainVal.setText(getResources().getString(R.string.Sub));
				}

			}   	
	    });
	    
	    B_MainMute.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
			    if(RecallFlag)
				{
					if(mToast != null)
					{
					    mToast.setText(R.string.Updataing);
					}else
					{
						mToast = Toast.makeText(mContext, R.string.Updataing, Toast.LENGTH_LONG);
					}
					
					mToast.show();
				}else if(SaveFlag)
				{
					if(mToast != null)
					{
					    mToast.setText(R.string.Saving);
					}else
					{
						mToast = Toast.makeText(mContext, R.string.Saving, Toast.LENGTH_LONG);
					}
					
					mToast.show();
				
				}else if((U0SynDataSucessFlg)&&((isConnecting && (mSocketClient != null))
						||(Mediator.getInstance().getBtConnectStatus() == 4)))
				{
					// A tap is ignored unless hardware mute is on, a pre-mute volume is saved, or
					// IN_CH[0].mute is nonzero. So with mute 0, no HW_MUTE and nothing saved, the
					// button does nothing.
					if((DataStruct.HW_MUTE)||(SaveValumeBeforeMute != 0)||(RcvDeviceData.IN_CH[0].mute != 0))
					{					
						if(DataStruct.MUTE_IN_SYSTEM)
						{
							// With MUTE_IN_SYSTEM, the tap only flips MainvolMuteFlg between 1 and
							// 0 and swaps the icon to match; the volume value itself is left
							// alone.
							if(RcvDeviceData.MainvolMuteFlg == 1){
								RcvDeviceData.MainvolMuteFlg = 0;
								B_MainMute.setBackgroundResource(R.drawable.mute_off);
							}else if(RcvDeviceData.MainvolMuteFlg == 0){
								RcvDeviceData.MainvolMuteFlg = 1;
								B_MainMute.setBackgroundResource(R.drawable.mute_on);
							}	
						}else
						{
							// Without MUTE_IN_SYSTEM, IN_CH[0].mute 1 shows mute_on and 0 shows
							// mute_off. Going to 0 without HW_MUTE saves the volume and zeroes it,
							// and going back to 1 restores it, for example 30 to 0 and back to 30.
							if(RcvDeviceData.IN_CH[0].mute == 1){
								RcvDeviceData.IN_CH[0].mute = 0;
								B_MainMute.setBackgroundResource(R.drawable.mute_off);
								if(!DataStruct.HW_MUTE)
								{
									SaveValumeBeforeMute = RcvDeviceData.IN_CH[0].Valume;
									RcvDeviceData.IN_CH[0].Valume = 0;
									FlashMainValume();
								}
							}else if(RcvDeviceData.IN_CH[0].mute == 0){
								RcvDeviceData.IN_CH[0].mute = 1;
								B_MainMute.setBackgroundResource(R.drawable.mute_on);
								if(!DataStruct.HW_MUTE)
								{
									RcvDeviceData.IN_CH[0].Valume = SaveValumeBeforeMute;
									FlashMainValume();
								}
							}
						}
					}
				}else
				{
					if(mToast != null)
					{
					    mToast.setText(R.string.off_line_mode);
					}else
					{
						mToast = Toast.makeText(mContext, R.string.off_line_mode, Toast.LENGTH_LONG);
					}
					
					mToast.show();
				}
			}   	
	    });
	    
	} 

}
