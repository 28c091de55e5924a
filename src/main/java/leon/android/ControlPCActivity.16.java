/*
 * Builds a dialog for putting eight output channels into up to four link groups, and wires its
 * buttons. OutChannelLinkAutoInit inflates the layout, binds the channel, group, delete, add and
 * member buttons into field arrays, and marks every group slot empty. It then attaches the click
 * listeners. The listeners share LinkGroupNo (the chosen group), CH_LinkGrupNo (the last tapped
 * channel), OCLHadSelBuf (which channels are taken) and LinkGroupMemBuf (each group's pending
 * members). Tapping a channel claims it for the chosen group. Member and delete buttons release
 * channels and call FlashOutLinkChannelStatus to redraw.
 */
package leon.android;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import leon.android.chs_fl_dbs460_onesub.R;

@SuppressLint({ "NewApi", "HandlerLeak" }) 
public class ControlPCActivity extends BaseActivity{

	// Tapping this button is the only path shown that opens the link dialog.
	private Button B_test;
	// Root of the inflated dialog; every button lookup below searches inside this view.
	public View V_OutChannelLinkA_Dialog;

	// Eight channel buttons; the array index is used as the channel number 0 to 7.
	private Button[] B_OutchSel;
	// Four group header buttons; exactly one shows the pressed background after a group row is
	// tapped.
	private Button[] B_OutGroupSel;
	// Four group rows; tapping a row makes its index the current LinkGroupNo.
	private LinearLayout[] LLY_OLGSel;
	// Per-group delete buttons, hidden together with the add button once a group has no members
	// left.
	private Button[] B_OutGroupDel;
	private Button[] B_OutGroupAdd;
	// Member buttons of group 0; the third character of each button's text is read back as the
	// member's channel digit.
	private Button[] B_OutGM0;
	private Button[] B_OutGM1;
	private Button[] B_OutGM2;
	private Button[] B_OutGM3;
	// Index 0 to 3 of the group that newly claimed channels go to; it stays at the int default 0
	// until a row is tapped.
	private int LinkGroupNo;
	// Channel index 0 to 7 of the most recently tapped channel button.
	private int CH_LinkGrupNo;
	// Ten slots per group, each holding a channel number or 0xee; it is only reset here.
	private int[][] LinkGroupMem;
	// Working copy of the group members that the member and delete listeners edit.
	private int[][] LinkGroupMemBuf;
	// Indexed by channel: holds the channel's own index while it is claimed and 0xee while it is
	// free, so after tapping channel 3, OCLHadSelBuf[3] is 3.
	private int[] OCLHadSelBuf;
	
    // Every array field must already exist with the lengths indexed here (8 channels, 4 groups, 10
    // slots), and B_test must be set, or the stores and listener setup fail.
    private void OutChannelLinkAutoInit(){
        
    	// Final so the B_test listener can reach it; the same dialog instance is shown on every
    	// tap.
    	final Dialog OutChannelLinkDialog = new Dialog(this);
    	LayoutInflater inflater_Link_ConfirmDialog = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
    	// The ids looked up below must exist in output_link_operation_dialog, or findViewById
    	// returns null and the listener setup fails.
    	V_OutChannelLinkA_Dialog = inflater_Link_ConfirmDialog.inflate(R.layout.output_link_operation_dialog,  
                (ViewGroup) findViewById(R.id.id_llyout_dialog_output_link));
    	OutChannelLinkDialog.setContentView(V_OutChannelLinkA_Dialog); 
    	OutChannelLinkDialog.setTitle(R.string.SetLink);
	
    	// Button order must follow the ids ch0 to ch7, because listeners treat the array index as
    	// the channel number.
    	B_OutchSel[0] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_output_link_ch0);
    	B_OutchSel[1] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_output_link_ch1);
    	B_OutchSel[2] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_output_link_ch2);
    	B_OutchSel[3] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_output_link_ch3);
    	B_OutchSel[4] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_output_link_ch4);
    	B_OutchSel[5] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_output_link_ch5);
    	B_OutchSel[6] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_output_link_ch6);
    	B_OutchSel[7] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_output_link_ch7);
    	
    	B_OutGroupSel[0] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_group0);
    	B_OutGroupSel[1] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_group1);
    	B_OutGroupSel[2] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_group2);
    	B_OutGroupSel[3] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_group3);
    	
    	LLY_OLGSel[0] = (LinearLayout) V_OutChannelLinkA_Dialog.findViewById(R.id.id_llyout_linkgroup0);
    	LLY_OLGSel[1] = (LinearLayout) V_OutChannelLinkA_Dialog.findViewById(R.id.id_llyout_linkgroup1);
    	LLY_OLGSel[2] = (LinearLayout) V_OutChannelLinkA_Dialog.findViewById(R.id.id_llyout_linkgroup2);
    	LLY_OLGSel[3] = (LinearLayout) V_OutChannelLinkA_Dialog.findViewById(R.id.id_llyout_linkgroup3);
    	
    	B_OutGroupDel[0] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_groupdel0);
    	B_OutGroupDel[1] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_groupdel1);
    	B_OutGroupDel[2] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_groupdel2);
    	B_OutGroupDel[3] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_groupdel3);
    	
    	B_OutGroupAdd[0] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_groupadd0);
    	B_OutGroupAdd[1] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_groupadd1);
    	B_OutGroupAdd[2] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_groupadd2);
    	B_OutGroupAdd[3] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_groupadd3);
    	
    	// Member button k of group 0 goes to B_OutGM0[k]; groups 1 to 3 follow the same pattern in
    	// their own arrays.
    	B_OutGM0[0] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_outputlink_groupmenber00);
    	B_OutGM0[1] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_outputlink_groupmenber01);
    	B_OutGM0[2] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_outputlink_groupmenber02);
    	B_OutGM0[3] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_outputlink_groupmenber03);
    	B_OutGM0[4] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_outputlink_groupmenber04);
    	B_OutGM0[5] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_outputlink_groupmenber05);
    	B_OutGM0[6] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_outputlink_groupmenber06);
    	B_OutGM0[7] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_outputlink_groupmenber07);
    	
    	B_OutGM1[0] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_outputlink_groupmenber10);
    	B_OutGM1[1] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_outputlink_groupmenber11);
    	B_OutGM1[2] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_outputlink_groupmenber12);
    	B_OutGM1[3] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_outputlink_groupmenber13);
    	B_OutGM1[4] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_outputlink_groupmenber14);
    	B_OutGM1[5] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_outputlink_groupmenber15);
    	B_OutGM1[6] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_outputlink_groupmenber16);
    	B_OutGM1[7] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_outputlink_groupmenber17);
    	
    	B_OutGM2[0] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_outputlink_groupmenber20);
    	B_OutGM2[1] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_outputlink_groupmenber21);
    	B_OutGM2[2] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_outputlink_groupmenber22);
    	B_OutGM2[3] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_outputlink_groupmenber23);
    	B_OutGM2[4] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_outputlink_groupmenber24);
    	B_OutGM2[5] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_outputlink_groupmenber25);
    	B_OutGM2[6] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_outputlink_groupmenber26);
    	B_OutGM2[7] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_outputlink_groupmenber27);
    	
    	B_OutGM3[0] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_outputlink_groupmenber30);
    	B_OutGM3[1] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_outputlink_groupmenber31);
    	B_OutGM3[2] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_outputlink_groupmenber32);
    	B_OutGM3[3] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_outputlink_groupmenber33);
    	B_OutGM3[4] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_outputlink_groupmenber34);
    	B_OutGM3[5] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_outputlink_groupmenber35);
    	B_OutGM3[6] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_outputlink_groupmenber36);
    	B_OutGM3[7] = (Button) V_OutChannelLinkA_Dialog.findViewById(R.id.id_b_outputlink_groupmenber37);
    	
    	// 0xee marks an empty slot
    	for(int j=0;j<4;j++){
    		// Ten slots are reset per group, but the member listeners only scan the first eight of
    		// them.
    		for(int k=0;k<10;k++){
    			LinkGroupMem[j][k]= 0xee;
    			LinkGroupMemBuf[j][k]= 0xee;
    		}
    	}
    	
    	B_test.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The dialog is shown first, then InitOutLinkSettingsViews refreshes its views;
				// both run on every tap.
				OutChannelLinkDialog.show();
				InitOutLinkSettingsViews();
			}
		});
    	
    	for(int j=0;j<4;j++){
    		B_OutGroupDel[j].setOnClickListener(new View.OnClickListener() {
    			public void onClick(View v) {
    				// Finds the group k by matching the tapped view's id; the break below ends the
    				// scan at the first match.
    				for(int k=0;k<8;k++){
    					if(v.getId() == B_OutGroupDel[k].getId()){
    						// Frees every channel in group k: a claimed channel i holds i, so it
    						// matches its own member slot. The 0xee guard stops empty slots from
    						// matching free channels. Example: members 2 and 5 set OCLHadSelBuf[2]
    						// and [5] to 0xee.
    						for(int i=0;i<8;i++){
    							for(int j=0;j<10;j++){
    								if(OCLHadSelBuf[i] == LinkGroupMemBuf[k][j] && LinkGroupMemBuf[k][j] != 0xee){
    									OCLHadSelBuf[i] = 0xee;
    								}
    							}
    						}
    						// Redraws the channel buttons from the freed table before the group's
    						// own slots are wiped.
    						FlashOutLinkChannelStatus();
    						// Clears all ten slots of the group, including the two the member
    						// listeners never scan.
    						for(int i=0;i<10;i++){
    							LinkGroupMemBuf[k][i]= 0xee;
    						}
    						// Hides the eight member buttons of the deleted group; each case
    						// touches only its own array.
    						switch(k){
    						case 0:
    						    for(int j=0;j<8;j++){
    							    B_OutGM0[j].setVisibility(View.GONE);
    					        }
    						    break;
    						case 1:
    							for(int j=0;j<8;j++){
    							    B_OutGM1[j].setVisibility(View.GONE);
    					        }
    							break;
    						case 2:
    							for(int j=0;j<8;j++){
    							    B_OutGM2[j].setVisibility(View.GONE);
    					        }
    							break;
    						case 3:
    							for(int j=0;j<8;j++){
    							    B_OutGM3[j].setVisibility(View.GONE);
    					        }
    							break;
    						}
    						
    						// With the group emptied, its delete and add buttons are hidden as
    						// well.
    						B_OutGroupDel[k].setVisibility(View.GONE);
    						B_OutGroupAdd[k].setVisibility(View.GONE);
    						break;
    					}
    				}
    			}
    		});
    	}

    	for(int j=0;j<8;j++){
    		B_OutchSel[j].setOnClickListener(new View.OnClickListener() {
        		public void onClick(View v) {
        			// Maps the tapped view back to its channel index by comparing ids.
        			for(int j=0;j<8;j++){
        				if(v.getId() == B_OutchSel[j].getId()){
        					CH_LinkGrupNo = j;
        					break;
        				}
        			}
        			
        			// Only a free channel is claimed, so tapping a channel that is already taken
        			// does nothing, and a channel sits in at most one group at a time.
        			if(OCLHadSelBuf[CH_LinkGrupNo] == 0xee){
        				OCLHadSelBuf[CH_LinkGrupNo] = CH_LinkGrupNo;
        				// Switches the tapped channel button to the claimed background.
        				B_OutchSel[CH_LinkGrupNo].setBackgroundResource(R.drawable.outlinkch_nopress);
        				// Passes the claimed channel and the currently chosen group to
        				// FlashDataView_OutChLinkGruopMen.
        				FlashDataView_OutChLinkGruopMen(CH_LinkGrupNo, LinkGroupNo);
        			}
        		}
        	});
    	}
    	
    	for(int j=0;j<4;j++){
    		LLY_OLGSel[j].setOnClickListener(new View.OnClickListener() {
        		public void onClick(View v) {
        			for(int j=0;j<4;j++){
        				if(v.getId() == LLY_OLGSel[j].getId()){
        					LinkGroupNo = j;
        					break;
        				}
        			}
        			
        			// Resets all four headers before marking the chosen one, so only one header
        			// looks pressed.
        			for(int j=0;j<4;j++){
        				B_OutGroupSel[j].setBackgroundResource(R.drawable.outchannelllink_normal);
        			}
        			B_OutGroupSel[LinkGroupNo].setBackgroundResource(R.drawable.outchannelllink_press);
        		}
        	});
    	}
    	
    	// Member buttons of group 0: a tap removes that channel from the group and frees it.
    	for(int j=0;j<8;j++){
    		B_OutGM0[j].setOnClickListener(new View.OnClickListener() {
        		public void onClick(View v) {
        			char chs[];
        			int buf;
        			int sum = 0;
        			for(int j=0;j<8;j++){
        				if(v.getId() == B_OutGM0[j].getId()){
        					// The button text must have at least three characters; its third
        					// character is taken as the channel digit.
        					chs=B_OutGM0[j].getText().toString().toCharArray();
	        				// Integer.valueOf on a char widens it to its character code, so '5'
	        				// gives 53, and subtracting 48 leaves channel 5.
	        				buf=Integer.valueOf(chs[2]);
	        				buf=buf-48;
	        				// Clears the channel both from the taken table and from the first
	        				// eight slots of group 0.
	        				for(int i=0;i<8;i++){
	        					if(OCLHadSelBuf[i] == buf){
	        						OCLHadSelBuf[i] = 0xee;
	        					}
	        					if(LinkGroupMemBuf[0][i] == buf){
	        						LinkGroupMemBuf[0][i] = 0xee;
	        					}
	        				}
	        				// Redraws the channel buttons, then hides the tapped member button.
	        				FlashOutLinkChannelStatus();
	        				B_OutGM0[j].setVisibility(View.GONE);
	        				break;
        				}
        			}
        			// Counts the empty slots among the first eight; a count of 8 means group 0 has
        			// no members left.
        			for(int j=0;j<8;j++){
						if(LinkGroupMemBuf[0][j] == 0xee){
							sum++; 
						}
					}
					// An empty group loses its delete and add buttons, just as an explicit delete
					// does.
					if(sum == 8){
						B_OutGroupDel[0].setVisibility(View.GONE);
						B_OutGroupAdd[0].setVisibility(View.GONE);
					}
        		}
        	});
    	}
    	
    	// Same removal logic for group 1, reading and clearing LinkGroupMemBuf[1].
    	for(int j=0;j<8;j++){
    		B_OutGM1[j].setOnClickListener(new View.OnClickListener() {
        		public void onClick(View v) {
        			char chs[];
        			int buf;
        			int sum = 0;
        			for(int j=0;j<8;j++){
        				if(v.getId() == B_OutGM1[j].getId()){
        					chs=B_OutGM1[j].getText().toString().toCharArray();
	        				buf=Integer.valueOf(chs[2]);
	        				buf=buf-48;
	        				for(int i=0;i<8;i++){
	        					if(OCLHadSelBuf[i] == buf){
	        						OCLHadSelBuf[i] = 0xee;
	        					}
	        					if(LinkGroupMemBuf[1][i] == buf){
	        						LinkGroupMemBuf[1][i] = 0xee;
	        					}
	        				}
	        				FlashOutLinkChannelStatus();
	        				B_OutGM1[j].setVisibility(View.GONE);
	        				break;
        				}
        			}
        			for(int j=0;j<8;j++){
						if(LinkGroupMemBuf[1][j] == 0xee){
							sum++; 
						}
					}
					if(sum == 8){
						B_OutGroupDel[1].setVisibility(View.GONE);
						B_OutGroupAdd[1].setVisibility(View.GONE);
					}
        		}
        	});
    	}
    	
    	// Same removal logic for group 2, reading and clearing LinkGroupMemBuf[2].
    	for(int j=0;j<8;j++){
    		B_OutGM2[j].setOnClickListener(new View.OnClickListener() {
        		public void onClick(View v) {
        			char chs[];
        			int buf;
        			int sum = 0;
        			for(int j=0;j<8;j++){
        				if(v.getId() == B_OutGM2[j].getId()){
        					chs=B_OutGM2[j].getText().toString().toCharArray();
	        				buf=Integer.valueOf(chs[2]);
	        				buf=buf-48;
	        				for(int i=0;i<8;i++){
	        					if(OCLHadSelBuf[i] == buf){
	        						OCLHadSelBuf[i] = 0xee;
	        					}
	        					if(LinkGroupMemBuf[2][i] == buf){
	        						LinkGroupMemBuf[2][i] = 0xee;
	        					}
	        				}
	        				FlashOutLinkChannelStatus();
	        				B_OutGM2[j].setVisibility(View.GONE);
	        				break;
        				}
        			}
        			for(int j=0;j<8;j++){
						if(LinkGroupMemBuf[2][j] == 0xee){
							sum++; 
						}
					}
					if(sum == 8){
						B_OutGroupDel[2].setVisibility(View.GONE);
						B_OutGroupAdd[2].setVisibility(View.GONE);
					}
        		}
        	});
    	}
    	
    	// Same removal logic for group 3, reading and clearing LinkGroupMemBuf[3].
    	for(int j=0;j<8;j++){
    		B_OutGM3[j].setOnClickListener(new View.OnClickListener() {
        		public void onClick(View v) {
        			char chs[];
        			int buf;
        			int sum = 0;
        			for(int j=0;j<8;j++){
        				if(v.getId() == B_OutGM3[j].getId()){
        					chs=B_OutGM3[j].getText().toString().toCharArray();
	        				buf=Integer.valueOf(chs[2]);
	        				buf=buf-48;
	        				for(int i=0;i<8;i++){
	        					if(OCLHadSelBuf[i] == buf){
	        						OCLHadSelBuf[i] = 0xee;
	        					}
	        					if(LinkGroupMemBuf[3][i] == buf){
	        						LinkGroupMemBuf[3][i] = 0xee;
	        					}
	        				}
	        				FlashOutLinkChannelStatus();
	        				B_OutGM3[j].setVisibility(View.GONE);
	        				break;
        				}
        			}
        			for(int j=0;j<8;j++){
						if(LinkGroupMemBuf[3][j] == 0xee){
							sum++; 
						}
					}
					// Once all eight scanned slots of group 3 are 0xee, its delete and add buttons
					// are hidden.
					if(sum == 8){
						B_OutGroupDel[3].setVisibility(View.GONE);
						B_OutGroupAdd[3].setVisibility(View.GONE);
					}
        		}
        	});
    	}
    }

}
