/*
 * Adds a temperature-dependent offset to an integer strength, then shows the corrected value on
 * screen and again in a dialog. onCreate binds the two input fields and the result view, then
 * loads a banner ad. Result reads the inputs and takes the offset from a table keyed by strength
 * band and temperature band. It then passes the message to sms. The offset is zero from 16 to 20
 * and grows toward either end of the 5 to 35 range.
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

public class CorrectionActivity extends AppCompatActivity {

   private TextView textResult;
   private EditText temp;
   public EditText proc;

   private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_correction);
        textResult = findViewById(R.id.textResult);
        temp = findViewById(R.id.editText_temp);
        proc = findViewById(R.id.editText_proc);

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * An empty temperature falls back to 20 and an empty strength to 1, so an empty strength
     * always ends in the error branch. Text that is not an integer makes Integer.parseInt throw
     * NumberFormatException.
     */
    public void Result(View view)
    {
        String res_correction_end = getString(R.string.res_correction_end);
        String res_proc = getString(R.string.proc);
        String res_error_correct = getString(R.string.res_error_correct);

        int mTemp;
        if (!TextUtils.isEmpty(temp.getText().toString())) {
            mTemp = Integer.parseInt(temp.getText().toString());
        } else{
            mTemp = 20;
        }


        int mProc;
        if (!TextUtils.isEmpty(proc.getText().toString())) {
            mProc = Integer.parseInt(proc.getText().toString());
        } else {
            mProc = 1;
        }

        // procMax is multiplied by ten below, so the three strength bands are 20 to 60, 61 to 80
        // and above 80.
        int procMin = 20;
        int tempMin = 5;
        int tempMax = 35;
        int procMax = 8;
        int procMax1 = 60;


        // Input outside this range shows only the error dialog and leaves textResult unchanged.
        // Inside it, each strength falls in exactly one band and each temperature in exactly one
        // branch, so mProcEnd never keeps its initial 0.
        if (mTemp>=tempMin & mTemp<=tempMax & mProc>=procMin){
            // Correct the measured strength for the liquid temperature
            int mProcEnd = 0;

        if (mProc>=procMin & mProc<=procMax1){
            // mTemp is at least 5 here, so this branch matches only exactly 5. Example: strength
            // 40 at 25 falls in the 21 to 25 step and gives 38.
            if (mTemp<=5)
                mProcEnd = mProc + 6;
            if (mTemp>5 & mTemp<=10)
                mProcEnd = mProc + 4;
            if (mTemp>10 & mTemp<=15)
                mProcEnd = mProc + 2;
            if (mTemp>15 & mTemp<=20)
                mProcEnd = (mProc);
            if (mTemp>20 & mTemp<=25)
                mProcEnd = mProc - 2;
            if (mTemp>25 & mTemp<=30)
                mProcEnd = mProc - 4;
            if (mTemp>30 & mTemp<=35)
                mProcEnd = mProc - 6;
        }
        if (mProc>procMax1 & mProc<=procMax*10){
            // Most offsets in this band are smaller. For example, 70 at 8 gives 73, and 70 at 33
            // gives 65.
            if (mTemp<=5)
                mProcEnd = mProc + 5;
            if (mTemp>5 & mTemp<=10)
                mProcEnd = mProc + 3;
            if (mTemp>10 & mTemp<=15)
                mProcEnd = mProc + 2;
            if (mTemp>15 & mTemp<=20)
                mProcEnd = (mProc);
            if (mTemp>20 & mTemp<=25)
                mProcEnd = mProc - 1;
            if (mTemp>25 & mTemp<=30)
                mProcEnd = mProc - 3;
            if (mTemp>30 & mTemp<=35)
                mProcEnd = mProc - 5;
        }
        if (mProc>procMax*10){
            if (mTemp<=5)
                mProcEnd = mProc + 4;
            if (mTemp>5 & mTemp<=10)
                mProcEnd = mProc + 3;
            if (mTemp>10 & mTemp<=15)
                mProcEnd = mProc + 1;
            if (mTemp>15 & mTemp<=20)
                mProcEnd = (mProc);
            if (mTemp>20 & mTemp<=25)
                mProcEnd = mProc - 1;
            if (mTemp>25 & mTemp<=30)
                mProcEnd = mProc - 3;
            if (mTemp>30 & mTemp<=35)
                mProcEnd = mProc - 4;
        }


        textResult.setText( res_correction_end + " " + mProcEnd + res_proc);
            sms(res_correction_end + " " + mProcEnd + res_proc);
        }else {
            sms(res_error_correct);
        }
    }





    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, StartActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * setCancelable(false) means the back key or a touch outside does not close the dialog; only
     * the OK button, which cancels it, does.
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

    /**
     * Same navigation as onBackPressed, taking a View so it fits the click-handler signature.
     */
    public void GoBack(View view)
    {
        Intent intent = new Intent(CorrectionActivity.this, StartActivity.class);
        startActivity(intent);
        finish();
    }

}
