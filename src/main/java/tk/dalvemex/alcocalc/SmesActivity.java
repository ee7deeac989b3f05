/*
 * Computes the strength of a mix of two liquids as the volume-weighted average of their integer
 * strengths. It shows a sentence with both inputs, the total volume and the mix strength, on
 * screen and in a dialog. onCreate binds the four input fields and loads a banner ad. Result does
 * the calculation and hands the text to sms. Both back paths return to StartActivity.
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

public class SmesActivity extends AppCompatActivity {
    private TextView textResult;
    private EditText editText1;
    private EditText editText2;
    private EditText editText3;
    private EditText editText4;

    String sms1,res2,sms2,sms3,sms4,sms5;


    private AdView mAdView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smes);
        textResult = findViewById(R.id.textResult);
        editText1 = findViewById(R.id.editText1);
        editText2 = findViewById(R.id.editText2);
        editText3 = findViewById(R.id.editText3);
        editText4 = findViewById(R.id.editText4);

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

    }

    public void Result(View view)
    {
        String sms1 = getString(R.string.sms1);
        String res2 = getString(R.string.res2);
        String sms2 = getString(R.string.sms2);
        String sms3 = getString(R.string.sms3);
        String sms4 = getString(R.string.sms4);
        String sms5 = getString(R.string.sms5);

        // The strengths (proc1, proc2) default to 0. The volumes (vol1, vol2) default to 1000.
        int proc1 = 0;
        // Only an empty field takes the default; non-integer text makes Integer.parseInt throw
        // NumberFormatException.
        if (!TextUtils.isEmpty(editText1.getText().toString())) {
            proc1 = Integer.parseInt(editText1.getText().toString());
        }
        int vol1 = 1000;
        if (!TextUtils.isEmpty(editText2.getText().toString())) {
            vol1 = Integer.parseInt(editText2.getText().toString());
        }
        int proc2 = 0;
        if (!TextUtils.isEmpty(editText3.getText().toString())) {
            proc2 = Integer.parseInt(editText3.getText().toString());
        }
        int vol2 = 1000;
        if (!TextUtils.isEmpty(editText4.getText().toString())) {
            vol2 = Integer.parseInt(editText4.getText().toString());
        }


        // The total printed is the sum after defaults, so two empty volume fields give 2000.
        int vol_sum = vol1 + vol2;
        // The products are summed in int and cast to float before dividing, so the quotient keeps
        // its fraction until Math.round rounds half up. Example: 45 at 1000 and 40 at 500 give
        // 65000 / 1500 = 43.33, shown as 43; 40 at 500 and 20 at 1500 give exactly 25. With
        // vol_sum 0 the float division gives an infinity or NaN, which Math.round turns into an
        // int limit or 0.
        int proc_mix = Math.round((float) (proc1 * vol1 + proc2 * vol2) / vol_sum);



        textResult.setText( sms1 + " " + vol1 + " " + res2 + " "+ proc1 + " %  "+ sms2 + " " + vol2 + " " + res2 + " "
                + proc2 + " " + sms3 + " " + vol_sum + " " + sms4 + "  "+ sms5 + " " + proc_mix + " %. ");
        sms(sms1 + " " + vol1 + " " + res2 + " "+ proc1 + " %  "+ sms2 + " " + vol2 + " " + res2 + " "
                + proc2 + " " + sms3 + " " + vol_sum + " " + sms4 + "  "+ sms5 + " " + proc_mix + " %. ");
    }

    /**
     * Back always opens StartActivity and finishes this screen.
     */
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
        Intent intent = new Intent(SmesActivity.this, StartActivity.class);
        startActivity(intent);
        finish();
    }
}
