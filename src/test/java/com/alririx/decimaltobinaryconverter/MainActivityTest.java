/*
 * Robolectric tests drive MainActivity through its keypad buttons, spinner and Calculate button,
 * then check the result text, toasts, enabled states and layout colours. setUp builds a fresh
 * activity before each test and caches the input, spinner and result views. The helpers build on
 * each other: type presses one key per character, and convert sets the input directly, picks a
 * spinner index and presses Calculate. The review test swaps the activity's manager and reviewInfo
 * fields for a FakeReviewManager.
 */
package com.alririx.decimaltobinaryconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.play.core.review.testing.FakeReviewManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;
    private EditText number1;
    private Spinner number2;
    private TextView result;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        number1 = activity.findViewById(R.id.number1);
        number2 = activity.findViewById(R.id.number2);
        result = activity.findViewById(R.id.result);
        // Robolectric reports only the focus that a test sets; onCreate focused number1.
        shadowOf(activity).setCurrentFocus(number1);
    }

    /** Clicks the keypad button labelled label. */
    private void press(String label) {
        // The keypad is taken to be the parent of button_a, and every child is cast to Button.
        // Each button whose label matches is clicked, since the loop does not stop at the first
        // match.
        ViewGroup keypad = (ViewGroup) activity.findViewById(R.id.button_a).getParent();
        for (int i = 0; i < keypad.getChildCount(); i++) {
            Button button = (Button) keypad.getChildAt(i);
            if (button.getText().toString().equals(label)) {
                button.performClick();
            }
        }
    }

    private void type(String keys) {
        // Splitting on the empty string gives one string per character, so "10.2" becomes the
        // presses "1", "0", "." and "2".
        for (String key : keys.split("")) {
            press(key);
        }
    }

    private String convert(String number, int system) {
        number1.setText(number);
        // The index follows the spinner order checked at start: 0 Binary, 1 Octal, 2 Hexadecimal,
        // 3 Decimal.
        number2.setSelection(system);
        press("Calculate");
        return result.getText().toString();
    }

    private static int background(View view) {
        // The cast holds only for backgrounds set as a plain colour, as setBackgroundColor does.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void startDisablesLettersAndOffersTheFourSystems() {
        for (int id : new int[]{R.id.button_a, R.id.button_b, R.id.button_c, R.id.button_d, R.id.button_e, R.id.button_f}) {
            assertFalse(activity.findViewById(id).isEnabled());
        }
        for (int id : new int[]{R.id.button2, R.id.button3, R.id.button4, R.id.button5, R.id.button6, R.id.button7, R.id.button8, R.id.button9}) {
            assertTrue(activity.findViewById(id).isEnabled());
        }
        String[] systems = {"Binary", "Octal", "Hexadecimal", "Decimal"};
        assertEquals(systems.length, number2.getAdapter().getCount());
        for (int i = 0; i < systems.length; i++) {
            assertEquals(systems[i], number2.getAdapter().getItem(i).toString());
        }
    }

    @Test
    public void keypadAppendsToFocusedInputAndIgnoresASecondPoint() {
        // The second point is dropped, so "10.2.5" leaves "10.25".
        type("10.2.5");
        assertEquals("10.25", number1.getText().toString());

        // With focus moved off number1, the key press below must leave the input unchanged.
        shadowOf(activity).setCurrentFocus(activity.findViewById(R.id.layout1));
        type("7");
        assertEquals("10.25", number1.getText().toString());
    }

    @Test
    public void deleteDropsLastCharacterAndLongPressClears() {
        type("12");
        // The result is filled first so the test can see that a delete also clears it.
        result.setText("1100");
        activity.findViewById(R.id.button_delete).performClick();
        assertEquals("1", number1.getText().toString());
        assertEquals("", result.getText().toString());

        activity.findViewById(R.id.button_delete).performLongClick();
        assertEquals("", number1.getText().toString());
    }

    @Test
    public void calculateConvertsTypedInputToEachSystem() {
        type("10.25");
        press("Calculate");
        // 10 is 1010 in binary and 0.25 is 0.01, padded here to eight fraction digits.
        assertEquals("1010.01000000", result.getText().toString());
        // 0.25 times 8 is 2 and 0.25 times 16 is 4, so octal gives 12.2 and hexadecimal gives A.4.
        assertEquals("12.20000000", convert("10.25", 1));
        assertEquals("A.40000000", convert("10.25", 2));
        assertEquals("10.25", convert("10.25", 3));
    }

    @Test
    public void calculateRefusesEmptyAndTooLargeInput() {
        convert("", 0);
        assertEquals("Enter correct decimal", ShadowToast.getTextOfLatestToast());

        result.setText("1010");
        // 2147483648 is one more than Integer.MAX_VALUE, and the earlier result must stay
        // unchanged.
        assertEquals("1010", convert("2147483648", 0));
        assertEquals("Please enter smaller value", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tapOnLayoutAndTouchOnInputHighlightLayout1() {
        View layout1 = activity.findViewById(R.id.layout1);
        View layout2 = activity.findViewById(R.id.layout2);

        layout1.performClick();
        assertEquals(Color.rgb(224, 255, 255), background(layout1));
        assertEquals(Color.WHITE, background(layout2));

        // Both layouts are painted black first, so the touch must repaint them both.
        layout1.setBackgroundColor(Color.BLACK);
        layout2.setBackgroundColor(Color.BLACK);
        number1.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(Color.rgb(224, 255, 255), background(layout1));
        assertEquals(Color.WHITE, background(layout2));
    }

    @Test
    public void reviewIsAskedOnlyOnceTheStoreGaveReviewInfo() {
        // Running the pending main-looper tasks shows that, with the default manager, reviewInfo
        // stays null.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.reviewInfo);
        convert("1", 0);
        shadowOf(Looper.getMainLooper()).idle();
        // With no review info, converting shows no toast.
        assertNull(ShadowToast.getTextOfLatestToast());

        FakeReviewManager fake = new FakeReviewManager(activity);
        activity.manager = fake;
        // The fake review manager's task is read at once with getResult, and the next conversion
        // then shows the thanks toast.
        activity.reviewInfo = fake.requestReviewFlow().getResult();
        convert("1", 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Thanks for review!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fractionDigitsFollowTheTypedDecimals() {
        // A whole number gets no fraction part at all.
        assertEquals("101", convert("5", 0));
        assertEquals("0.10000000", convert("0.500", 0));
        assertEquals("0.1000000000", convert("0.5000", 0));
        assertEquals("0.1000000000", convert("0.500000", 0));
        assertEquals("0.100000000000", convert("0.5000000", 0));
    }

    @Test
    public void decimalToWritesLettersZeroAndCutsTheFraction() {
        // 171 is AB in hexadecimal and 0.6875 times 16 is 11, written as B. The last argument
        // keeps one fraction digit, so 0.75, which is 0.11 in binary, becomes 0.1 with a zero
        // integer part.
        assertEquals("AB.B", MainActivity.decimalTo(171.6875, 16, 1));
        assertEquals("0.1", MainActivity.decimalTo(0.75, 2, 1));
    }
}
