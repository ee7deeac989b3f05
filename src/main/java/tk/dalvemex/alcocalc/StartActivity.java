/*
 * Shows the menu layout and opens one of three calculator activities from its button handlers;
 * each handler goes through open, which starts the chosen activity and then finishes the menu.
 */
package tk.dalvemex.alcocalc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Menu with one button for each calculator. It finishes when a calculator opens, since each
 * calculator opens a new menu when it goes back.
 */
public class StartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
    }

    public void Water(View view)
    {
        open(WaterActivity.class);
    }

    public void Smes(View view)
    {
        open(SmesActivity.class);
    }

    public void Correction(View view)
    {
        open(CorrectionActivity.class);
    }

    /**
     * The class is not checked, so the finish runs after whatever startActivity does with it.
     */
    private void open(Class<?> calculator)
    {
        Intent intent = new Intent(StartActivity.this, calculator);
        startActivity(intent);
        finish();
    }
}
