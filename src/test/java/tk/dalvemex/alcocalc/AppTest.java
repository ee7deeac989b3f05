/*
 * Robolectric tests that walk the app from screen to screen. follow is the hinge: it takes the
 * next intent a finished activity started, checks its target and builds that activity from it, so
 * chained calls go splash, menu, calculator and back. open always starts from a fresh menu. result
 * fills a calculator's fields, presses its button and reads the latest dialog, while textResult
 * reads the text shown on the screen itself. The splash ends after real time passes, so its tests
 * wait with Thread.sleep and poll rather than only running the looper.
 */
package tk.dalvemex.alcocalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Runs each job from the app's own start: splash, menu, the three calculators and the way back. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void splashOpensMenuWhenItsWaitEnds() throws Exception {
        // setup runs the full create, start and resume, after which the splash must have no action
        // bar and a fullscreen window but must not yet have started anything.
        ScreenActivity splash = Robolectric.buildActivity(ScreenActivity.class).setup().get();
        assertNull(splash.getSupportActionBar());
        assertTrue((splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        // Polls up to 1000 times at 10 ms, about 10 seconds, and stops at the first started
        // intent; if none appears, follow fails.
        for (int i = 0; i < 1000 && shadowOf(splash).peekNextStartedActivity() == null; i++) {
            Thread.sleep(10);
        }
        follow(splash, StartActivity.class);
    }

    @Test
    public void touchDownEndsSplashEarly() throws Exception {
        ActivityController<ScreenActivity> controller = Robolectric.buildActivity(ScreenActivity.class);
        // The field is set on the built but not yet set up activity, so the long wait is in place
        // before the lifecycle runs.
        controller.get()._splashTime = 60_000;
        ScreenActivity splash = controller.setup().get();
        // Twenty ACTION_UP touches over about 200 ms must start nothing: only a down touch ends
        // the wait, as touchOpensMenu then shows.
        for (int i = 0; i < 20; i++) {
            splash.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 100, 0));
            Thread.sleep(10);
        }
        assertNull(shadowOf(splash).peekNextStartedActivity());
        touchOpensMenu(splash);
    }

    @Test
    public void splashOpensOneMenuAfterRotationAndNoneAfterBack() throws Exception {
        ActivityController<ScreenActivity> rotation = Robolectric.buildActivity(ScreenActivity.class);
        rotation.get()._splashTime = 60_000;
        ScreenActivity rotated = rotation.setup().get();
        // recreate replaces the instance, so rotated keeps the old one and rotation.get() later
        // returns the new one.
        rotation.recreate();
        ActivityController<ScreenActivity> back = Robolectric.buildActivity(ScreenActivity.class);
        back.get()._splashTime = 60_000;
        ScreenActivity left = back.setup().get();
        left.onBackPressed();
        // This splash is backed out of and fully destroyed before its wait is cut short, so it
        // must never start the menu.
        back.pause().stop().destroy();
        // A touch ends each old splash's wait at once, as the end of its time would.
        rotated.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        left.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // Gives both old instances half a second to start anything they would.
        Thread.sleep(500);
        assertNull(shadowOf(left).peekNextStartedActivity());

        ScreenActivity splash = rotation.get();
        touchOpensMenu(splash);
        // follow took one menu intent, so an empty queue here means the rotation produced only
        // that one menu.
        assertNull(shadowOf(splash).peekNextStartedActivity());
    }

    @Test
    public void menuOpensEachCalculator() {
        open(R.id.water, WaterActivity.class);
        open(R.id.smes, SmesActivity.class);
        open(R.id.correction, CorrectionActivity.class);
    }

    @Test
    public void goBackAndBackKeyReturnToMenu() {
        returnsToMenu(R.id.water, WaterActivity.class);
        returnsToMenu(R.id.smes, SmesActivity.class);
        returnsToMenu(R.id.correction, CorrectionActivity.class);
    }

    private static void returnsToMenu(int button, Class<? extends Activity> calculatorClass) {
        Activity calculator = open(button, calculatorClass);
        // The goBack button and the system back key, sent as a down and an up event, must each
        // finish the calculator and open a new menu.
        calculator.findViewById(R.id.goBack).performClick();
        follow(calculator, StartActivity.class);

        calculator = open(button, calculatorClass);
        calculator.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        calculator.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        follow(calculator, StartActivity.class);
    }

    @Test
    public void waterShowsWaterToAddInViewAndDialog() {
        Activity water = open(R.id.water, WaterActivity.class);
        // 500 ml at 96 % holds 480 ml of alcohol, which at 40 % makes 1200 ml, so 1200 − 500 = 700
        // ml of water.
        assertEquals("To dilute 500 ml at 96  % to 40 %, add 700 ml of water.",
                result(water, new int[] {R.id.editText_start, R.id.editText_hard, R.id.editText_result}, "500", "96", "40"));
        assertEquals("To dilute 500 ml at 96  % to 40 %, add 700 ml of water.", textResult(water));

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog is not cancelable, so only its button closes it, and the dismissal takes
        // effect only once the main looper runs.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void waterDefaultsEmptyFields() {
        Activity water = open(R.id.water, WaterActivity.class);
        // With no field set, the defaults 1 ml, 0 % and 2 % give 1 × 0 / 2 − 1 = −1 ml, which is
        // shown as it is.
        assertEquals("To dilute 1 ml at 0  % to 2 %, add -1 ml of water.", result(water, new int[0]));
    }

    @Test
    public void smesShowsVolumeAndStrengthOfMix() {
        Activity smes = open(R.id.smes, SmesActivity.class);
        // (500 × 40 + 500 × 20) / 1000 = 30 % in 1000 ml.
        String mix = "Mixing 500 ml at 40 %  with 500 ml at 20 % gives 1000 ml  at a strength of 30 %. ";
        assertEquals(mix, result(smes, new int[] {R.id.editText1, R.id.editText2, R.id.editText3, R.id.editText4},
                "40", "500", "20", "500"));
        assertEquals(mix, textResult(smes));
    }

    @Test
    public void smesDefaultsEmptyVolumesTo1000AndStrengthsTo0() {
        Activity smes = open(R.id.smes, SmesActivity.class);
        // Only the first strength is set, so both volumes default to 1000 and the second strength
        // to 0: 40 × 1000 / 2000 = 20 %.
        assertEquals("Mixing 1000 ml at 40 %  with 1000 ml at 0 % gives 2000 ml  at a strength of 20 %. ",
                result(smes, new int[] {R.id.editText1}, "40"));
    }

    @Test
    public void correctionShowsStrengthAt20Degrees() {
        Activity correction = open(R.id.correction, CorrectionActivity.class);
        assertEquals("Strength at 20 °C: 38 %", correct(correction, "25", "40"));
        assertEquals("Strength at 20 °C: 38 %", textResult(correction));
    }

    @Test
    public void correctionHasThreeStrengthBandsAndTemperatureSteps() {
        Activity correction = open(R.id.correction, CorrectionActivity.class);
        // Each row is temperature, measured strength and expected strength. Rows at 60 and 61 and
        // at 80 and 81 mark where the step changes; at 30 °C, 60 drops by 4 but 61 drops by 3. An
        // empty temperature leaves 81 unchanged.
        String[][] cases = {
            {"30", "20", "16"}, {"30", "60", "56"}, {"30", "61", "58"}, {"30", "80", "77"}, {"30", "81", "78"},
            {"5", "81", "85"}, {"16", "81", "81"}, {"", "81", "81"},
        };
        for (String[] c : cases) {
            // The row's inputs form the assertion message, so a failure names its case.
            assertEquals(c[0] + " / " + c[1], "Strength at 20 °C: " + c[2] + " %", correct(correction, c[0], c[1]));
        }
    }

    @Test
    public void correctionRefusesOutsideItsRange() {
        Activity correction = open(R.id.correction, CorrectionActivity.class);
        String error = correction.getString(R.string.res_error_correct);
        // 4 °C and 36 °C are refused while 5 °C and 30 °C pass above, and a strength of 19 or an
        // empty strength is refused while 20 passes.
        String[][] cases = {{"4", "40"}, {"36", "40"}, {"20", "19"}, {"20", ""}};
        for (String[] c : cases) {
            assertEquals(c[0] + " / " + c[1], error, correct(correction, c[0], c[1]));
        }
        // After refused inputs only the dialog shows the error, and the on-screen text stays
        // empty.
        assertEquals("", textResult(correction));
    }

    /** Touches the splash until it opens the menu, then follows it there. */
    private static void touchOpensMenu(ScreenActivity splash) throws InterruptedException {
        // Sends up to 500 down touches, 10 ms apart, and stops once an intent appears.
        for (int i = 0; i < 500 && shadowOf(splash).peekNextStartedActivity() == null; i++) {
            splash.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
            Thread.sleep(10);
        }
        follow(splash, StartActivity.class);
    }

    private static String correct(Activity correction, String temperature, String strength) {
        return result(correction, new int[] {R.id.editText_temp, R.id.editText_proc}, temperature, strength);
    }

    /** Fills the fields, presses Result and returns the dialog's message. */
    private static String result(Activity calculator, int[] fields, String... values) {
        // Fields and values pair by index, so values needs at least as many entries as fields. A
        // field that is not listed keeps its current text, which may be the default or a value
        // from an earlier call on the same activity.
        for (int i = 0; i < fields.length; i++) {
            ((EditText) calculator.findViewById(fields[i])).setText(values[i]);
        }
        calculator.findViewById(R.id.result).performClick();
        // The latest dialog of the whole test is read, so this is the one the click just showed,
        // provided the click showed one.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static String textResult(Activity calculator) {
        return ((TextView) calculator.findViewById(R.id.textResult)).getText().toString();
    }

    private static <T extends Activity> T open(int button, Class<T> calculator) {
        StartActivity menu = Robolectric.buildActivity(StartActivity.class).setup().get();
        menu.findViewById(button).performClick();
        return follow(menu, calculator);
    }

    /** Checks that the activity finished and opened the expected one, then starts that one. */
    private static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // Unlike peek, this takes the intent off the queue. If nothing was started, the intent is
        // null and getComponent throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        assertTrue(from.isFinishing());
        // The expected activity is built from the received intent, so anything it carries reaches
        // the new screen.
        return Robolectric.buildActivity(expected, next).setup().get();
    }
}
