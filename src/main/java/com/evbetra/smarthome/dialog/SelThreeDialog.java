/*
 * Shows a dialog with one text field and three radio buttons from dialog_sel_three, and reports
 * the trimmed text with the selected option 1, 2 or 3 to OnConfirmClickListener. Radio clicks set
 * selRb and keep the dialog open; confirm reports and closes, and cancel only closes. Unlike
 * SelInputDialog, confirm passes the text even when it is empty. Open it with show(String) to set
 * the tip and clear the field.
 */
package com.evbetra.smarthome.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evbetra.smarthome.R;

public class SelThreeDialog extends Dialog implements View.OnClickListener {
    private OnConfirmClickListener onConfirmClickListener;
    private String hint;
    private RadioButton rbBelow;
    private RadioButton rbEqual;
    private RadioButton rbAbove;

    /**
     * A maxLen of 0 or less applies no length filter. inputType overrides the TYPE_CLASS_TEXT
     * default, because field initializers run before this constructor body.
     */
    public SelThreeDialog(Context context, String hint, int maxLen, int inputType) {
        super(context, R.style.Dialog_Base);
        this.hint = hint;
        this.maxLen = maxLen;
        this.inputType = inputType;
    }

    public SelThreeDialog(Context context) {
        super(context, R.style.Dialog_Base);
        hint = "";
    }

    private int inputType = InputType.TYPE_CLASS_TEXT;

    /**
     * The option code sent with onConfirm: 1 below, 2 equal, 3 above. Defaults to 1 and is not
     * reset by show.
     */
    private int selRb =1;

    private int maxLen;
    private EditText editInput;
    private TextView tvTips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sel_three);

        editInput = findViewById(R.id.et_input);
        if (maxLen > 0) {
            editInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLen)});
        }
        editInput.setInputType(inputType);
        editInput.setHintTextColor(Color.GRAY);
        editInput.setHint(hint);

        findViewById(R.id.tv_confirm).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);

        findViewById(R.id.rb_below).setOnClickListener(this);
        findViewById(R.id.rb_equal).setOnClickListener(this);
        findViewById(R.id.rb_above).setOnClickListener(this);

        rbBelow = findViewById(R.id.rb_below);
        rbEqual = findViewById(R.id.rb_equal);
        rbAbove = findViewById(R.id.rb_above);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            // There is no empty check here: a blank field reports "" with the current selRb and
            // then closes.
            String input = editInput.getText().toString().trim();
            if (onConfirmClickListener != null) {
                onConfirmClickListener.onConfirm(input, selRb);
            }
        } else if(v.getId()==R.id.rb_below){
            selRb = 1;
            // Returning early skips dismiss, so the user can still type and confirm.
            return;
        } else if(v.getId()==R.id.rb_equal){
            selRb = 2;
            return;
        } else if(v.getId()==R.id.rb_above){
            selRb = 3;
            return;
        }
        dismiss();
    }

    public void show(String tips) {
        super.show();
        // Looked up after super.show because the layout is inflated in onCreate, which the first
        // show runs.
        if (tvTips == null) {
            tvTips = findViewById(R.id.tv_tips);
        }
        tvTips.setText(tips);
        // Clearing the field here means text typed in an earlier showing is not carried over.
        editInput.setText("");
    }

    public void setHint(String hint) {
        this.hint = hint;
        if (editInput != null) {
            editInput.setHint(hint);
        }
    }

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }


    public interface OnConfirmClickListener {
        void onConfirm(String text,int isSelRb);
    }
}
