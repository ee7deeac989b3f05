/*
 * Computes how much water to add to take a liquid from one integer strength to another, as start
 * volume times (strength / target strength - 1). It shows the figure on screen and in a dialog.
 * onCreate binds the three fields and loads a banner ad. Result reads the inputs, computes and
 * formats the amount, and then calls sms.
 */
package tk.dalvemex.alcocalc;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.text.NumberFormat;

public class WaterActivity extends AppCompatActivity {
    private TextView textResult;
    private EditText start;
    private EditText hard;
    private EditText resul;
    String res1,res2,res3,res4,res5;
    private AdView mAdView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water);
        textResult = findViewById(R.id.textResult);
        start = findViewById(R.id.editText_start);
        hard = findViewById(R.id.editText_hard);
        resul = findViewById(R.id.editText_result);

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Empty fields default to volume 1, strength 0 and target 2, so an all-empty form yields 1 *
     * (0 / 2 - 1) = -1. Non-integer text makes Integer.parseInt throw NumberFormatException.
     */
    public void Result(View view) {
        String res1 = getString(R.string.res1);
        String res2 = getString(R.string.res2);
        String res3 = getString(R.string.res3);
        String res4 = getString(R.string.res4);
        String res5 = getString(R.string.res5);

        //Get value from EditText
        int mStart;
        if (!TextUtils.isEmpty(start.getText().toString())) {
            mStart = Integer.parseInt(start.getText().toString());
        } else {
            mStart = 1;
        }


        int mHard;
        if (!TextUtils.isEmpty(hard.getText().toString())) {
            mHard = Integer.parseInt(hard.getText().toString());
        } else {
            mHard = 0;
        }


        int mResul;
        if (!TextUtils.isEmpty(resul.getText().toString())) {
            mResul = Integer.parseInt(resul.getText().toString());
        } else {
            mResul = 2;
        }
        //Получаем число воды
        double water;
            // mHard is cast to double so the ratio keeps its fraction. Math.round then returns a
            // long, which is narrowed to int and stored in a double, so water is always whole.
            // Example: 1000 at 60 to 40 gives 1000 * (1.5 - 1) = 500, and 750 at 40 to 35 gives
            // 107.14, rounded to 107.
            water = (int) (Math.round(mStart * ((double) mHard / mResul - 1)));

        textResult.setText( res1 + " " + mStart + " " +res2 + " " + mHard + "  "+ res3+ " " + mResul + " " + res4 +" " + format(water) +" "+ res5);
        sms(res1 + " " + mStart + " " +res2 + " " + mHard + "  "+ res3+ " " + mResul + " " + res4 +" " + format(water) +" "+ res5);
    }
    /**
     * Uses the default-locale NumberFormat, so grouping separators follow the device locale; since
     * water is whole, no fraction digits appear.
     */
    private static String format(double value) {
        return NumberFormat.getInstance().format(value);
    }
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, StartActivity.class);
        startActivity(intent);
        finish();
    }
    /**
     * The dialog is not cancelable, so only the OK button closes it.
     */
    public void sms(String smsEnd)
    {
        AlertDialog.Builder dlg = new AlertDialog.Builder(this);
        dlg.setTitle("!")
                .setMessage(smsEnd)
                .setCancelable(false)
                .setNegativeButton("ОК",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
        AlertDialog alert = dlg.create();
        alert.show();
    }

    public void GoBack(View view)
    {
        Intent intent = new Intent(WaterActivity.this, StartActivity.class);
        startActivity(intent);
        finish();
    }
}
