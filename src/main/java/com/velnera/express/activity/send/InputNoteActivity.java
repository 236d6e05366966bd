/*
 * Edits a free-text pickup note. The starting text arrives in the "msg" extra, and quick buttons
 * append preset phrases separated by commas. The right-hand action returns the text to the caller
 * with result code 3. A NoteTextWatcher is given this activity, and the static helpers let other
 * classes set the action's text color and read the editor.
 */
package com.velnera.express.activity.send;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.velnera.express.activity.BaseActivity;
import com.velnera.express.widget.ClearEditText;

import unnamed.NoteTextWatcher;

public class InputNoteActivity extends BaseActivity {
    private ClearEditText noteEditText;
    private Button halfHourButton;
    private Button oneHourButton;
    private Button twoHourButton;
    private Button threeHourButton;
    private Button packageButton;
    private Button fileButton;

    @Override
    protected void initData() {
        setTitle("备注");
        setRightText("完成");
        setRightTextColor(getResources().getColor(2131099750));

        setRightLayoutVisibility(View.VISIBLE);

        // A missing extra yields null, and that is what the editor receives.
        String msg = getIntent().getStringExtra("msg");
        noteEditText.setText(msg);
    }

    @Override
    protected void initView() {
        setContentView(2130903077);

        noteEditText = (ClearEditText) findViewById(2131230902);
        halfHourButton = (Button) findViewById(2131230903);
        oneHourButton = (Button) findViewById(2131230904);
        twoHourButton = (Button) findViewById(2131230905);
        threeHourButton = (Button) findViewById(2131230906);
        packageButton = (Button) findViewById(2131230907);
        fileButton = (Button) findViewById(2131230908);

        halfHourButton.setOnClickListener(this);
        oneHourButton.setOnClickListener(this);
        twoHourButton.setOnClickListener(this);
        threeHourButton.setOnClickListener(this);
        packageButton.setOnClickListener(this);
        fileButton.setOnClickListener(this);

        noteEditText.addTextChangedListener(new NoteTextWatcher(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case 2131230969:
                finish();
                break;

            // An empty note keeps the screen open and sets no result.
            case 2131230971:
                if (noteEditText.getText().length() != 0) {
                    Intent intent = new Intent();
                    intent.putExtra("msg", noteEditText.getText().toString());
                    // The caller must check for result code 3 and then read the "msg" extra.
                    setResult(3, intent);

                    finish();
                }

                break;

            // Each preset button appends a fixed phrase: four are time limits from half an hour up
            // to three hours, and two name a kind of goods.
            case 2131230903:
                appendNote("半小时之内取件");

                break;

            case 2131230904:
                appendNote("1小时之内取件");

                break;

            case 2131230905:
                appendNote("2小时之内取件");

                break;

            case 2131230906:
                appendNote("3小时之内取件");

                break;

            case 2131230907:
                appendNote("包裹");

                break;

            case 2131230908:
                appendNote("文件");

                break;
        }
    }

    /**
     * Adds a comma only when the editor already has text, e.g. "" plus "包裹" gives "包裹", and then
     * adding "文件" gives "包裹,文件". Because setText replaces the whole content, the phrase always
     * goes at the end.
     */
    private void appendNote(String text) {
        String string = noteEditText.getText().toString();
        if (string.length() == 0) {
            noteEditText.setText(text);
        } else {
            noteEditText.setText(string + "," + text);
        }
    }

    /**
     * Both helpers only set the right-hand text color and behave identically.
     */
    public static void applyTimeLimit(InputNoteActivity activity, int color) {
        activity.setRightTextColor(color);
    }

    public static void applyPresetLimit(InputNoteActivity activity, int color) {
        activity.setRightTextColor(color);
    }

    public static Context getNoteContext(InputNoteActivity activity) {
        return activity.context;
    }

    public static ClearEditText getNoteEditText(InputNoteActivity activity) {
        return activity.noteEditText;
    }
}
