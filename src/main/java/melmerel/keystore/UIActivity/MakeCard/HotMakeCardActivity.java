/*
 * Requests card channels from the remote endpoint when the screen is created, stores every
 * returned entry, and fills three rows from entries 3, 4 and 5 rather than the first three. The
 * success callback hands the JSON to a parsing step that maps it with Gson and, only when msg
 * equals "1", appends the entries to the list before writing the views. The three bank buttons use
 * the same offset, reading entries 3 to 5 and passing the chosen one's name and two ids to
 * MakecardDetailsActivity.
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

public class HotMakeCardActivity extends AppCompatActivity {


    /**
     * Filled by setCardChannelBySearch and indexed from 3 upward by onViewClicked; its size
     * decides whether a button has data behind it.
     */
    private List<MakeCardSelectBankListModel> mMakeCardSelectBankListModel = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_makecard_hotcard);
        // Binding follows setContentView so the click handler attaches to inflated views; the
        // request is sent last because its handler finds the row views by id.
        ButterKnife.bind(this);
        getCardChannelBySearch();
    }

    /**
     * Posts with no body and tags the call with this activity; the result comes back
     * asynchronously through the handler.
     */
    private void getCardChannelBySearch() {
        SampleApplication.getInstance().getMyOkHttp().post()
                .url("https://api.example/payment_union/creditCard/getCardChannelBySearch.action")
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        // Parse and display errors are caught inside setCardChannelBySearch, so
                        // this callback only forwards the JSON.
                        HotMakeCardActivity.this.setCardChannelBySearch(response);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // The fixed timeout text gets the status code appended, e.g. a 404 reply
                        // ends with 404; the rows stay at their layout defaults.
                        Toast.makeText(HotMakeCardActivity.this, "请求超时,请稍后再试！" + statusCode, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void setCardChannelBySearch(JSONObject response){

        try {

            // The JSON object is turned back into text so Gson can map it onto the model in one
            // call.
            Gson gson = new Gson();
            MakeCardSelectBankModel mMakeCardSelectBankModel =
                    gson.fromJson(response.toString(), MakeCardSelectBankModel.class);

            // A msg other than "1" leaves the list and views unchanged.
            if ( mMakeCardSelectBankModel.getMsg().equals("1")){

                // All entries are stored, including 0 to 2, which this screen never shows, so the
                // list indices match the response indices used below.
                mMakeCardSelectBankListModel.addAll( mMakeCardSelectBankModel.getData() );

                // The response needs at least six entries; with five, the icons for rows 1 and 2
                // are requested, then get(5) throws and no names or descriptions are set.
                Glide.with(this).load( mMakeCardSelectBankModel.getData().get(3).getImgUrlPath() ).into( (AppCompatImageView)findViewById( R.id.bankicon1 ) );
                Glide.with(this).load( mMakeCardSelectBankModel.getData().get(4).getImgUrlPath() ).into( (AppCompatImageView)findViewById( R.id.bankicon2 ) );
                // Description rows below cut text longer than 20 characters to its first 20 and
                // add "...", so a 30-character text shows 20 characters plus the dots.
                Glide.with(this).load( mMakeCardSelectBankModel.getData().get(5).getImgUrlPath() ).into( (AppCompatImageView)findViewById( R.id.bankicon3 ) );
                ( (TextView)findViewById( R.id.bankname1 ) ).setText( mMakeCardSelectBankModel.getData().get(3).getName() );
                ( (TextView)findViewById( R.id.bankname2 ) ).setText( mMakeCardSelectBankModel.getData().get(4).getName() );
                ( (TextView)findViewById( R.id.bankname3 ) ).setText( mMakeCardSelectBankModel.getData().get(5).getName() );

                ( (TextView)findViewById( R.id.bankcnt1 ) ).setText( mMakeCardSelectBankModel.getData().get(3).getDescription().length() > 20 ? mMakeCardSelectBankModel.getData().get(3).getDescription().substring(0,20) + "..." : mMakeCardSelectBankModel.getData().get(3).getDescription() );
                ( (TextView)findViewById( R.id.bankcnt2 ) ).setText( mMakeCardSelectBankModel.getData().get(4).getDescription().length() > 20 ? mMakeCardSelectBankModel.getData().get(4).getDescription().substring(0,20) + "..." : mMakeCardSelectBankModel.getData().get(4).getDescription() );
                ( (TextView)findViewById( R.id.bankcnt3 ) ).setText( mMakeCardSelectBankModel.getData().get(5).getDescription().length() > 20 ? mMakeCardSelectBankModel.getData().get(5).getDescription().substring(0,20) + "..." : mMakeCardSelectBankModel.getData().get(5).getDescription() );

            }

        } catch (Exception e){
            // Every exception from parsing or filling the rows ends here; only the stack trace is
            // printed.
            e.printStackTrace();
        }

    }



    /**
     * Buttons 1 to 3 map to list entries 3 to 5, matching the rows filled above. The list is empty
     * until a successful response arrives, so tapping a bank whose entry is missing does nothing.
     */
    @OnClick({R.id.returndescend, R.id.bankbnt1, R.id.bankbnt2, R.id.bankbnt3})
    public void onViewClicked(View view) {

        // Assigned only in the bank cases; the back case never reads it.
        Intent intent;

        switch (view.getId()) {
            case R.id.returndescend:
                // Closes just this screen and returns to the activity that started it.
                finish();
                break;
            case R.id.bankbnt1:
                // Entry 3 exists only when the list holds at least four items; a six-entry
                // response passes all three guards.
                if (mMakeCardSelectBankListModel.size() <= 3) break;
                // The keys "name", "sbccId" and "scId" carry the entry's name, station bank card
                // channel id and station channel id to the details screen.
                intent = new Intent(this, MakecardDetailsActivity.class);
                intent.putExtra("name", mMakeCardSelectBankListModel.get(3).getName());
                intent.putExtra("sbccId", mMakeCardSelectBankListModel.get(3).getStationBankCardChannelId() );
                intent.putExtra("scId", mMakeCardSelectBankListModel.get(3).getStationChannelId() );
                startActivity(intent);
                break;
            case R.id.bankbnt2:
                // Entry 4 needs at least five items in the list.
                if (mMakeCardSelectBankListModel.size() <= 4) break;
                intent = new Intent(this, MakecardDetailsActivity.class);
                intent.putExtra("name", mMakeCardSelectBankListModel.get(4).getName());
                intent.putExtra("sbccId", mMakeCardSelectBankListModel.get(4).getStationBankCardChannelId() );
                intent.putExtra("scId", mMakeCardSelectBankListModel.get(4).getStationChannelId() );
                startActivity(intent);
                break;
            case R.id.bankbnt3:
                // Entry 5 needs at least six items in the list.
                if (mMakeCardSelectBankListModel.size() <= 5) break;
                intent = new Intent(this, MakecardDetailsActivity.class);
                intent.putExtra("name", mMakeCardSelectBankListModel.get(5).getName());
                intent.putExtra("sbccId", mMakeCardSelectBankListModel.get(5).getStationBankCardChannelId() );
                intent.putExtra("scId", mMakeCardSelectBankListModel.get(5).getStationChannelId() );
                startActivity(intent);
                break;
        }
    }
}
