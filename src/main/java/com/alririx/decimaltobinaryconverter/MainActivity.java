/*
 * Converts a typed decimal number into binary, octal or hexadecimal text on an Android screen.
 * Digits reach number1 through on-screen buttons handled by onNumberClick and the delete button,
 * and the target system is picked in the number2 spinner. When calculate runs, it parses the text
 * as a double, picks how many fractional digits to produce from the input, and hands both to
 * decimalTo, whose text goes into result. Touching number1 or clicking layout1 highlights layout1
 * and moves focus to number1, and every edit handler acts only while number1 has focus. A Play
 * in-app review request starts in onCreate, and once it yields a ReviewInfo, calculate launches
 * the review flow each time.
 */
package com.alririx.decimaltobinaryconverter;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

public class MainActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    private EditText number1;
    private static Spinner spinner;
    /**
     * Spinner whose items come from R.array.systems; calculate compares its selected text against
     * "Decimal", "Octal" and "Hexadecimal", so the array entries must match those strings exactly.
     */
    private Spinner number2;
    private LinearLayout layout1, layout2;
    private String[] systems;
    private TextView result;
    private Button button_a, button_b, button_c, button_d, button_e, button_f, button_9, button_8, button_7, button_6, button_5, button_4, button_3, button_2, delete;

    /**
     * reviewInfo stays null until the request in initReviews succeeds, and askForReview does
     * nothing while it is null.
     */
    ReviewManager manager;
    ReviewInfo reviewInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        manager = ReviewManagerFactory.create(getBaseContext());
        setContentView(R.layout.activity_main);

        number1 = findViewById(R.id.number1);
        result = findViewById(R.id.result);
        layout1 = findViewById(R.id.layout1);
        layout2 = findViewById(R.id.layout2);
        button_a = findViewById(R.id.button_a);
        button_b = findViewById(R.id.button_b);
        button_c = findViewById(R.id.button_c);
        button_d = findViewById(R.id.button_d);
        button_e = findViewById(R.id.button_e);
        button_f = findViewById(R.id.button_f);
        button_9 = findViewById(R.id.button9);
        button_8 = findViewById(R.id.button8);
        button_7 = findViewById(R.id.button7);
        button_6 = findViewById(R.id.button6);
        button_5 = findViewById(R.id.button5);
        button_4 = findViewById(R.id.button4);
        button_3 = findViewById(R.id.button3);
        button_2 = findViewById(R.id.button2);
        number2 = findViewById(R.id.number2);
        // setDecimalEnabled(true) first turns the A–F and 2–9 buttons off and then turns 2–9 back
        // on, so A–F start disabled.
        setDecimalEnabled(true);

        // The review request completes asynchronously, so only calculate calls made after it
        // succeeds can show the review flow.
        initReviews();

        if (number2 != null) {
            number2.setOnItemSelectedListener(this);
        }

        ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(this, R.array.systems, android.R.layout.simple_spinner_item);

        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        if (number2 != null) {
            number2.setAdapter(adapter2);
        }

        number1.requestFocus();

        // The listener consumes every touch on number1, so focus and highlighting come from otl
        // rather than from the EditText itself.
        number1.setOnTouchListener(otl);

        delete = findViewById(R.id.button_delete);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Edits apply only when number1 holds focus; result is cleared so output from the
                // old input isn't left beside the edited text.
                if (getCurrentFocus().getId() == number1.getId()) {
                    String text = number1.getText().toString();

                    if (text.length() >= 1) {
                        number1.setText(text.substring(0, text.length() - 1));
                    }

                    result.setText("");
                }
            }
        });
        delete.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                if (getCurrentFocus().getId() == number1.getId()) {

                    number1.setText("");

                }

                // Returning false reports the long press as not consumed.
                return false;
            }
        });
    }

    /**
     * Left empty because calculate reads the selected system straight from number2 when it runs.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {


    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Checks each character of number against the digit set of the named system and returns false
     * at the first bad one. An unknown name leaves system_value at -1, which no case matches, so
     * the result is true. An empty number also passes for every system.
     */
    private boolean checkInput(String number, String system) {

        int system_value = -1;

        switch (system) {
            case "Decimal":
                system_value = 0;
                break;
            case "Binary":
                system_value = 1;
                break;
            case "Hexadecimal":
                system_value = 2;
                break;
            case "Octal":
                system_value = 3;
                break;
        }

        switch (system_value) {
            case 3:
                for (int i = 0; i < number.length(); i++) {
                    if (isDigit(number.charAt(i))) {
                        // Rejects 8 and 9, so "17" passes and "18" fails.
                        if (Integer.valueOf("" + number.charAt(i)) > 7) {
                            return false;
                        }
                    } else {
                        return false;
                    }
                }
                break;
            case 2:

                for (int i = 0; i < number.length(); i++) {
                    // Accepts only uppercase letters, so "FF" passes but "ff" fails.
                    if (number.charAt(i) == 'A' || number.charAt(i) == 'B' || number.charAt(i) == 'C' || number.charAt(i) == 'D' || number.charAt(i) == 'E' || number.charAt(i) == 'F' || isDigit(number.charAt(i))) {

                    } else {
                        return false;
                    }
                }

                break;

            case 1:

                for (int i = 0; i < number.length(); i++) {
                    if (number.charAt(i) == '0' || number.charAt(i) == '1') {

                    } else {
                        return false;
                    }
                }

                break;

            case 0:

                // Digits only, so a value with a point such as "2.5" fails here.
                for (int i = 0; i < number.length(); i++) {
                    if (isDigit(number.charAt(i))) {

                    } else {
                        return false;
                    }
                }


                break;
        }

        return true;
    }

    /**
     * Appends the tapped button's label to number1, but only while number1 has focus.
     */
    public void onNumberClick(View view) {
        Button b = ((Button) view);
        View v = getCurrentFocus();

        String f = b.getText().toString();

        if (v.getId() == number1.getId()) {

            // A second point is ignored, so button input never puts more than one '.' into
            // number1.
            if (f.equals(".") && number1.getText().toString().contains(".")) {

            } else {
                number1.append(f);
            }
        }
    }


    /**
     * Sets A–F and 2–9 together to the same state.
     */
    private void setButtonHexEnabled(boolean state) {
        button_a.setEnabled(state);
        button_b.setEnabled(state);
        button_c.setEnabled(state);
        button_d.setEnabled(state);
        button_e.setEnabled(state);
        button_f.setEnabled(state);
        button_9.setEnabled(state);
        button_8.setEnabled(state);
        button_7.setEnabled(state);
        button_6.setEnabled(state);
        button_5.setEnabled(state);
        button_4.setEnabled(state);
        button_3.setEnabled(state);
        button_2.setEnabled(state);
    }

    /**
     * With true, A–F end disabled and 2–9 enabled. With false, A–F end enabled and 2–9 disabled.
     */
    private void setDecimalEnabled(boolean state) {
        setButtonHexEnabled(!state);
        button_9.setEnabled(state);
        button_8.setEnabled(state);
        button_7.setEnabled(state);
        button_6.setEnabled(state);
        button_5.setEnabled(state);
        button_4.setEnabled(state);
        button_3.setEnabled(state);
        button_2.setEnabled(state);
    }


    /**
     * With true, this leaves 2–7 enabled and 8, 9 and A–F disabled.
     */
    private void setOctalEnabled(boolean state) {
        setDecimalEnabled(state);
        button_9.setEnabled(!state);
        button_8.setEnabled(!state);
    }

    /**
     * With true, this leaves 2–9 and A–F all disabled.
     */
    private void setBinaryEnabled(boolean state) {

        setOctalEnabled(state);
        button_7.setEnabled(!state);
        button_6.setEnabled(!state);
        button_5.setEnabled(!state);
        button_4.setEnabled(!state);
        button_3.setEnabled(!state);
        button_2.setEnabled(!state);
    }


    public void calculate(View view) {

        // Runs before the conversion on every call once reviewInfo is set.
        askForReview();

        String number = number1.getText().toString();
        String selected = number2.getSelectedItem().toString();
        int max_precision = 8;
        int system_value = -1;

        // A Decimal target copies the text unchanged, without parsing it.
        if (selected.equals("Decimal")) {
            result.setText(number);
        } else {
            if (selected.equals("Octal")) {
                system_value = 8;
            } else if (selected.equals("Hexadecimal")) {
                system_value = 16;
            } else {
                // Any other selection, Binary included, uses base 2.
                system_value = 2;
            }

            try {
                // Text that doesn't parse, such as "" or "abc", throws and reaches the catch
                // below.
                double d = Double.parseDouble(number);

                // The cap exists because decimalTo keeps the integer part in an int.
                if (d > Integer.MAX_VALUE) {
                    showToast("Please enter smaller value");
                } else {

                    int n = (int) d;
                    double fraction = d - n;


                    // Whole values get no fractional digits. Otherwise the input's fractional
                    // digit count picks the precision: up to 3 digits gives 8, 4–6 gives 10, and 7
                    // or more gives 12.
                    if (fraction == 0) {
                        max_precision = 0;
                    } else {
                        // n is reused here for the character count after the first '.', so
                        // "0.12345" gives 5, which sets precision to 10.
                        n = number.substring(number.indexOf(".") + 1).length();

                        if (n > 3) {


                            if (n > 3 && n < 7) {
                                max_precision = 10;
                            } else {
                                max_precision = 12;
                            }
                        }
                    }

                    // For "5.25" in Binary, decimalTo(5.25, 2, 8) returns "101.01000000".
                    result.setText(decimalTo(d, system_value, max_precision));

                }
            } catch (Exception e) {
                showToast("Enter correct decimal");
            }

        }


    }

    private void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    //highlights layout1 and moves the cursor to number1
    public void setCursor(View view) {
        // Only layout1 triggers the highlight; layout2 is reset to white at the same time.
        if (view.getId() == layout1.getId()) {
            view.setBackgroundColor(Color.rgb(224, 255, 255));
            number1.requestFocus();
            layout2.setBackgroundColor(Color.WHITE);
        }
    }


    private View.OnTouchListener otl = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (view.getId() == number1.getId()) {
                layout1.setBackgroundColor(Color.rgb(224, 255, 255));
                number1.requestFocus();
                layout2.setBackgroundColor(Color.WHITE);
            }
            // Returning true consumes the touch, so number1's own touch handling does not run.
            return true;
        }
    };

    /**
     * Converts the integer part by repeated division and the fractional part by repeated
     * multiplication. Exactly precision digits follow the point, truncated rather than rounded. A
     * negative integer part skips the division loop.
     */
    static String decimalTo(double d, int base, int precision) {
        int n = (int) d;
        double fraction = d - n;
        String result = "";

        while (n > 0) {
            int rem = n % base;

            if (rem < 10) {
                // 48 + rem gives the characters '0'–'9', and 55 + rem maps 10–15 to 'A'–'F'. For
                // example, 255 in base 16 yields 15 twice, which gives "FF".
                result += (char) (48 + rem);
            } else {
                result += (char) (55 + rem);

            }

            n /= base;
        }

        // Remainders come out least significant first, so the string must be reversed.
        result = reverse(result);

        // An integer part of 0 leaves the string empty, so 0.5 in base 2 becomes "0.1" followed by
        // zeros.
        if (result.isEmpty()) {
            result += "0";
        }

        if (precision != 0) {
            result += ".";
        }

        // Each step multiplies the fraction by base and takes the integer part as the next digit.
        // For 0.25 in base 2, the steps give 0.5 (digit 0), then 1.0 (digit 1), then zeros.
        while (precision > 0) {
            fraction *= base;

            n = (int) fraction;
            fraction -= n;


            if (n < 10) {
                result += (char) (48 + n);
            } else {
                result += (char) (55 + n);

            }


            precision--;
        }

        return result;
    }

    /**
     * Swaps characters from both ends toward the middle; the middle character of an odd-length
     * string stays in place.
     */
    static String reverse(String input) {
        char[] a = input.toCharArray();
        int l, r = a.length - 1;

        for (l = 0; l < r; l++, r--) {
            char temp = a[l];
            a[l] = a[r];
            a[r] = temp;
        }

        return String.valueOf(a);
    }

    //For google review
    private void askForReview() {

        // The completion listener only reports the outcome of the review flow with a toast.
        if (reviewInfo != null) {

            Task<Void> flow = manager.launchReviewFlow(MainActivity.this, reviewInfo);
            flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {

                    if (task.isSuccessful()) {
                        showToast("Thanks for review!");
                    } else {
                        showToast("Some problems with review");
                    }

                }
            });

        }

    }

    /**
     * Requests a ReviewInfo asynchronously and stores it only on success; a failed request leaves
     * reviewInfo null, so no review is offered.
     */
    private void initReviews() {
        manager = ReviewManagerFactory.create(MainActivity.this);

        Task<ReviewInfo> managerInfoTask = manager.requestReviewFlow();
        managerInfoTask.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(Task<ReviewInfo> task) {

                if (task.isSuccessful()) {
                    reviewInfo = task.getResult();
                }


            }
        });

    }


    /**
     * Matches only the ASCII characters '0' through '9'.
     */
    private boolean isDigit(char value) {
        if (value == '1' || value == '2' || value == '3' || value == '4' || value == '5' || value == '6' || value == '7' || value == '8' || value == '9' || value == '0') {
            return true;
        } else {
            return false;
        }

    }


}
