/*
 * Builds a fixed result screen entirely from the intent in initView: the header, a title, a
 * coloured status line, an optional closing button and a list of label/value rows. Nothing is
 * fetched or changed afterwards. Each missing extra has a fallback (the payment title, type 0, no
 * button, an empty list), so the screen can be opened with none of them. The back arrow and the
 * extra button both just finish it.
 */
package melmerel.keystore.UIActivity.PayResult;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.OnClick;
import melmerel.keystore.DataBase.DataModel.InterFace.PayResultModel;
import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.R;

/**
 * Shows the result of a payment, upgrade or withdrawal as its starter describes it in the extras:
 * "payResultTitle" (screen title, e.g. "支付结果"), "payResultType" (0 = in progress, 1 = success,
 * 2 and 4 = failed), "payResultBnt" (text of an extra button that closes this screen, hidden when
 * empty) and "payResultList" (the PayResultModel label/value rows).
 */
public class PayResultActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payresult);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        findViewById(R.id.headbg).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{Color.parseColor(FinalStaticModel.appColor_0), Color.parseColor(FinalStaticModel.appColor_1)}));

        String title = getIntent().getStringExtra("payResultTitle");
        // A missing title falls back to the payment title, which also supplies the status word
        // below.
        if (title == null) {
            title = "支付结果";
        }
        ((TextView) findViewById(R.id.title)).setText(title);

        // "支付结果" -> "支付成功" / "支付失败" / "支付处理中"
        String action = title.replace("结果", "");
        // The default of 0 means a screen started without a type reads as still processing.
        int type = getIntent().getIntExtra("payResultType", 0);
        TextView resultText = findViewById(R.id.resulttext);
        // Only 1 and 0 get the app colour; every other value, 2, 4 and unknown ones alike, shows a
        // red failure. For example, the title 提现结果 with type 2 becomes "提现" + "失败", shown in red.
        if (type == 1) {
            resultText.setText(action + "成功");
            resultText.setTextColor(Color.parseColor(FinalStaticModel.appColor_0));
        } else if (type == 0) {
            resultText.setText(action + "处理中");
            resultText.setTextColor(Color.parseColor(FinalStaticModel.appColor_0));
        } else {
            resultText.setText(action + "失败");
            resultText.setTextColor(Color.RED);
        }

        String bntText = getIntent().getStringExtra("payResultBnt");
        Button resultBnt = findViewById(R.id.resultbnt);
        // Both null and empty text hide the button, and GONE means it takes no space.
        if (bntText != null && bntText.length() > 0) {
            resultBnt.setText(bntText);
            resultBnt.setVisibility(View.VISIBLE);
        } else {
            resultBnt.setVisibility(View.GONE);
        }

        ArrayList<PayResultModel> list = getIntent().getParcelableArrayListExtra("payResultList");
        // Without a list extra, the adapter gets an empty list instead of null.
        if (list == null) {
            list = new ArrayList<>();
        }
        RecyclerView resultList = findViewById(R.id.resultlist);
        resultList.setLayoutManager(new LinearLayoutManager(this));
        resultList.setAdapter(new PayResultAdapter(R.layout.item_payresult, list));
    }

    @OnClick({R.id.returndescend, R.id.resultbnt})
    void onReturnDescendClick(View view) {
        finish();
    }

    /**
     * An inner, non-static class, so each adapter keeps a reference to this activity. A null label
     * or value shows as an empty text.
     */
    public class PayResultAdapter extends BaseQuickAdapter<PayResultModel, BaseViewHolder> {

        public PayResultAdapter(int layoutResId, List<PayResultModel> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PayResultModel item) {
            helper.setText(R.id.nametext, item.getResultName() == null ? "" : item.getResultName());
            helper.setText(R.id.cnttext, item.getResultCnt() == null ? "" : item.getResultCnt());
        }
    }
}
