/*
 * Shows a dialog with a text field and three radio buttons, and passes the trimmed text and the
 * chosen option to OnConfirmClickListener. Each radio click only records 1, 2 or 3 in selRb and
 * keeps the dialog open. Confirm rejects empty input with a toast; otherwise it reports and
 * closes. Cancel just closes. Open it with show(String), which sets the tip line and clears the
 * field.
 */
package com.evbetra.smarthome.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.evbetra.smarthome.R;

public class SelInputDialog extends Dialog implements View.OnClickListener {
    private OnConfirmClickListener onConfirmClickListener;
    private String hint;
    private RadioButton rbBelow;
    private RadioButton rbEqual;
    private RadioButton rbAbove;

    /**
     * A maxLen of 0 or less leaves the field without a length limit. inputType replaces the
     * TYPE_CLASS_TEXT default, because field initializers run before this constructor body.
     */
    public SelInputDialog(Context context, String hint, int maxLen, int inputType) {
        super(context, R.style.Dialog_Base);
        this.hint = hint;
        this.maxLen = maxLen;
        this.inputType = inputType;
    }

    public SelInputDialog(Context context) {
        super(context, R.style.Dialog_Base);
        hint = "";
    }

    private int inputType = InputType.TYPE_CLASS_TEXT;

    /**
     * 1 for rb_below, 2 for rb_equal, 3 for rb_above. Starts at 1 and keeps its last value across
     * later shows.
     */
    private int selRb =1;

    private int maxLen;
    private EditText editInput;
    private TextView tvTips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sel_input);

        editInput = findViewById(R.id.et_input);
        if (maxLen > 0) {
            // With maxLen 8, the field holds at most 8 characters.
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
            String input = editInput.getText().toString().trim();
            // Input made only of spaces trims to empty and is rejected the same way, leaving the
            // dialog open with focus on the field.
            if (TextUtils.isEmpty(input)) {
                editInput.requestFocus();
                Toast.makeText(getContext(), "输入内容不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            if (onConfirmClickListener != null) {
                onConfirmClickListener.onConfirm(input, selRb);
            }
        } else if(v.getId()==R.id.rb_below){
            selRb = 1;
            return;
        } else if(v.getId()==R.id.rb_equal){
            selRb = 2;
            return;
        } else if(v.getId()==R.id.rb_above){
            selRb = 3;
            return;
        }
        // Reached by confirm after it reports, and by cancel, which reports nothing.
        dismiss();
    }

    public void show(String tips) {
        super.show();
        // tv_tips exists only after onCreate, which super.show runs on first use, so the lookup
        // must come after it.
        if (tvTips == null) {
            tvTips = findViewById(R.id.tv_tips);
        }
        tvTips.setText(tips);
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
