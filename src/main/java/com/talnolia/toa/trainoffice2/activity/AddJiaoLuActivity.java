/*
 * Builds a form for a new entry with a name, a day count and a start and end date, followed by a
 * list with one row per day. Tapping the start date opens a date and time dialog that writes the
 * start date, and an end date six months later, into the two date views. nextForListBtn validates
 * through checkTextView, which also stores the parsed day count in trainDays. It then hides the
 * edit panel, shows the list panel and, for a positive count, attaches a fresh JiaoLuAddAdapter.
 * The adapter reads trainDays directly, so the row count follows that field; isShowOrNoBtn only
 * toggles the edit panel.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.db.DBFunction;

import java.util.Calendar;

public class AddJiaoLuActivity extends BaseActivity
{
	String tag = "AddJiaoLuActivity";
	LinearLayout addjl_edit = null;
	LinearLayout addjl_edit_list = null;
	AutoCompleteTextView addjl_name = null;
	EditText addjl_days = null;
	TextView addjl_startdata = null;
	TextView addjl_enddata = null;
	Button addjl_show_btn = null;
	ListView addjl_setlist = null;

	String name = null;
	String days = null;
	int trainDays = 0;
	String starts = null;
	String ends = null;

	JiaoLuAddAdapter adapter = null;
	/**
	 * Created in init with the application context; here it is used only to count the days between
	 * the picked dates.
	 */
	DBFunction dbf = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		setContentView(R.layout.activity_add_jiao_lu);
		super.onCreate(savedInstanceState, "添加交路");
		init();
	}

	private void init() 
	{
		try 
		{
			dbf = new DBFunction(getApplicationContext());
			addjl_edit = (LinearLayout)findViewById(R.id.addjl_edit);
			addjl_edit_list = (LinearLayout)findViewById(R.id.addjl_edit_list);
			addjl_name = (AutoCompleteTextView)findViewById(R.id.addjl_name);
			addjl_days = (EditText)findViewById(R.id.addjl_days);
			addjl_startdata = (TextView)findViewById(R.id.addjl_startdata);
			addjl_enddata = (TextView)findViewById(R.id.addjl_enddata);
			addjl_show_btn = (Button)findViewById(R.id.addjl_show_btn);
			
			addjl_setlist = (ListView)findViewById(R.id.addjl_setlist);
			
			// Only the start-date view gets a listener here, and flag 0 is the only value
			// selectDataTime gives a title and confirm button.
			addjl_startdata.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v) 
				{
					try 
					{
						selectDataTime(0);
					} 
					catch (Exception e)
					{
						e.printStackTrace();
					}
					
				}
			});
			
			
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}


	
	/**
	 * Clears the four inputs only; trainDays, the adapter and the panel visibility keep their
	 * values.
	 */
	private void initView()
	{
		addjl_name.setText("");
		addjl_days.setText("");
		addjl_startdata.setText("");
		addjl_enddata.setText("");
	}
	
	/**
	 * Copies the four inputs into fields and stops at the first empty one with a toast. A
	 * non-numeric days value also gets a toast and returns false, so the panels stay as they
	 * are.
	 */
	private boolean checkTextView()
	{
		name = addjl_name.getText().toString().trim();
		days = addjl_days.getText().toString().trim();
		starts = addjl_startdata.getText().toString().trim();
		ends = addjl_enddata.getText().toString().trim();
		if(name == null || name.equals("")){
			Toast.makeText(this, "请填写交路标识", Toast.LENGTH_LONG).show();
			return false;
		} else if(days == null || days.equals("")){
			Toast.makeText(this, "请填写交路运行周期", Toast.LENGTH_LONG).show();
			return false;
		} else if(starts == null || starts.equals("")){
			Toast.makeText(this, "请填写交路开始日期", Toast.LENGTH_LONG).show();
			return false;
		} else if(ends == null || ends.equals("")){
			Toast.makeText(this, "请填写交路结束日期", Toast.LENGTH_LONG).show();
			return false;
		}
		
		try {
			trainDays = Integer.parseInt(days);
		} catch (NumberFormatException e) {
			Toast.makeText(this, "请填写正确的交路运行周期", Toast.LENGTH_LONG).show();
			return false;
		}
		// On the first call the adapter field is still null, since nextForListBtn creates it only
		// after this returns true; later calls reattach the previous adapter, which reads the
		// newly parsed trainDays.
		Toast.makeText(this, "trainDays:"+trainDays, Toast.LENGTH_LONG).show();
		addjl_setlist.setAdapter(adapter);
		return true;
	}
	
	private void selectDataTime(int flags)
	{
        try 
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
    
            // The inflated layout holds both pickers, but only the date picker's values are read
            // on confirm.
            View timepickerview = View.inflate(this, R.layout.date_time_dialog, null);
            final DatePicker datePicker = (DatePicker) timepickerview
                    .findViewById(R.id.date_picker);
            final TimePicker timePicker = (TimePicker) timepickerview
                    .findViewById(R.id.time_picker);
            builder.setView(timepickerview);
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(System.currentTimeMillis());
            datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                    cal.get(Calendar.DAY_OF_MONTH), null);
    
            timePicker.setIs24HourView(true);
            timePicker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
            // The time picker starts at the current hour, with the minute fixed at 12.
            timePicker.setCurrentMinute(12);
    
            // For any flag other than 0, the dialog has no title and no positive button.
            if(flags == 0)
            {
                builder.setTitle("选取起始时间");
                builder.setPositiveButton("确  定",
                        new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog,
                                    int which) 
                            {
                                StringBuffer start = new StringBuffer();
                                StringBuffer end = new StringBuffer();
                                // 年
                                int year = datePicker.getYear();
                                // 月份从0开始计算
                                int month = datePicker.getMonth() + 1;
                                // 日
                                int day = datePicker.getDayOfMonth();
                                
                                start.append(String.format("%d-%02d-%02d",
                                        year,month,day));
                                
                                // The end date is six months after the start, on the same day,
                                // or on the last day of the month when that month is shorter.
                                // Example: month 9 gives 15, so the year goes up by one and the
                                // month becomes 3.
                                int newMonth = month + 6;
                                if(newMonth > 12)
                                {
                                    year++;
                                    newMonth = newMonth-12;
                                }
                                // clear() drops the current time fields, so set() gives the first
                                // day of the target month and getActualMaximum returns that
                                // month's length.
                                Calendar endCal = Calendar.getInstance();
                                endCal.clear();
                                endCal.set(year, newMonth - 1, 1);
                                // Example: a start on day 31 of month 8 gives month 2 of the next
                                // year, whose maximum is 28 or 29, so endDay becomes 28 or 29; a
                                // start on day 15 keeps 15.
                                int endDay = Math.min(day, endCal.getActualMaximum(Calendar.DAY_OF_MONTH));
                                
                                end.append(String.format("%d-%02d-%02d",
                                        year,newMonth,endDay));
                                String startData = start.toString();
                                String endData = end.toString();
                                // The day count is only logged; the two views receive the
                                // formatted strings.
                                int dayCount = dbf.getDateCount(startData, endData, "yyyy-MM-dd");
                                Log.e(tag, "dayCount:"+dayCount);
                                addjl_startdata.setText(start);
                                addjl_enddata.setText(end);
                                dialog.cancel();
                            }
                        });
            }
    
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } 
        catch (Exception e)
        {
            e.printStackTrace();
        }
	}
	
	public void nextForListBtn(View v){
		try{
			if(checkTextView())
			{
				addjl_edit.setVisibility(LinearLayout.GONE);
				addjl_edit_list.setVisibility(LinearLayout.VISIBLE);
				// A zero or negative count, which parseInt accepts, still swaps the panels but
				// leaves whatever adapter checkTextView attached.
				if(trainDays > 0){
					Log.e(tag, "trainDays天");
					adapter = new JiaoLuAddAdapter(getApplicationContext());

					addjl_setlist.setAdapter(adapter);
				}
			}
	
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void isShowOrNoBtn(View v)
	{
		try
		{
			// Toggles only the edit panel; the button label names the action the next tap will
			// perform.
			if(addjl_edit.getVisibility() == LinearLayout.VISIBLE)
			{
				addjl_edit.setVisibility(LinearLayout.GONE);
				addjl_show_btn.setText("显示编辑区域");
			}
			else
			{
				addjl_edit.setVisibility(LinearLayout.VISIBLE);
				addjl_show_btn.setText("隐藏编辑区域");
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void searchJLBtn(View v){
		
	}

	private class JiaoLuAddAdapter extends BaseAdapter{
		
		private LayoutInflater mInflater;
		  private Context mContext ;  
		
		public JiaoLuAddAdapter(Context context){  
		    this.mContext = context;  
		    mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
		}  
		
		@Override
		public int getCount() {
			// Reads the outer trainDays live, so changing that field changes the row count the
			// next time the list asks for it.
			return trainDays;
		}

		@Override
		public Object getItem(int position) {
			// No item objects or ids back the rows; each row is defined only by its position.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null ;
			// A recycled row without a ViewHolder tag is inflated again, so every row handled
			// below has a holder.
			if( convertView == null || convertView.getTag() == null){
				holder = new ViewHolder();
				convertView = mInflater.inflate( R.layout.jiaolu_add_item,parent,false);
				holder.id = (TextView)convertView.findViewById(R.id.jiaolu_id);
				holder.name = (EditText)convertView.findViewById(R.id.jiaolu_name);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			Log.e(tag, "第天");
			// Rows count from one: position 0 shows day 1, and with trainDays 3 the last row is
			// position 2, shown as day 3.
			int dayNum = position+1;
			try
			{
				Log.e(tag, "第"+dayNum+"天");
				holder.id.setText("第"+dayNum+"天");
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			return convertView ;
		}
		
		
		class ViewHolder{
			TextView id ;
			TextView name ;
		}  
		
	}
}
