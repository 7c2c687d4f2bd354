/*
 * Shows how many credit-card applications the logged-in user and their team made in one month,
 * personal and team each split into successful and total. The month label is the only shared
 * state. initView fills it with the current month as "yyyy-MM". getCardCountByMonth reads its text
 * as the month parameter, and setCardCountByMonth writes the four counts. The picker rewrites the
 * label and then requests again, so every request uses whatever month the label shows.
 */
package melmerel.keystore.UIActivity.MakeCard;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import melmerel.keystore.DataBase.DataModel.InterFace.UserLoginModel;
import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.R;
import melmerel.keystore.Service.SampleApplication;
import melmerel.keystore.Tool.TimeTool;

/**
 * 我的办卡统计
 */
public class CountMakeCardActivity extends AppCompatActivity {
    /**
     * Its text is the month sent to the server, so it must be set before any request is made.
     */
    @BindView(R.id.countmcdataselect)
    TextView countmcdataselect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_countmc);
        ButterKnife.bind(this);
        initView();
        // Must run after initView, because the request reads the month from the label that
        // initView fills.
        getCardCountByMonth();
    }

    private void initView(){
        Calendar ca = Calendar.getInstance();
        // Calendar.MONTH counts from zero. For March it gives 2, plus one is 3, and the padding
        // below makes it "03".
        String month=String.valueOf(ca.get(Calendar.MONTH) + 1);
        if(month.length()==1){
            month="0"+month;
        }
        countmcdataselect.setText(ca.get(Calendar.YEAR) + "-" +month);
        // Paints the header with a left-to-right gradient between the two app colors.
        findViewById(R.id.headbg).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,new int[]{Color.parseColor(FinalStaticModel.appColor_0),Color.parseColor(FinalStaticModel.appColor_1)}));
    }

    /**
     * One handler serves both the back button and the month label.
     */
    @OnClick({R.id.countmcdataselect,R.id.returndescend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.returndescend:
                finish();
                break;
            case R.id.countmcdataselect:
                pickDate();
                break;
        }
    }

    private void pickDate(){
        Calendar cal = Calendar.getInstance();
        // The date listener is null because the selection is read in the positive button instead.
        // The picker always opens on today, even when the label shows another month.
        final DatePickerDialog mDialog=new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT, null, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        mDialog.setButton(DatePickerDialog.BUTTON_POSITIVE, "完成", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DatePicker datePicker = mDialog.getDatePicker();
                int year = datePicker.getYear();
                // Uses the same zero-based conversion and padding as initView, so the label keeps
                // the "yyyy-MM" form the request expects.
                String month=String.valueOf(datePicker.getMonth() + 1);
                if(month.length()==1){
                    month="0"+month;
                }
                countmcdataselect.setText(year + "-" + month);
                // Runs after the label is updated, so the new month is the one sent.
                getCardCountByMonth();
            }
        });
        // Does nothing, so the label and the counts stay as they were.
        mDialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        mDialog.show();
        // 隐藏日期选择器中的"日"一列，只选年月
        DatePicker dp = TimeTool.findDatePicker((ViewGroup) mDialog.getWindow().getDecorView());
        // If either lookup returns null, the day column stays visible. Only year and month are
        // used either way.
        if (dp != null) {
            View mViewGroup3 = TimeTool.findDatePickerColumn(dp, "day");
            if (mViewGroup3 != null) {
                mViewGroup3.setVisibility(View.GONE);
            }
        }
    }

    //获取申办卡统计
    private void getCardCountByMonth(){
        Map<String,String> params=new HashMap<>();
        // The user id comes from the login singleton.
        params.put("userId",String.valueOf(UserLoginModel.getInstance().getId()));
        params.put("month",countmcdataselect.getText().toString());
        SampleApplication.getInstance().getMyOkHttp().post().url("https://app.example/payment_union/creditCard/getCardCountByMonth.action").params(params).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                setCardCountByMonth(response);
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // Shows the status code in a toast. The counts keep their previous text.
                Toast.makeText(CountMakeCardActivity.this,"请求超时,请稍后再试！"+statusCode,Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setCardCountByMonth(JSONObject response){
        try {
            // The views are updated only when msg is "1". If a key is missing, a JSONException
            // jumps to the catch, so views before that key are already set and later ones are not.
            if(response.getString("msg").equals("1")){
                ((TextView)findViewById(R.id.scsuccessnum)).setText(response.getJSONObject("data").getString("countByPersonalSuc"));
                ((TextView)findViewById(R.id.scallnum)).setText(response.getJSONObject("data").getString("countByPersonalAll"));
                ((TextView)findViewById(R.id.tmsuccessnum)).setText(response.getJSONObject("data").getString("cardCountByTeamSuc"));
                ((TextView)findViewById(R.id.tmallnum)).setText(response.getJSONObject("data").getString("cardCountByTeamAll"));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
