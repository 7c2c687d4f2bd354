/*
 * Shows three featured credit-card channels and opens a detail screen for the one tapped. onCreate
 * posts a request with no parameters. Gson parses the response into a model, and when msg is "1"
 * every channel is appended to the list. Entries at indexes 6, 7 and 8 then fill the three slots
 * with icon, name and short description. Each button reads the same index from the stored list and
 * passes its name and two ids to MakecardDetailsActivity. Size checks make taps do nothing until
 * the list holds that index.
 */
package melmerel.keystore.UIActivity.MakeCard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import melmerel.keystore.DataBase.DataModel.InterFace.MakeCardSelectBankListModel;
import melmerel.keystore.DataBase.DataModel.InterFace.MakeCardSelectBankModel;
import melmerel.keystore.R;
import melmerel.keystore.Service.SampleApplication;

/**
 * 首次申请信用卡
 */

public class FristMakeCardActivity extends AppCompatActivity {
    /**
     * Filled only by a successful response. Indexes 6, 7 and 8 belong to the first, second and
     * third button.
     */
    private List<MakeCardSelectBankListModel> mMakeCardSelectBankListModel=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_makecard_frist);
        ButterKnife.bind(this);
        // Until this response arrives the list is empty, so the bank buttons do nothing.
        getCardChannelBySearch();
    }

    private void getCardChannelBySearch(){
        SampleApplication.getInstance().getMyOkHttp().post().url("https://app.example/payment_union/creditCard/getCardChannelBySearch.action").tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                setCardChannelBySearch(response);
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                Toast.makeText(FristMakeCardActivity.this,"请求超时,请稍后再试！"+statusCode,Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setCardChannelBySearch(JSONObject response){
        try {
            Gson gson=new Gson();
            // The JSONObject is turned back into a string so Gson can map it onto the model
            // classes.
            MakeCardSelectBankModel mMakeCardSelectBankModel=gson.fromJson(response.toString(),MakeCardSelectBankModel.class);
            // If msg is not "1", the list stays empty and the slots keep their layout content.
            if(mMakeCardSelectBankModel.getMsg().equals("1")){
                // The list is filled before any view. Even if the data has fewer than nine entries
                // and get(6) to get(8) throws, the list is kept and the click checks decide what
                // can open.
                this.mMakeCardSelectBankListModel.addAll(mMakeCardSelectBankModel.getData());
                // Each slot gets the icon, name and description of one entry. A description longer
                // than 20 characters is cut to 20 plus "...", so 25 characters show 20 and "...",
                // while exactly 20 show unchanged.
                Glide.with(this).load(mMakeCardSelectBankModel.getData().get(6).getImgUrlPath()).into((AppCompatImageView) findViewById(R.id.bankicon1));
                Glide.with(this).load(mMakeCardSelectBankModel.getData().get(7).getImgUrlPath()).into((AppCompatImageView) findViewById(R.id.bankicon2));
                Glide.with(this).load(mMakeCardSelectBankModel.getData().get(8).getImgUrlPath()).into((AppCompatImageView) findViewById(R.id.bankicon3));
                ((TextView)findViewById(R.id.bankname1)).setText(mMakeCardSelectBankModel.getData().get(6).getName());
                ((TextView)findViewById(R.id.bankname2)).setText(mMakeCardSelectBankModel.getData().get(7).getName());
                ((TextView)findViewById(R.id.bankname3)).setText(mMakeCardSelectBankModel.getData().get(8).getName());
                ((TextView)findViewById(R.id.bankcnt1)).setText(mMakeCardSelectBankModel.getData().get(6).getDescription().length()>20?mMakeCardSelectBankModel.getData().get(6).getDescription().substring(0,20)+"...":mMakeCardSelectBankModel.getData().get(6).getDescription());
                ((TextView)findViewById(R.id.bankcnt2)).setText(mMakeCardSelectBankModel.getData().get(7).getDescription().length()>20?mMakeCardSelectBankModel.getData().get(7).getDescription().substring(0,20)+"...":mMakeCardSelectBankModel.getData().get(7).getDescription());
                ((TextView)findViewById(R.id.bankcnt3)).setText(mMakeCardSelectBankModel.getData().get(8).getDescription().length()>20?mMakeCardSelectBankModel.getData().get(8).getDescription().substring(0,20)+"...":mMakeCardSelectBankModel.getData().get(8).getDescription());
            }
        }catch (Exception e){
            // Any failure here, such as a short list or a null description, ends the filling at
            // that point. Views set before it keep their values.
            e.printStackTrace();
        }
    }

    /**
     * Back closes the screen. Each bank button opens details for its fixed index.
     */
    @OnClick({R.id.returndescend, R.id.bankbnt1, R.id.bankbnt2, R.id.bankbnt3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.returndescend:
                finish();
                break;
            case R.id.bankbnt1:
                // Index 6 exists only when the size is at least 7. A list of 6 entries, or the
                // empty list before the response, ignores the tap.
                if(mMakeCardSelectBankListModel.size()<=6) break;
                Intent intent1=new Intent(this,MakecardDetailsActivity.class);
                // Passes the channel name and its two ids under the keys "name", "sbccId" and
                // "scId".
                intent1.putExtra("name",mMakeCardSelectBankListModel.get(6).getName());
                intent1.putExtra("sbccId",mMakeCardSelectBankListModel.get(6).getStationBankCardChannelId());
                intent1.putExtra("scId",mMakeCardSelectBankListModel.get(6).getStationChannelId());
                startActivity(intent1);
                break;
            case R.id.bankbnt2:
                // Same check for index 7: at least 8 entries are needed.
                if(mMakeCardSelectBankListModel.size()<=7) break;
                Intent intent2=new Intent(this,MakecardDetailsActivity.class);
                intent2.putExtra("name",mMakeCardSelectBankListModel.get(7).getName());
                intent2.putExtra("sbccId",mMakeCardSelectBankListModel.get(7).getStationBankCardChannelId());
                intent2.putExtra("scId",mMakeCardSelectBankListModel.get(7).getStationChannelId());
                startActivity(intent2);
                break;
            case R.id.bankbnt3:
                // Same check for index 8: at least 9 entries are needed.
                if(mMakeCardSelectBankListModel.size()<=8) break;
                Intent intent3=new Intent(this,MakecardDetailsActivity.class);
                intent3.putExtra("name",mMakeCardSelectBankListModel.get(8).getName());
                intent3.putExtra("sbccId",mMakeCardSelectBankListModel.get(8).getStationBankCardChannelId());
                intent3.putExtra("scId",mMakeCardSelectBankListModel.get(8).getStationChannelId());
                startActivity(intent3);
                break;
        }
    }
}
